/*
 * Inventory holder attached to a chooser inventory. It carries the request the inventory was built
 * from, its last page index and which material sits in which slot. A click handler can use it to
 * map a slot back to a material and to decide navigation.
 */
package me.norrerio.foOrders.libs.core.material;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class MaterialChooserHolder implements InventoryHolder {
    private final MaterialChooserRequest request;
    private final int maxPage;
    /**
     * Filled by MaterialChooserMenus while a page is laid out; only content slots that received a
     * material have entries.
     */
    private final Map<Integer, Material> materialBySlot = new HashMap<>();

    MaterialChooserHolder(MaterialChooserRequest request, int maxPage) {
        this.request = request;
        this.maxPage = maxPage;
    }

    public MaterialChooserRequest request() {
        return request;
    }

    public int maxPage() {
        return maxPage;
    }

    void putMaterial(int slot, Material material) {
        materialBySlot.put(slot, material);
    }

    /**
     * Returns null for any slot without a material, such as buttons and filler.
     */
    public Material materialAt(int slot) {
        return materialBySlot.get(slot);
    }

    public Map<Integer, Material> materialsBySlot() {
        return Collections.unmodifiableMap(materialBySlot);
    }

    @Override
    public Inventory getInventory() {
        return null;
    }
}
