/*
 * Chooser modes, each setting a button's name color, state line and click hint. In DISABLED_TOGGLE
 * a selected type shows OFF and an unselected one ON, the reverse of MULTI_TOGGLE.
 */
package me.norrerio.foOrders.libs.core.entity;

public enum EntityTypeChooserMode {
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
            // Each state text begins with its own color code.
            case SINGLE_SELECT -> selected ? "#3ecf8eSelected" : "#a7b8b0Not selected";
            case MULTI_TOGGLE -> selected ? "#3ecf8eON" : "#ff5d73OFF";
            case DISABLED_TOGGLE -> selected ? "#ff5d73OFF" : "#3ecf8eON";
        };
    }

    public String clickHint() {
        return switch (this) {
            case SINGLE_SELECT -> "Click to choose this entity type.";
            case MULTI_TOGGLE, DISABLED_TOGGLE -> "Click to toggle this entity type.";
        };
    }
}
