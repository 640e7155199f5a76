/*
 * Immutable option shown in a tri-state selector, identified by a trimmed, non-blank key. The
 * compact constructor normalizes every path, including the of factories. A null or blank display
 * name falls back to the key, any other display name is trimmed, and lore becomes an unmodifiable
 * copy or an empty list.
 */
package me.norrerio.foOrders.libs.core.selector;

import java.util.List;

public record TriStateSelectionEntry(String key, String displayName, List<String> lore) {
    public TriStateSelectionEntry {
        key = clean(key);
        // A key that is null or only whitespace trims to "" and is rejected with
        // IllegalArgumentException.
        if (key.isBlank()) {
            throw new IllegalArgumentException("Selection key cannot be blank");
        }

        displayName = displayName == null || displayName.isBlank() ? key : displayName.trim();
        // List.copyOf throws NullPointerException if the lore contains a null line.
        lore = lore == null ? List.of() : List.copyOf(lore);
    }

    public static TriStateSelectionEntry of(String key) {
        return new TriStateSelectionEntry(key, key, List.of());
    }

    public static TriStateSelectionEntry of(String key, String displayName) {
        return new TriStateSelectionEntry(key, displayName, List.of());
    }

    public static TriStateSelectionEntry of(String key, String displayName, List<String> lore) {
        return new TriStateSelectionEntry(key, displayName, lore);
    }

    private static String clean(String value) {
        return value == null ? "" : value.trim();
    }
}
