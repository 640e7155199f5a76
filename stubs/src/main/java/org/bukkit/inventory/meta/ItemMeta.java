// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.inventory.meta;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import net.kyori.adventure.text.Component;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.standin.LegacyText;

/**
 * An item's display name, lore, flags, enchantments and custom model data.
 */
public class ItemMeta implements Cloneable {
    private String displayName;
    private List<String> lore;
    private Set<ItemFlag> flags = EnumSet.noneOf(ItemFlag.class);
    private Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private Integer customModelData;

    public boolean hasDisplayName() {
        return displayName != null;
    }

    public String getDisplayName() {
        return displayName == null ? "" : displayName;
    }

    public void setDisplayName(String name) {
        this.displayName = name;
    }

    public Component displayName() {
        return displayName == null ? null : LegacyText.SERIALIZER.deserialize(displayName);
    }

    public void displayName(Component name) {
        this.displayName = name == null ? null : LegacyText.SERIALIZER.serialize(name);
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    public List<Component> lore() {
        return lore == null ? null : lore.stream().map(line -> (Component) LegacyText.SERIALIZER.deserialize(line)).toList();
    }

    public void lore(List<? extends Component> lines) {
        this.lore = lines == null ? null : new ArrayList<>(lines.stream().map(LegacyText.SERIALIZER::serialize).toList());
    }

    public void addItemFlags(ItemFlag... itemFlags) {
        flags.addAll(List.of(itemFlags));
    }

    public Set<ItemFlag> getItemFlags() {
        return EnumSet.copyOf(flags.isEmpty() ? EnumSet.noneOf(ItemFlag.class) : flags);
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // The ignoreLevelRestriction flag is not read here, so any level is stored and the result
        // only says whether the stored level changed; Bukkit instead stores nothing and returns
        // false when the flag is false and the level lies outside the enchantment's start-to-max
        // range.
        return !Objects.equals(enchants.put(enchantment, level), level);
    }

    public Map<Enchantment, Integer> getEnchants() {
        return Map.copyOf(enchants);
    }

    public boolean hasCustomModelData() {
        return customModelData != null;
    }

    public int getCustomModelData() {
        // Without custom model data this stub gives 0, whereas Bukkit throws IllegalStateException
        // and expects hasCustomModelData to be checked first.
        return customModelData == null ? 0 : customModelData;
    }

    public void setCustomModelData(Integer data) {
        this.customModelData = data;
    }

    @Override
    public ItemMeta clone() {
        try {
            ItemMeta copy = (ItemMeta) super.clone();
            copy.lore = lore == null ? null : new ArrayList<>(lore);
            copy.flags = EnumSet.copyOf(getItemFlags());
            copy.enchants = new LinkedHashMap<>(enchants);
            return copy;
        } catch (CloneNotSupportedException exception) {
            throw new AssertionError(exception);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta meta && Objects.equals(displayName, meta.displayName) && Objects.equals(lore, meta.lore)
                && flags.equals(meta.flags) && enchants.equals(meta.enchants) && Objects.equals(customModelData, meta.customModelData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore, flags, enchants, customModelData);
    }

    public void write(DataOutputStream out) throws IOException {
        out.writeBoolean(displayName != null);
        if (displayName != null) {
            out.writeUTF(displayName);
        }
        out.writeInt(lore == null ? -1 : lore.size());
        for (String line : lore == null ? List.<String>of() : lore) {
            out.writeUTF(line);
        }
        out.writeInt(flags.size());
        for (ItemFlag flag : flags) {
            out.writeUTF(flag.name());
        }
        out.writeInt(enchants.size());
        for (Map.Entry<Enchantment, Integer> entry : enchants.entrySet()) {
            out.writeUTF(entry.getKey().getKey().asString());
            out.writeInt(entry.getValue());
        }
        out.writeInt(customModelData == null ? Integer.MIN_VALUE : customModelData);
    }

    public static ItemMeta read(DataInputStream in) throws IOException {
        ItemMeta meta = new ItemMeta();
        meta.displayName = in.readBoolean() ? in.readUTF() : null;
        int lines = in.readInt();
        if (lines >= 0) {
            meta.lore = new ArrayList<>();
            for (int i = 0; i < lines; i++) {
                meta.lore.add(in.readUTF());
            }
        }
        for (int i = in.readInt(); i > 0; i--) {
            meta.flags.add(ItemFlag.valueOf(in.readUTF()));
        }
        for (int i = in.readInt(); i > 0; i--) {
            meta.enchants.put(Enchantment.byKey(in.readUTF()), in.readInt());
        }
        int model = in.readInt();
        meta.customModelData = model == Integer.MIN_VALUE ? null : model;
        return meta;
    }
}
