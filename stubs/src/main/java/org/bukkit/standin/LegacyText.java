// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.standin;

import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

/**
 * Components as the server turns them into legacy text: section-sign codes, hex colours as
 * section-sign x codes.
 */
public final class LegacyText {
    public static final LegacyComponentSerializer SERIALIZER = LegacyComponentSerializer.builder()
            .character(LegacyComponentSerializer.SECTION_CHAR).hexColors().useUnusualXRepeatedCharacterHexFormat().build();

    private LegacyText() {
    }
}
