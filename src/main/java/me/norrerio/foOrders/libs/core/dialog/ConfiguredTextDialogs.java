/*
 * Builds text-input dialog requests from one YAML file per dialog id under a folder of the plugin
 * data folder, with code-supplied TextDialogRequest values filling any gap. Callers register
 * fallbacks, then call load or reload to read every registered file. request then merges the
 * cached YAML with a fallback field by field and substitutes placeholders in the text values. An
 * id passed to request with an explicit fallback is loaded and cached on first use even if it was
 * never registered. Reading a file creates missing folders, copies a bundled resource of the same
 * path when one exists, and saves the file with the defaults added.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** Loads simple text-input dialog text from YAML files owned by the consuming plugin. */
public final class ConfiguredTextDialogs {

    private final JavaPlugin plugin;
    /**
     * Normalised relative path with forward slashes, used both for bundled resource paths and for
     * the location on disk.
     */
    private final String folder;
    /**
     * Registered fallbacks keyed by cleaned id; insertion order decides the order in which load
     * reads the files.
     */
    private final Map<String, TextDialogRequest> defaults = new LinkedHashMap<>();
    /**
     * Parsed files keyed by cleaned id, filled by load and lazily by request.
     */
    private final Map<String, FileConfiguration> configs = new LinkedHashMap<>();

