/*
 * Converts material filters between config key lists and EnumSets, toggles single entries and
 * orders selections for display, relying on MaterialTypes for key matching and display names.
 * fromKeys resolves each key through MaterialTypes.match, while toKeys, toggled and sorted drop
 * nulls and materials that are neither block nor item. No state is kept between calls, and each
 * method builds a new collection instead of changing its argument.
 */
package me.norrerio.foOrders.libs.core.material;

import java.util.Collection;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;

/**
 * Shared helpers for storing and editing material filters.
 */
public final class MaterialSelections {
    private MaterialSelections() {
    }

    /**
     * Converts a config-friendly material list into a set.
     */
    public static Set<Material> fromKeys(Collection<String> keys) {
        // Unknown or blank keys are skipped silently, so ["STONE", "nope"] yields {STONE}; a null
        // collection gives an empty but still mutable EnumSet.
        EnumSet<Material> selected = EnumSet.noneOf(Material.class);
        if (keys == null) {
            return selected;
        }
        for (String key : keys) {
            Material material = MaterialTypes.match(key);
            if (material != null) {
                selected.add(material);
            }
        }
        return selected;
    }

    /**
     * Converts materials to stable config keys.
     */
    public static List<String> toKeys(Collection<Material> materials) {
        if (materials == null || materials.isEmpty()) {
            return List.of();
        }
        // Keys are ordered by enum name, not by display name, and duplicates collapse, so the
        // saved list is the same whatever order the input had.
        return materials.stream()
                .filter(material -> material != null && (material.isBlock() || material.isItem()))
                .map(Enum::name)
                .distinct()
                .sorted()
                .toList();
    }

    /**
     * Toggles one material in a selection set.
     */
    public static Set<Material> toggled(Collection<Material> current, Material material) {
        EnumSet<Material> selected = EnumSet.noneOf(Material.class);
        if (current != null) {
            current.stream()
                    .filter(value -> value != null && (value.isBlock() || value.isItem()))
                    .forEach(selected::add);
        }
        // remove returns false when the material was absent, and it is then added instead. The
        // argument itself is not checked for block or item, so it is added even when the copy step
        // above would have dropped it.
        if (material != null && !selected.remove(material)) {
            selected.add(material);
        }
        return selected;
    }

    /**
     * Returns selected materials sorted by display name.
     */
    public static List<Material> sorted(Collection<Material> materials) {
        if (materials == null || materials.isEmpty()) {
            return List.of();
        }
        return materials.stream()
                .filter(material -> material != null && (material.isBlock() || material.isItem()))
                .distinct()
                .sorted(Comparator.comparing(MaterialTypes::displayName))
                .toList();
    }
}
