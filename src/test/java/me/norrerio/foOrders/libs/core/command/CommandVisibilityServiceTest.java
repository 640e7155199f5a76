/*
 * Checks that CommandVisibilityService hides a command's names from players without the
 * permission, and that closing it restores them. The label " /FoOrdersAdmin" must match after
 * trimming, dropping the slash and ignoring case. The empty label and the empty list are accepted,
 * but a blank permission throws.
 */
package me.norrerio.foOrders.libs.core.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import me.norrerio.foOrders.StandInServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandVisibilityServiceTest extends StandInServerTest {
    @Test
    void hidesCommandsFromPlayersWithoutThePermission() {
        CommandVisibilityService visibility = CommandVisibilityService.builder(plugin)
                .hideWithout("foorders.admin", " /FoOrdersAdmin", "")
                .hideWithout("foorders.never", List.of())
                .register();
        Player alex = server.join("Alex");
        Player admin = server.join("Admin");
        admin.addPermission("foorders.admin");
        admin.updateCommands();
        // Alex keeps the alias ordersadmin; only the listed label and its namespaced form are
        // hidden.
        assertEquals(List.of("ordersadmin"), alex.commands());
        assertEquals(List.of("foordersadmin", "foorders:foordersadmin", "ordersadmin"), admin.commands());

        visibility.close();
        alex.updateCommands();
        assertEquals(admin.commands(), alex.commands());
        assertThrows(IllegalArgumentException.class, () -> CommandVisibilityService.builder(plugin).hideWithout(" ", "x"));
    }
}
