/*
 * Immutable snapshot of the webhook configuration, plus the rules for validating the URL and
 * deciding whether an event may send. fromConfig passes the discord-webhook section to
 * fromSection, which accepts alternate key names, clamps the timeout and gathers per-event boolean
 * toggles; a missing section yields disabled settings. The service calls eventEnabled and
 * normalizedWebhookUrl on every send. DiscordWebhookConfigDefaults shares normalizeEventId so
 * stored keys and lookups agree.
 */
package me.norrerio.foOrders.libs.core.discord;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public record DiscordWebhookSettings(
        boolean enabled,
        String webhookUrl,
        String username,
        String avatarUrl,
        boolean logFailures,
        Duration timeout,
        Map<String, Boolean> events
) {
    /**
     * Used when no timeout, zero or a negative timeout is given, and as the default for
     * timeout-seconds.
     */
    private static final Duration DEFAULT_TIMEOUT = Duration.ofSeconds(10);

    public DiscordWebhookSettings {
        webhookUrl = clean(webhookUrl);
        username = clean(username);
        avatarUrl = clean(avatarUrl);
        timeout = timeout == null || timeout.isNegative() || timeout.isZero() ? DEFAULT_TIMEOUT : timeout;
        // The copy is immutable and independent of the caller's map; Map.copyOf rejects null keys
        // and values.
        events = events == null ? Map.of() : Map.copyOf(events);
    }

    /**
     * Keeps the given username and leaves failure logging on, with no event toggles.
     */
    public static DiscordWebhookSettings disabled(String defaultUsername) {
        return new DiscordWebhookSettings(false, "", defaultUsername, "", true, DEFAULT_TIMEOUT, Map.of());
    }

    public static DiscordWebhookSettings fromConfig(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        return fromConfig(plugin.getConfig(), plugin.getName());
    }

    public static DiscordWebhookSettings fromConfig(FileConfiguration config, String defaultUsername) {
        Objects.requireNonNull(config, "config");
        return fromSection(config.getConfigurationSection("discord-webhook"), defaultUsername);
    }

    public static DiscordWebhookSettings fromSection(ConfigurationSection section, String defaultUsername) {
        if (section == null)
            return disabled(defaultUsername);

        // The first non-blank value among webhook-url, url and webhook wins, so if webhook-url is
        // blank but url is set, url is used.
        String webhookUrl = firstPresent(section, "webhook-url", "url", "webhook");
        // A blank configured name falls back to the default name
        String username = firstPresent(section, "username");
        if (username.isBlank())
            username = clean(defaultUsername);
        String avatarUrl = firstPresent(section, "avatar-url", "avatar");
        // Clamped to 1..30 seconds with 10 as the default; 0 becomes 1 and 120 becomes 30.
        int timeoutSeconds = Math.max(1, Math.min(30, section.getInt("timeout-seconds", (int) DEFAULT_TIMEOUT.toSeconds())));

        return new DiscordWebhookSettings(
                section.getBoolean("enabled", false),
                webhookUrl,
                username,
                avatarUrl,
                section.getBoolean("log-failures", true),
                Duration.ofSeconds(timeoutSeconds),
                eventToggles(section)
        );
    }

    /**
     * A blank id is always allowed, and ids without a toggle default to true, so only an explicit
     * false blocks. For example, events.order-created: false blocks the id "Order Created".
     */
    public boolean eventEnabled(String eventId) {
        String key = normalizeEventId(eventId);
        return key.isBlank() || this.events.getOrDefault(key, true);
    }

    public String normalizedWebhookUrl() {
        String url = clean(this.webhookUrl);
        if (url.isBlank()
                || url.equalsIgnoreCase("WEBHOOK_HERE")
                || url.equalsIgnoreCase("WEBOOK_HERE")
                || url.equalsIgnoreCase("WEBHOOK_URL")
                || url.equalsIgnoreCase("URL_HERE")
                || url.equalsIgnoreCase("none"))
            return "";
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            return "";
        return url;
    }

    static String normalizeEventId(String eventId) {
        // Trims and lowercases the id, then replaces each character outside a-z, 0-9, "_", "." and
        // "-" with "-". For example, "Order Created!" becomes "order-created-".
        return clean(eventId).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9_.-]", "-");
    }

    /**
     * Returns the first non-blank value in path order, or "" when every path is blank or missing.
     */
    private static String firstPresent(ConfigurationSection section, String... paths) {
        for (String path : paths) {
            String value = clean(section.getString(path, ""));
            if (!value.isBlank())
                return value;
        }
        return "";
    }

    /**
     * Sources are read in order: events, then notify, then top-level booleans. Later puts
     * overwrite earlier ones, so for the same key a top-level toggle beats notify, and notify
     * beats events.
     */
    private static Map<String, Boolean> eventToggles(ConfigurationSection section) {
        Map<String, Boolean> toggles = new LinkedHashMap<>();
        readBooleanSection(toggles, section.getConfigurationSection("events"));
        readBooleanSection(toggles, section.getConfigurationSection("notify"));
        for (String key : section.getKeys(false)) {
            // Skips the known setting keys, subsections and non-boolean values, so enabled: false
            // is not read as a toggle for an event named "enabled".
            if (isStandardKey(key) || section.isConfigurationSection(key) || !section.isBoolean(key))
                continue;
            toggles.put(normalizeEventId(key), section.getBoolean(key, true));
        }
        return toggles;
    }

    private static void readBooleanSection(Map<String, Boolean> target, ConfigurationSection section) {
        if (section == null)
            return;
        for (String key : section.getKeys(false)) {
            // Non-boolean entries such as strings or numbers are ignored rather than treated as
            // true.
            if (section.isBoolean(key))
                target.put(normalizeEventId(key), section.getBoolean(key, true));
        }
    }

    private static boolean isStandardKey(String key) {
        // Compares the normalized key, so differently cased names such as "Enabled" still count as
        // standard keys.
        return switch (normalizeEventId(key)) {
            case "enabled", "webhook-url", "url", "webhook", "username", "avatar-url", "avatar", "log-failures", "timeout-seconds", "events", "notify" -> true;
            default -> false;
        };
    }

    private static String clean(String value) {
        return Objects.toString(value, "").trim();
    }
}
