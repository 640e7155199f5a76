// Stand-in for Vault (not served here): the "Vault" plug-in; economy plug-ins register net.milkbowl.vault.economy.Economy
// with the server's services manager.
package net.milkbowl.vault;

import org.bukkit.plugin.java.JavaPlugin;

public final class Vault extends JavaPlugin {
}
