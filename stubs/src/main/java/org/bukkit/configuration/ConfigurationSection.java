// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.configuration;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: values by dotted path, with the root's defaults behind them.
 */
public interface ConfigurationSection {
    Set<String> getKeys(boolean deep);

    Map<String, Object> getValues(boolean deep);

    boolean contains(String path);

    boolean isSet(String path);

    String getCurrentPath();

    ConfigurationSection getParent();

    Object get(String path);

    Object get(String path, Object def);

    void set(String path, Object value);

    ConfigurationSection createSection(String path);

    ConfigurationSection createSection(String path, Map<?, ?> map);

    String getString(String path);

    String getString(String path, String def);

    boolean isString(String path);

    int getInt(String path, int def);

    boolean getBoolean(String path, boolean def);

    boolean isBoolean(String path);

    double getDouble(String path, double def);

    boolean isList(String path);

    List<String> getStringList(String path);

    ConfigurationSection getConfigurationSection(String path);

    boolean isConfigurationSection(String path);

    List<String> getComments(String path);

    void setComments(String path, List<String> comments);

    List<String> getInlineComments(String path);

    void setInlineComments(String path, List<String> comments);
}
