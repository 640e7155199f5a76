/*
 * Static factories for GUI button items. Every public method funnels into one of two item
 * builders. Button variants first style the label and information lines through FoButtonStyle and
 * DialogIcons. item then creates the stack and tries DialogIcons.applyItemMeta; when that returns
 * false, it sets a colored legacy name and lore itself. Viewer overloads mirror the others but
 * pass the player to applyItemMeta, and the fixed back and page buttons hard-code their text.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.util.List;

import me.norrerio.foOrders.libs.core.dialog.DialogIcons;
import me.norrerio.foOrders.libs.core.text.FoText;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class GuiButtons {
	/**
	 * Cached once because values() returns a new array on each call; every item built here hides
	 * all item flags.
	 */
	private static final ItemFlag[] ALL_ITEM_FLAGS = ItemFlag.values();

	private GuiButtons() {
	}

	public static ItemStack back() {
		return button(Material.IRON_DOOR, "#ffd966", "Back", List.of("Return to the previous menu."), "go back");
	}

	public static ItemStack previousPage(int page, int maxPage) {
		return button(Material.ARROW, "#03fc88", "Previous Page", List.of(pageLine(page, maxPage)), "view the previous page");
	}

	public static ItemStack nextPage(int page, int maxPage) {
		return button(Material.ARROW, "#03fc88", "Next Page", List.of(pageLine(page, maxPage)), "view the next page");
	}

	public static ItemStack back(Player viewer) {
		return button(viewer, Material.IRON_DOOR, "#ffd966", "Back", List.of("Return to the previous menu."), "go back");
	}

	public static ItemStack previousPage(Player viewer, int page, int maxPage) {
		return button(viewer, Material.ARROW, "#03fc88", "Previous Page", List.of(pageLine(page, maxPage)), "view the previous page");
	}

	public static ItemStack nextPage(Player viewer, int page, int maxPage) {
		return button(viewer, Material.ARROW, "#03fc88", "Next Page", List.of(pageLine(page, maxPage)), "view the next page");
	}

	/**
	 * Overloads without a color use the same default name color as the page buttons.
	 */
	public static ItemStack button(Material material, String label, List<String> information, String clickAction) {
		return button(material, "#03fc88", label, information, clickAction);
	}

	public static ItemStack button(Material material, String nameColor, String label, List<String> information, String clickAction) {
		return item(material, DialogIcons.withMaterialIcon(FoButtonStyle.buttonName(nameColor, label), material), FoButtonStyle.buttonLore(information, clickAction));
	}

	public static ItemStack button(Player viewer, Material material, String label, List<String> information, String clickAction) {
		return button(viewer, material, "#03fc88", label, information, clickAction);
	}

	public static ItemStack button(Player viewer, Material material, String nameColor, String label, List<String> information, String clickAction) {
		return item(viewer, material, DialogIcons.withMaterialIcon(FoButtonStyle.buttonName(nameColor, label), material), FoButtonStyle.buttonLore(information, clickAction));
	}

	/**
	 * A null material becomes STONE, and a stack with no meta, such as AIR, is returned bare. When
	 * applyItemMeta returns false, name and lore go through fallbackText and FoText.color before
	 * being set directly. A null lore becomes an empty list.
	 */
	static ItemStack item(Material material, String name, List<String> lore) {
		ItemStack item = new ItemStack(material == null ? Material.STONE : material);
		ItemMeta meta = item.getItemMeta();
		if (meta != null) {
			if (!DialogIcons.applyItemMeta(meta, null, name, lore)) {
				meta.setDisplayName(FoText.color(DialogIcons.fallbackText(name)));
				meta.setLore(FoText.color(lore == null ? List.of() : lore.stream().map(DialogIcons::fallbackText).toList()));
			}
			meta.addItemFlags(ALL_ITEM_FLAGS);
			item.setItemMeta(meta);
		}
		return item;
	}

	/**
	 * Differs from the viewerless builder only in passing viewer to applyItemMeta.
	 */
	static ItemStack item(Player viewer, Material material, String name, List<String> lore) {
		ItemStack item = new ItemStack(material == null ? Material.STONE : material);
		ItemMeta meta = item.getItemMeta();
		if (meta != null) {
			if (!DialogIcons.applyItemMeta(meta, viewer, name, lore)) {
				meta.setDisplayName(FoText.color(DialogIcons.fallbackText(name)));
				meta.setLore(FoText.color(lore == null ? List.of() : lore.stream().map(DialogIcons::fallbackText).toList()));
			}
			meta.addItemFlags(ALL_ITEM_FLAGS);
			item.setItemMeta(meta);
		}
		return item;
	}

	/**
	 * Converts zero-based indices to one-based display, e.g. page 2 with maxPage 2 becomes "Page
	 * 3/3".
	 */
	private static String pageLine(int page, int maxPage) {
		return "Page " + (page + 1) + "/" + (maxPage + 1);
	}
}
