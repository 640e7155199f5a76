/*
 * Static helpers that validate, name, order and pick icons for Bukkit entity types. At class load
 * they build the default selectable list, PLAYER first and the rest by prettified name, and cache
 * display and search names for every type except UNKNOWN. Field order matters: DISPLAY_NAMES must
 * be assigned before SEARCH_NAMES, which is derived from it. When a type is missing from the
 * caches, the name lookups compute its name instead.
 */
package me.norrerio.foOrders.libs.core.entity;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;

public final class EntityTypes {

    /**
     * Initialized before the name caches, so it sorts with displayNameForSort, because
     * displayName's cache is not yet assigned at this point.
     */
    private static final List<EntityType> ALL_SELECTABLE = Arrays.stream(EntityType.values())
            .filter(EntityTypes::isDefaultSelectable)
            .sorted(Comparator
                    .comparingInt(EntityTypes::sortRank)
                    .thenComparing(EntityTypes::displayNameForSort))
            .toList();

    private static final Map<EntityType, String> DISPLAY_NAMES = createDisplayNameCache();
    private static final Map<EntityType, String> SEARCH_NAMES = createSearchNameCache();

    private EntityTypes() {
    }

    /**
     * Input is normalized first, so "minecraft:zombie" and " Zombie " both resolve to ZOMBIE.
     * Blank input, unknown names and UNKNOWN give null rather than an exception.
     */
    public static EntityType match(String value) {
        String key = normalizeKey(value);

        if (key.isBlank()) {
            return null;
        }

        try {
            EntityType type = EntityType.valueOf(key);
            return isValidEntityType(type) ? type : null;
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }

    public static List<EntityType> allSelectable() {
        return ALL_SELECTABLE;
    }

    public static boolean isValidEntityType(EntityType type) {
        return type != null && type != EntityType.UNKNOWN;
    }

    /**
     * PLAYER is included explicitly, whatever isSpawnable reports; every other valid type must be
     * spawnable.
     */
    public static boolean isDefaultSelectable(EntityType type) {
        return type == EntityType.PLAYER
                || (isValidEntityType(type) && type.isSpawnable());
    }

    /**
     * Rank -1 puts PLAYER before all other types, which share rank 0 and are then ordered by name.
     */
    public static int sortRank(EntityType type) {
        return type == EntityType.PLAYER ? -1 : 0;
    }

    /**
     * Tries, in order, the type's spawn egg, an item with the same name, then a mapped substitute,
     * and falls back to an armor stand. ZOMBIE gives ZOMBIE_SPAWN_EGG where that item exists.
     */
    public static Material icon(EntityType type) {
        if (type == null) {
            return Material.ARMOR_STAND;
        }

        if (type == EntityType.PLAYER) {
            return Material.PLAYER_HEAD;
        }

        String key = type.name();

        Material spawnEgg = itemMaterial(key + "_SPAWN_EGG");

        if (spawnEgg != null) {
            return spawnEgg;
        }

        Material directItem = itemMaterial(key);

        if (directItem != null) {
            return directItem;
        }

        Material fallback = itemMaterial(fallbackIconKey(key));

        return fallback == null ? Material.ARMOR_STAND : fallback;
    }

    /**
     * Reads the cache and computes the pretty name when the type is missing from it.
     */
    public static String displayName(EntityType type) {
        return type == null
                ? ""
                : DISPLAY_NAMES.getOrDefault(type, pretty(type.name()));
    }

    public static String searchName(EntityType type) {
        return type == null
                ? ""
                : SEARCH_NAMES.getOrDefault(type, displayName(type).toUpperCase(Locale.ROOT));
    }

    /**
     * Turns a key into title-case words, so ZOMBIE_VILLAGER becomes "Zombie Villager". Empty parts
     * from doubled underscores are skipped, so A__B gives "A B".
     */
    public static String pretty(String key) {
        String normalized = normalizeKey(key).toLowerCase(Locale.ROOT);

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

            builder.append(Character.toUpperCase(part.charAt(0)))
                    .append(part.substring(1));
        }

        return builder.toString();
    }

