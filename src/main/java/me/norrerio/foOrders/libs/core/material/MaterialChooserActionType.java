/*
 * Kinds of outcome a material chooser click can report, from navigation to selection.
 */
package me.norrerio.foOrders.libs.core.material;

public enum MaterialChooserActionType {
    NONE,
    PREVIOUS_PAGE,
    NEXT_PAGE,
    SEARCH,
    CLEAR_SEARCH,
    BACK,
    @Deprecated CLOSE,
    SELECT,
    TOGGLE
}
