/*
 * Decides which entity types count as mobs (living and not the player) and supplies their display
 * names, upper-case search names and spawn-egg materials. All of it is computed once by static
 * initializers that run in declaration order. ALL_LIVING is built first, display names and spawn
 * eggs are built from it, and search names are built from the display names. The public lookups
 * compute a fallback value for any type missing from the caches.
 */
package me.norrerio.foOrders.libs.core.mob;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public final class MobTypes {

    /**
     * Sorted by the prettified name rather than by enum order.
     */
    private static final List<EntityType> ALL_LIVING = Arrays.stream(EntityType.values())
        .filter(MobTypes::isValidMob)
        .sorted(Comparator.comparing(MobTypes::displayNameForSort))
        .toList();
    /**
     * Must stay after ALL_LIVING: static fields initialize in textual order, and
     * createDisplayNameCache iterates ALL_LIVING, which would still be null if declared later.
     */
    private static final Map<EntityType, String> DISPLAY_NAMES = createDisplayNameCache();
    /**
     * Depends on DISPLAY_NAMES being initialized first, for the same ordering reason.
     */
    private static final Map<EntityType, String> SEARCH_NAMES = createSearchNameCache();
    private static final Map<EntityType, Material> SPAWN_EGGS = createSpawnEggCache();

    private MobTypes() {
    }

    /**
     * Normalizes the text first, e.g. "minecraft:cave-spider" becomes "CAVE_SPIDER", then looks up
     * the enum constant. Blank, unknown, non-living and PLAYER values give null instead of
     * throwing.
     */
    public static EntityType match(String value) {
        String key = normalizeKey(value);
        if (key.isBlank()) {
            return null;
        }
        try {
            EntityType type = EntityType.valueOf(key);
            return isValidMob(type) ? type : null;
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    public static List<EntityType> allLiving() {
        return ALL_LIVING;
    }

    /**
     * Types that have no spawn egg, and types outside the cache, both give ZOMBIE_HEAD.
     */
    public static Material spawnEgg(EntityType type) {
        return SPAWN_EGGS.getOrDefault(type, Material.ZOMBIE_HEAD);
    }

    public static String displayName(EntityType type) {
        return type == null
            ? ""
            : DISPLAY_NAMES.getOrDefault(type, pretty(type.name()));
    }

    public static String searchName(EntityType type) {
        return type == null
            ? ""
            : SEARCH_NAMES.getOrDefault(type, displayName(type).toUpperCase(java.util.Locale.ROOT));
    }

    /**
     * Title-cases each underscore-separated word, e.g. "cave_spider" becomes "Cave Spider". Empty
     * parts from doubled underscores are skipped, so no double spaces appear.
     */
    public static String pretty(String key) {
        String normalized = normalizeKey(key).toLowerCase(java.util.Locale.ROOT);
        if (normalized.isBlank()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String part : normalized.split("_")) {
            if (part.isBlank()) {
                continue;
            }
            if (!builder.isEmpty()) {
                builder.append(' ');
            }
            builder.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return builder.toString();
    }

    /**
     * Upper-casing happens before "MINECRAFT:" is removed, so that text is stripped in any case.
     * Hyphens and spaces become underscores before the final pass deletes every character outside
     * A-Z, 0-9 and underscore. Null gives "".
     */
    public static String normalizeKey(String value) {
        if (value == null) {
            return "";
        }
        return value.trim()
            .toUpperCase(java.util.Locale.ROOT)
            .replace('-', '_')
            .replace(' ', '_')
            .replace("MINECRAFT:", "")
            .replaceAll("[^A-Z0-9_]", "");
    }

    private static boolean isValidMob(EntityType type) {
        return type != null && type.isAlive() && type != EntityType.PLAYER;
    }

    private static String displayNameForSort(EntityType type) {
        return pretty(type == null ? "" : type.name());
    }

    private static Map<EntityType, String> createDisplayNameCache() {
        java.util.EnumMap<EntityType, String> values = new java.util.EnumMap<>(EntityType.class);
        for (EntityType type : ALL_LIVING) {
            values.put(type, pretty(type.name()));
        }
        return Map.copyOf(values);
    }

    private static Map<EntityType, String> createSearchNameCache() {
        java.util.EnumMap<EntityType, String> values = new java.util.EnumMap<>(EntityType.class);
        for (Map.Entry<EntityType, String> entry : DISPLAY_NAMES.entrySet()) {
            values.put(entry.getKey(), entry.getValue().toUpperCase(java.util.Locale.ROOT));
        }
        return Map.copyOf(values);
    }

    private static Map<EntityType, Material> createSpawnEggCache() {
        java.util.EnumMap<EntityType, Material> values = new java.util.EnumMap<>(EntityType.class);
        for (EntityType type : ALL_LIVING) {
            // Spawn eggs are found by naming convention: the enum name plus "_SPAWN_EGG".
            // matchMaterial returns null when no such material exists.
            Material spawnEgg = Material.matchMaterial(type.name() + "_SPAWN_EGG");
            values.put(type, spawnEgg == null ? Material.ZOMBIE_HEAD : spawnEgg);
        }
        return Map.copyOf(values);
    }
}
