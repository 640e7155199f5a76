package me.norrerio.foOrders.libs.core.inventory;

/**
 * What a deposit does when the items do not all fit.
 */
public enum OverflowPolicy {
    /**
     * Adds what fits and drops the rest at the overflow location.
     */
    DROP_OVERFLOW,
    /**
     * Adds nothing unless everything fits.
     */
    BLOCK_COLLECTION
}
