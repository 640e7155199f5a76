// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.standin.LegacyText;

public interface CommandSender extends Audience {
    void sendMessage(String message);

    default void sendMessage(String... messages) {
        for (String message : messages) {
            sendMessage(message);
        }
    }

    /**
     * A component arrives as legacy text.
     */
    @Override
    default void sendMessage(Component message) {
        sendMessage(LegacyText.SERIALIZER.serialize(message));
    }

    String getName();

    boolean hasPermission(String permission);

    boolean isOp();

    org.bukkit.Server getServer();
}
