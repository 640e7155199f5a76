// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package io.papermc.paper.event.player;

import io.papermc.paper.connection.PlayerCommonConnection;
import io.papermc.paper.dialog.DialogResponseView;
import net.kyori.adventure.key.Key;

import org.bukkit.event.Event;

/**
 * Fired when a client sends a custom click: a dialog button with a key was pressed.
 */
public final class PlayerCustomClickEvent extends Event {
    private final Key identifier;
    private final PlayerCommonConnection connection;
    private final DialogResponseView response;

    public PlayerCustomClickEvent(Key identifier, PlayerCommonConnection connection, DialogResponseView response) {
        this.identifier = identifier;
        this.connection = connection;
        this.response = response;
    }

    public Key getIdentifier() {
        return identifier;
    }

    public PlayerCommonConnection getCommonConnection() {
        return connection;
    }

    public DialogResponseView getDialogResponseView() {
        return response;
    }
}
