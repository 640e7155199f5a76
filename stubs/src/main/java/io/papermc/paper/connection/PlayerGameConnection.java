// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.connection;

import org.bukkit.entity.Player;

/**
 * The connection of a player who is in the game.
 */
public record PlayerGameConnection(Player player) implements PlayerCommonConnection {
    public Player getPlayer() {
        return player;
    }
}
