/*
 * Chooser behaviours, each supplying the name colour, state text and click hint for a material
 * button. DISABLED_TOGGLE inverts the display: a selected material shows OFF and an unselected one
 * shows ON.
 */
package me.norrerio.foOrders.libs.core.material;

public enum MaterialChooserMode {
    SINGLE_SELECT,
    MULTI_TOGGLE,
    DISABLED_TOGGLE;

    public String nameColor(boolean selected) {
        return switch (this) {
            case SINGLE_SELECT, MULTI_TOGGLE -> selected ? "#3ecf8e" : "#03fc88";
            case DISABLED_TOGGLE -> selected ? "#ff5d73" : "#3ecf8e";
        };
    }

    public String stateText(boolean selected) {
        return switch (this) {
            case SINGLE_SELECT -> selected ? "#3ecf8eSelected" : "#a7b8b0Not selected";
            case MULTI_TOGGLE -> selected ? "#3ecf8eON" : "#ff5d73OFF";
            case DISABLED_TOGGLE -> selected ? "#ff5d73OFF" : "#3ecf8eON";
        };
    }

    public String clickHint() {
        return switch (this) {
            case SINGLE_SELECT -> "Click to choose this material.";
            case MULTI_TOGGLE, DISABLED_TOGGLE -> "Click to toggle this material.";
        };
    }
}
