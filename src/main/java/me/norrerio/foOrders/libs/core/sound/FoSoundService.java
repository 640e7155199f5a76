/*
 * Loads sounds.yml from the plugin data folder and keeps an immutable map from path to FoSound
 * that the play methods read without locking. If the file is missing, it is first copied from the
 * bundled resource. The service then runs migrations, fills in missing bundled leaf values and
 * builds the map. Synchronized mutators edit the live configuration and rebuild the map through
 * refreshSounds; the setters and replaceIfMatches also write the file, while remove, move and copy
 * do not. Migration helpers pull entries from config.yml, messages.yml or other paths, and they
 * leave existing targets alone unless the file was created during the current load or reload.
 */
package me.norrerio.foOrders.libs.core.sound;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class FoSoundService {

    /**
     * Line width handed to the YAML writer, large enough that long values are not folded across
     * lines when saved.
     */
    private static final int YAML_LINE_WIDTH = 10_000;
    private static final String SOUNDS_RESOURCE = "sounds.yml";

    private final JavaPlugin plugin;
    private final File file;
    private final FoSoundMigrations migrations;
    /**
     * Paths already reported by warnInvalid, so a broken sound logs once rather than on every
     * play; reload empties it. It is a concurrent set because the play methods that add to it are
     * not synchronized.
     */
    private final Set<String> warnedPaths = ConcurrentHashMap.newKeySet();
    /**
     * Replaced as a whole on reload; configuration() reads it without holding the lock.
     */
    private volatile FileConfiguration config;
    /**
     * Immutable snapshot swapped in one write by refreshSounds, so find and play see either the
     * old or the new map, never a half-built one.
     */
    private volatile Map<String, FoSound> sounds = Map.of();
    // True while migrations run right after sounds.yml was freshly created; lets them overwrite bundled entries.
    private volatile boolean fileCreatedOnLoad;

    private FoSoundService(
            JavaPlugin plugin,
            File file,
            FileConfiguration config,
            FoSoundMigrations migrations,
            boolean fileCreatedOnLoad
    ) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.file = Objects.requireNonNull(file, "file");
        this.config = Objects.requireNonNull(config, "config");
        // A null migrations argument is treated as no migrations.
        this.migrations = migrations == null ? FoSoundMigrations.none() : migrations;
        this.fileCreatedOnLoad = fileCreatedOnLoad;
    }

    public static FoSoundService load(JavaPlugin plugin) {
        return load(plugin, FoSoundMigrations.none());
    }

    /**
     * The created flag is kept so migrations on a brand-new file may overwrite entries that came
     * from the bundled defaults.
     */
    public static FoSoundService load(JavaPlugin plugin, FoSoundMigrations migrations) {
        Objects.requireNonNull(plugin, "plugin");
        File file = new File(plugin.getDataFolder(), SOUNDS_RESOURCE);
        boolean created = ensureFile(plugin, file, SOUNDS_RESOURCE);
        FoSoundService service = new FoSoundService(plugin, file, loadConfig(file), migrations, created);
        service.applyMigrationsAndDefaults();
        return service;
    }

    /**
     * Clearing warnedPaths lets a sound that is still broken after the reload warn again.
     */
    public synchronized void reload() {
        fileCreatedOnLoad = ensureFile(plugin, file, SOUNDS_RESOURCE);
        config = loadConfig(file);
        warnedPaths.clear();
        applyMigrationsAndDefaults();
    }

    /**
     * Returns the live object; edits made directly through it reach the sounds map only when a
     * later call runs refreshSounds.
     */
    public FileConfiguration configuration() {
        return config;
    }

    public Optional<FoSound> find(String path) {
        return Optional.ofNullable(sounds.get(normalizePath(path)));
    }

    /**
     * Never creates an entry: returns false when the path holds neither a section nor a non-blank
     * string. A shorthand entry such as "click: ui.button.click" becomes a section with that
     * sound, MASTER, volume 1.0 and pitch 1.0, and then gets the enabled flag.
     */
    public synchronized boolean setEnabled(String path, boolean enabled) {
        String normalizedPath = normalizePath(path);
        ConfigurationSection section = config.getConfigurationSection(normalizedPath);
        if (section == null) {
            String scalarSound = config.getString(normalizedPath);
            if (scalarSound == null || scalarSound.isBlank()) {
                return false;
            }

            // Expand the shorthand "path: sound" form into a full section.
            config.set(normalizedPath, null);
            section = config.createSection(normalizedPath);
            section.set("sound", scalarSound);
            section.set("category", SoundCategory.MASTER.name());
            section.set("volume", 1.0D);
            section.set("pitch", 1.0D);
        }

        section.set("enabled", enabled);
        refreshSounds();
        save();
        return true;
    }

    /**
     * Unlike setEnabled, a missing path (or a shorthand string, which is not a section) gets a new
     * enabled section with MASTER, volume 1.0 and pitch 1.0. A blank key only returns false when
     * no section exists; an existing section takes the key as given.
     */
    public synchronized boolean setSoundKey(String path, String soundKey) {
        String normalizedPath = normalizePath(path);
        ConfigurationSection section = config.getConfigurationSection(normalizedPath);
        if (section == null) {
            if (soundKey == null || soundKey.isBlank()) {
                return false;
            }
            section = config.createSection(normalizedPath);
            section.set("enabled", true);
            section.set("category", SoundCategory.MASTER.name());
            section.set("volume", 1.0D);
            section.set("pitch", 1.0D);
        }
        section.set("sound", soundKey);
        refreshSounds();
        save();
        return true;
    }

    /**
     * Writes every field and overwrites whatever the path held. Volume is floored at zero, so -0.5
     * is stored as 0.0, and a null category becomes MASTER. Pitch is stored as given and is only
     * clamped later, when played to a player.
     */
    public synchronized boolean setDefinition(
            String path,
            String soundKey,
            SoundCategory category,
            float volume,
            float pitch,
            boolean enabled
    ) {
        String normalizedPath = normalizePath(path);
        if (normalizedPath.isBlank() || soundKey == null || soundKey.isBlank()) {
            return false;
        }

        ConfigurationSection section = config.getConfigurationSection(normalizedPath);
        if (section == null) {
            section = config.createSection(normalizedPath);
        }
        section.set("enabled", enabled);
        section.set("sound", soundKey);
        section.set("category", (category == null ? SoundCategory.MASTER : category).name());
        section.set("volume", Math.max(0.0F, volume));
        section.set("pitch", pitch);
        refreshSounds();
        save();
        return true;
    }

    /**
     * Rewrites the entry only while its parsed definition still equals expected, so a sound the
     * user has changed is left alone. The enabled flag is neither compared nor changed. A
     * shorthand string entry has no section, so it returns false.
     */
    public synchronized boolean replaceIfMatches(String path, FoSound expected, FoSound replacement) {
        Objects.requireNonNull(expected, "expected");
        Objects.requireNonNull(replacement, "replacement");
        FoSound current = find(path).orElse(null);
        if (current == null || !sameDefinition(current, expected)) {
            return false;
        }

        ConfigurationSection section = config.getConfigurationSection(normalizePath(path));
        if (section == null) {
            return false;
        }
        section.set("sound", replacement.soundKey());
        section.set("category", replacement.category().name());
        section.set("volume", replacement.volume());
        section.set("pitch", replacement.pitch());
        refreshSounds();
        save();
        return true;
    }

    /**
     * The removal is not saved here; it reaches the file only with a later save, such as the one
     * after the migration pass or another setter.
     */
    public synchronized boolean remove(String path) {
        String normalizedPath = normalizePath(path);
        if (!config.contains(normalizedPath)) {
            return false;
        }
        config.set(normalizedPath, null);
        refreshSounds();
        return true;
    }

    public boolean play(Player player, String path) {
        return play(player, path, 0.0F);
    }

    /**
     * The offset is uniform in [-max, max). With max 0.2 and nextFloat 0.75, the offset is (1.5 -
     * 1) * 0.2 = 0.1, added to the configured pitch. NaN, infinite, zero or negative values play
     * without variation.
     */
    public boolean playWithPitchVariation(Player player, String path, float maxPitchVariation) {
        if (!Float.isFinite(maxPitchVariation) || maxPitchVariation <= 0.0F) {
            return play(player, path);
        }

        float offset = (ThreadLocalRandom.current().nextFloat() * 2.0F - 1.0F) * maxPitchVariation;
        return play(player, path, offset);
    }

    /**
     * Returns false for a null player or an unknown, disabled or blank sound. An
     * IllegalArgumentException from playSound is logged once per path and reported as false
     * instead of being thrown.
     */
    private boolean play(Player player, String path, float pitchOffset) {
        if (player == null) {
            return false;
        }
        FoSound sound = sounds.get(normalizePath(path));
        if (sound == null || !sound.enabled() || sound.soundKey().isBlank()) {
            return false;
        }

        try {
            player.playSound(
                    player.getLocation(),
                    sound.soundKey(),
                    sound.category(),
                    sound.volume(),
                    clampPitch(sound.pitch() + pitchOffset)
            );
            return true;
        } catch (IllegalArgumentException exception) {
            warnInvalid(path, sound, exception);
            return false;
        }
    }

    /**
     * Keeps the pitch in 0.5 to 2.0: 1.9 plus an offset of 0.2 gives 2.1 and becomes 2.0, and NaN
     * becomes 0.5.
     */
    private static float clampPitch(float pitch) {
        if (Float.isNaN(pitch)) {
            return 0.5F;
        }
        return Math.max(0.5F, Math.min(2.0F, pitch));
    }

    /**
     * Plays in the world at the location, so nearby players hear it. The pitch is passed unclamped
     * and without variation, unlike the player variant.
     */
    public boolean play(Location location, String path) {
        if (location == null || location.getWorld() == null) {
            return false;
        }

        FoSound sound = sounds.get(normalizePath(path));
        if (sound == null || !sound.enabled() || sound.soundKey().isBlank()) {
            return false;
        }

        try {
            location.getWorld().playSound(
                    location,
                    sound.soundKey(),
                    sound.category(),
                    sound.volume(),
                    sound.pitch()
            );
            return true;
        } catch (IllegalArgumentException exception) {
            warnInvalid(path, sound, exception);
            return false;
        }
    }

    /**
     * The source is deleted even when an existing target is kept, so in that case the user's
     * target wins and the source value is dropped, and the method still returns true. Blank paths
     * or equal paths return false.
     */
    public synchronized boolean move(String sourcePath, String targetPath) {
        String normalizedSourcePath = normalizePath(sourcePath);
        String normalizedTargetPath = normalizePath(targetPath);
        if (normalizedSourcePath.isBlank() || normalizedTargetPath.isBlank() || normalizedSourcePath.equals(normalizedTargetPath)) {
            return false;
        }

        if (!config.contains(normalizedSourcePath)) {
            return false;
        }
        // An existing target is kept unless the file was just created from the bundled defaults.
        if (!config.contains(normalizedTargetPath) || fileCreatedOnLoad) {
            copyPath(config, normalizedSourcePath, config, normalizedTargetPath);
        }
        config.set(normalizedSourcePath, null);
        refreshSounds();
        return true;
    }

    /**
     * Keeps the source and refuses an existing target (unless the file is new). The result comes
     * from copyPath, which is false for a source section with no leaf values. The sounds map is
     * not rebuilt here; applyMigrationsAndDefaults rebuilds it after migrations run.
     */
    public synchronized boolean copy(String sourcePath, String targetPath) {
        String normalizedSourcePath = normalizePath(sourcePath);
        String normalizedTargetPath = normalizePath(targetPath);
        if (normalizedSourcePath.isBlank() || normalizedTargetPath.isBlank() || normalizedSourcePath.equals(normalizedTargetPath)) {
            return false;
        }
        if (!config.contains(normalizedSourcePath)) {
            return false;
        }
        if (config.contains(normalizedTargetPath) && !fileCreatedOnLoad) {
            return false;
        }
        return copyPath(config, normalizedSourcePath, config, normalizedTargetPath);
    }

    /**
     * Paths are used as given, without normalizing. A plain string in config.yml is expanded into
     * a full enabled section, and anything else is copied through copyPath. The source is always
     * removed from config.yml and saved, even when the target is kept. sounds.yml itself is
     * neither refreshed nor saved here.
     */
    public boolean moveFromConfig(String sourcePath, String targetPath) {
        FileConfiguration source = plugin.getConfig();
        if (!source.contains(sourcePath)) {
            return false;
        }

        if (!config.contains(targetPath) || fileCreatedOnLoad) {
            ConfigurationSection section = source.getConfigurationSection(sourcePath);
            // Only string scalars are expanded; other scalar types fall through to copyPath, which
            // copies the raw value.
            if (section == null && source.get(sourcePath) instanceof String soundKey) {
                ConfigurationSection target = config.getConfigurationSection(targetPath);
                if (target == null) {
                    target = config.createSection(targetPath);
                }
                target.set("enabled", true);
                target.set("sound", soundKey);
                target.set("category", SoundCategory.MASTER.name());
                target.set("volume", 1.0D);
                target.set("pitch", 1.0D);
            } else {
                copyPath(source, sourcePath, config, targetPath);
            }
        }
        source.set(sourcePath, null);
        try {
            plugin.saveConfig();
        } catch (Exception exception) {
            plugin.getLogger().warning("Could not save config.yml after sound migration: " + exception.getMessage());
        }
        return true;
    }

    /**
     * Each event sound key sits under the root, while enabled, volume and pitch are read once for
     * all of them. For example, root "sounds" with volume 0.5 and eventPaths {"open": "menu.open"}
     * turns sounds.open into a menu.open section with volume 0.5 and pitch 1.0 by default. Events
     * with a blank key or target, or an existing target, are skipped, but the whole root is
     * removed either way.
     */
    public synchronized boolean moveFromConfigSharedEventSettings(
            String sourceRoot,
            Map<String, String> eventPaths
    ) {
        if (sourceRoot == null || sourceRoot.isBlank() || eventPaths == null || eventPaths.isEmpty()) {
            return false;
        }

        FileConfiguration source = plugin.getConfig();
        if (!source.contains(sourceRoot)) {
            return false;
        }

        // enabled, volume and pitch are shared by all events under the root.
        boolean enabled = source.getBoolean(sourceRoot + ".enabled", true);
        float volume = (float) source.getDouble(sourceRoot + ".volume", 1.0D);
        float pitch = (float) source.getDouble(sourceRoot + ".pitch", 1.0D);
        for (Map.Entry<String, String> event : eventPaths.entrySet()) {
            String sourcePath = sourceRoot + "." + event.getKey();
            String targetPath = normalizePath(event.getValue());
            String soundKey = source.getString(sourcePath);
            if (targetPath.isBlank() || soundKey == null || soundKey.isBlank()) {
                continue;
            }
            if (config.contains(targetPath) && !fileCreatedOnLoad) {
                continue;
            }

            ConfigurationSection target = config.getConfigurationSection(targetPath);
            if (target == null) {
                target = config.createSection(targetPath);
            }
            target.set("enabled", enabled);
            target.set("sound", soundKey);
            target.set("category", SoundCategory.MASTER.name());
            target.set("volume", volume);
            target.set("pitch", pitch);
        }

        source.set(sourceRoot, null);
        try {
            plugin.saveConfig();
        } catch (Exception exception) {
            plugin.getLogger().warning("Could not save config.yml after sound migration: " + exception.getMessage());
        }
        return true;
    }

    /**
     * Creates messages.yml from the bundled resource if it is absent, reparses it on every call,
     * and saves it after removing the source, even when the target was kept.
     */
    public boolean moveFromMessages(String sourcePath, String targetPath) {
        File sourceFile = new File(plugin.getDataFolder(), "messages.yml");
        ensureFile(plugin, sourceFile, "messages.yml");
        FileConfiguration source = loadConfig(sourceFile);
        if (!source.contains(sourcePath)) {
            return false;
        }

        if (!config.contains(targetPath) || fileCreatedOnLoad) {
            copyPath(source, sourcePath, config, targetPath);
        }
        source.set(sourcePath, null);
        try {
            source.save(sourceFile);
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not save messages.yml after sound migration: " + exception.getMessage());
        }
        return true;
    }

    /**
     * Unlike moveFromConfig, exceptions from saveConfig are not caught here and reach the caller.
     */
    public boolean removeFromConfig(String path) {
        if (!plugin.getConfig().contains(path)) {
            return false;
        }
        plugin.getConfig().set(path, null);
        plugin.saveConfig();
        return true;
    }

    public boolean removeFromMessages(String path) {
        File sourceFile = new File(plugin.getDataFolder(), "messages.yml");
        ensureFile(plugin, sourceFile, "messages.yml");
        FileConfiguration source = loadConfig(sourceFile);
        if (!source.contains(path)) {
            return false;
        }
        source.set(path, null);
        try {
            source.save(sourceFile);
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not save messages.yml after sound migration: " + exception.getMessage());
        }
        return true;
    }

    /**
     * Migrations run first so they see the user's file as loaded; the backfill then adds only what
     * is still missing. The file is written only if either step reported a change. The flag is
     * reset last, so move and copy calls made later keep existing targets.
     */
    private synchronized void applyMigrationsAndDefaults() {
        // The migrations receive this service, so they may call its public mutators while
        // fileCreatedOnLoad is still set.
        boolean changed = migrations.apply(this);
        changed |= backfillBundledDefaults();
        refreshSounds();
        if (changed) {
            save();
        }
        fileCreatedOnLoad = false;
    }

    private boolean backfillBundledDefaults() {
        FileConfiguration defaults = bundledDefaults();
        boolean changed = false;
        // getKeys(true) walks every nested key. Sections are skipped, so only leaf values are
        // added, and a user's existing value is never replaced. A new field in a bundled entry
        // still reaches an older user section, but not one the user wrote as a single sound key.
        for (String key : defaults.getKeys(true)) {
            if (defaults.isConfigurationSection(key) || config.contains(key) || underUserValue(key)) {
                continue;
            }
            config.set(key, defaults.get(key));
            changed = true;
        }
        return changed;
    }

    /**
     * Checks each dotted prefix of the key. For "ui.click.volume" it tests "ui", then "ui.click";
     * if "ui.click" is a shorthand string, it returns true so that no child is written beneath it.
     */
    private boolean underUserValue(String key) {
        for (int dot = key.indexOf('.'); dot >= 0; dot = key.indexOf('.', dot + 1)) {
            String parent = key.substring(0, dot);
            if (config.contains(parent) && !config.isConfigurationSection(parent)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parsed afresh on every call. A missing resource yields an empty configuration, and a load
     * failure is logged while the defaults object is still returned.
     */
    private FileConfiguration bundledDefaults() {
        YamlConfiguration defaults = new YamlConfiguration();
        configureYaml(defaults);
        try (InputStream stream = plugin.getResource(SOUNDS_RESOURCE)) {
            if (stream == null) {
                return defaults;
            }
            defaults.load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (Exception exception) {
            plugin.getLogger().warning("Could not load bundled sounds.yml defaults: " + exception.getMessage());
        }
        return defaults;
    }

    /**
     * Builds into a local map and publishes it only when complete, so unlocked readers never see a
     * partial set.
     */
    private void refreshSounds() {
        Map<String, FoSound> loaded = new LinkedHashMap<>();
        for (String key : config.getKeys(false)) {
            collectSounds(key, loaded);
        }
        sounds = Map.copyOf(loaded);
    }

    /**
     * A string scalar is a shorthand sound, and other scalars are ignored. A section holding
     * "sound" or "key" is one sound, and its children are not scanned. Any other section is a
     * group and is searched recursively. For "menu: {open: {sound: x}, close: y}" this yields
     * menu.open and menu.close. Entries for which FoSound.from returns null are skipped.
     */
    private void collectSounds(String path, Map<String, FoSound> loaded) {
        ConfigurationSection section = config.getConfigurationSection(path);
        if (section == null) {
            if (config.get(path) instanceof String) {
                FoSound sound = FoSound.from(path, config);
                if (sound != null) {
                    loaded.put(path, sound);
                }
            }
            return;
        }
        if (section.contains("sound") || section.contains("key")) {
            FoSound sound = FoSound.from(path, config);
            if (sound != null) {
                loaded.put(path, sound);
            }
            return;
        }

        // A section without a sound key is a group; look into its children.
        for (String child : section.getKeys(false)) {
            String childPath = path + "." + child;
            if (config.isConfigurationSection(childPath) || config.get(childPath) instanceof String) {
                collectSounds(childPath, loaded);
            }
        }
    }

    /**
     * Creates the data folder if needed. An IOException is logged, not thrown, so the in-memory
     * state stays changed even when the write fails.
     */
    private void save() {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            config.save(file);
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not save sounds.yml: " + exception.getMessage());
        }
    }

    private void warnInvalid(String path, FoSound sound, IllegalArgumentException exception) {
        String normalizedPath = normalizePath(path);
        if (warnedPaths.add(normalizedPath)) {
            plugin.getLogger().warning(
                    "Could not play configured sound '" + sound.soundKey()
                            + "' at sounds.yml path '" + normalizedPath
                            + "': " + exception.getMessage()
            );
        }
    }

    /**
     * Ignores the enabled flag. Float.compare makes NaN equal to NaN and treats 0.0 and -0.0 as
     * different.
     */
    private static boolean sameDefinition(FoSound first, FoSound second) {
        return first.soundKey().equals(second.soundKey())
                && first.category() == second.category()
                && Float.compare(first.volume(), second.volume()) == 0
                && Float.compare(first.pitch(), second.pitch()) == 0;
    }

    /**
     * A scalar source is copied as one value. A section is flattened with getValues(true) and its
     * leaves are written under the target with the same relative keys, which overwrites matching
     * target leaves and leaves other target keys in place. Nested sections are skipped because
     * their leaves already appear with dotted keys.
     */
    private static boolean copyPath(
            FileConfiguration source,
            String sourcePath,
            FileConfiguration target,
            String targetPath
    ) {
        ConfigurationSection section = source.getConfigurationSection(sourcePath);
        if (section == null) {
            target.set(targetPath, source.get(sourcePath));
            return true;
        }

        boolean changed = false;
        for (Map.Entry<String, Object> entry : section.getValues(true).entrySet()) {
            if (entry.getValue() instanceof ConfigurationSection) {
                continue;
            }
            target.set(targetPath + "." + entry.getKey(), entry.getValue());
            changed = true;
        }
        return changed;
    }

    /**
     * Every configuration read from disk gets the same YAML options as the bundled defaults.
     */
    private static FileConfiguration loadConfig(File file) {
        FileConfiguration loaded = YamlConfiguration.loadConfiguration(file);
        configureYaml(loaded);
        return loaded;
    }

    /**
     * The width option applies only to YAML configurations; other FileConfiguration types keep
     * only the comment setting.
     */
    private static void configureYaml(FileConfiguration config) {
        config.options().parseComments(true);
        if (config instanceof YamlConfiguration yaml) {
            yaml.options().width(YAML_LINE_WIDTH);
        }
    }

    /**
     * Returns true only when the file was created by this call. saveResource writes the resource
     * at the same relative path in the data folder, which matches file for both callers. A missing
     * resource leaves an empty file. A failure is logged and counts as not created.
     */
    private static boolean ensureFile(JavaPlugin plugin, File file, String resourcePath) {
        if (file.exists()) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream bundled = plugin.getResource(resourcePath)) {
            if (bundled != null) {
                plugin.saveResource(resourcePath, false);
            } else {
                file.createNewFile();
            }
            return true;
        } catch (IOException | IllegalArgumentException exception) {
            plugin.getLogger().warning("Could not create sounds.yml: " + exception.getMessage());
            return false;
        }
    }

    /**
     * Turns null into "" and trims spaces; case is kept, so "Menu.Open" and "menu.open" are
     * different paths.
     */
    private static String normalizePath(String path) {
        return Objects.toString(path, "").trim();
    }
}
