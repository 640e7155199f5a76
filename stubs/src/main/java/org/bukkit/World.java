// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

/**
 * A world: its name and what happens in it (items dropped, sounds played) kept for a reader.
 */
public final class World {
    private final String name;
    private final List<ItemStack> droppedItems = new ArrayList<>();
    private final List<String> sounds = new ArrayList<>();

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        return new Location(this, 0, 64, 0);
    }

    public void dropItemNaturally(Location location, ItemStack item) {
        droppedItems.add(item.clone());
    }

    /**
     * The items dropped in this world so far.
     */
    public List<ItemStack> droppedItems() {
        return droppedItems;
    }

    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        sounds.add(soundKey(sound));
    }

    /**
     * A sound played by its key: a key that is no namespaced key is refused.
     */
    public static String soundKey(String sound) {
        if (sound == null || NamespacedKey.fromString(sound) == null) {
            throw new IllegalArgumentException("Invalid sound key: " + sound);
        }
        return sound;
    }

    /**
     * The keys of the sounds played in this world so far.
     */
    public List<String> sounds() {
        return sounds;
    }
}
