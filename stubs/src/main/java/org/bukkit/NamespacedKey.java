// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

import java.util.Locale;

import net.kyori.adventure.key.InvalidKeyException;
import net.kyori.adventure.key.Key;

/**
 * A namespace and a value, such as minecraft:stone.
 */
public final class NamespacedKey implements Key {
    public static final String MINECRAFT = "minecraft";
    private final String namespace;
    private final String key;

    /**
     * Adventure's Key checks the characters; an empty namespace or value is refused here as well.
     */
    public NamespacedKey(String namespace, String key) {
        if (namespace.isEmpty() || key.isEmpty()) {
            throw new IllegalArgumentException("Invalid key " + namespace + ":" + key);
        }
        try {
            Key.key(namespace, key);
        } catch (InvalidKeyException exception) {
            throw new IllegalArgumentException("Invalid key " + namespace + ":" + key, exception);
        }
        this.namespace = namespace;
        this.key = key;
    }

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey(MINECRAFT, key);
    }

    /**
     * Parses "namespace:value" or "value" (minecraft) as Adventure's Key does; null when it is not a
     * valid key.
     */
    public static NamespacedKey fromString(String string) {
        try {
            Key parsed = Key.key(string.toLowerCase(Locale.ROOT));
            return new NamespacedKey(parsed.namespace(), parsed.value());
        } catch (InvalidKeyException | IllegalArgumentException exception) {
            return null;
        }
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
