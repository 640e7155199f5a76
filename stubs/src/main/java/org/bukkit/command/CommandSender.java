// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;

import org.bukkit.standin.LegacyText;

public interface CommandSender extends Audience {
    void sendMessage(String message);

    /**
     * A component arrives as legacy text.
     */
    @Override
    default void sendMessage(Component message) {
        sendMessage(LegacyText.SERIALIZER.serialize(message));
    }

    boolean hasPermission(String permission);
}
