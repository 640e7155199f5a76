/*
 * Converts between separate enabled and disabled key collections and a request's state map or
 * entry keys. All key matching uses the request's normalization, so comparisons ignore case and
 * surrounding whitespace.
 */
package me.norrerio.foOrders.libs.core.selector;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TriStateSelections {
    private TriStateSelections() {
    }

    /**
     * A key found in both collections ends as DISABLED, because disabled keys are written last;
     * stateFromSets gives the same result. The returned map is mutable and can go straight to
     * Builder.states.
     */
    public static Map<String, TriStateSelectionState> fromEnabledDisabled(Collection<String> enabled, Collection<String> disabled) {
        Map<String, TriStateSelectionState> states = new LinkedHashMap<>();
        putAll(states, enabled, TriStateSelectionState.ENABLED);
        putAll(states, disabled, TriStateSelectionState.DISABLED);
        return states;
    }

    public static List<String> enabledKeys(TriStateSelectionRequest request) {
        return keysWithState(request, TriStateSelectionState.ENABLED);
    }

    public static List<String> disabledKeys(TriStateSelectionRequest request) {
        return keysWithState(request, TriStateSelectionState.DISABLED);
    }

    /**
     * Returns the entries' original keys in entry order, not normalized keys. States stored for
     * keys with no matching entry are left out. Asking for NEUTRAL returns every entry without a
     * stored state.
     */
    public static List<String> keysWithState(TriStateSelectionRequest request, TriStateSelectionState state) {
        if (request == null || state == null) {
            return List.of();
        }
        return request.entries().stream()
                .filter(entry -> request.state(entry.key()) == state)
                .map(TriStateSelectionEntry::key)
                .toList();
    }

    public static TriStateSelectionState stateFromSets(String key, Collection<String> enabled, Collection<String> disabled) {
        String normalized = TriStateSelectionRequest.normalizeKey(key);
        // DISABLED is checked before ENABLED, so a key in both sets reads DISABLED. A blank or
        // null key reads NEUTRAL.
        if (containsNormalized(disabled, normalized)) {
            return TriStateSelectionState.DISABLED;
        }
        if (containsNormalized(enabled, normalized)) {
            return TriStateSelectionState.ENABLED;
        }
        return TriStateSelectionState.NEUTRAL;
    }

    private static void putAll(Map<String, TriStateSelectionState> states, Collection<String> keys, TriStateSelectionState state) {
        if (keys == null || keys.isEmpty()) {
            return;
        }
        for (String key : keys) {
            String normalized = TriStateSelectionRequest.normalizeKey(key);
            if (!normalized.isBlank()) {
                states.put(normalized, state);
            }
        }
    }

    private static boolean containsNormalized(Collection<String> values, String normalized) {
        if (values == null || values.isEmpty() || normalized.isBlank()) {
            return false;
        }
        for (String value : values) {
            if (TriStateSelectionRequest.normalizeKey(value).equals(normalized)) {
                return true;
            }
        }
        return false;
    }
}
