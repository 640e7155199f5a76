/*
 * Tests GuiButtonConfig and GuiItemConfig. Button items are read field by field from
 * guis/buttons.yml in the data folder, and an invalid field keeps its default. Items read from a
 * config section fill placeholders for a player and use a fallback when the section is absent.
 */
package me.norrerio.foOrders.libs.core.gui;

import static me.norrerio.foOrders.libs.core.gui.MenuReader.lore;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.name;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.top;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.material.MaterialChooserMenus;
import me.norrerio.foOrders.libs.core.material.MaterialChooserRequest;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class GuiButtonConfigTest extends StandInServerTest {
    @Test
    void changedBackButtonIsReadFromGuisButtonsYmlAndShownInAChooser() throws Exception {
        Player player = server.join("Alex");
        // No buttons.yml exists yet, so the default back button is an iron door.
        assertEquals(Material.IRON_DOOR, GuiButtonConfig.from(plugin).back(player).getType());
        Path file = dataFolder().resolve("guis/buttons.yml");
        Files.createDirectories(file.getParent());
        // The back button overrides every field. next-page has an invalid material and a lore that
        // is not a list, and previous-page is left out.
        Files.writeString(file, """
                back:
                  material: barrier
                  name: "&cLeave"
                  lore: ["&7To {where}"]
                  custom-model-data: 12
                next-page:
                  material: no_such_item
                  lore: not a list
                """);
        // A new config is created after the file is written, so it reads the edited values.
        GuiButtonConfig buttons = GuiButtonConfig.from(plugin);
        MaterialChooserMenus.open(player, MaterialChooserRequest.builder().buttons(buttons).build());
        ItemStack back = top(player).getItem(49);
        assertEquals(Material.BARRIER, back.getType());
        assertEquals("§cLeave", back.getItemMeta().getDisplayName());
        // The {where} placeholder is left as written in the chooser.
        assertEquals(List.of("To {where}"), lore(top(player), 49));
        assertEquals(12, back.getItemMeta().getCustomModelData());
        // A bad material and a non-list lore keep the defaults; an absent button stays standard.
        assertEquals(Material.ARROW, top(player).getItem(53).getType());
        assertEquals(List.of("Page 1/3"), lore(top(player), 53));
        // previous-page is not in the file, so it keeps the default name and has no custom model
        // data.
        assertEquals("PREVIOUS PAGE", ChatColor.stripColor(buttons.previousPage(player, 1, 5).getItemMeta().getDisplayName()));
        assertFalse(buttons.previousPage(player, 1, 5).getItemMeta().hasCustomModelData());
    }

    @Test
    void configuredItemsCarryTheirValuesAndFallBackWhenAbsent() {
        YamlConfiguration config = new YamlConfiguration();
        config.set("gem.material", "diamond");
        config.set("gem.amount", 100);
        config.set("gem.name", "&bGem {n}");
        // Both {n} and %n% are filled from the same "n" key.
        config.set("gem.lore", List.of("%n% left"));
        // Custom model data written as the string "5" is still read as the number 5.
        config.set("gem.custom-model-data", "5");
        config.set("gem.glow", true);
        GuiItemConfig fallback = GuiItemConfig.of(Material.PAPER, "Paper", List.of("plain"));
        ItemStack gem = GuiItemConfig.from(config.getConfigurationSection("gem"), fallback).create(server.join("Alex"), Map.of("n", "2"));
        ItemMeta meta = gem.getItemMeta();
        assertEquals(List.of(Material.DIAMOND, 64), List.of(gem.getType(), gem.getAmount()));
        assertEquals(List.of("Gem 2", "2 left"), List.of(ChatColor.stripColor(meta.getDisplayName()), meta.getLore().getFirst()));
        assertEquals(5, meta.getCustomModelData());
        assertTrue(meta.getEnchants().containsKey(Enchantment.UNBREAKING));

        // Bukkit returns null for an absent section, and the item then takes everything from the
        // fallback, built here without a player or placeholders.
        ItemStack plain = GuiItemConfig.from(config.getConfigurationSection("none"), fallback).create();
        assertEquals(List.of(Material.PAPER, 1, "Paper"), List.of(plain.getType(), plain.getAmount(), plain.getItemMeta().getDisplayName()));
        assertFalse(plain.getItemMeta().hasCustomModelData());
    }
}
