/*
 * Drives the inventory deposit service against a joined player whose main inventory is nearly
 * full, checking how stacks are split between the inventory and the overflow under each overflow
 * policy. It also checks the full-inventory feedback gate: no feedback after a deposit that fits,
 * then feedback at most once until its cooldown is cleared.
 */
package me.norrerio.foOrders.libs.core.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class InventoryDepositServiceTest extends StandInServerTest {
    private static ItemStack stone(int amount) {
        return new ItemStack(Material.STONE, amount);
    }

    @Test
    void depositFillsTheInventoryThenDropsOrBlocksTheRest() {
        InventoryDepositService deposits = FoPluginCore.create(plugin).inventoryDeposits();
        Player alex = server.join("Alex");
        Inventory inventory = alex.getInventory();
        // Slots 0 to 34 get full dirt stacks, so slot 35 is the only free slot and holds at most
        // 64 stone.
        for (int slot = 0; slot < 35; slot++) {
            inventory.setItem(slot, new ItemStack(Material.DIRT, 64));
        }
        // 40 + 24 = 64 fills exactly the one free slot, while 40 + 30 = 70 needs one item more
        // than it holds.
        assertTrue(deposits.canFitAll(alex, List.of(stone(40), stone(24))));
        assertFalse(deposits.canFitAll(alex, List.of(stone(40), stone(30))));

        // Under BLOCK_COLLECTION nothing goes in: all 100 come back as overflow, slot 35 stays
        // empty and nothing is dropped in the world.
        InventoryDepositResult blocked = deposits.deposit(alex, stone(100), OverflowPolicy.BLOCK_COLLECTION);
        assertTrue(blocked.blocked());
        assertEquals(List.of(stone(100)), blocked.overflow());
        assertNull(inventory.getItem(35));
        assertEquals(List.of(), alex.getWorld().droppedItems());

        // Under DROP_OVERFLOW 64 go into slot 35 and the other 36 land as one dropped stack.
        InventoryDepositResult dropped = deposits.deposit(alex, stone(100), OverflowPolicy.DROP_OVERFLOW);
        assertFalse(dropped.blocked());
        assertEquals(List.of(stone(64)), dropped.accepted());
        assertEquals(List.of(stone(36)), dropped.overflow());
        assertEquals(stone(64), inventory.getItem(35));
        assertEquals(List.of(stone(36)), alex.getWorld().droppedItems());

        // Slot 35 is now full, so all 10 stone come back as overflow and none are accepted.
        InventoryDepositResult quiet = deposits.deposit(alex, stone(10), alex.getLocation(), OverflowPolicy.DROP_OVERFLOW, false);
        assertEquals(List.of(), quiet.accepted());
        assertEquals(List.of(stone(10)), quiet.overflow());
    }

    @Test
    void fullInventoryFeedbackOncePerCooldown() {
        InventoryDepositService deposits = FoPluginCore.create(plugin).inventoryDeposits();
        Player alex = server.join("Alex");
        // A single stone fits, so the result gives no reason for feedback.
        InventoryDepositResult fitted = deposits.deposit(alex, stone(1), OverflowPolicy.DROP_OVERFLOW);
        assertFalse(deposits.shouldSendFullInventoryFeedback(alex, fitted));
        // 64 × 36 fills all 36 slots, and one of them already holds a stone, so the whole amount
        // cannot fit and collection is blocked.
        InventoryDepositResult blocked = deposits.deposit(alex, stone(64 * 36), OverflowPolicy.BLOCK_COLLECTION);
        assertTrue(deposits.shouldSendFullInventoryFeedback(alex, blocked));
        // The second call comes within the cooldown, so it is suppressed until the cooldown is
        // cleared below.
        assertFalse(deposits.shouldSendFullInventoryFeedback(alex, blocked));
        deposits.clearFullInventoryFeedbackCooldown(alex);
        assertTrue(deposits.shouldSendFullInventoryFeedback(alex, blocked));
    }
}
