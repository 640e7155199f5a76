/*
 * Registers defaults for the discord-webhook config section on a Bukkit FileConfiguration,
 * attaches explanatory comments to those keys, and can also render the same section as YAML text.
 * addDefaults sets the five base keys, then calls addComments, then turns on copyDefaults so the
 * defaults are written into the saved file. addEventDefaults adds one boolean toggle per event id
 * under discord-webhook.events. DiscordWebhookSettings reads these same keys back relative to the
 * discord-webhook section. The comment text in defaultConfigSection matches what addComments
 * attaches.
 */
package me.norrerio.foOrders.libs.core.discord;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class DiscordWebhookConfigDefaults {
    /**
     * Each path is an absolute key under discord-webhook, while DiscordWebhookSettings.fromSection
     * reads the same names relative to that section, so a rename here must be matched there or
     * writing and reading drift apart.
     */
    public static final String ENABLED_PATH = "discord-webhook.enabled";

    public static final String WEBHOOK_URL_PATH = "discord-webhook.webhook-url";

    public static final String USERNAME_PATH = "discord-webhook.username";

    public static final String AVATAR_URL_PATH = "discord-webhook.avatar-url";

    public static final String LOG_FAILURES_PATH = "discord-webhook.log-failures";

    private DiscordWebhookConfigDefaults() {}

    /**
     * Uses the plugin's own config, and the plugin name as the default username argument.
     */
    public static void addDefaults(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        addDefaults(plugin.getConfig(), plugin.getName());
    }

    public static void addDefaults(FileConfiguration config, String defaultUsername) {
        Objects.requireNonNull(config, "config");
        // A blank URL is rejected by DiscordWebhookSettings.normalizedWebhookUrl, so a fresh
        // config sends nothing even if enabled is later set to true without a URL.
        config.addDefault(ENABLED_PATH, false);
        config.addDefault(WEBHOOK_URL_PATH, "");
        config.addDefault(USERNAME_PATH, "");
        config.addDefault(AVATAR_URL_PATH, "");
        config.addDefault(LOG_FAILURES_PATH, true);
        addComments(config);
        // Without copyDefaults(true) the defaults would only be returned on reads and would not be
        // copied into the file when the config is saved.
        config.options().copyDefaults(true);
    }

    public static void addEventDefaults(FileConfiguration config, Collection<String> eventIds) {
        Objects.requireNonNull(config, "config");
        // A null or empty collection returns early and leaves copyDefaults untouched.
        if (eventIds == null || eventIds.isEmpty())
            return;
        for (String eventId : eventIds) {
            // Ids go through the same normalization that eventEnabled uses for lookups, so the
            // stored key matches: "Order Created" is trimmed, lowercased to "order created", and
            // its space becomes "-", giving "order-created".
            String normalized = DiscordWebhookSettings.normalizeEventId(eventId);
            // Ids that are null or whitespace normalize to blank and are skipped, so no key ending
            // in "events." is created.
            if (!normalized.isBlank())
                config.addDefault("discord-webhook.events." + normalized, true);
        }
        config.options().copyDefaults(true);
    }

    public static void addComments(FileConfiguration config) {
        Objects.requireNonNull(config, "config");
        // Comment parsing must be on for comments to be kept on load and written on save.
        config.options().parseComments(true);
        setCommentsIfMissing(config, "discord-webhook", List.of(
                "Sends selected plugin events to a Discord webhook when enabled.",
                "No Discord bot token or gateway connection is used."
        ));
        setCommentsIfMissing(config, ENABLED_PATH, List.of("Set this to true to enable webhook sends."));
        setCommentsIfMissing(config, WEBHOOK_URL_PATH, List.of("Discord webhook URL. Leave blank to disable sends safely."));
        setCommentsIfMissing(config, USERNAME_PATH, List.of("Webhook display name. Leave blank to use the plugin name."));
        setCommentsIfMissing(config, AVATAR_URL_PATH, List.of("Optional webhook avatar image URL."));
        setCommentsIfMissing(config, LOG_FAILURES_PATH, List.of("Logs the first send failure until a later send succeeds."));
    }

    /**
     * Builds the section as YAML text with two-space indentation and a blank line between keys,
     * using the same values as addDefaults.
     */
    public static String defaultConfigSection(String defaultUsername) {
        StringBuilder builder = new StringBuilder();
        builder.append("discord-webhook:\n");
        builder.append("  # Sends selected plugin events to a Discord webhook when enabled.\n");
        builder.append("  # No Discord bot token or gateway connection is used.\n");
        builder.append("  # Set this to true to enable webhook sends.\n");
        builder.append("  enabled: false\n");
        builder.append('\n');
        builder.append("  # Discord webhook URL. Leave blank to disable sends safely.\n");
        builder.append("  webhook-url: \"\"\n");
        builder.append('\n');
        builder.append("  # Webhook display name. Leave blank to use the plugin name.\n");
        builder.append("  username: \"\"\n");
        builder.append('\n');
        builder.append("  # Optional webhook avatar image URL.\n");
        builder.append("  avatar-url: \"\"\n");
        builder.append('\n');
        builder.append("  # Logs the first send failure until a later send succeeds.\n");
        builder.append("  log-failures: true\n");
        return builder.toString();
    }

    /**
     * Writes comments only when the path has none, so comments a user has edited survive repeated
     * calls.
     */
    private static void setCommentsIfMissing(FileConfiguration config, String path, List<String> comments) {
        if (config.getComments(path).isEmpty())
            config.setComments(path, comments);
    }
}
