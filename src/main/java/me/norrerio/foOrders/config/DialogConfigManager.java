/*
 * Builds the texts and sizes for a text-input dialog from three YAML files in the plugin data
 * folder: one for search, one for amount and one for price. Each file is copied from the bundled
 * resource when it is missing. Leaf keys that the user's copy lacks are then added from that
 * resource. definition() picks the file for an input type and substitutes the current value and
 * target label as placeholders. It then applies colour codes and clamps the widths and length to
 * 1..1024. Until reload() runs, all three configs are empty, so every value comes from the
 * hard-coded fallbacks.
 */
package me.norrerio.foOrders.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import me.norrerio.foOrders.FoOrders;
import me.norrerio.foOrders.SignInputType;
import me.norrerio.foOrders.libs.core.command.CommandPlaceholders;
import me.norrerio.foOrders.libs.core.text.FoText;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

public final class DialogConfigManager {
    private static final String SEARCH_FILE = "dialogs/search.yml";
    private static final String AMOUNT_FILE = "dialogs/amount.yml";
    private static final String MONEY_FILE = "dialogs/money.yml";

    private final Plugin plugin;
    /**
     * Empty at start so definition() still works before the first reload(), returning only
     * fallbacks.
     */
    private YamlConfiguration search = new YamlConfiguration();
    private YamlConfiguration amount = new YamlConfiguration();
    private YamlConfiguration money = new YamlConfiguration();

    public DialogConfigManager(Plugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Each file is read again from disk, so edits made while the server runs take effect here.
     */
    public void reload() {
        search = load(SEARCH_FILE);
        amount = load(AMOUNT_FILE);
        money = load(MONEY_FILE);
    }

    public DialogDefinition definition(SignInputType inputType, String currentValue, String targetLabel) {
        // An exhaustive switch expression over the enum: a new SignInputType constant will not
        // compile until it is mapped to a file. Both search types share one file.
        YamlConfiguration config = switch (inputType) {
            case MAIN_SEARCH, ITEM_SEARCH -> search;
            case AMOUNT -> amount;
            case PRICE -> money;
        };
        // Null inputs become empty strings because Map.of throws on null values.
        Map<String, String> placeholders = Map.of(
                "current", currentValue == null ? "" : currentValue,
                "target", targetLabel == null ? "" : targetLabel
        );
        return new DialogDefinition(
                text(config, "title", "Input", placeholders),
                text(config, "body", "", placeholders),
                text(config, "field-label", targetLabel, placeholders),
                text(config, "confirm-button", "Confirm", placeholders),
                text(config, "cancel-button", "Cancel", placeholders),
                text(config, "confirm-tooltip", "Submit value", placeholders),
                text(config, "cancel-tooltip", "Keep current value", placeholders),
                Math.max(1, Math.min(1024, config.getInt("input-width", 300))),
                Math.max(1, Math.min(1024, config.getInt("button-width", 100))),
                Math.max(1, Math.min(1024, config.getInt("max-length", 128)))
        );
    }

    /**
     * Copies the bundled resource if the file is absent, then loads the file and attaches the
     * bundled copy as defaults. It saves back only when keys were added to a file that already
     * existed. An IOException while reading the resource or saving is logged, and the loaded
     * config is still returned.
     */
    private YamlConfiguration load(String resourcePath) {
        File file = new File(plugin.getDataFolder(), resourcePath);
        boolean created = false;
        if (!file.exists()) {
            plugin.saveResource(resourcePath, false);
            created = true;
        }
        YamlConfiguration loaded = YamlConfiguration.loadConfiguration(file);
        try (InputStream defaultsStream = plugin.getResource(resourcePath)) {
            if (defaultsStream != null) {
                YamlConfiguration defaults = YamlConfiguration.loadConfiguration(
                        new InputStreamReader(defaultsStream, StandardCharsets.UTF_8)
                );
                loaded.setDefaults(defaults);
                // A freshly created file was just copied from this same resource, so it is not
                // saved again.
                if (backfillMissingDefaults(loaded, defaults) && !created) {
                    loaded.save(file);
                }
            }
        } catch (IOException exception) {
            warn("Could not update " + resourcePath + " defaults: " + exception.getMessage());
        }
        return loaded;
    }

    /**
     * Walks every nested key of the defaults and copies only leaf values the user has not set, so
     * existing user values are never overwritten. Returns whether anything was added.
     */
    private boolean backfillMissingDefaults(YamlConfiguration loaded, YamlConfiguration defaults) {
        boolean changed = false;
        for (String key : defaults.getKeys(true)) {
            // isSet is used rather than contains because setDefaults has already run, and isSet
            // ignores default values.
            if (!defaults.isConfigurationSection(key) && !loaded.isSet(key)) {
                loaded.set(key, defaults.get(key));
                changed = true;
            }
        }
        return changed;
    }

    private String text(YamlConfiguration config, String path, String fallback, Map<String, String> placeholders) {
        // getString returns the fallback when the path is absent, and the null check covers a
        // fallback that is itself null.
        String raw = config.getString(path, fallback);
        return FoText.color(CommandPlaceholders.apply(raw == null ? fallback : raw, placeholders));
    }

    /**
     * Fully resolved dialog settings: coloured, placeholder-substituted strings plus clamped
     * sizes.
     */
    public record DialogDefinition(
            String title,
            String body,
            String fieldLabel,
            String confirmButton,
            String cancelButton,
            String confirmTooltip,
            String cancelTooltip,
            int inputWidth,
            int buttonWidth,
            int maxLength
    ) {
    }

    /**
     * Logs to the server logger and, when the plugin is FoOrders with a file logger, also to that
     * file.
     */
    private void warn(String message) {
        plugin.getLogger().warning(message);
        if (plugin instanceof FoOrders foOrders && foOrders.fileLogger() != null) {
            foOrders.fileLogger().warn(message);
        }
    }
}
