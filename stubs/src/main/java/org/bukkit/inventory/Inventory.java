// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.inventory;

import java.util.HashMap;

/**
 * A chest or a player's storage: slots of item stacks.
 */
public class Inventory {
    private final InventoryHolder holder;
    private final ItemStack[] contents;
    private final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        if (size < 9 || size > 54 || size % 9 != 0) {
            throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
        }
        this.holder = holder;
        this.contents = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return contents.length;
    }

    public String getTitle() {
        return title;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item == null || item.getType().isAir() ? null : item;
    }

    public ItemStack[] getStorageContents() {
        return contents.clone();
    }

    /**
     * Tops up similar stacks first, then fills empty slots; returns what did not fit, by the index
     * of the argument.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int index = 0; index < items.length; index++) {
            ItemStack item = items[index];
            int remaining = item.getAmount();
            int max = item.getMaxStackSize();
            for (int i = 0; i < contents.length && remaining > 0; i++) {
                if (contents[i] != null && contents[i].isSimilar(item) && contents[i].getAmount() < max) {
                    int move = Math.min(remaining, max - contents[i].getAmount());
                    contents[i].setAmount(contents[i].getAmount() + move);
                    remaining -= move;
                }
            }
            for (int i = 0; i < contents.length && remaining > 0; i++) {
                if (contents[i] == null) {
                    int move = Math.min(remaining, max);
                    ItemStack placed = item.clone();
                    placed.setAmount(move);
                    contents[i] = placed;
                    remaining -= move;
                }
            }
            if (remaining > 0) {
                ItemStack rest = item.clone();
                rest.setAmount(remaining);
                leftover.put(index, rest);
            }
        }
        return leftover;
    }
}
