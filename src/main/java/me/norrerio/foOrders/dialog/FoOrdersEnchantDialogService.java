/*
 * A package-private contract that opens an enchant dialog for a viewer, reports actions through a
 * callback and returns a boolean.
 */
package me.norrerio.foOrders.dialog;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

interface FoOrdersEnchantDialogService {
    boolean open(Player viewer, EnchantDialogRequest request, Consumer<EnchantDialogAction> actionHandler);
}
