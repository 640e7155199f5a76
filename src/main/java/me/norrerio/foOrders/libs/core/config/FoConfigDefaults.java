/*
 * Prepares a plugin's config.yml and adds the shared default sections. ensureDefaultConfig writes
 * the file only when it is missing, using the bundled resource or a generated fallback built from
 * standardDefaultConfigYaml. It then reloads and calls addStandardDefaults. addStandardDefaults
 * puts the support line first in the header, removes legacy title keys, and registers the webhook
 * and dialog default sections. It also turns on copyDefaults.
 */
package me.norrerio.foOrders.libs.core.config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.norrerio.foOrders.libs.core.dialog.NativeDialogConfigDefaults;
import me.norrerio.foOrders.libs.core.discord.DiscordWebhookConfigDefaults;
import me.norrerio.foOrders.libs.core.plugin.FoPluginTitle;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public final class FoConfigDefaults {
    public static final String SUPPORT_LINK_TEXT = "Need help or want support? Join the Discord: https://chat.example/invite";
    public static final String SUPPORT_LINK_COMMENT = "# " + SUPPORT_LINK_TEXT;

    private FoConfigDefaults() {
    }

    /**
     * The order matters: the file is created, then reloaded, and only then are defaults added to
     * the freshly loaded config, so defaults added earlier would be lost when the reload replaces
     * the config.
     */
    public static void ensureDefaultConfig(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        File configFile = new File(plugin.getDataFolder(), "config.yml");
        if (!configFile.exists()) {
            saveBundledOrCoreDefault(plugin, configFile);
        }

        plugin.reloadConfig();
        addStandardDefaults(plugin);
    }

    public static void addStandardDefaults(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        addStandardDefaults(plugin.getConfig(), plugin.getName());
    }

    public static void addStandardDefaults(FileConfiguration config) {
        addStandardDefaults(config, "FoPlugin");
    }

    /**
     * Comment parsing is enabled before the header is read, so the existing header can be seen and
     * merged. Legacy title keys are removed before defaults are registered.
     */
    public static void addStandardDefaults(FileConfiguration config, String defaultPluginName) {
        Objects.requireNonNull(config, "config");
        config.options().parseComments(true);
        config.options().setHeader(mergeSupportHeader(config.options().getHeader()));

        FoPluginTitle.removeLegacyConfig(config);
        DiscordWebhookConfigDefaults.addDefaults(config, defaultPluginName);
        NativeDialogConfigDefaults.addDefaults(config);
        // With copyDefaults on, the registered defaults are written out the next time the config
        // is saved.
        config.options().copyDefaults(true);
    }

    public static String standardDefaultConfigYaml() {
        return SUPPORT_LINK_COMMENT + "\n\n"
                + DiscordWebhookConfigDefaults.defaultConfigSection("FoPlugin")
                + "\n"
                + NativeDialogConfigDefaults.defaultConfigSection();
    }

    /**
     * saveResource throws IllegalArgumentException when the plugin jar has no config.yml. In that
     * case the generated standard YAML is written instead.
     */
    private static void saveBundledOrCoreDefault(JavaPlugin plugin, File configFile) {
        try {
            plugin.saveResource("config.yml", false);
        } catch (IllegalArgumentException exception) {
            writeCoreDefaultConfig(plugin, configFile);
        }
    }

    /**
     * A write failure is only logged, so the reload that follows proceeds with an empty file or no
     * file.
     */
    private static void writeCoreDefaultConfig(JavaPlugin plugin, File configFile) {
        try {
            File parent = configFile.getParentFile();
            if (parent != null) {
                Files.createDirectories(parent.toPath());
            }
            Files.writeString(configFile.toPath(), standardDefaultConfigYaml(), StandardCharsets.UTF_8);
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not write default config.yml: " + exception.getMessage());
        }
    }

    /**
     * The support line always comes first and appears once. Existing copies are removed whether or
     * not they carry the "# " prefix, and null lines become empty strings. For example, ["# " +
     * text, "Other"] becomes [text, "Other"].
     */
    private static List<String> mergeSupportHeader(List<String> existingHeader) {
        List<String> header = new ArrayList<>();
        header.add(SUPPORT_LINK_TEXT);
        for (String line : existingHeader == null ? List.<String>of() : existingHeader) {
            String cleaned = Objects.toString(line, "");
            if (!cleaned.equals(SUPPORT_LINK_TEXT) && !cleaned.equals(SUPPORT_LINK_COMMENT)) {
                header.add(cleaned);
            }
        }
        return List.copyOf(header);
    }
}
