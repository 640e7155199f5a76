package me.norrerio.foOrders.libs.core.mob;

/** Result types for clicks inside a mob chooser menu. */
public enum MobChooserActionType {
    NONE,
    SELECT,
    TOGGLE,
    PREVIOUS_PAGE,
    NEXT_PAGE,
    SEARCH,
    CLEAR_SEARCH,
    BACK,
    /**
     * handleClick never returns this value.
     */
    @Deprecated CLOSE
}
