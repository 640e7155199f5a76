// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

import java.util.Locale;
import java.util.regex.Pattern;

import net.kyori.adventure.key.Key;

/**
 * A namespace and a value, such as minecraft:stone.
 */
public final class NamespacedKey implements Key {
    public static final String MINECRAFT = "minecraft";
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern VALUE = Pattern.compile("[a-z0-9/._-]+");
    private final String namespace;
    private final String key;

    public NamespacedKey(String namespace, String key) {
        if (!NAMESPACE.matcher(namespace).matches() || !VALUE.matcher(key).matches()) {
            throw new IllegalArgumentException("Invalid key " + namespace + ":" + key);
        }
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    /**
     * Parses "namespace:value" or "value" (minecraft); null when it is not a valid key.
     */
    public static NamespacedKey fromString(String string) {
        String[] parts = string.toLowerCase(Locale.ROOT).split(":", -1);
        if (parts.length > 2 || parts[parts.length - 1].isEmpty()) {
            return null;
        }
        String namespace = parts.length == 2 && !parts[0].isEmpty() ? parts[0] : MINECRAFT;
        String value = parts[parts.length - 1];
        return NAMESPACE.matcher(namespace).matches() && VALUE.matcher(value).matches() ? new NamespacedKey(namespace, value) : null;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String namespace() {
        return namespace;
    }

    @Override
    public String value() {
        return key;
    }

    @Override
    public String asString() {
        return namespace + ":" + key;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Key that && namespace.equals(that.namespace()) && key.equals(that.value());
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + key.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
