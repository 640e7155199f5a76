package me.norrerio.foOrders.libs.core.plugin;

import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Display/header name taken from the plugin's real Bukkit name.
 *
 * <p>Runtime titles come from the actual plugin identity, so this shared library
 * does not inject or maintain a {@code plugin-title} config section.</p>
 */
public final class FoPluginTitle {

    public static final String TITLE_PATH = "plugin-title";

    private FoPluginTitle() {
    }

    /**
     * Uses the Bukkit plugin name, falling back to "FoPlugin" when blank.
     */
    public static String resolve(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        return clean(plugin.getName(), "FoPlugin");
    }

    /**
     * The title comes only from fallbackTitle, trimmed, or "FoPlugin" when it is null or blank.
     */
    public static String resolve(FileConfiguration config, String fallbackTitle) {
        return clean(fallbackTitle, "FoPlugin");
    }

    /**
     * Adds no title default; only removes a legacy {@code plugin-title} section.
     */
    public static void addDefault(FileConfiguration config, String fallbackTitle) {
        Objects.requireNonNull(config, "config");
        removeLegacyConfig(config);
    }

    /**
     * Adds no title comments; only removes a legacy {@code plugin-title} section.
     */
    public static void addComments(FileConfiguration config) {
        Objects.requireNonNull(config, "config");
        removeLegacyConfig(config);
    }

    /**
     * Always returns an empty string; no plugin-title config section is created.
     */
    public static String defaultConfigSection(String fallbackTitle) {
        return "";
    }

    public static void removeLegacyConfig(FileConfiguration config) {
        Objects.requireNonNull(config, "config");
        // Configs without the section are left untouched.
        if (!config.contains(TITLE_PATH)) {
            return;
        }
        // Comments attached to the path are cleared as well as its value.
        config.setComments(TITLE_PATH, List.of());
        config.setInlineComments(TITLE_PATH, List.of());
        config.set(TITLE_PATH, null);
    }

    /**
     * Null and whitespace-only values both give the fallback; any other value is returned trimmed.
     */
    private static String clean(String value, String fallback) {
        String cleaned = Objects.toString(value, "").trim();
        return cleaned.isBlank() ? fallback : cleaned;
    }
}