    /**
     * Maps free text to enum-name form: trim, uppercase, dashes and spaces to underscores, remove
     * MINECRAFT:, then drop anything outside A-Z, 0-9 and underscore. Null gives an empty string.
     */
    public static String normalizeKey(String value) {
        if (value == null) {
            return "";
        }

        return value.trim()
                .toUpperCase(Locale.ROOT)
                .replace('-', '_')
                .replace(' ', '_')
                .replace("MINECRAFT:", "")
                .replaceAll("[^A-Z0-9_]", "");
    }

    private static String displayNameForSort(EntityType type) {
        return pretty(type == null ? "" : type.name());
    }

    private static Map<EntityType, String> createDisplayNameCache() {
        EnumMap<EntityType, String> values = new EnumMap<>(EntityType.class);

        for (EntityType type : EntityType.values()) {
            if (isValidEntityType(type)) {
                values.put(type, pretty(type.name()));
            }
        }

        return Map.copyOf(values);
    }

    /**
     * Reads DISPLAY_NAMES, so it must run after that field has been assigned.
     */
    private static Map<EntityType, String> createSearchNameCache() {
        EnumMap<EntityType, String> values = new EnumMap<>(EntityType.class);

        for (Map.Entry<EntityType, String> entry : DISPLAY_NAMES.entrySet()) {
            values.put(entry.getKey(), entry.getValue().toUpperCase(Locale.ROOT));
        }

        return Map.copyOf(values);
    }

    /**
     * Accepts only materials that exist as items, so a block-only material is rejected and icon
     * tries its next candidate.
     */
    private static Material itemMaterial(String key) {
        if (key == null || key.isBlank()) {
            return null;
        }

        Material material = Material.matchMaterial(key);
        return material != null && material.isItem() ? material : null;
    }

    /**
     * Maps entity names that have no spawn egg or same-named item to a related item key, with
     * ARMOR_STAND for everything else. If the mapped item does not exist on the running server,
     * icon still falls back to an armor stand.
     */
    private static String fallbackIconKey(String entityTypeKey) {
        return switch (entityTypeKey) {
            case "ITEM", "ITEM_DISPLAY" -> "ITEM_FRAME";
            case "GLOW_ITEM_FRAME" -> "GLOW_ITEM_FRAME";
            case "TEXT_DISPLAY" -> "OAK_SIGN";
            case "BLOCK_DISPLAY" -> "GRASS_BLOCK";
            case "OMINOUS_ITEM_SPAWNER" -> "TRIAL_SPAWNER";

            case "AREA_EFFECT_CLOUD" -> "LINGERING_POTION";
            case "BREEZE_WIND_CHARGE" -> "WIND_CHARGE";
            case "DRAGON_FIREBALL", "FIREBALL", "SMALL_FIREBALL" -> "FIRE_CHARGE";
            case "ENDER_DRAGON" -> "DRAGON_HEAD";
            case "EYE_OF_ENDER", "ENDER_SIGNAL" -> "ENDER_EYE";
            case "EXPERIENCE_ORB", "THROWN_EXP_BOTTLE" -> "EXPERIENCE_BOTTLE";
            case "FALLING_BLOCK" -> "SAND";
            case "FISHING_BOBBER" -> "FISHING_ROD";
            case "LEASH_KNOT" -> "LEAD";
            case "LIGHTNING_BOLT" -> "LIGHTNING_ROD";
            case "PRIMED_TNT" -> "TNT";
            case "WITHER" -> "WITHER_SKELETON_SKULL";
            case "WITHER_SKULL" -> "WITHER_SKELETON_SKULL";
            case "EVOKER_FANGS" -> "IRON_SWORD";
            case "MARKER" -> "ARMOR_STAND";

            default -> "ARMOR_STAND";
        };
    }
}
