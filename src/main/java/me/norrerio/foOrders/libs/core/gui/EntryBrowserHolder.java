/*
 * Marks an open entry-browser inventory and keeps the state needed to decode clicks: the
 * page-clamped request it was drawn from, the last page index, and a map from inventory slot to
 * entry id. EntryBrowserMenus fills the map while drawing and reads it back in handleClick.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class EntryBrowserHolder implements InventoryHolder {

    private final EntryBrowserRequest request;
    /**
     * Kept here because the request only carries the current page, and handleClick needs the last
     * page to decide whether the next button exists.
     */
    private final int maxPage;
    /**
     * Only slots that actually show an entry are stored, so lookups on unused entry slots return
     * null.
     */
    private final Map<Integer, String> entryIdsBySlot = new LinkedHashMap<>();

    EntryBrowserHolder(EntryBrowserRequest request, int maxPage) {
        this.request = request;
        this.maxPage = maxPage;
    }

    public EntryBrowserRequest request() {
        return request;
    }

    public int maxPage() {
        return maxPage;
    }

    /**
     * Package-private so only the menu code can fill the map while it draws a page.
     */
    void putEntry(int slot, String entryId) {
        entryIdsBySlot.put(slot, entryId);
    }

    public String entryIdAt(int slot) {
        return entryIdsBySlot.get(slot);
    }

    /**
     * Read-only view; callers cannot add or remove slot mappings through it.
     */
    public Map<Integer, String> entryIdsBySlot() {
        return Collections.unmodifiableMap(entryIdsBySlot);
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
