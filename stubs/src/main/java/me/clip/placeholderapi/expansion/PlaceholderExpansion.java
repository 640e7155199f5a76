// Stand-in for PlaceholderAPI (not served here): the plug-in, its expansions and %identifier_key% resolving.
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * A set of placeholders under one identifier, registered with the PlaceholderAPI plug-in.
 */
public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    public abstract String onRequest(OfflinePlayer player, String params);

    public abstract String onPlaceholderRequest(Player player, String params);

    /**
     * Registers with the PlaceholderAPI plug-in; false when it is not enabled or the identifier is
     * taken.
     */
    public boolean register() {
        return Bukkit.getPluginManager().getPlugin("PlaceholderAPI") instanceof PlaceholderAPIPlugin api && api.isEnabled()
                && api.register(this);
    }
}
