/*
 * Kinds of action a selector click can report, with NONE for a click that maps to no action.
 */
package me.norrerio.foOrders.libs.core.selector;

public enum TriStateSelectionActionType {
    NONE,
    TOGGLE,
    PREVIOUS_PAGE,
    NEXT_PAGE,
    SEARCH,
    CLEAR_SEARCH,
    BACK,
    @Deprecated CLOSE
}
