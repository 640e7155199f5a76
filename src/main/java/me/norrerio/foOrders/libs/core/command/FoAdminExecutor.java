/*
 * Callback for a subcommand or a bare admin command; returning false makes the caller show usage.
 */
package me.norrerio.foOrders.libs.core.command;

@FunctionalInterface
public interface FoAdminExecutor {
	boolean execute(FoAdminCommandContext context);
}
