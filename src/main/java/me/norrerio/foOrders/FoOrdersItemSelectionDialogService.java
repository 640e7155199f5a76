/*
 * A contract for an item picker. open returns a boolean and reports the chosen option or a back
 * press through callbacks. Cached and pending state can be cleared per viewer or all at once.
 */
package me.norrerio.foOrders;

import java.util.UUID;
import java.util.function.Consumer;

import org.bukkit.entity.Player;

interface FoOrdersItemSelectionDialogService {
    boolean open(Player viewer, String title, Consumer<OrderableItemOption> selectHandler, Runnable backHandler);

    void clearCache();

    void clearPending(UUID viewerUuid);

    void clearAllPending();
}
