/*
 * Describes the result of one click in a tri-state selector: the action taken, the entry with its
 * before and after states for a toggle, and the request to show next. In every factory, page and
 * filter are copied from the request stored as nextRequest, so they describe the view after the
 * click.
 */
package me.norrerio.foOrders.libs.core.selector;

public record TriStateSelectionClick(
        TriStateSelectionActionType action,
        String key,
        String displayName,
        TriStateSelectionState previousState,
        TriStateSelectionState newState,
        int page,
        String filter,
        TriStateSelectionRequest nextRequest) {
    /**
     * key, displayName and both states are null in every factory except toggle.
     */
    public static TriStateSelectionClick none(TriStateSelectionRequest request) {
        return new TriStateSelectionClick(TriStateSelectionActionType.NONE, null, null, null, null, request.page(), request.filter(), request);
    }

    public static TriStateSelectionClick action(TriStateSelectionActionType action, TriStateSelectionRequest request) {
        return new TriStateSelectionClick(action, null, null, null, null, request.page(), request.filter(), request);
    }

    public static TriStateSelectionClick action(TriStateSelectionActionType action, TriStateSelectionRequest request, TriStateSelectionRequest nextRequest) {
        return new TriStateSelectionClick(action, null, null, null, null, nextRequest.page(), nextRequest.filter(), nextRequest);
    }

    /**
     * Only toggle fills key and displayName, taken from the entry as the entry constructor
     * normalized them.
     */
    public static TriStateSelectionClick toggle(TriStateSelectionEntry entry, TriStateSelectionState previousState, TriStateSelectionState newState, TriStateSelectionRequest request, TriStateSelectionRequest nextRequest) {
        return new TriStateSelectionClick(TriStateSelectionActionType.TOGGLE, entry.key(), entry.displayName(), previousState, newState, nextRequest.page(), nextRequest.filter(), nextRequest);
    }
}
