/*
 * Holds default update-check message templates and keeps a plugin's message file in step with
 * shared defaults. Token defaults come from FoStyle.defaultTokens and live under "tokens.":
 * addTokenDefaults registers them as in-memory defaults, while backfillTokenDefaults writes only
 * missing paths into the file data. removeLegacySharedDefaults deletes the general, admin,
 * native-dialogs and editor entries only when they are unedited copies, either a string holding a
 * section's printed form or a section whose leaf values match a fixed map exactly. The boolean
 * results report whether anything changed.
 */
package me.norrerio.foOrders.libs.core.message;

import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/**
 * Shared default messages.
 */
public final class FoMessageDefaults {
    /**
     * Default update-check progress message.
     */
    public static final String UPDATE_CHECKING = "{prefix}:piston: {muted}Checking for updates...";

    /**
     * Default message for an already-current installation.
     */
    public static final String UPDATE_CURRENT = "{prefix}:emerald: {good}You have the latest version: {theme}{current_version}";

    /**
     * Default message for an available update.
     */
    public static final String UPDATE_AVAILABLE = "{prefix}:bell: {bad}Update available: {theme}{latest_version}{muted}. {url}";

    /**
     * Default alias for the current-version update message.
     */
    public static final String UPDATE_UP_TO_DATE = UPDATE_CURRENT;

    /**
     * Default update-check failure message.
     */
    public static final String UPDATE_FAILED = "{prefix}:redstone: {bad}Update check failed. {muted}{error}";

    private FoMessageDefaults() {
    }

    /**
     * Adds shared defaults to a message file.
     */
    public static void addDefaults(FileConfiguration config, String pluginName) {
        // Only token defaults are added, so this and addTokenDefaults have the same effect.
        addTokenDefaults(config, pluginName);
    }

    /**
     * Adds default message token values to a message file.
     */
    public static void addTokenDefaults(FileConfiguration config, String pluginName) {
        Objects.requireNonNull(config, "config");
        for (Map.Entry<String, String> entry : FoStyle.defaultTokens(pluginName).entrySet()) {
            // addDefault fills the defaults layer rather than the file's own values; Bukkit's
            // contains(path) also sees defaults, so if this ran first on the same config,
            // backfillTokenDefaults finds no token missing and writes nothing.
            config.addDefault("tokens." + entry.getKey(), entry.getValue());
        }
    }

    /**
     * Backfills missing token values without overwriting customized values.
     */
    public static boolean backfillTokenDefaults(FileConfiguration config, String pluginName) {
        Objects.requireNonNull(config, "config");
        boolean changed = false;
        for (Map.Entry<String, String> entry : FoStyle.defaultTokens(pluginName).entrySet()) {
            String path = "tokens." + entry.getKey();
            // Any token already present, customised or not, is kept; only absent token paths get
            // the default value.
            if (!config.contains(path)) {
                config.set(path, entry.getValue());
                changed = true;
            }
        }
        return changed;
    }

    /**
     * Removes only exact legacy shared defaults.
     */
    public static boolean removeLegacySharedDefaults(FileConfiguration config) {
        Objects.requireNonNull(config, "config");
        boolean changed = false;
        // The non-short-circuit |= lets every removal run even after an earlier one succeeded. The
        // string checks come before the section checks, and a path holding a plain string is not a
        // section, so each path can match only one kind.
        changed |= removeLegacyString(config, "general");
        changed |= removeLegacyString(config, "admin");
        changed |= removeLegacyString(config, "native-dialogs");
        changed |= removeLegacyString(config, "editor");
        changed |= removeLegacySection(config, "general", Map.of(
                "no-permission", "{prefix}{bad}No permission.",
                "reload", "{prefix}{good}Reloaded.",
                "invalid-syntax", "{prefix}{bad}Invalid syntax. {muted}Check command usage.",
                "player-only", "{prefix}{bad}Player only."
        ));
        changed |= removeLegacySection(config, "admin", Map.of(
                "usage", "{prefix}{bad}Usage: {muted}/{label} {usage}",
                "command-failed", "{prefix}{bad}Command failed. {muted}{error}",
                "reload-failed", "{prefix}{bad}Reload failed at {theme}{step}{bad}. {muted}{error}",
                "command-missing", "{prefix}{bad}Admin command is missing from plugin.yml: {theme}{command}"
        ));
        changed |= removeLegacySection(config, "native-dialogs", Map.of(
                "unavailable", "{prefix}{bad}Native dialogs unavailable. {muted}Using fallback input."
        ));
        changed |= removeLegacySection(config, "editor", Map.of(
                "opened", "{prefix}{theme}Editor opened.",
                "saved", "{prefix}{good}Saved {theme}{setting}{good}.",
                "save-failed", "{prefix}{bad}Could not save {theme}{setting}{bad}. {muted}{error}",
                "invalid-input", "{prefix}{bad}Invalid input. {muted}{format}",
                "cancelled", "{prefix}{muted}Editor input cancelled.",
                "search-applied", "{prefix}{theme}Search applied: {white}{query}",
                "search-cleared", "{prefix}{muted}Search cleared.",
                "item-required", "{prefix}{bad}Hold an item on your cursor or in your main hand first.",
                "deleted", "{prefix}{bad}Deleted {theme}{entry}{bad}."
        ));
        return changed;
    }

    private static boolean removeLegacyString(FileConfiguration config, String path) {
        // getString gives a section's own description, so a real section is never compared.
        String value = config.isConfigurationSection(path) ? null : config.getString(path);
        if (value == null) {
            return false;
        }
        // A leading "{prefix}" is stripped before comparing, so both the bare printed form and the
        // prefixed one are removed for this path.
        String unprefixed = value.startsWith("{prefix}") ? value.substring("{prefix}".length()) : value;
        // The comparison is exact, including the 'YamlConfiguration' root, so any other text keeps
        // the value.
        if (!unprefixed.equals("MemorySection[path='" + path + "', root='YamlConfiguration']")) {
            return false;
        }
        config.set(path, null);
        return true;
    }

    private static boolean removeLegacySection(FileConfiguration config, String path, Map<String, String> expectedValues) {
        ConfigurationSection section = config.getConfigurationSection(path);
        if (section == null) {
            return false;
        }
        // getKeys(true) also lists nested keys, so any sub-section, any unexpected key or any
        // changed value stops the removal; getString yields null for a missing value, which fails
        // the equality check.
        for (String key : section.getKeys(true)) {
            if (section.isConfigurationSection(key) || !expectedValues.containsKey(key)) {
                return false;
            }
            if (!Objects.equals(expectedValues.get(key), section.getString(key))) {
                return false;
            }
        }
        // This second pass keeps partial copies, e.g. an editor section holding only "opened" is
        // not removed.
        for (String expectedKey : expectedValues.keySet()) {
            if (!section.contains(expectedKey)) {
                return false;
            }
        }
        // Setting null deletes the whole section at once.
        config.set(path, null);
        return true;
    }

}
