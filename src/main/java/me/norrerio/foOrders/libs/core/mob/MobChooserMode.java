package me.norrerio.foOrders.libs.core.mob;

/** Visual selection mode for the mob chooser. */
public enum MobChooserMode {
    /** Clicking chooses a single mob; the chosen one is shown as selected. */
    SINGLE_SELECT,
    /** Clicking toggles a mob; selected mobs are shown as ON. */
    MULTI_TOGGLE,
    /** Clicking toggles a mob; selected mobs are shown as OFF in red. */
    DISABLED_TOGGLE;

    /**
     * DISABLED_TOGGLE draws selected mobs in red and unselected ones in the normal green.
     */
    public String nameColor(boolean selected) {
        return switch (this) {
            case SINGLE_SELECT, MULTI_TOGGLE -> selected ? "#3ecf8e" : "#03fc88";
            case DISABLED_TOGGLE -> selected ? "#ff5d73" : "#3ecf8e";
        };
    }

    /**
     * Each text starts with a hex colour prefix followed by the label.
     */
    public String stateText(boolean selected) {
        return switch (this) {
            case SINGLE_SELECT -> selected ? "#3ecf8eSelected" : "#a7b8b0Not selected";
            case MULTI_TOGGLE -> selected ? "#3ecf8eON" : "#ff5d73OFF";
            // The inverse of MULTI_TOGGLE: a selected mob reads OFF.
            case DISABLED_TOGGLE -> selected ? "#ff5d73OFF" : "#3ecf8eON";
        };
    }

    public String clickHint() {
        return switch (this) {
            case SINGLE_SELECT -> "Click to choose this mob.";
            case MULTI_TOGGLE, DISABLED_TOGGLE -> "Click to toggle this mob.";
        };
    }
}
