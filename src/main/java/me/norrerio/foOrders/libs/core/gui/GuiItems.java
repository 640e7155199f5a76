/*
 * Static builders for GUI items with optional glow, stack size and custom model data. The button
 * overloads style a label and information lines through FoButtonStyle and DialogIcons, then call
 * create. The shorter create overloads fill in no glow, one item and no model data. The two full
 * create methods differ only in passing a viewer or null to DialogIcons.applyItemMeta.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.util.List;

import me.norrerio.foOrders.libs.core.dialog.DialogIcons;
import me.norrerio.foOrders.libs.core.text.FoText;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class GuiItems {
	private GuiItems() {
	}

	public static ItemStack button(Material material, String label, List<String> information, String clickAction) {
		return button(material, "#03fc88", label, information, clickAction);
	}

	public static ItemStack button(Material material, String nameColor, String label, List<String> information, String clickAction) {
		return create(material, DialogIcons.withMaterialIcon(FoButtonStyle.buttonName(nameColor, label), material), FoButtonStyle.buttonLore(information, clickAction));
	}

	public static ItemStack button(Player viewer, Material material, String label, List<String> information, String clickAction) {
		return button(viewer, material, "#03fc88", label, information, clickAction);
	}

	public static ItemStack button(Player viewer, Material material, String nameColor, String label, List<String> information, String clickAction) {
		return create(viewer, material, DialogIcons.withMaterialIcon(FoButtonStyle.buttonName(nameColor, label), material), FoButtonStyle.buttonLore(information, clickAction));
	}

	public static ItemStack create(Material material, String name, List<String> lore) {
		return create(material, name, lore, false);
	}

	public static ItemStack create(Material material, String name, List<String> lore, boolean glowing) {
		return create(material, name, lore, glowing, 1, null);
	}

	public static ItemStack create(Material material, String name, List<String> lore, boolean glowing,
	                               int amount, Integer customModelData) {
		ItemStack itemStack = new ItemStack(material == null ? Material.STONE : material);
		// Amount is clamped to 1..64 whatever the material's own stack limit, e.g. 0 becomes 1 and
		// 100 becomes 64.
		itemStack.setAmount(Math.max(1, Math.min(64, amount)));

		ItemMeta itemMeta = itemStack.getItemMeta();
		// An item without meta, such as AIR, keeps only its material and amount.
		if (itemMeta == null) {
			return itemStack;
		}

		// When applyItemMeta returns false, name and lore are set directly as colored legacy text
		// after fallbackText; a null lore becomes an empty list.
		if (!DialogIcons.applyItemMeta(itemMeta, null, name, lore)) {
			itemMeta.setDisplayName(FoText.color(DialogIcons.fallbackText(name)));
			itemMeta.setLore(FoText.color(lore == null
					? List.of()
					: lore.stream().map(DialogIcons::fallbackText).toList()));
		}
		// Only attributes and enchantments are hidden here, unlike GuiButtons, which hides every
		// flag; hiding enchantments keeps the glow enchantment out of the tooltip.
		itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
		if (customModelData != null) {
			itemMeta.setCustomModelData(customModelData);
		}
		// Glow comes from a level-1 UNBREAKING enchantment added with the level restriction
		// ignored; HIDE_ENCHANTS above keeps it from showing.
		if (glowing) {
			itemMeta.addEnchant(Enchantment.UNBREAKING, 1, true);
		}

		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}

	public static ItemStack create(Player viewer, Material material, String name, List<String> lore) {
		return create(viewer, material, name, lore, false, 1, null);
	}

	public static ItemStack create(Player viewer, Material material, String name, List<String> lore, boolean glowing,
	                               int amount, Integer customModelData) {
		// Mirrors the viewerless create; viewer only reaches applyItemMeta and may be null.
		ItemStack itemStack = new ItemStack(material == null ? Material.STONE : material);
		itemStack.setAmount(Math.max(1, Math.min(64, amount)));

		ItemMeta itemMeta = itemStack.getItemMeta();
		if (itemMeta == null) {
			return itemStack;
		}

		if (!DialogIcons.applyItemMeta(itemMeta, viewer, name, lore)) {
			itemMeta.setDisplayName(FoText.color(DialogIcons.fallbackText(name)));
			itemMeta.setLore(FoText.color(lore == null
					? List.of()
					: lore.stream().map(DialogIcons::fallbackText).toList()));
		}
		itemMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
		if (customModelData != null) {
			itemMeta.setCustomModelData(customModelData);
		}
		if (glowing) {
			itemMeta.addEnchant(Enchantment.UNBREAKING, 1, true);
		}

		itemStack.setItemMeta(itemMeta);
		return itemStack;
	}
}
