// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keyed values of one kind, found by their key.
 */
public final class Registry<T extends Keyed> implements Iterable<T> {
    /**
     * Only the seven Sound constants of this stub are held, far fewer than the game's sound
     * registry.
     */
    public static final Registry<Sound> SOUNDS = constants(Sound.class);
    private final Map<NamespacedKey, T> values;

    private Registry(Map<NamespacedKey, T> values) {
        this.values = values;
    }

    private static <T extends Keyed> Registry<T> constants(Class<T> type) {
        Map<NamespacedKey, T> values = new LinkedHashMap<>();
        for (Field field : type.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                try {
                    T value = type.cast(field.get(null));
                    values.put(value.getKey(), value);
                } catch (IllegalAccessException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
        return new Registry<>(Map.copyOf(values));
    }

    public T get(NamespacedKey key) {
        return values.get(key);
    }

    public NamespacedKey getKey(T value) {
        return value.getKey();
    }

    @Override
    public Iterator<T> iterator() {
        return values.values().iterator();
    }
}
