/*
 * A PlaceholderAPI expansion that answers requests under one identifier from a fixed map of keys
 * to resolvers, with its metadata returned exactly as it was passed to the constructor. Requests
 * for online and offline players both go through resolve. Resolve cleans the requested key with
 * the same normalizeKey used when the keys were registered, so a request such as "Miners-Online"
 * finds the entry stored as "miners_online".
 */
package me.norrerio.foOrders.libs.core.placeholder;

import java.util.Map;
import java.util.Objects;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

final class FoPlaceholderExpansion extends PlaceholderExpansion {

    private final String identifier;
    private final String author;
    private final String version;
    private final boolean persist;
    private final Map<String, FoPlaceholders.OfflinePlayerPlaceholder> placeholders;

    FoPlaceholderExpansion(
            String identifier,
            String author,
            String version,
            boolean persist,
            Map<String, FoPlaceholders.OfflinePlayerPlaceholder> placeholders
    ) {
        this.identifier = identifier;
        this.author = author;
        this.version = version;
        this.persist = persist;
        this.placeholders = placeholders;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public boolean persist() {
        return persist;
    }

    @Override
    public String onRequest(OfflinePlayer player, String params) {
        return resolve(player, params);
    }

    @Override
    public String onPlaceholderRequest(Player player, String params) {
        return resolve(player, params);
    }

    /**
     * A null params value, an unknown key or a null result from the resolver each come back as an
     * empty string, so PlaceholderAPI is never handed null.
     */
    private String resolve(OfflinePlayer player, String params) {
        if (params == null) {
            return "";
        }
        FoPlaceholders.OfflinePlayerPlaceholder placeholder = placeholders.get(FoPlaceholders.normalizeKey(params));
        if (placeholder == null) {
            return "";
        }
        return Objects.toString(placeholder.resolve(player), "");
    }
}
