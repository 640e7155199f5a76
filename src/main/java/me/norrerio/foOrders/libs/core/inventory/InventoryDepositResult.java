package me.norrerio.foOrders.libs.core.inventory;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Outcome of one deposit. accepted stays empty unless the mode captures accepted items. overflow
 * holds what did not reach the inventory; a blocked deposit added nothing and dropped nothing.
 */
public record InventoryDepositResult(List<ItemStack> accepted, List<ItemStack> overflow, Location location, boolean blocked) {
    public static InventoryDepositResult empty(Location location) {
        return new InventoryDepositResult(List.of(), List.of(), location, false);
    }

    public static InventoryDepositResult blocked(List<ItemStack> stacks, Location location) {
        return new InventoryDepositResult(List.of(), stacks, location, true);
    }

    public boolean hasOverflow() {
        return !overflow.isEmpty();
    }
}
