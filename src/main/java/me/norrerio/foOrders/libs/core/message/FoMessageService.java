package me.norrerio.foOrders.libs.core.message;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;

import me.norrerio.foOrders.libs.core.dialog.DialogIcons;
import me.norrerio.foOrders.libs.core.material.MaterialTypes;
import me.norrerio.foOrders.libs.core.migration.FoMigrationStore;
import me.norrerio.foOrders.libs.core.plugin.FoPluginIdentity;
import me.norrerio.foOrders.libs.core.text.FoText;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;

import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Config-backed text renderer with preserved comments and defaults.
 *
 * <p>Messages are read from {@code messages.yml}. A bundled default file supplies missing keys.
 * Token substitution stays simple: {@code {name}} placeholders are replaced locally, then
 * app/theme tokens are replaced.</p>
 */
@SuppressWarnings("deprecation")
public final class FoMessageService {
    /**
     * A wide line width keeps long message strings on one line when the YAML is saved instead of
     * folding them.
     */
    private static final int YAML_LINE_WIDTH = 10_000;
    /**
     * Per-cache entry limit; reaching it clears that cache entirely.
     */
    private static final int MAX_STATIC_RENDER_CACHE_SIZE = 512;

    private static final String MESSAGES_RESOURCE = "messages.yml";

    private final JavaPlugin plugin;
    private final File file;
    private final String displayName;
    private final FoMessageMigrations migrations;
    /**
     * Keyed by path plus fallback, holding fully rendered text for calls without placeholders.
     */
    private final ConcurrentMap<String, String> staticPathRenderCache = new ConcurrentHashMap<>();
    /**
     * Keyed by raw template text; shared by static path renders and placeholder-free template
     * renders.
     */
    private final ConcurrentMap<String, String> staticRenderCache = new ConcurrentHashMap<>();
    private FileConfiguration config;
    private volatile Map<String, String> tokenCache = Map.of();

