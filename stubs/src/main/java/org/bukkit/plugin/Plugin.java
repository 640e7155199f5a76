// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.plugin;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {
    File getDataFolder();

    PluginDescriptionFile getDescription();

    PluginDescriptionFile getPluginMeta();

    Logger getLogger();

    Server getServer();

    String getName();

    boolean isEnabled();

    FileConfiguration getConfig();

    void saveConfig();

    void reloadConfig();

    void saveResource(String resourcePath, boolean replace);

    InputStream getResource(String filename);

    void onEnable();

    void onDisable();
}
