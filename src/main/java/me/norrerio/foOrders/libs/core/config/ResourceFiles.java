/*
 * Resolves paths inside the plugin data folder and copies a bundled resource there only when the
 * file does not yet exist.
 */
package me.norrerio.foOrders.libs.core.config;

import java.io.File;
import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public final class ResourceFiles {
    private ResourceFiles() {
    }

    public static File dataFile(JavaPlugin plugin, String relativePath) {
        Objects.requireNonNull(plugin, "plugin");
        Objects.requireNonNull(relativePath, "relativePath");
        return new File(plugin.getDataFolder(), relativePath);
    }

    /**
     * An existing file is never overwritten, and the returned File is the same one whether or not
     * it was just created.
     */
    public static File saveDefault(JavaPlugin plugin, String relativePath) {
        File file = dataFile(plugin, relativePath);
        if (!file.exists()) {
            plugin.saveResource(relativePath, false);
        }
        return file;
    }
}
