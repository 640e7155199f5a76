// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.plugin;

import java.io.Reader;
import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * What plugin.yml says: name, main class, version, authors, commands and permissions.
 */
public final class PluginDescriptionFile {
    private final YamlConfiguration yaml;

    public PluginDescriptionFile(Reader reader) {
        this.yaml = YamlConfiguration.loadConfiguration(reader);
    }

    public String getName() {
        return yaml.getString("name");
    }

    public String getMain() {
        return yaml.getString("main");
    }

    public String getVersion() {
        return yaml.getString("version");
    }

    public List<String> getAuthors() {
        List<String> authors = new java.util.ArrayList<>(yaml.getStringList("authors"));
        if (yaml.isString("author")) {
            authors.addFirst(yaml.getString("author"));
        }
        return authors;
    }

    public ConfigurationSection getCommands() {
        return yaml.getConfigurationSection("commands");
    }

    public String getFullName() {
        return getName() + " v" + getVersion();
    }
}
