// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.configuration.file;

import java.util.List;

/**
 * How a configuration is read and written: defaults copied in, comments kept, header, line width.
 */
public final class YamlConfigurationOptions {
    private boolean copyDefaults;
    private boolean parseComments = true;
    private int width = 80;
    private List<String> header = List.of();

    public boolean copyDefaults() {
        return copyDefaults;
    }

    public YamlConfigurationOptions copyDefaults(boolean value) {
        this.copyDefaults = value;
        return this;
    }

    public boolean parseComments() {
        return parseComments;
    }

    public YamlConfigurationOptions parseComments(boolean value) {
        this.parseComments = value;
        return this;
    }

    public int width() {
        return width;
    }

    public YamlConfigurationOptions width(int value) {
        this.width = value;
        return this;
    }

    public List<String> getHeader() {
        return header;
    }

    public YamlConfigurationOptions setHeader(List<String> value) {
        this.header = value == null ? List.of() : List.copyOf(value);
        return this;
    }

    public YamlConfigurationOptions header(String value) {
        return setHeader(value == null ? null : List.of(value.split("\n", -1)));
    }
}
