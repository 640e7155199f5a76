// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.event.player;

import java.util.ArrayList;
import java.util.Collection;

import org.bukkit.entity.Player;

/**
 * Fired when the server sends a player its command list; listeners may remove entries.
 */
public final class PlayerCommandSendEvent extends PlayerEvent {
    private final Collection<String> commands;

    public PlayerCommandSendEvent(Player player, Collection<String> commands) {
        super(player);
        this.commands = new ArrayList<>(commands);
    }

    public Collection<String> getCommands() {
        return commands;
    }
}
