/*
 * Tests the ConfigEditorButton factories. Setting buttons read their value from the given supplier
 * each time, so a config change shows without rebuilding. Ids are trimmed, a null GUI path becomes
 * "buttons." plus the id, and action buttons are not config-backed and read as 0 and false.
 */
package me.norrerio.foOrders.libs.core.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import me.norrerio.foOrders.StandInServerTest;

import org.junit.jupiter.api.Test;

class ConfigEditorButtonTest extends StandInServerTest {
    @Test
    void buttonsReadTheirConfigValuesAndSayWhetherTheyAreConfigBacked() {
        ConfigEditorButton dialogs = ConfigEditorButton.booleanSetting(" dialogs ", "native-dialogs.enabled", "Dialogs", null, 11,
                () -> plugin.getConfig().getBoolean("native-dialogs.enabled")).build();
        assertTrue(dialogs.booleanValue());
        plugin.getConfig().set("native-dialogs.enabled", false);
        assertFalse(dialogs.booleanValue());
        assertEquals(List.of("dialogs", "buttons.dialogs", "native-dialogs.enabled"), List.of(dialogs.id(), dialogs.guiPath(), dialogs.configPath()));

        plugin.getConfig().set("orders.limit", 7);
        ConfigEditorButton limit = ConfigEditorButton.integerSetting("limit", "orders.limit", "Limit", "buttons.limit", 12,
                () -> plugin.getConfig().getInt("orders.limit", 0)).build();
        ConfigEditorButton reload = ConfigEditorButton.action("reload", "buttons.reload", 13).build();
        assertEquals(List.of(7, true, ConfigEditorValueType.INTEGER), List.of(limit.integerValue(), limit.configBacked(), limit.type()));
        assertEquals(List.of(false, 0, false), List.of(reload.configBacked(), reload.integerValue(), reload.booleanValue()));
        assertTrue(dialogs.configBacked());
    }
}
