package me.norrerio.foOrders.libs.core.economy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;
import net.milkbowl.vault.Vault;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.entity.Player;
import org.bukkit.plugin.ServicePriority;
import org.junit.jupiter.api.Test;

class VaultEconomyBridgeTest extends StandInServerTest {
    private Vault enableVault() throws ReflectiveOperationException {
        // The plugin description is given inline as YAML instead of being read from a jar.
        Vault vault = server.getPluginManager().loadPlugin(Vault.class, "name: Vault\nmain: net.milkbowl.vault.Vault\nversion: 1.7.3\n");
        server.getPluginManager().enablePlugin(vault);
        return vault;
    }

    @Test
    void paysThroughTheVaultEconomy() throws ReflectiveOperationException {
        // The economy service is registered before the bridge is created.
        server.getServicesManager().register(Economy.class, new MemoryEconomy(), enableVault(), ServicePriority.Normal);
        VaultEconomyBridge economy = FoPluginCore.create(plugin).createVaultEconomy();
        Player alex = server.join("Alex");
        assertTrue(economy.deposit(alex, 100));
        assertTrue(economy.withdraw(alex, 30));
        assertEquals(70, economy.balance(alex));
        assertTrue(economy.has(alex, 70));
        assertFalse(economy.withdraw(alex, 80));
        // Withdrawing more than the balance and depositing a negative amount both fail and leave
        // the balance at 70.
        assertFalse(economy.deposit(alex, -5));
        assertEquals(70, economy.balance(alex));
        assertEquals("$1,234,567.00", economy.format(1_234_567));
        // Compact form uses two decimals and a K or M suffix, for example 1,234,567 becomes
        // "$1.23M". A negative amount keeps its sign after the currency sign.
        assertEquals("$1.23M", economy.formatCompact(1_234_567));
        assertEquals("$-2.50K", economy.formatCompact(-2_500));
    }

    @Test
    void withoutVaultOrItsEconomyAnswersZeroFalseAndTheLocalFormat() throws ReflectiveOperationException {
        VaultEconomyBridge economy = FoPluginCore.create(plugin).createVaultEconomy();
        Player alex = server.join("Alex");
        assertFalse(economy.isAvailable());
        assertEquals(0, economy.balance(alex));
        // With no economy, has is false even for an amount of zero.
        assertFalse(economy.has(alex, 0));
        assertFalse(economy.deposit(alex, 10));
        // The local format has no currency sign: 2.5 stays "2.5", and 1,500 becomes "1.50K".
        assertEquals("2.5", economy.format(2.5));
        assertEquals("1.50K", economy.formatCompact(1_500));

        Vault vault = enableVault();
        assertFalse(economy.isAvailable());
        server.getServicesManager().register(Economy.class, new MemoryEconomy(), vault, ServicePriority.Normal);
        assertTrue(economy.deposit(alex, 10));
        server.getPluginManager().disablePlugin(vault);
        assertFalse(economy.reload());
        assertEquals(0, economy.balance(alex));
    }
}
