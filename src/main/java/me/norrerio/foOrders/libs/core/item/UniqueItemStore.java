/*
 * Keeps ItemStacks under string ids in insertion order, cloning them on the way in and out, and
 * round-trips them through a configuration section as Base64 text. load replaces the whole content
 * from a section and skips entries that fail to decode. save(ConfigurationSection) removes section
 * keys the store no longer has and rewrites the rest. save(ItemStack) derives the id from the
 * item's fingerprint, so saving the same item twice returns the same id without adding a second
 * entry.
 */
package me.norrerio.foOrders.libs.core.item;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Logger;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

/**
 * Armazena itens indexados por identificador, preservando as chaves persistidas.
 *
 * <p>A ordem de inserção é mantida. Todo item é clonado ao entrar e sair; callers nunca recebem a
 * instância armazenada internamente.</p>
 */
public final class UniqueItemStore {

    private final Map<String, ItemStack> items = new LinkedHashMap<>();

    private UniqueItemStore() {
    }

    public static UniqueItemStore create() {
        return new UniqueItemStore();
    }

    public static UniqueItemStore from(ConfigurationSection section) {
        UniqueItemStore store = create();
        store.load(section, null);
        return store;
    }

    public static UniqueItemStore from(ConfigurationSection section, Logger logger) {
        UniqueItemStore store = create();
        store.load(section, logger);
        return store;
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public Set<String> ids() {
        // Returns a copy, so later changes to the store do not show up in the returned set.
        return Collections.unmodifiableSet(new LinkedHashSet<>(items.keySet()));
    }

    public boolean contains(String id) {
        // Lookups trim the id and treat null as an empty string.
        return items.containsKey(cleanId(id));
    }

    public Optional<ItemStack> get(String id) {
        ItemStack item = items.get(cleanId(id));
        return item == null ? Optional.empty() : Optional.of(item.clone());
    }

    public String save(ItemStack item) {
        String baseId = generatedId(item);
        ItemStack copy = FoItemStacks.cloneItem(item);
        String id = firstAvailableId(baseId, copy);
        // putIfAbsent keeps an existing entry with the same payload instead of replacing it with
        // an equal copy.
        items.putIfAbsent(id, copy);
        return id;
    }

    public String put(String id, ItemStack item) {
        String cleanId = requireId(id);
        // Unlike save, put overwrites whatever is stored under the id and does no collision check.
        items.put(cleanId, FoItemStacks.cloneItem(item));
        return cleanId;
    }

    public boolean remove(String id) {
        return items.remove(cleanId(id)) != null;
    }

    public void clear() {
        items.clear();
    }

    public Map<String, ItemStack> snapshot() {
        Map<String, ItemStack> copy = new LinkedHashMap<>();
        items.forEach((id, item) -> copy.put(id, item.clone()));
        return Collections.unmodifiableMap(copy);
    }

    public void load(ConfigurationSection section) {
        load(section, null);
    }

    public void load(ConfigurationSection section, Logger logger) {
        // Clearing first means a null section empties the store, and entries that fail to decode
        // leave no old item behind under their key.
        items.clear();
        if (section == null) {
            return;
        }

        for (String key : section.getKeys(false)) {
            String encoded = encodedValue(section, key);
            Optional<ItemStack> item = FoItemStacks.decode(encoded);
            if (item.isPresent()) {
                // Section keys are stored as they are, without the trimming that put applies.
                items.put(key, item.get());
            } else if (logger != null) {
                logger.warning("Ignoring invalid stored item '" + key + "' in " + section.getCurrentPath() + ".");
            }
        }
    }

    public void save(ConfigurationSection section) {
        Objects.requireNonNull(section, "section");
        // Removal runs first so that keys dropped from the store disappear from the section; keys
        // still present are then overwritten.
        for (String key : section.getKeys(false)) {
            if (!items.containsKey(key)) {
                section.set(key, null);
            }
        }
        // Each item is written as a plain Base64 string, so a key read from the nested "data" form
        // is saved back in the direct form.
        items.forEach((id, item) -> section.set(id, FoItemStacks.encode(item)));
    }

    /**
     * Returns the first id, trying baseId, then baseId_2, baseId_3 and so on, that is free or
     * already holds an item with the same fingerprint; for example, if baseId holds a different
     * item and baseId_2 is free, baseId_2 is returned.
     */
    private String firstAvailableId(String baseId, ItemStack item) {
        ItemStack existing = items.get(baseId);
        if (existing == null || hasSamePayload(existing, item)) {
            return baseId;
        }

        int suffix = 2;
        while (true) {
            String id = baseId + "_" + suffix;
            existing = items.get(id);
            if (existing == null || hasSamePayload(existing, item)) {
                return id;
            }
            suffix += 1;
        }
    }

    private static boolean hasSamePayload(ItemStack first, ItemStack second) {
        return FoItemStacks.fingerprint(first).equals(FoItemStacks.fingerprint(second));
    }

    private static String generatedId(ItemStack item) {
        // Uses the first 16 hex characters of the fingerprint, so different items share a base id
        // only when those characters match or when put has placed another item under that id.
        return "item_" + FoItemStacks.fingerprint(item).substring(0, 16);
    }

    private static String encodedValue(ConfigurationSection section, String key) {
        // getString gives a section's own description, so a section goes to the nested branch.
        String direct = section.isConfigurationSection(key) ? null : section.getString(key);
        if (direct != null) {
            return direct;
        }

        ConfigurationSection child = section.getConfigurationSection(key);
        // A missing "data" value yields null, which decode turns into an empty Optional, so load
        // skips that key.
        return child == null ? null : child.getString("data");
    }

    private static String requireId(String id) {
        String cleanId = cleanId(id);
        if (cleanId.isEmpty()) {
            throw new IllegalArgumentException("Stored item id cannot be blank.");
        }
        return cleanId;
    }

    private static String cleanId(String id) {
        // A null id becomes an empty string, which requireId rejects.
        return Objects.toString(id, "").trim();
    }
}
