/*
 * Server-free checks of CommandSafety and CommandPlaceholders. Operator and gamemode commands must
 * be found through namespaces, case, stray slashes and an execute ... run wrapper. shouldBlock
 * blocks operator commands by its first switch and gamemode by its second. Placeholders are filled
 * in both the %key% and {key} forms.
 */
package me.norrerio.foOrders.libs.core.command;

import static me.norrerio.foOrders.libs.core.command.CommandSafety.UnsafeCommandType.GAMEMODE;
import static me.norrerio.foOrders.libs.core.command.CommandSafety.UnsafeCommandType.NONE;
import static me.norrerio.foOrders.libs.core.command.CommandSafety.UnsafeCommandType.OPERATOR;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class CommandSafetyTest {
    @Test
    void operatorAndGamemodeFormsDetectedAndBlockedBySwitch() {
        assertEquals(OPERATOR, CommandSafety.unsafeType("/minecraft:OP Alex"));
        assertEquals(OPERATOR, CommandSafety.unsafeType(" / /deop Alex"));
        assertEquals(GAMEMODE, CommandSafety.unsafeType("execute as @a run / minecraft:gamemode creative"));
        // op only counts as the command word, so an argument named op gives NONE.
        assertEquals(NONE, CommandSafety.unsafeType("say op"));
        assertEquals("op Alex", CommandSafety.normalizeCommandLine(" / /op Alex"));

        assertTrue(CommandSafety.shouldBlock("op Alex", true, false));
        assertTrue(CommandSafety.shouldBlock("/gamemode creative", false, true));
        assertFalse(CommandSafety.shouldBlock("say hi", true, true));
    }

    @Test
    void placeholdersFilledInBothForms() {
        Map<String, String> values = new LinkedHashMap<>();
        values.put("player", "Alex");
        values.put("amount", null);
        // A null value fills {amount} with nothing, so 1{amount} becomes 1. A null template gives
        // "", and a null map leaves the text unchanged.
        assertEquals("give Alex 1 Alex", CommandPlaceholders.apply("give %player% 1{amount} {player}", values));
        assertEquals("", CommandPlaceholders.apply(null, values));
        assertEquals("say %player%", CommandPlaceholders.apply("say %player%", null));
    }
}
