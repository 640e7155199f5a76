/*
 * Per-inventory state of an open chooser: the page-clamped request it was rendered from, the last
 * page index, and which entity type sits in each content slot. Click handling reads it back to
 * turn a raw slot into an entity type.
 */
package me.norrerio.foOrders.libs.core.entity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class EntityTypeChooserHolder implements InventoryHolder {

    private final EntityTypeChooserRequest request;
    private final int maxPage;
    /**
     * Holds only the content slots that received a type during rendering; any other slot maps to
     * null.
     */
    private final Map<Integer, EntityType> entityTypeBySlot = new HashMap<>();

    EntityTypeChooserHolder(
            EntityTypeChooserRequest request,
            int maxPage
    ) {
        this.request = request;
        this.maxPage = maxPage;
    }

    public EntityTypeChooserRequest request() {
        return request;
    }

    public int maxPage() {
        return maxPage;
    }

    void putEntityType(int slot, EntityType entityType) {
        entityTypeBySlot.put(slot, entityType);
    }

    public EntityType entityTypeAt(int slot) {
        return entityTypeBySlot.get(slot);
    }

    public Map<Integer, EntityType> entityTypesBySlot() {
        return Collections.unmodifiableMap(entityTypeBySlot);
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
