/*
 * Attaches selector state to an inventory: the request it was opened for, the page limit, the row
 * count and which entry sits in which slot. The constructor and putEntry are package-private, so
 * only code in this package fills a holder. Other code reads slots through entryAt or the
 * read-only entriesBySlot view.
 */
package me.norrerio.foOrders.libs.core.selector;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class TriStateSelectionHolder implements InventoryHolder {
    private final TriStateSelectionRequest request;
    private final int maxPage;
    private final int rows;
    /**
     * Maps inventory slot numbers to entries. A slot without an entry gives null from entryAt.
     */
    private final Map<Integer, TriStateSelectionEntry> entryBySlot = new HashMap<>();

    TriStateSelectionHolder(TriStateSelectionRequest request, int maxPage, int rows) {
        this.request = request;
        this.maxPage = maxPage;
        this.rows = rows;
    }

    public TriStateSelectionRequest request() {
        return this.request;
    }

    public int maxPage() {
        return this.maxPage;
    }

    public int rows() {
        return this.rows;
    }

    void putEntry(int slot, TriStateSelectionEntry entry) {
        // Putting an entry into an occupied slot replaces the previous entry.
        this.entryBySlot.put(slot, entry);
    }

    public TriStateSelectionEntry entryAt(int slot) {
        return this.entryBySlot.get(slot);
    }

    public Map<Integer, TriStateSelectionEntry> entriesBySlot() {
        // A live read-only view, so later putEntry calls show through it.
        return Collections.unmodifiableMap(this.entryBySlot);
    }

    @Override
    public Inventory getInventory() {
        // This holder keeps no inventory reference, so it returns null.
        return null;
    }
}
