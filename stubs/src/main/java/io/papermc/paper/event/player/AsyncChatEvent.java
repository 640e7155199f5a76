// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.event.player;

import net.kyori.adventure.text.Component;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

/**
 * Paper's chat event: a chat line as a component; when cancelled it is not broadcast.
 */
public final class AsyncChatEvent extends PlayerEvent implements Cancellable {
    private final Component message;
    private boolean cancelled;

    public AsyncChatEvent(Player player, Component message, boolean cancelled) {
        super(player);
        this.message = message;
        this.cancelled = cancelled;
    }

    public Component message() {
        return message;
    }

    @Override
    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
