/*
 * An immutable payload for an enchant dialog: material, display item, name, row list and selected
 * count.
 */
package me.norrerio.foOrders.dialog;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public record EnchantDialogRequest(Material material, ItemStack displayItem, String itemName, List<EnchantDialogRow> rows, int selectedCount) {
}
