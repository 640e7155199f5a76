package me.norrerio.foOrders.libs.core.dialog;

import java.util.List;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Registers a reusable native-dialogs configuration section and parsed YAML comments.
 */
public final class NativeDialogConfigDefaults {
    /** Config path for whether native dialogs should be used when the server supports them. */
    public static final String ENABLED_PATH = "native-dialogs.enabled";

    /** Config path for whether fallback warnings should be sent when native dialogs are unavailable. */
    public static final String WARN_ON_FALLBACK_PATH = "native-dialogs.warn-on-fallback";

    private NativeDialogConfigDefaults() {
    }

    /** Adds native-dialog defaults to a plugin configuration. */
    public static void addDefaults(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        addDefaults(plugin.getConfig());
    }

    /** Adds native-dialog defaults to a loaded configuration. */
    public static void addDefaults(FileConfiguration config) {
        Objects.requireNonNull(config, "config");
        // addDefault does not overwrite a value already set; copyDefaults below lets these
        // defaults be written out when the config is saved.
        config.addDefault(ENABLED_PATH, true);
        config.addDefault(WARN_ON_FALLBACK_PATH, true);
        addComments(config);
        config.options().copyDefaults(true);
    }

    /** Applies native-dialog comments without overwriting comments that already exist. */
    public static void addComments(FileConfiguration config) {
        Objects.requireNonNull(config, "config");
        // Turns on reading comments at load and writing them at save, which the setComments calls
        // below rely on.
        config.options().parseComments(true);
        setCommentsIfMissing(config, "native-dialogs", List.of(
                "Uses Minecraft's native dialog/input screens for search and text/number input when supported.",
                "Requires a compatible Paper or Paper-fork server with the Dialog API.",
                "Spigot and older versions automatically fall back to inventory/chat GUI mode."
        ));
        setCommentsIfMissing(config, ENABLED_PATH, List.of(
                "Set this to false to always use inventory/chat GUI mode."
        ));
        setCommentsIfMissing(config, WARN_ON_FALLBACK_PATH, List.of(
                "Sends admins a short warning when native dialogs are enabled but unavailable and the plugin falls back."
        ));
    }

    /** Returns the YAML section for plugins that prefer explicit string config snippets. */
    public static String defaultConfigSection() {
        // Keep these keys, values and comments in step with ENABLED_PATH, WARN_ON_FALLBACK_PATH,
        // addDefaults and addComments.
        return """
                native-dialogs:
                  # Uses Minecraft's native dialog/input screens for search and text/number input when supported.
                  # Requires a compatible Paper or Paper-fork server with the Dialog API.
                  # Spigot and older versions automatically fall back to inventory/chat GUI mode.
                  # Set this to false to always use inventory/chat GUI mode.
                  enabled: true

                  # Sends admins a short warning when native dialogs are enabled but unavailable and the plugin falls back.
                  warn-on-fallback: true
                """;
    }

    private static void setCommentsIfMissing(FileConfiguration config, String path, List<String> comments) {
        // Leaves any existing comment on the path alone, so edited comments survive later runs.
        if (config.getComments(path).isEmpty()) {
            config.setComments(path, comments);
        }
    }
}
