/*
 * Static helpers that pass every call unchanged to GuiItems, in pairs with and without a viewer
 * player, so editor menus build their items through one class. filler uses the viewer-less form
 * with a one-space name and no lore.
 */
package me.norrerio.foOrders.libs.core.editor;

import java.util.List;

import me.norrerio.foOrders.libs.core.gui.GuiItems;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Items for editor and chooser menus. GuiItems builds them.
 */
public final class EditorItemFactory {
    /**
     * Only static members, so it is never instantiated.
     */
    private EditorItemFactory() {
    }

    public static ItemStack button(Material material, String label, List<String> information, String clickAction) {
        return GuiItems.button(material, label, information, clickAction);
    }

    public static ItemStack button(Player viewer, Material material, String color, String label, List<String> information, String clickAction) {
        return GuiItems.button(viewer, material, color, label, information, clickAction);
    }

    public static ItemStack item(Material material, String name, List<String> lore) {
        return GuiItems.create(material, name, lore);
    }

    public static ItemStack item(Player viewer, Material material, String name, List<String> lore) {
        return GuiItems.create(viewer, material, name, lore);
    }

    /**
     * A nameless pane for the slots a menu leaves empty.
     */
    public static ItemStack filler() {
        return item(Material.BLACK_STAINED_GLASS_PANE, " ", List.of());
    }
}
