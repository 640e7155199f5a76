/*
 * Tests the admin argument types onlinePlayer, onOff, literals and statusOnOff. Parsing trims and
 * ignores case, blank or unknown input gives empty, and completion filters by prefix regardless of
 * case.
 */
package me.norrerio.foOrders.libs.core.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Optional;

import me.norrerio.foOrders.StandInServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FoAdminArgumentsTest extends StandInServerTest {
    @Test
    void argumentsParseAndComplete() {
        Player alex = server.join("Alex");
        server.join("Alice");
        // Bob joins and quits, so he is offline and must neither parse nor complete.
        server.quit(server.join("Bob"));
        FoAdminArgument<Player> player = FoAdminArguments.onlinePlayer();
        assertEquals(Optional.of(alex), player.parse(" Alex "));
        assertEquals(Optional.empty(), player.parse("Bob"));
        assertEquals(Optional.empty(), player.parse(" "));
        assertEquals(List.of("Alex", "Alice"), player.complete("AL"));

        assertEquals(Optional.of(true), FoAdminArguments.onOff().parse(" ON "));
        assertEquals(Optional.of(false), FoAdminArguments.onOff().parse("off"));
        assertEquals(Optional.empty(), FoAdminArguments.onOff().parse("yes"));
        assertEquals(List.of("on", "off"), FoAdminArguments.onOff().complete("o"));

        // Blank, null and repeated literals are dropped, and the trimmed first spelling is kept,
        // so STATUS parses to Status but the prefix stat does not.
        FoAdminArgument<String> literals = FoAdminArguments.literals(" Status ", "", "on", "on", null);
        assertEquals(Optional.of("Status"), literals.parse("STATUS"));
        assertEquals(Optional.empty(), literals.parse("stat"));
        assertEquals(List.of("Status", "on"), literals.complete(""));
        assertEquals(List.of("status"), FoAdminArguments.statusOnOff().complete("S"));
    }
}
