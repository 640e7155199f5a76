package me.norrerio.foOrders.libs.core.gui;

/**
 * Slot numbers of chest menus: rows of 9 slots, 1 to 6 rows.
 */
public final class GuiSlots {
    private GuiSlots() {
    }

    public static int clampRows(int rows) {
        return Math.max(1, Math.min(6, rows));
    }

    public static int sizeForRows(int rows) {
        return clampRows(rows) * 9;
    }

    /**
     * For example, 6 rows give 45.
     */
    public static int bottomRowStart(int rows) {
        return sizeForRows(rows) - 9;
    }

    /**
     * For example, 6 rows give 49.
     */
    public static int bottomMiddleSlot(int rows) {
        return bottomRowStart(rows) + 4;
    }
}
