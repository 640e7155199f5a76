/*
 * Checks FoPluginIdentity's ids derived from a plugin name, including the lowercased forms and
 * admin permission, the alias given to a two-letter name, and the foplugin fallback for a blank
 * name.
 */
package me.norrerio.foOrders.libs.core.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.norrerio.foOrders.StandInServerTest;

import org.junit.jupiter.api.Test;

class FoPluginIdentityTest extends StandInServerTest {
    @Test
    void idsDerivedFromTheName() {
        assertEquals(new FoPluginIdentity("FoOrders", "foorders", "foordersadmin", "ordersadmin", "foorders.admin", "foorders"),
                FoPluginIdentity.from(plugin));
        assertEquals("foadmin", FoPluginIdentity.fromName("Fo").adminAlias());
        assertEquals("foplugin", FoPluginIdentity.fromName("  ").pluginId());
    }
}
