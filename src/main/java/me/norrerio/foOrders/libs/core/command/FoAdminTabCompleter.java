/*
 * Supplies raw completion candidates, which FoAdminCommand then filters by the typed prefix.
 */
package me.norrerio.foOrders.libs.core.command;

import java.util.List;

@FunctionalInterface
public interface FoAdminTabCompleter {
	List<String> complete(FoAdminCommandContext context);
}
