package me.norrerio.foOrders.libs.core.gui;

import me.norrerio.foOrders.libs.core.text.FoText;

/**
 * Menu titles are plain small caps, so "World Selection" gives "ᴡᴏʀʟᴅ ꜱᴇʟᴇᴄᴛɪᴏɴ".
 */
public final class GuiTitles {
    private GuiTitles() {
    }

    /**
     * Colour codes are dropped and a null title gives "". Small-caps text comes back unchanged.
     */
    public static String format(String title) {
        return FoButtonStyle.smallCaps(FoText.plain(title));
    }
}