    private ConfiguredTextDialogs(JavaPlugin plugin, String folder) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.folder = cleanFolder(folder);
    }

    public static ConfiguredTextDialogs create(JavaPlugin plugin) {
        return create(plugin, "dialogs");
    }

    public static ConfiguredTextDialogs create(JavaPlugin plugin, String folder) {
        return new ConfiguredTextDialogs(plugin, folder);
    }

    /** Creates the default {@code dialogs/} folder under the plugin data folder. */
    public static void ensureDefaultFolder(JavaPlugin plugin) {
        ensureFolder(plugin, "dialogs");
    }

    /** Creates a dialog-text folder under the plugin data folder. */
    public static void ensureFolder(JavaPlugin plugin, String folder) {
        Objects.requireNonNull(plugin, "plugin");
        // The folder is cleaned the same way as in the constructor, so ensureFolder(plugin, null)
        // and create(plugin) both resolve to "dialogs".
        File directory = new File(plugin.getDataFolder(), cleanFolder(folder));
        // An existing folder is left untouched; a failed creation is only logged, not thrown.
        if (!directory.exists() && !directory.mkdirs()) {
            plugin.getLogger().warning("Could not create dialog config folder: " + directory.getPath());
        }
    }

    public ConfiguredTextDialogs register(String id, TextDialogRequest fallback) {
        // Ids are cleaned first, so "Rename Order" and "rename-order" share one entry and a later
        // registration replaces the earlier fallback. Registering does not read the file; load
        // must be called afterwards.
        defaults.put(cleanId(id), Objects.requireNonNull(fallback, "fallback"));
        return this;
    }

    public void load() {
        // Clearing first also drops files cached lazily for unregistered ids, so those are reread
        // on their next request, using the fallback that call passes.
        configs.clear();
        for (Map.Entry<String, TextDialogRequest> entry : defaults.entrySet()) {
            configs.put(entry.getKey(), loadConfig(entry.getKey(), entry.getValue()));
        }
    }

    public void reload() {
        load();
    }

    public TextDialogRequest request(String id) {
        return request(id, Map.of());
    }

    public TextDialogRequest request(String id, Map<String, String> replacements) {
        String key = cleanId(id);
        TextDialogRequest fallback = defaults.get(key);
        // Only registered ids are accepted here; the overload that takes an explicit fallback
        // works for any id.
        if (fallback == null) {
            throw new IllegalArgumentException("Unknown dialog id: " + id);
        }
        return request(id, fallback, replacements);
    }

    public TextDialogRequest request(String id, TextDialogRequest fallback) {
        return request(id, fallback, Map.of());
    }

    public TextDialogRequest request(String id, TextDialogRequest fallback, Map<String, String> replacements) {
        String key = cleanId(id);
        TextDialogRequest safeFallback = Objects.requireNonNull(fallback, "fallback");
        // The file is read and cached on first use, so only the fallback passed at that first load
        // has its defaults written to disk; later calls still use their own fallback for keys the
        // config lacks.
        FileConfiguration config = configs.computeIfAbsent(key, ignored -> loadConfig(key, safeFallback));
        DialogButton submit = button(config, "confirm-button", safeFallback.submitButton(), replacements);
        DialogButton cancel = button(config, "cancel-button", safeFallback.cancelButton(), replacements);
        // Text fields go through placeholder substitution; the widths, max length and flags are
        // read as they are, with the fallback's values used when a key is absent.
        return new TextDialogRequest(
                replace(config.getString("title", safeFallback.title()), replacements),
                replace(body(config, safeFallback.body()), replacements),
                replace(config.getString("field-label", safeFallback.fieldLabel()), replacements),
                replace(config.getString("initial-value", safeFallback.initialValue()), replacements),
                replace(config.getString("placeholder", safeFallback.placeholder()), replacements),
                submit,
                cancel,
                config.getInt("body-width", safeFallback.bodyWidth()),
                config.getInt("input-width", safeFallback.inputWidth()),
                config.getInt("max-length", safeFallback.maxLength()),
                config.getBoolean("label-visible", safeFallback.labelVisible()),
                config.getBoolean("can-close-with-escape", safeFallback.canCloseWithEscape()),
                config.getBoolean("pause", safeFallback.pause())
        );
    }

    private FileConfiguration loadConfig(String id, TextDialogRequest fallback) {
        File file = fileFor(id);
        File parent = file.getParentFile();
        // cleanId turns slashes into dashes, so the parent is the dialog folder itself; it is
        // created here in case ensureFolder was never called.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            plugin.getLogger().warning("Could not create dialog config folder: " + parent.getPath());
        }
        if (!file.exists()) {
            // The resource path always uses forward slashes, as jar entries do, while fileFor
            // builds the disk path with the platform separator.
            copyBundled(folder + "/" + id + ".yml");
        }

        FileConfiguration config = YamlConfiguration.loadConfiguration(file);
        addDefaults(config, fallback);
        // With copyDefaults on, saving writes the fallback values for keys the file lacks, so each
        // file lists every setting a server owner can edit.
        config.options().copyDefaults(true);
        try {
            config.save(file);
        } catch (IOException exception) {
            // A failed save is only logged, and the loaded config is still returned and used from
            // memory.
            plugin.getLogger().warning("Could not save dialog config " + file.getName() + ": " + exception.getMessage());
        }
        return config;
    }

    /**
     * Button settings are registered as nested keys such as confirm-button.label, which button
     * reads back as a section.
     */
    private void addDefaults(FileConfiguration config, TextDialogRequest fallback) {
        config.addDefault("title", fallback.title());
        config.addDefault("body", fallback.body());
        config.addDefault("field-label", fallback.fieldLabel());
        config.addDefault("initial-value", fallback.initialValue());
        config.addDefault("placeholder", fallback.placeholder());
        config.addDefault("confirm-button.label", fallback.submitButton().label());
        config.addDefault("confirm-button.tooltip", fallback.submitButton().tooltip());
        config.addDefault("confirm-button.width", fallback.submitButton().width());
        config.addDefault("confirm-button.icon", fallback.submitButton().icon());
        config.addDefault("cancel-button.label", fallback.cancelButton().label());
        config.addDefault("cancel-button.tooltip", fallback.cancelButton().tooltip());
        config.addDefault("cancel-button.width", fallback.cancelButton().width());
        config.addDefault("cancel-button.icon", fallback.cancelButton().icon());
        config.addDefault("body-width", fallback.bodyWidth());
        config.addDefault("input-width", fallback.inputWidth());
        config.addDefault("max-length", fallback.maxLength());
        config.addDefault("label-visible", fallback.labelVisible());
        config.addDefault("can-close-with-escape", fallback.canCloseWithEscape());
        config.addDefault("pause", fallback.pause());
    }

    private DialogButton button(FileConfiguration config, String path, DialogButton fallback, Map<String, String> replacements) {
        // A button may be written as a section with label, tooltip, width and icon, or as a single
        // string that is just the label.
        String label = config.isConfigurationSection(path)
                ? config.getString(path + ".label", fallback.label())
                : config.getString(path, fallback.label());
        String tooltip = config.getString(path + ".tooltip", fallback.tooltip());
        // Width lookup order is the button's own width, then a shared button-width key, then the
        // fallback width.
        int width = config.getInt(path + ".width", config.getInt("button-width", fallback.width()));
        String icon = config.getString(path + ".icon", fallback.icon());
        // The cancel button is rebuilt through DialogButton.cancel, so its label gets the cancel
        // colour prefix and has any styled cross prefix removed, and it gets the barrier icon; an
        // icon key in the file replaces that icon.
        if ("cancel-button".equals(path)) {
            DialogButton cancel = DialogButton.cancel(replace(label, replacements), replace(tooltip, replacements), width);
            return config.contains(path + ".icon")
                    ? new DialogButton(cancel.label(), cancel.tooltip(), cancel.width(), replace(icon, replacements))
                    : cancel;
        }
        return new DialogButton(replace(label, replacements), replace(tooltip, replacements), width, replace(icon, replacements));
    }

    private List<String> body(FileConfiguration config, List<String> fallback) {
        Object raw = config.get("body");
        // A YAML list keeps one entry per line, and null items become empty lines.
        if (raw instanceof List<?> values) {
            List<String> lines = new ArrayList<>(values.size());
            for (Object value : values) {
                lines.add(Objects.toString(value, ""));
            }
            return lines;
        }
        // A scalar is split on any line break with limit -1, so trailing empty lines survive:
        // "a\nb\n" gives ["a", "b", ""]. A blank string yields no lines. The fallback list is
        // joined with newlines only to serve as the default for this lookup.
        String text = config.getString("body", String.join("\n", fallback));
        if (text == null || text.isBlank()) {
            return List.of();
        }
        return List.of(text.split("\\R", -1));
    }

    private List<String> replace(List<String> lines, Map<String, String> replacements) {
        // Null or empty input becomes an empty immutable list rather than null.
        if (lines == null || lines.isEmpty()) {
            return List.of();
        }
        List<String> replaced = new ArrayList<>(lines.size());
        for (String line : lines) {
            replaced.add(replace(line, replacements));
        }
        return replaced;
    }

    private String replace(String value, Map<String, String> replacements) {
        // A null value becomes the empty string, so every text field of the result is non-null.
        String result = Objects.toString(value, "");
        if (replacements == null || replacements.isEmpty()) {
            return result;
        }
        // Entries are applied in map order, and each one works on the previous result, so a
        // replacement value that contains a placeholder can be replaced by a later entry.
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            String key = Objects.toString(entry.getKey(), "");
            if (key.isBlank()) {
                continue;
            }
            String replacement = Objects.toString(entry.getValue(), "");
            // A key that already starts with { or % is matched literally; any other key is matched
            // in both wrapped forms. For example, key "amount" with value "5" turns both "Pay
            // {amount}" and "Pay %amount%" into "Pay 5".
            if (key.startsWith("{") || key.startsWith("%")) {
                result = result.replace(key, replacement);
            } else {
                result = result.replace("{" + key + "}", replacement)
                        .replace("%" + key + "%", replacement);
            }
        }
        return result;
    }

    private void copyBundled(String resourcePath) {
        try {
            // With replace set to false, an existing file is never overwritten.
            plugin.saveResource(resourcePath, false);
        } catch (IllegalArgumentException ignored) {
            // No bundled default for this dialog id.
        }
    }

    private File fileFor(String id) {
        return new File(plugin.getDataFolder(), folder + File.separator + id + ".yml");
    }

    private static String cleanFolder(String folder) {
        // Null falls back to "dialogs". Backslashes become slashes, and leading and trailing
        // slashes are stripped, so "/texts/ask/" becomes "texts/ask".
        String cleaned = Objects.toString(folder, "dialogs").trim().replace('\\', '/');
        while (cleaned.startsWith("/")) {
            cleaned = cleaned.substring(1);
        }
        while (cleaned.endsWith("/")) {
            cleaned = cleaned.substring(0, cleaned.length() - 1);
        }
        if (cleaned.isBlank()) {
            cleaned = "dialogs";
        }
        // Any path with a ".." segment is refused with IllegalArgumentException.
        for (String part : cleaned.split("/")) {
            if (part.equals("..")) {
                throw new IllegalArgumentException("Dialog folder cannot contain '..'");
            }
        }
        return cleaned;
    }

    private static String cleanId(String id) {
        // Lower-cases with the root locale and maps every character outside a-z, 0-9, underscore,
        // dot and dash to a dash, so " Shop Edit " becomes "shop-edit" after trimming. Null or
        // blank ids throw.
        String cleaned = Objects.toString(id, "").trim().toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9_.-]", "-");
        if (cleaned.isBlank()) {
            throw new IllegalArgumentException("Dialog id cannot be blank");
        }
        return cleaned;
    }
}
