/*
 * Resolves free-form material text to Bukkit Material constants and builds readable names and
 * sorted lists for selection screens. Static fields are initialised in declaration order: display
 * names are computed once for every Material, search names are derived from that map, and the
 * three lists are then sorted through displayName, so this field order must be kept. match tries
 * the raw text, then the normalized form, then the part after a colon, each through
 * Material.matchMaterial. pretty and normalizeKey are the string helpers shared by matching and
 * naming.
 */
package me.norrerio.foOrders.libs.core.material;

import java.util.Arrays;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import org.bukkit.Material;

/**
 * Material key matching, icons, and display helpers used by selection screens.
 */
public final class MaterialTypes {
    /**
     * Holds pretty(name) for every constant, e.g. DIAMOND_SWORD maps to "Diamond Sword";
     * Map.copyOf makes it unmodifiable.
     */
    private static final Map<Material, String> DISPLAY_NAMES = createDisplayNameCache();
    private static final Map<Material, String> SEARCH_NAMES = createSearchNameCache();
    /**
     * Stream.toList makes these lists unmodifiable, and the same instances are handed to every
     * caller.
     */
    private static final List<Material> ALL_BLOCKS = sorted(Material::isBlock);
    private static final List<Material> ALL_ITEMS = sorted(Material::isItem);
    private static final List<Material> ALL_USABLE = sorted(material -> material.isBlock() || material.isItem());

    private MaterialTypes() {
    }

    /**
     * Matches a material key from config, command input, or editor text.
     */
    public static Material match(String value) {
        String raw = value == null ? "" : value.trim();
        // The text "null", in any case, counts as no material, just like blank input.
        if (raw.isBlank() || raw.equalsIgnoreCase("null")) {
            return null;
        }
        Material material = matchKey(raw);
        if (material != null) {
            return material;
        }
        String normalized = normalizeKey(raw);
        material = matchKey(normalized);
        if (material != null) {
            return material;
        }
        // If the whole normalized form fails, only the text after the first colon is tried; e.g.
        // "mod:oak-log" normalizes to "MOD:OAK_LOG", and if that does not match, "OAK_LOG" is
        // tried. A trailing colon leaves nothing to match.
        int colon = normalized.indexOf(':');
        if (colon >= 0 && colon + 1 < normalized.length()) {
            return matchKey(normalized.substring(colon + 1));
        }
        return null;
    }

    /**
     * Returns placeable materials sorted by display name.
     */
    public static List<Material> allBlocks() {
        return ALL_BLOCKS;
    }

    /**
     * Returns inventory item materials sorted by display name.
     */
    public static List<Material> allItems() {
        return ALL_ITEMS;
    }

    /**
     * Returns all inventory-usable materials sorted by display name.
     */
    public static List<Material> allUsable() {
        return ALL_USABLE;
    }

    /**
     * Returns a safe icon material for a canonical material selection.
     */
    public static Material icon(Material material) {
        if (material == null) {
            return Material.STONE;
        }
        // Materials without an item form fall back to STONE, so an inventory icon can always be
        // built.
        return material.isItem() ? material : Material.STONE;
    }

    /**
     * Returns the human display name for a material.
     */
    public static String displayName(Material material) {
        // Null gives an empty string; otherwise the name comes from the cache built at class load.
        return material == null ? "" : DISPLAY_NAMES.getOrDefault(material, pretty(material.name()));
    }

    /**
     * Returns an uppercase search key for display-name search.
     */
    public static String searchName(Material material) {
        return material == null ? "" : SEARCH_NAMES.getOrDefault(material, displayName(material).toUpperCase(Locale.ROOT));
    }

    /**
     * Pretty-prints a material key.
     */
    public static String pretty(String key) {
        // Example: pretty("minecraft:oak-log") normalizes to "OAK_LOG", lowercases to "oak_log",
        // and splits into "Oak Log".
        String normalized = normalizeKey(key).toLowerCase(Locale.ROOT);
        if (normalized.isBlank()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String part : normalized.split("_")) {
            // Empty parts from doubled or edge underscores are skipped, so "__a" gives "A" with no
            // stray spaces.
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
     * Normalizes user or config input to the material key shape.
     */
    public static String normalizeKey(String value) {
        if (value == null) {
            return "";
        }
        // Uppercasing runs first so the namespace is stripped in any case, and the last step keeps
        // only A-Z, digits, underscore and colon; e.g. " Oak Log! " becomes "OAK_LOG".
        return value.trim()
                .toUpperCase(Locale.ROOT)
                .replace('-', '_')
                .replace(' ', '_')
                .replace("MINECRAFT:", "")
                .replaceAll("[^A-Z0-9_:]", "");
    }

    private static Material matchKey(String key) {
        if (key == null || key.isBlank()) {
            return null;
        }
        // A rejected key is turned into null, so callers only need a null check.
        try {
            return Material.matchMaterial(key);
        } catch (IllegalArgumentException ignored) {
            return null;
        }
    }

    private static List<Material> sorted(Predicate<Material> predicate) {
        return Arrays.stream(Material.values())
                .filter(predicate)
                .sorted(Comparator.comparing(MaterialTypes::displayNameForSort))
                .toList();
    }

    private static String displayNameForSort(Material material) {
        return displayName(material);
    }

    private static Map<Material, String> createDisplayNameCache() {
        EnumMap<Material, String> values = new EnumMap<>(Material.class);
        for (Material material : Material.values()) {
            values.put(material, pretty(material.name()));
        }
        return Map.copyOf(values);
    }

    private static Map<Material, String> createSearchNameCache() {
        EnumMap<Material, String> values = new EnumMap<>(Material.class);
        for (Map.Entry<Material, String> entry : DISPLAY_NAMES.entrySet()) {
            values.put(entry.getKey(), entry.getValue().toUpperCase(Locale.ROOT));
        }
        return Map.copyOf(values);
    }
}
