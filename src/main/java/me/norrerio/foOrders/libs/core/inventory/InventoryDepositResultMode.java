/*
 * Maps the boolean capture flag to a mode and back: true gives WITH_ACCEPTED_ITEMS, and only that
 * constant answers true again.
 */
package me.norrerio.foOrders.libs.core.inventory;

/**
 * Whether a deposit result lists the accepted items.
 */
public enum InventoryDepositResultMode {
    WITH_ACCEPTED_ITEMS,
    WITHOUT_ACCEPTED_ITEMS;

    public static InventoryDepositResultMode fromAcceptedItems(boolean captureAcceptedItems) {
        return captureAcceptedItems ? WITH_ACCEPTED_ITEMS : WITHOUT_ACCEPTED_ITEMS;
    }

    public boolean captureAcceptedItems() {
        return this == WITH_ACCEPTED_ITEMS;
    }
}
