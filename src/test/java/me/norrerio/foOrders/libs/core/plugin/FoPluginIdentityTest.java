package me.norrerio.foOrders.libs.core.plugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import me.norrerio.foOrders.StandInServerTest;

import org.junit.jupiter.api.Test;

class FoPluginIdentityTest extends StandInServerTest {
    @Test
    void idsDerivedFromTheName() {
        assertEquals(new FoPluginIdentity("FoOrders", "foorders", "foordersadmin", "ordersadmin", "foorders.admin", "foorders"),
                FoPluginIdentity.from(plugin));
        assertEquals(new FoPluginIdentity("Fo-Shop 2", "foshop2", "foshop2admin", "shop2admin", "foshop2.admin", "foshop2"),
                FoPluginIdentity.fromName(" Fo-Shop 2 "));
        assertEquals("foadmin", FoPluginIdentity.fromName("Fo").adminAlias());
        FoPluginIdentity blank = FoPluginIdentity.fromName("  ");
        assertEquals("foplugin", blank.pluginId());
        assertEquals("FoPlugin", blank.withDisplayName(" ").displayName());
        assertEquals("/fopluginadmin editor", blank.editorUsage());
    }
}
