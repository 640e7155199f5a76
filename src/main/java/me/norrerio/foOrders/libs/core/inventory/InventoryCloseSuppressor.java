package me.norrerio.foOrders.libs.core.inventory;

import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;

/**
 * One per plugin, held by FoCoreContext with the plugin's scheduler. Nothing uses it yet.
 */
public final class InventoryCloseSuppressor {
    private final FoScheduler scheduler;

    public InventoryCloseSuppressor(FoScheduler scheduler) {
        this.scheduler = scheduler;
    }
}
