/*
 * Turns config entries into read-only, duplicate-free sets that keep the order in which entries
 * appear. Entries can be lowercase or uppercase strings, materials, mobs or entity types. Every
 * public method first reads the path through rawList, so a scalar value and a list are handled the
 * same way. Each entry is then normalized or matched, and entries that are blank or unmatched are
 * dropped. Material, mob and entity matchers can pass each rejected entry to warn, which logs it
 * only when a plugin is given. The *Names variants run the typed lookup and return the enum
 * constant names.
 */
package me.norrerio.foOrders.libs.core.config;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

import me.norrerio.foOrders.libs.core.material.MaterialTypes;
import me.norrerio.foOrders.libs.core.mob.MobTypes;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.plugin.java.JavaPlugin;

public final class ConfigValueLists {
    private ConfigValueLists() {
    }

    /**
     * Each entry is trimmed and lowercased with Locale.ROOT, so for example [" Stone ", "STONE",
     * ""] becomes {"stone"}: the blank entry is dropped and the second copy is collapsed by the
     * set.
     */
    public static Set<String> lowerStrings(FileConfiguration config, String path) {
        Set<String> values = new LinkedHashSet<>();
        for (String raw : rawList(config, path)) {
            String value = raw.trim().toLowerCase(Locale.ROOT);
            if (!value.isBlank()) {
                values.add(value);
            }
        }
        return Collections.unmodifiableSet(values);
    }

    public static Set<String> upperStrings(FileConfiguration config, String path) {
        Set<String> values = new LinkedHashSet<>();
        for (String raw : rawList(config, path)) {
            String value = raw.trim().toUpperCase(Locale.ROOT);
            if (!value.isBlank()) {
                values.add(value);
            }
        }
        return Collections.unmodifiableSet(values);
    }

    /**
     * Reads from the plugin's current getConfig(), so any defaults or reloads must happen before
     * this call.
     */
    public static Set<Material> materials(JavaPlugin plugin, String path, Predicate<Material> allowed, String label) {
        return materials(plugin, plugin.getConfig(), path, allowed, label);
    }

    public static Set<Material> materials(
            JavaPlugin plugin,
            FileConfiguration config,
            String path,
            Predicate<Material> allowed,
            String label
    ) {
        // A null predicate accepts every matched material, so only entries that fail to match are
        // rejected.
        Predicate<Material> filter = allowed == null ? material -> true : allowed;
        Set<Material> values = new LinkedHashSet<>();
        for (String raw : rawList(config, path)) {
            Material material = MaterialTypes.match(raw);
            // An entry that does not match and an entry that matches but is disallowed are both
            // reported through the same warning and skipped, and neither stops the loop.
            if (material == null || !filter.test(material)) {
                warn(plugin, path, label, raw);
                continue;
            }
            values.add(material);
        }
        return Collections.unmodifiableSet(values);
    }

    public static Set<String> materialNames(JavaPlugin plugin, String path, Predicate<Material> allowed, String label) {
        return materialNames(plugin, plugin.getConfig(), path, allowed, label);
    }

    public static Set<String> materialNames(
            JavaPlugin plugin,
            FileConfiguration config,
            String path,
            Predicate<Material> allowed,
            String label
    ) {
        return enumNames(materials(plugin, config, path, allowed, label));
    }

    public static Set<EntityType> mobs(JavaPlugin plugin, String path) {
        return mobs(plugin, plugin.getConfig(), path);
    }

    /**
     * Unlike the material and entity variants, this takes no filter, and warnings always use the
     * label "mob".
     */
    public static Set<EntityType> mobs(JavaPlugin plugin, FileConfiguration config, String path) {
        Set<EntityType> values = new LinkedHashSet<>();
        for (String raw : rawList(config, path)) {
            EntityType type = MobTypes.match(raw);
            if (type == null) {
                warn(plugin, path, "mob", raw);
                continue;
            }
            values.add(type);
        }
        return Collections.unmodifiableSet(values);
    }

    public static Set<String> mobNames(JavaPlugin plugin, String path) {
        return mobNames(plugin, plugin.getConfig(), path);
    }

    public static Set<String> mobNames(JavaPlugin plugin, FileConfiguration config, String path) {
        return enumNames(mobs(plugin, config, path));
    }

    public static Set<EntityType> entityTypes(
            JavaPlugin plugin,
            String path,
            Predicate<EntityType> allowed,
            String label
    ) {
        return entityTypes(plugin, plugin.getConfig(), path, allowed, label);
    }

    public static Set<EntityType> entityTypes(
            JavaPlugin plugin,
            FileConfiguration config,
            String path,
            Predicate<EntityType> allowed,
            String label
    ) {
        Predicate<EntityType> filter = allowed == null ? type -> true : allowed;
        Set<EntityType> values = new LinkedHashSet<>();
        for (String raw : rawList(config, path)) {
            // Entity types are looked up by exact enum name after key normalization, not through
            // MobTypes.match, so this can accept types the mob matcher would not.
            EntityType type = matchEntityType(raw);
            if (type == null || !filter.test(type)) {
                warn(plugin, path, label, raw);
                continue;
            }
            values.add(type);
        }
        return Collections.unmodifiableSet(values);
    }

    public static Set<String> entityTypeNames(
            JavaPlugin plugin,
            String path,
            Predicate<EntityType> allowed,
            String label
    ) {
        return entityTypeNames(plugin, plugin.getConfig(), path, allowed, label);
    }

    public static Set<String> entityTypeNames(
            JavaPlugin plugin,
            FileConfiguration config,
            String path,
            Predicate<EntityType> allowed,
            String label
    ) {
        return enumNames(entityTypes(plugin, config, path, allowed, label));
    }

    /**
     * Returns constant names such as "ZOMBIE" in the same order as the typed set, so the string
     * and typed variants list entries identically.
     */
    private static Set<String> enumNames(Set<? extends Enum<?>> values) {
        Set<String> names = new LinkedHashSet<>();
        for (Enum<?> value : values) {
            names.add(value.name());
        }
        return Collections.unmodifiableSet(names);
    }

    private static EntityType matchEntityType(String raw) {
        String key = MobTypes.normalizeKey(raw);
        // A key that is blank after normalization is treated as no match, without attempting a
        // valueOf lookup.
        if (key.isBlank()) {
            return null;
        }
        try {
            return EntityType.valueOf(key);
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    /**
     * A null config, a missing or blank path, or a key that is absent all give an empty list, so
     * callers get an empty set rather than an error.
     */
    private static List<String> rawList(FileConfiguration config, String path) {
        if (config == null || path == null || path.isBlank() || !config.contains(path)) {
            return List.of();
        }
        if (config.isList(path)) {
            return config.getStringList(path);
        }
        // A single scalar value is wrapped as a one-element list, so "stone" behaves like
        // ["stone"], and an empty scalar gives no entries.
        String value = config.getString(path, "");
        return value.isBlank() ? List.of() : List.of(value);
    }

    private static void warn(JavaPlugin plugin, String path, String label, String raw) {
        if (plugin == null) {
            return;
        }
        // A null or blank label falls back to "value", giving a message like "Ignoring invalid
        // value in path: raw".
        String valueLabel = Objects.toString(label, "value").trim();
        if (valueLabel.isBlank()) {
            valueLabel = "value";
        }
        plugin.getLogger().warning("Ignoring invalid " + valueLabel + " in " + path + ": " + raw);
    }
}
