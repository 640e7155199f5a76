package me.norrerio.foOrders.libs.core.command;

import me.norrerio.foOrders.libs.core.message.FoMessageService;
import me.norrerio.foOrders.libs.core.plugin.FoPluginIdentity;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One admin command call as its executor or tab completer sees it. args is passed as Bukkit gave
 * it, so for a subcommand args[0] is the subcommand name.
 */
public record FoAdminCommandContext(JavaPlugin plugin, FoPluginIdentity identity, FoMessageService messages,
		CommandSender sender, Command command, String label, String[] args) {
	/**
	 * Null for the console and other non-player senders.
	 */
	public Player playerOrNull() {
		return this.sender instanceof Player player ? player : null;
	}
}
