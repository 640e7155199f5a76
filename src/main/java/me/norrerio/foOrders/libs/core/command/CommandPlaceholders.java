/*
 * Static helpers that fill %key% and {key} tokens in a string. The two player variants supply name
 * and UUID values, and apply does the actual substitution.
 */
package me.norrerio.foOrders.libs.core.command;

import java.util.Map;
import java.util.Objects;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Implicit placeholder substitution for player-run automatic commands.
 */
public final class CommandPlaceholders {
    private CommandPlaceholders() {
    }

    public static String applyPlayer(String command, Player player) {
        Objects.requireNonNull(player, "player");
        return apply(command, Map.of(
                "player", player.getName(),
                "uuid", player.getUniqueId().toString()
        ));
    }

    /**
     * An offline player's name can be null, and Map.of rejects null values, so a null name is
     * replaced with an empty string first.
     */
    public static String applyOfflinePlayer(String command, OfflinePlayer player) {
        Objects.requireNonNull(player, "player");
        return apply(command, Map.of(
                "player", player.getName() == null ? "" : player.getName(),
                "uuid", player.getUniqueId().toString()
        ));
    }

    /**
     * Null text becomes empty, and a null or empty map returns the text unchanged. Each key
     * replaces both token forms: with player=abc, "give %player% 1" and "give {player} 1" both
     * become "give abc 1". A null value inserts nothing.
     */
    public static String apply(String text, Map<String, String> placeholders) {
        String rendered = Objects.toString(text, "");
        if (placeholders == null || placeholders.isEmpty()) {
            return rendered;
        }
        for (Map.Entry<String, String> entry : placeholders.entrySet()) {
            String value = entry.getValue() == null ? "" : entry.getValue();
            rendered = rendered.replace("%" + entry.getKey() + "%", value);
            rendered = rendered.replace("{" + entry.getKey() + "}", value);
        }
        return rendered;
    }
}
