/*
 * Marks an inventory built by MobChooserMenus and keeps the page-clamped request, the last page
 * index and a map from each slot to the mob shown there. The map is filled through package-private
 * putMob while the inventory is built, and click handling reads it to classify a slot.
 */
package me.norrerio.foOrders.libs.core.mob;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

/** Inventory holder used by MobChooserMenus so handlers can map slots back to mobs. */
public final class MobChooserHolder implements InventoryHolder {
    private final MobChooserRequest request;
    private final int maxPage;
    private final Map<Integer, EntityType> mobBySlot = new HashMap<>();

    MobChooserHolder(MobChooserRequest request, int maxPage) {
        this.request = request;
        this.maxPage = maxPage;
    }

    public MobChooserRequest request() {
        return request;
    }

    public int maxPage() {
        return maxPage;
    }

    void putMob(int slot, EntityType type) {
        mobBySlot.put(slot, type);
    }

    /**
     * Returns null for any slot without a mob, which handleClick turns into a NONE click.
     */
    public EntityType mobAt(int slot) {
        return mobBySlot.get(slot);
    }

    /**
     * The view is read-only but reflects later putMob calls.
     */
    public Map<Integer, EntityType> mobsBySlot() {
        return Collections.unmodifiableMap(mobBySlot);
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
