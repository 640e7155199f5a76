/*
 * Static helpers that convert mob selections between string keys and EntityType sets, flip one
 * type in or out of a selection, and order types for display. Each helper accepts null or empty
 * input and then returns an empty result. Living, non-player types are the only ones kept from
 * input collections.
 */
package me.norrerio.foOrders.libs.core.mob;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import org.bukkit.entity.EntityType;

public final class MobSelections {

    private MobSelections() {
    }

    /**
     * Keys go through MobTypes.match, so blank, unknown, non-living and PLAYER keys are skipped.
     * Null input gives an empty mutable EnumSet.
     */
    public static Set<EntityType> fromKeys(Collection<String> keys) {
        java.util.EnumSet<EntityType> selected = java.util.EnumSet.noneOf(EntityType.class);
        if (keys == null) {
            return selected;
        }
        for (String key : keys) {
            EntityType type = MobTypes.match(key);
            if (type != null) {
                selected.add(type);
            }
        }
        return selected;
    }

    /**
     * Produces deduplicated enum names in alphabetical order, e.g. [ZOMBIE, COW, ZOMBIE] gives
     * ["COW", "ZOMBIE"], so the stored form does not depend on set order.
     */
    public static List<String> toKeys(Collection<EntityType> types) {
        if (types == null || types.isEmpty()) {
            return List.of();
        }
        return types.stream()
            .filter(type -> type != null && type.isAlive() && type != EntityType.PLAYER)
            .map(Enum::name)
            .distinct()
            .sorted()
            .toList();
    }

    public static Set<EntityType> toggled(Collection<EntityType> current, EntityType type) {
        java.util.EnumSet<EntityType> selected = java.util.EnumSet.noneOf(EntityType.class);
        if (current != null) {
            current.stream()
                .filter(value -> value != null && value.isAlive() && value != EntityType.PLAYER)
                .forEach(selected::add);
        }
        // remove returns false when the type was absent, so one call flips membership: a present
        // type is removed and an absent one is added. A null type leaves the filtered copy as it
        // is.
        if (type != null && !selected.remove(type)) {
            selected.add(type);
        }
        return selected;
    }

    /**
     * Orders by display name rather than by enum declaration order.
     */
    public static List<EntityType> sorted(Collection<EntityType> types) {
        if (types == null || types.isEmpty()) {
            return List.of();
        }
        return types.stream()
            .filter(type -> type != null && type.isAlive() && type != EntityType.PLAYER)
            .distinct()
            .sorted(Comparator.comparing(MobTypes::displayName))
            .toList();
    }
}