    private FoMessageService(JavaPlugin plugin, File file, FileConfiguration config, FoMessageMigrations migrations) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.file = Objects.requireNonNull(file, "file");
        // The display name feeds the {plugin} token and the token defaults backfilled into the
        // file.
        this.displayName = FoPluginIdentity.from(plugin).displayName();
        // A null migration set is treated as none.
        this.migrations = migrations == null ? FoMessageMigrations.none() : migrations;
        this.config = Objects.requireNonNull(config, "config");
    }

    /**
     * Loads {@code messages.yml}, creates it when needed, backfills missing defaults from the bundled
     * resource, refreshes theme/prefix tokens, and saves only when the backfill changed something.
     */
    public static FoMessageService load(JavaPlugin plugin) {
        return load(plugin, FoMessageMigrations.none());
    }

    /**
     * Loads {@code messages.yml}, runs the supplied application migrations before backfilling missing
     * defaults, refreshes theme/prefix tokens, and saves only when migrations or backfill changed something.
     */
    public static FoMessageService load(JavaPlugin plugin, FoMessageMigrations migrations) {
        Objects.requireNonNull(plugin, "plugin");
        File file = new File(plugin.getDataFolder(), MESSAGES_RESOURCE);
        ensureFile(plugin, file);
        FileConfiguration config = loadConfig(file);
        FoMessageService service = new FoMessageService(plugin, file, config, migrations);
        // Backfill runs before refreshTokens because token overrides are read from the backfilled
        // "tokens" section. The file is written only if something changed.
        if (service.backfillAndMigrate()) {
            service.save();
        }
        service.refreshTokens();
        return service;
    }

    /**
     * Reloads the YAML file from disk and re-applies bundled defaults/tokens without saving again unless
     * backfill actually changed something.
     */
    public void reload() {
        // refreshTokens below also clears the render caches, which would otherwise keep serving
        // text rendered from the previous file.
        this.config = loadConfig(file);
        if (backfillAndMigrate()) {
            save();
        }
        refreshTokens();
    }

    /**
     * Runs a versioned migration through the given store; when the migration changed the file, the
     * tokens and render caches are refreshed as by {@link #reload()} and the file is saved.
     */
    public synchronized boolean migrateToVersion(FoMigrationStore store, int configVersion, FoMessageMigration migration) {
        Objects.requireNonNull(store, "store");
        Objects.requireNonNull(migration, "migration");
        return store.runToVersion(configVersion, () -> {
            boolean changed = migration.apply(config);
            if (changed) {
                refreshTokens();
            }
            // A migration that changes nothing counts as success; otherwise the result is whether
            // the save succeeded.
            return !changed || saveInternal();
        });
    }

    /** Adds a missing string token relative to the given anchor. */
    public static boolean addMissingToken(FileConfiguration config, String path, String token, String anchor) {
        return FoMessageMigrations.addMissingToken(config, path, token, anchor);
    }

    /** Adds a missing string token. */
    public static boolean addMissingToken(FileConfiguration config, String path, String token) {
        return FoMessageMigrations.addMissingToken(config, path, token);
    }

    /** Saves the current YAML configuration to {@code plugins/<plugin>/messages.yml}. */
    public void save() {
        saveInternal();
    }

    private boolean saveInternal() {
        try {
            File parent = file.getParentFile();
            // mkdirs returns false when the directory already exists, so the second exists check
            // accepts a directory created between the two checks.
            if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                plugin.getLogger().warning("Could not create messages directory: " + parent);
                return false;
            }
            config.save(file);
            return true;
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not save messages.yml: " + exception.getMessage());
            return false;
        }
    }

    private static void configureYaml(FileConfiguration config) {
        if (config instanceof YamlConfiguration yaml) {
            yaml.options().width(YAML_LINE_WIDTH);
        }
    }

    private static FileConfiguration loadConfig(File file) {
        FileConfiguration loaded = YamlConfiguration.loadConfiguration(file);
        configureYaml(loaded);
        return loaded;
    }

    private static boolean ensureFile(JavaPlugin plugin, File file) {
        if (file.exists()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Copies the bundled file, without overwriting, when the plugin ships one. Otherwise an
        // empty file is created.
        if (plugin.getResource(MESSAGES_RESOURCE) != null) {
            plugin.saveResource(MESSAGES_RESOURCE, false);
            return true;
        }
        try {
            return file.createNewFile();
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not create messages.yml: " + exception.getMessage());
            return false;
        }
    }

    private boolean backfillAndMigrate() {
        boolean changed = false;
        // Compound assignment rather than || so every step runs even after an earlier one reports
        // a change. Migrations go first so moved or renamed keys are in place before bundled
        // defaults fill whatever is still absent.
        changed |= migrations.apply(config);
        changed |= FoMessageDefaults.removeLegacySharedDefaults(config);
        changed |= backfillBundledDefaults();
        changed |= FoMessageDefaults.backfillTokenDefaults(config, displayName);
        return changed;
    }

    /**
     * Copies values from the bundled messages.yml that are absent from the loaded file and returns
     * whether any were added.
     */
    private boolean backfillBundledDefaults() {
        FileConfiguration defaults = bundledDefaults();
        boolean changed = false;
        for (String key : defaults.getKeys(true)) {
            // Only leaf values are copied, and an existing key is never overwritten, even when its
            // type differs from the default. Setting a leaf creates any parent sections it needs.
            if (defaults.isConfigurationSection(key) || config.contains(key)) {
                continue;
            }
            config.set(key, defaults.get(key));
            changed = true;
        }
        return changed;
    }

    private FileConfiguration bundledDefaults() {
        YamlConfiguration defaults = new YamlConfiguration();
        configureYaml(defaults);
        try (InputStream stream = plugin.getResource(MESSAGES_RESOURCE)) {
            // Without a bundled resource, or when it fails to load, the defaults stay empty and
            // backfill adds nothing from them.
            if (stream == null) {
                return defaults;
            }
            defaults.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (Exception exception) {
            plugin.getLogger().warning("Could not load bundled messages.yml defaults: " + exception.getMessage());
        }
        return defaults;
    }

    /** Renders a configured message path, or an empty string if the key is missing. */
    public String render(String path) {
        return render(path, "", Map.of());
    }

    /** Renders a configured message path, or the supplied fallback if the key is missing. */
    public String render(String path, String fallback) {
        return renderStaticPath(path, fallback);
    }

    /** Renders a configured message path with map-based placeholders and theme tokens. */
    public String render(String path, String fallback, Map<String, String> placeholders) {
        // Output that depends on placeholder values bypasses the caches.
        if (placeholders == null || placeholders.isEmpty()) {
            return renderStaticPath(path, fallback);
        }
        String template = config.getString(path, fallback);
        return renderTemplate(template, placeholders);
    }

    /** Renders a configured message path with varargs placeholders: {@code "name", value, ...}. */
    public String render(String path, String fallback, String... placeholders) {
        return render(path, fallback, placeholders(placeholders));
    }

    /** Renders a required configured message and falls back to a visible missing-key notice. */
    public String renderConfigured(String path, String... placeholders) {
        return render(path, missingMessageFallback(path), placeholders);
    }

    /** Renders a configured list path, or a one-line fallback if the key is missing. */
    public List<String> renderList(String path) {
        return renderList(path, List.of(path), Map.of());
    }

    /** Renders a configured list path, or a one-line fallback if the key is missing. */
    public List<String> renderList(String path, Map<String, String> placeholders) {
        return renderList(path, List.of(path), placeholders);
    }

    /** Renders each configured list line and applies placeholders plus theme tokens. */
    public List<String> renderList(String path, List<String> fallback, Map<String, String> placeholders) {
        // A scalar at the path is ignored in favour of the fallback. A missing or empty result
        // renders the path itself as the only line, e.g. renderList("help.lines") with no list
        // there gives ["help.lines"].
        List<String> templates = config.isList(path) ? config.getStringList(path) : fallback;
        if (templates == null || templates.isEmpty()) {
            templates = List.of(path);
        }
        Map<String, String> safePlaceholders = placeholders == null ? Map.of() : placeholders;
        return templates.stream()
                .map(template -> renderTemplate(template, safePlaceholders))
                .toList();
    }

    /** Renders an inline message template with placeholders and app/theme tokens. */
    public String renderTemplate(String template, Map<String, String> placeholders) {
        // Placeholders are replaced before tokens, so a placeholder value containing a token such
        // as {theme} is styled as well. This string form ends with DialogIcons.fallbackText.
        // renderTemplateRaw skips that step so DialogIcons.render can handle the text per viewer.
        String rendered = Objects.toString(template, "");
        Map<String, String> normalizedPlaceholders = normalizePlaceholders(placeholders);
        if (normalizedPlaceholders.isEmpty()) {
            return renderStaticTemplate(rendered);
        }
        for (Map.Entry<String, String> entry : normalizedPlaceholders.entrySet()) {
            rendered = replacePlaceholder(rendered, entry.getKey(), entry.getValue());
        }
        return DialogIcons.fallbackText(FoText.color(applyTokens(rendered)));
    }

    /** Renders an inline message template with app/theme tokens. */
    public String renderTemplate(String template) {
        return renderTemplate(template, Map.of());
    }

    /** Renders a configured message path into a Paper component for one viewer. */
    public Component renderComponent(Player player, String path, String fallback,
            Map<String, String> placeholders) {
        Objects.requireNonNull(player, "player");
        return DialogIcons.render(player, renderTemplateRaw(config.getString(path, fallback), placeholders));
    }

    /** Renders an inline raw template into a Paper component for one viewer. */
    public Component renderTemplateComponent(Player player, String template,
            Map<String, String> placeholders) {
        Objects.requireNonNull(player, "player");
        return DialogIcons.render(player, renderTemplateRaw(template, placeholders));
    }

    /** Renders an inline raw template as a string for a viewer; the player must not be null. */
    public String renderTemplateForViewer(Player player, String template, Map<String, String> placeholders) {
        Objects.requireNonNull(player, "player");
        return renderTemplateRaw(template, placeholders);
    }

    /** Renders an inline raw template for use on an item. */
    public String renderTemplateForItem(String template, Map<String, String> placeholders) {
        return renderTemplateRaw(template, placeholders);
    }

    /** Renders an inline raw template with varargs placeholders: {@code "name", value, ...}. */
    public String renderTemplate(String template, String... placeholders) {
        return renderTemplate(template, placeholders(placeholders));
    }

    /** Sends a configured message path to a command sender. */
    public void send(CommandSender sender, String path) {
        send(sender, path, path, Map.of());
    }

    /** Sends a configured message path to a command sender with placeholders. */
    public void send(CommandSender sender, String path, Map<String, String> placeholders) {
        send(sender, path, path, placeholders);
    }

    /** Sends a configured message path to a command sender with a fallback. */
    public void send(CommandSender sender, String path, String fallback) {
        send(sender, path, fallback, Map.of());
    }

    /** Sends a configured message path to a command sender with fallback and placeholders. */
    public void send(CommandSender sender, String path, String fallback, Map<String, String> placeholders) {
        // A list at the path is sent line by line, with the fallback as a one-line list. Otherwise
        // players get a component and other senders a string.
        if (config.isList(path)) {
            sendList(sender, path, List.of(fallback), placeholders);
            return;
        }
        if (sender instanceof Player player) {
            player.sendMessage(renderComponent(player, path, fallback, placeholders));
        } else {
            sender.sendMessage(render(path, fallback, placeholders));
        }
    }

    /** Sends a configured message path to a command sender with fallback and varargs placeholders. */
    public void send(CommandSender sender, String path, String fallback, String... placeholders) {
        send(sender, path, fallback, placeholders(placeholders));
    }

    /** Sends a required configured message and falls back to a visible missing-key notice. */
    public void sendConfigured(CommandSender sender, String path, String... placeholders) {
        send(sender, path, missingMessageFallback(path), placeholders);
    }

    /** Sends a required configured message and falls back to a visible missing-key notice. */
    public void sendConfigured(CommandSender sender, String path, Map<String, String> placeholders) {
        send(sender, path, missingMessageFallback(path), placeholders);
    }

    /** Sends an inline message template to a command sender. */
    public void sendTemplate(CommandSender sender, String template, Map<String, String> placeholders) {
        if (sender instanceof Player player) {
            player.sendMessage(renderTemplateComponent(player, template, placeholders));
        } else {
            sender.sendMessage(renderTemplate(template, placeholders));
        }
    }

    /** Sends an inline message template to a command sender. */
    public void sendTemplate(CommandSender sender, String template) {
        sendTemplate(sender, template, Map.of());
    }

    /** Sends a configured list path to a command sender. */
    public void sendList(CommandSender sender, String path) {
        sendList(sender, path, List.of(path), Map.of());
    }

    /** Sends a configured list path to a command sender with placeholders. */
    public void sendList(CommandSender sender, String path, Map<String, String> placeholders) {
        sendList(sender, path, List.of(path), placeholders);
    }

    /** Sends a configured list path to a command sender, one message per line. */
    public void sendList(CommandSender sender, String path, List<String> fallback, Map<String, String> placeholders) {
        List<String> lines = rawList(path, fallback, placeholders);
        if (sender instanceof Player player) {
            for (String line : lines) {
                player.sendMessage(DialogIcons.render(player, line));
            }
            return;
        }
        for (String line : lines) {
            sender.sendMessage(DialogIcons.fallbackText(line));
        }
    }

    /** Broadcasts console-safe text to the console and viewer-aware components to every online player. */
    public void broadcastConfigured(String path, Map<String, String> placeholders) {
        // Unlike renderList, a scalar value is broadcast as a single line and a missing path sends
        // the missing-message notice. An empty list sends nothing.
        List<String> templates;
        if (config.isList(path)) {
            templates = config.getStringList(path);
        } else if (config.contains(path)) {
            templates = List.of(config.getString(path, ""));
        } else {
            templates = List.of(missingMessageFallback(path));
        }
        Map<String, String> safePlaceholders = placeholders == null ? Map.of() : placeholders;
        // Each line is rendered once and reused for every player; only DialogIcons.render is done
        // per viewer. The console gets the fallbackText form.
        List<String> lines = templates.stream()
                .map(template -> renderTemplateRaw(template, safePlaceholders))
                .toList();
        for (String line : lines) {
            plugin.getServer().getConsoleSender().sendMessage(DialogIcons.fallbackText(line));
            for (Player player : plugin.getServer().getOnlinePlayers()) {
                player.sendMessage(DialogIcons.render(player, line));
            }
        }
    }

    /** Sends a configured message path as a clickable line to players, or fallback plain text to others. */
    public void sendClickable(CommandSender sender, String path, String fallback, String url) {
        sendClickable(sender, path, fallback, url, Map.of());
    }

    /** Sends a configured message path as a clickable line to players, or fallback plain text to others. */
    public void sendClickable(CommandSender sender, String path, String url, Map<String, String> placeholders) {
        sendClickable(sender, path, path, url, placeholders);
    }

    /** Sends a configured message path as a clickable line to players, or fallback plain text to others. */
    public void sendClickable(CommandSender sender, String path, Map<String, String> placeholders, String url) {
        sendClickable(sender, path, path, url, placeholders);
    }

    /** Sends a configured message path as a clickable line to players, or fallback plain text to others. */
    public void sendClickable(CommandSender sender, String path, String fallback, String url, Map<String, String> placeholders) {
        sendClickableRendered(sender, renderTemplateRaw(config.getString(path, fallback), placeholders), url);
    }

    /** Sends an inline message template as a clickable line to players, or plain text to others. */
    public void sendClickableTemplate(CommandSender sender, String template, String url, Map<String, String> placeholders) {
        sendClickableRendered(sender, renderTemplateRaw(template, placeholders), url);
    }

    private void sendClickableRendered(CommandSender sender, String rendered, String url) {
        // A null or blank URL makes players get the plain line without a click action; non-player
        // senders never get one.
        if (sender instanceof Player player && url != null && !url.isBlank()) {
            player.sendMessage(DialogIcons.render(player, rendered)
                    .clickEvent(ClickEvent.openUrl(url)));
            return;
        }
        sender.sendMessage(DialogIcons.fallbackText(rendered));
    }

    /** Logs a configured message line, or the supplied fallback if the key is missing. */
    public void log(Level level, String path, String fallback) {
        plugin.getLogger().log(level, FoText.plain(render(path, fallback)));
    }

    /** Logs a configured message line at INFO. */
    public void info(String path, String fallback) {
        log(Level.INFO, path, fallback);
    }

    /** Logs a configured message line at WARNING. */
    public void warning(String path, String fallback) {
        log(Level.WARNING, path, fallback);
    }

    /** Logs a configured message at INFO, one log entry per rendered line. */
    public void infoConfigured(String path, Map<String, String> placeholders) {
        // Each rendered line becomes its own log entry; a missing path logs the missing-message
        // notice.
        for (String line : renderList(path, List.of(missingMessageFallback(path)), placeholders)) {
            plugin.getLogger().info(FoText.plain(line));
        }
    }

    /** Renders the first configured line after placeholders have been applied. */
    public String renderFirstConfigured(String path, Map<String, String> placeholders) {
        // renderList never returns an empty list, since it substitutes the path, so this returns
        // the first rendered line.
        List<String> lines = renderList(path, List.of(missingMessageFallback(path)), placeholders);
        return lines.isEmpty() ? missingMessageFallback(path) : lines.getFirst();
    }

    /** Returns immutable token values with defaults and config overrides resolved. */
    public Map<String, String> tokenValues() {
        // Returns the snapshot built by the last load or reload; later edits to the config do not
        // change it.
        return tokenCache;
    }

    /** Fallback text used when a configured message path is missing. */
    public static String missingMessageFallback(String path) {
        // The notice uses the {prefix} and {bad} tokens so it renders styled; a null path leaves
        // the name empty.
        return "{prefix} {bad}Missing message: " + Objects.toString(path, "");
    }

    /** Builds a simple placeholder map from alternating key/value varargs. */
    public static Map<String, String> placeholders(Object... placeholders) {
        // Pairs are read in order and a trailing unpaired element is dropped, e.g. ("a", 1, "b")
        // gives {a=1}. Null keys or values become "null".
        if (placeholders == null || placeholders.length < 2) {
            return Map.of();
        }
        // Insertion order matters because placeholders are replaced one after another. A value
        // containing a later key's {name} is replaced again.
        Map<String, String> values = new LinkedHashMap<>();
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            values.put(String.valueOf(placeholders[i]), String.valueOf(placeholders[i + 1]));
        }
        return values;
    }

    /** Creates shared material placeholders for item-name and text rendering. */
    public static Map<String, String> materialPlaceholders(Material material) {
        return materialPlaceholders(MaterialTypes.displayName(material), material);
    }

    /**
     * Creates shared material placeholders for item-name and text rendering with an explicit display
     * name.
     */
    public static Map<String, String> materialPlaceholders(String displayName, Material spriteMaterial) {
        String sprite = DialogIcons.token(spriteMaterial);
        return Map.of(
                "material", Objects.toString(displayName, ""),
                "material_sprite", sprite.isBlank() ? "" : sprite + " "
        );
    }

    private void refreshTokens() {
        Map<String, String> tokens = new LinkedHashMap<>(FoStyle.runtimeTokens(displayName));
        ConfigurationSection section = config.getConfigurationSection("tokens");
        if (section != null) {
            for (String key : section.getKeys(false)) {
                // A config entry overrides the runtime default of the same name. A key whose value
                // is not a plain string keeps the existing default, or "" when there is none.
                tokens.put(key, section.getString(key, tokens.getOrDefault(key, "")));
            }
        }

        // Resolve tokens that reference other tokens, stopping once nothing changes.
        for (int pass = 0; pass < 8; pass++) {
            boolean changed = false;
            for (Map.Entry<String, String> entry : tokens.entrySet()) {
                String resolved = applyTokens(entry.getValue(), tokens);
                if (!Objects.equals(entry.getValue(), resolved)) {
                    entry.setValue(resolved);
                    changed = true;
                }
            }
            if (!changed) {
                break;
            }
        }

        // The snapshot is immutable and swapped in whole, so readers of the volatile field never
        // see a half-built map. Both render caches are cleared after it because their entries were
        // rendered with the previous tokens.
        tokenCache = Map.copyOf(tokens);
        staticPathRenderCache.clear();
        staticRenderCache.clear();
    }

    private String renderStaticPath(String path, String fallback) {
        // When the cap is reached the whole cache is dropped rather than single entries being
        // evicted.
        if (staticPathRenderCache.size() >= MAX_STATIC_RENDER_CACHE_SIZE) {
            staticPathRenderCache.clear();
        }
        // The NUL separator keeps pairs like ("a", "bc") and ("ab", "c") from sharing a cache key.
        String cacheKey = Objects.toString(path, "") + '\0' + Objects.toString(fallback, "");
        return staticPathRenderCache.computeIfAbsent(
                cacheKey,
                key -> renderStaticTemplate(Objects.toString(config.getString(path, fallback), ""))
        );
    }

    private String renderStaticTemplate(String template) {
        if (staticRenderCache.size() >= MAX_STATIC_RENDER_CACHE_SIZE) {
            staticRenderCache.clear();
        }
        return staticRenderCache.computeIfAbsent(
                template,
                key -> DialogIcons.fallbackText(FoText.color(applyTokens(key)))
        );
    }

    private String applyTokens(String template) {
        return applyTokens(template, tokenCache);
    }

    /**
     * Tokens are applied in a single pass in map order. Chains still resolve because refreshTokens
     * has already expanded values that reference other tokens.
     */
    private String applyTokens(String template, Map<String, String> tokens) {
        String rendered = Objects.toString(template, "");
        for (Map.Entry<String, String> entry : tokens.entrySet()) {
            rendered = rendered.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return rendered;
    }

    private String renderTemplateRaw(String template, Map<String, String> placeholders) {
        String rendered = Objects.toString(template, "");
        Map<String, String> normalizedPlaceholders = normalizePlaceholders(placeholders);
        for (Map.Entry<String, String> entry : normalizedPlaceholders.entrySet()) {
            rendered = replacePlaceholder(rendered, entry.getKey(), entry.getValue());
        }
        return FoText.color(applyTokens(rendered));
    }

    /**
     * Both {key} and %key% forms are replaced with the same value.
     */
    private String replacePlaceholder(String template, String key, String value) {
        String replacement = Objects.toString(value, "");
        return template
                .replace("{" + key + "}", replacement)
                .replace("%" + key + "%", replacement);
    }

    private List<String> rawList(String path, List<String> fallback, Map<String, String> placeholders) {
        List<String> templates = config.isList(path) ? config.getStringList(path) : fallback;
        if (templates == null || templates.isEmpty()) {
            templates = List.of(path);
        }
        Map<String, String> safePlaceholders = placeholders == null ? Map.of() : placeholders;
        return templates.stream()
                .map(template -> renderTemplateRaw(template, safePlaceholders))
                .toList();
    }

    private Map<String, String> normalizePlaceholders(Map<String, String> placeholders) {
        if (placeholders == null || placeholders.isEmpty()) {
            return Map.of();
        }
        Map<String, String> normalized = new LinkedHashMap<>();
        for (Map.Entry<String, String> placeholder : placeholders.entrySet()) {
            String key = placeholder.getKey();
            // Blank or null keys are skipped.
            if (key == null || key.isBlank()) {
                continue;
            }
            String cleanKey = key.trim();
            // Keys passed already wrapped, like "{player}" or " %amount% ", are reduced to the
            // bare name. "{}" and "%%" stay as they are because of the length check.
            if (cleanKey.startsWith("{") && cleanKey.endsWith("}") && cleanKey.length() > 2) {
                cleanKey = cleanKey.substring(1, cleanKey.length() - 1);
            }
            if (cleanKey.startsWith("%") && cleanKey.endsWith("%") && cleanKey.length() > 2) {
                cleanKey = cleanKey.substring(1, cleanKey.length() - 1);
            }
            // A null value becomes "", and a later key that normalizes to the same name replaces
            // the earlier one.
            normalized.put(cleanKey, placeholder.getValue() == null ? "" : placeholder.getValue());
        }
        return normalized;
    }

    /** Underlying YAML configuration. */
    public FileConfiguration config() {
        return config;
    }
}
