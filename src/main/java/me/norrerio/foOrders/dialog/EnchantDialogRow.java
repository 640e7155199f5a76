/*
 * One enchantment row: its key, display name, maximum and selected levels, and a cursed flag.
 */
package me.norrerio.foOrders.dialog;

public record EnchantDialogRow(String enchantmentKey, String name, int maxLevel, int selectedLevel, boolean cursed) {
}
