/*
 * Describes one click in the entry browser: which control was hit, the entry id (set only for
 * ENTRY results from the menu handler), and the Bukkit click type, which may be null.
 */
package me.norrerio.foOrders.libs.core.gui;

import org.bukkit.event.inventory.ClickType;

public record EntryBrowserClick(
        Action action,
        String entryId,
        ClickType clickType
) {

    /**
     * Leaves the click type null, as the menu's two-argument click handler also does.
     */
    public EntryBrowserClick(Action action, String entryId) {
        this(action, entryId, null);
    }

    public enum Action {
        NONE,
        BACK,
        ADD,
        EXTRA,
        SEARCH,
        CLEAR_SEARCH,
        PREVIOUS_PAGE,
        NEXT_PAGE,
        ENTRY
    }

    /**
     * Used for clicks on filler, hidden buttons or empty entry slots.
     */
    public static EntryBrowserClick none() {
        return new EntryBrowserClick(Action.NONE, null, null);
    }
}
