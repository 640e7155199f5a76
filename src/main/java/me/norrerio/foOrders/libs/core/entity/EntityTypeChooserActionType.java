/*
 * Outcomes a click in the entity type chooser menu can produce.
 */
package me.norrerio.foOrders.libs.core.entity;

public enum EntityTypeChooserActionType {
    NONE,
    SELECT,
    TOGGLE,
    PREVIOUS_PAGE,
    NEXT_PAGE,
    SEARCH,
    CLEAR_SEARCH,
    BACK,

    @Deprecated
    CLOSE
}
