// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.enchantments;

import java.util.List;

import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;

public final class Enchantment implements Keyed {
    public static final Enchantment UNBREAKING = new Enchantment("unbreaking");
    private static final List<Enchantment> VALUES = List.of(UNBREAKING);
    private final NamespacedKey key;

    private Enchantment(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }

    public static Enchantment byKey(String key) {
        return VALUES.stream().filter(value -> value.key.asString().equals(key)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("Unknown enchantment " + key));
    }
}
