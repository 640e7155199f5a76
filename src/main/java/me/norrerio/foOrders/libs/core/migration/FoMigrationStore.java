/*
 * Records in the config-version key of config.yml which config migration has been applied, and
 * runs a caller-supplied migration only when that number is below a target. The version is read
 * from and written to the plugin's live getConfig instance, then saved to config.yml in the data
 * folder with a fixed comment attached to the key. The public methods are synchronized on the
 * store, so runToVersion and version calls on one store run one at a time.
 */
package me.norrerio.foOrders.libs.core.migration;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.function.BooleanSupplier;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One-time config migration bookkeeping stored in {@code config.yml}.
 */
public final class FoMigrationStore {
    private static final String CONFIG_VERSION_PATH = "config-version";
    private static final List<String> MIGRATION_COMMENTS = List.of("DO NOT CHANGE");

    private final JavaPlugin plugin;
    private final File configFile;

    private FoMigrationStore(JavaPlugin plugin) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.configFile = new File(plugin.getDataFolder(), "config.yml");
    }

    public static FoMigrationStore create(JavaPlugin plugin) {
        return new FoMigrationStore(plugin);
    }

    /**
     * Returns true only when the migration ran, reported success and the new version was saved.
     * For example, config-version 2 with target 3 runs the migration and writes 3, while
     * config-version 3 or higher skips the migration.
     */
    public synchronized boolean runToVersion(int targetVersion, BooleanSupplier migration) {
        if (targetVersion < 1) {
            throw new IllegalArgumentException("target migration version must be positive");
        }
        Objects.requireNonNull(migration, "migration");

        FileConfiguration config = plugin.getConfig();
        int currentVersion = config.getInt(CONFIG_VERSION_PATH, 0);
        if (currentVersion >= targetVersion) {
            if (ensureMigrationComments()) {
                save(config);
            }
            return false;
        }

        // A migration that returns false or throws a RuntimeException leaves config-version
        // unchanged, so the next call tries it again.
        try {
            if (!migration.getAsBoolean()) {
                return false;
            }
        } catch (RuntimeException exception) {
            plugin.getLogger().warning("Migration to config version " + targetVersion + " failed: " + exception.getMessage());
            return false;
        }

        boolean hadVersion = config.isSet(CONFIG_VERSION_PATH);
        Object previousVersion = config.get(CONFIG_VERSION_PATH);
        config.set(CONFIG_VERSION_PATH, targetVersion);
        ensureMigrationComments();

        if (!save(config)) {
            // Restoring null removes the key when it was absent before, so the in-memory config
            // does not claim a version that never reached disk.
            config.set(CONFIG_VERSION_PATH, hadVersion ? previousVersion : null);
            return false;
        }
        return true;
    }

    public synchronized int version() {
        return plugin.getConfig().getInt(CONFIG_VERSION_PATH, 0);
    }

    private boolean save(FileConfiguration config) {
        try {
            File parent = configFile.getParentFile();
            // mkdirs also returns false when the directory appears in the meantime, so existence
            // is checked again before this counts as a failure.
            if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                plugin.getLogger().warning("Could not create config directory: " + parent);
                return false;
            }
            config.save(configFile);
            return true;
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not save config.yml migration state: " + exception.getMessage());
            return false;
        }
    }

    private boolean ensureMigrationComments() {
        return ensureMigrationComments(plugin.getConfig());
    }

    /**
     * Returns true only when it changed the comments, which lets callers skip a save when nothing
     * changed.
     */
    private boolean ensureMigrationComments(FileConfiguration config) {
        if (MIGRATION_COMMENTS.equals(config.getComments(CONFIG_VERSION_PATH))) {
            return false;
        }
        config.setComments(CONFIG_VERSION_PATH, MIGRATION_COMMENTS);
        return true;
    }
}
