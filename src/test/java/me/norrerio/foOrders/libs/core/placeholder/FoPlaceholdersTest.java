/*
 * Checks that FoPlaceholders builds player, offline, global and number placeholders under an id
 * derived from the plugin name. It registers them only once PlaceholderAPI is enabled and at least
 * one placeholder was added. It then resolves them through PlaceholderAPI itself.
 */
package me.norrerio.foOrders.libs.core.placeholder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.clip.placeholderapi.PlaceholderAPI;
import me.clip.placeholderapi.PlaceholderAPIPlugin;
import me.norrerio.foOrders.StandInServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FoPlaceholdersTest extends StandInServerTest {
    @Test
    void resolvesFoOrdersPlaceholdersThroughPlaceholderApi() throws ReflectiveOperationException {
        Player alex = server.join("Alex");
        // PlaceholderAPI is not loaded yet, so registration returns false and the status function
        // is never called.
        assertFalse(FoPlaceholders.register(plugin).player("status", player -> "never").registerIfAvailable());

        // Loads and enables PlaceholderAPI in-process from its main class and a minimal plugin
        // description.
        var api = server.getPluginManager().loadPlugin(PlaceholderAPIPlugin.class,
                "name: PlaceholderAPI\nmain: me.clip.placeholderapi.PlaceholderAPIPlugin\nversion: 2.11.6\n");
        server.getPluginManager().enablePlugin(api);
        assertFalse(FoPlaceholders.register(plugin).registerIfAvailable());
        assertTrue(FoPlaceholders.register(plugin)
                .player("status", player -> player.getName() + " is trading")
                .offline("Last-Seen", player -> "seen " + player.getName())
                .global("orders", () -> "12")
                .number("volume", player -> 1234.5)
                .registerIfAvailable());
        // Identifiers are lowercased with hyphens turned into underscores. A number placeholder is
        // shown grouped and also gets a _raw form. An unknown identifier resolves to an empty
        // string, hence the trailing "|".
        assertEquals("Alex is trading|seen Alex|12|1,234.5|1234.5|", PlaceholderAPI.setPlaceholders(alex,
                "%foorders_status%|%foorders_last_seen%|%foorders_orders%|%foorders_volume%|%foorders_volume_raw%"
                        + "|%foorders_unknown%"));
        // A custom name becomes the prefix, lowercased and with the space removed: "Fo Market"
        // gives fomarket.
        assertTrue(FoPlaceholders.register(plugin, "Fo Market").global("stalls", () -> "3").registerIfAvailable());
        assertEquals("3", PlaceholderAPI.setPlaceholders(alex, "%fomarket_stalls%"));
    }
}
