/*
 * Defines the three selection states. Each carries the dye icon and colour code the menu uses for
 * an entry's button, plus the label used when a request gives none. NEUTRAL's default label reads
 * "Default".
 */
package me.norrerio.foOrders.libs.core.selector;

import org.bukkit.Material;

public enum TriStateSelectionState {
    ENABLED(Material.LIME_DYE, "#3ecf8e", "Enabled"),
    DISABLED(Material.RED_DYE, "#ff5d73", "Disabled"),
    NEUTRAL(Material.GRAY_DYE, "#a7b8b0", "Default");

    private final Material icon;
    private final String color;
    private final String defaultLabel;

    TriStateSelectionState(Material icon, String color, String defaultLabel) {
        this.icon = icon;
        this.color = color;
        this.defaultLabel = defaultLabel;
    }

    public Material icon() {
        return icon;
    }

    public String color() {
        return color;
    }

    public String defaultLabel() {
        return defaultLabel;
    }
}
