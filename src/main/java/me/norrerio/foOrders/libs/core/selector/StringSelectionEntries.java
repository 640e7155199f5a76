/*
 * Turns one or two collections of string keys into a list of TriStateSelectionEntry values. The
 * list is sorted and has duplicates removed without regard to case. The overloads all funnel into
 * the four-argument fromKeys, which first trims each key and drops blank ones. It then fills a
 * case-insensitive TreeMap, so the first spelling of each key wins and the output comes out in
 * alphabetical order ignoring case.
 */
package me.norrerio.foOrders.libs.core.selector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

/**
 * Small helpers for building tri-state selector entries from plugin data.
 */
public final class StringSelectionEntries {
    private StringSelectionEntries() {
    }

    public static List<TriStateSelectionEntry> fromKeys(Collection<String> keys) {
        return fromKeys(keys, Function.identity());
    }

    public static List<TriStateSelectionEntry> fromKeys(Collection<String> keys, Collection<String> additionalKeys) {
        return fromKeys(keys, additionalKeys, Function.identity());
    }

    public static List<TriStateSelectionEntry> fromKeys(Collection<String> keys, Function<String, String> displayName) {
        return fromKeys(keys, List.of(), displayName);
    }

    public static List<TriStateSelectionEntry> fromKeys(Collection<String> keys, Collection<String> additionalKeys, Function<String, String> displayName) {
        List<String> allKeys = new ArrayList<>();
        addAll(allKeys, keys);
        addAll(allKeys, additionalKeys);

        // Returns an empty list when both inputs are null, empty or contain only blank keys.
        if (allKeys.isEmpty()) {
            return List.of();
        }

        // A null display name function falls back to the key itself. A function that returns null
        // or blank also ends up showing the key, through the entry constructor.
        Function<String, String> safeDisplayName = displayName == null ? Function.identity() : displayName;
        // Example: keys [" Stone", "stone", "Apple"] give ["Apple", "Stone"]. "Stone" is kept over
        // "stone" because putIfAbsent keeps the first spelling seen, and keys are read before
        // additionalKeys.
        Map<String, String> unique = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (String key : allKeys) {
            unique.putIfAbsent(key, key);
        }

        return unique.values().stream()
                .map(uniqueKey -> TriStateSelectionEntry.of(uniqueKey, safeDisplayName.apply(uniqueKey)))
                .toList();
    }

    private static void addAll(List<String> target, Collection<String> keys) {
        if (keys == null || keys.isEmpty()) {
            return;
        }

        for (String key : keys) {
            // Null elements count as blank and are skipped rather than throwing.
            String cleanKey = key == null ? "" : key.trim();
            if (!cleanKey.isBlank()) {
                target.add(cleanKey);
            }
        }
    }
}
