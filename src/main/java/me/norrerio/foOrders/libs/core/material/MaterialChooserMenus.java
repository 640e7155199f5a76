/*
 * Builds and interprets the 54-slot material chooser inventory. createInventory normalizes the
 * request, filters and sorts the materials, and clamps the page. It records the clamped request,
 * the page bound and the slot-to-material map in a MaterialChooserHolder attached to the
 * inventory. handleClick later reads that holder to turn a raw slot into a MaterialChooserClick,
 * so both methods rely on the same slot constants.
 */
package me.norrerio.foOrders.libs.core.material;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import me.norrerio.foOrders.libs.core.editor.EditorItemFactory;
import me.norrerio.foOrders.libs.core.gui.GuiTitles;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class MaterialChooserMenus {
    /**
     * 21 slots in the inner three rows, leaving the edge columns as filler; in the 9-wide grid,
     * slot 10 is the second cell of the second row. Each page shows this many materials.
     */
    private static final List<Integer> CONTENT_SLOTS = List.of(
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    );

    private static final int PREVIOUS_SLOT = 45;
    private static final int NEXT_SLOT = 53;
    private static final int SEARCH_SLOT = 51;
    private static final int BACK_SLOT = 49;
    private static final int CLEAR_SEARCH_SLOT = 52;

    private MaterialChooserMenus() {
    }

    public static void open(Player player, MaterialChooserRequest request) {
        player.openInventory(createInventory(player, request));
    }

    public static Inventory createInventory(MaterialChooserRequest request) {
        return createInventory(null, request);
    }

    public static Inventory createInventory(Player viewer, MaterialChooserRequest request) {
        // Normalizing replaces an empty material list with all usable materials before filtering.
        MaterialChooserRequest normalized = request.normalized();
        List<Material> values = visibleMaterials(normalized);

        // The page is clamped so that a stale or too-large page lands on the last one; e.g. 45
        // materials give maxPage 2, so a requested page 5 shows page 2.
        int maxPage = maxPage(values.size(), CONTENT_SLOTS.size());
        int page = Math.max(0, Math.min(normalized.page(), maxPage));
        MaterialChooserRequest pageRequest = normalized.withPage(page);

        MaterialChooserHolder holder = new MaterialChooserHolder(pageRequest, maxPage);
        Inventory inventory = Bukkit.createInventory(holder, 54, GuiTitles.format(pageRequest.title()));

        // Every slot gets filler first, so slots left without content or buttons still show it.
        fill(inventory);

        // Example: page 2 starts at index 42, so with 45 materials only slots 10, 11 and 12 are
        // filled before the loop breaks.
        int start = page * CONTENT_SLOTS.size();
        for (int index = 0; index < CONTENT_SLOTS.size(); index++) {
            int valueIndex = start + index;
            if (valueIndex >= values.size()) {
                break;
            }

            Material material = values.get(valueIndex);
            int slot = CONTENT_SLOTS.get(index);
            holder.putMaterial(slot, material);
            inventory.setItem(slot, materialItem(material, pageRequest, viewer));
        }

        // Slot 22 is the centre cell of the content area.
        if (values.isEmpty()) {
            inventory.setItem(22, EditorItemFactory.item(
                    viewer,
                    Material.PAPER,
                    "#a7b8b0No Materials",
                    List.of("#ffffffNo materials match this filter.")
            ));
        }

        // Navigation buttons appear only when there is a page to move to, matching the checks in
        // handleClick.
        if (page > 0) {
            inventory.setItem(PREVIOUS_SLOT, pageRequest.buttons().previousPage(viewer, page, maxPage));
        }
        if (page < maxPage) {
            inventory.setItem(NEXT_SLOT, pageRequest.buttons().nextPage(viewer, page, maxPage));
        }

        if (pageRequest.showBack()) {
            inventory.setItem(BACK_SLOT, pageRequest.buttons().back(viewer));
        }

        if (pageRequest.showSearch()) {
            inventory.setItem(SEARCH_SLOT, pageRequest.buttons().search(viewer, pageRequest.filter()));
        }

        // Clear search appears only while a filter is active.
        if (pageRequest.showSearch() && !pageRequest.filter().isBlank()) {
            inventory.setItem(CLEAR_SEARCH_SLOT, pageRequest.buttons().clearSearch(viewer, "materials"));
        }

        return inventory;
    }

    public static MaterialChooserClick handleClick(int rawSlot, MaterialChooserHolder holder) {
        MaterialChooserRequest request = holder.request();

        // Navigation slots are checked before the material map; a navigation click with no page to
        // move to falls through, finds no material in that slot and yields NONE.
        if (rawSlot == PREVIOUS_SLOT && request.page() > 0) {
            MaterialChooserRequest next = request.withPage(request.page() - 1);
            return MaterialChooserClick.action(MaterialChooserActionType.PREVIOUS_PAGE, request, next);
        }

        if (rawSlot == NEXT_SLOT && request.page() < holder.maxPage()) {
            MaterialChooserRequest next = request.withPage(request.page() + 1);
            return MaterialChooserClick.action(MaterialChooserActionType.NEXT_PAGE, request, next);
        }

        if (request.showBack() && rawSlot == BACK_SLOT) {
            return MaterialChooserClick.action(MaterialChooserActionType.BACK, request);
        }

        if (request.showSearch() && rawSlot == SEARCH_SLOT) {
            return MaterialChooserClick.action(MaterialChooserActionType.SEARCH, request);
        }

        if (request.showSearch() && rawSlot == CLEAR_SEARCH_SLOT && !request.filter().isBlank()) {
            // withFilter also resets the page to 0, so the cleared view starts on the first page.
            MaterialChooserRequest next = request.withPage(0).withFilter("");
            return MaterialChooserClick.action(MaterialChooserActionType.CLEAR_SEARCH, request, next);
        }

        Material material = holder.materialAt(rawSlot);
        if (material == null) {
            return MaterialChooserClick.none(request);
        }

        // Both toggle modes produce TOGGLE; only SINGLE_SELECT yields SELECT.
        MaterialChooserActionType action = request.mode() == MaterialChooserMode.SINGLE_SELECT
                ? MaterialChooserActionType.SELECT
                : MaterialChooserActionType.TOGGLE;
        return MaterialChooserClick.material(action, material, request);
    }

    public static List<Material> visibleMaterials(MaterialChooserRequest request) {
        // The filter goes through MaterialTypes.normalizeKey, as the request also does, and is
        // then matched against the enum name or the search name. A blank filter keeps everything,
        // and results are sorted by display name.
        String filter = MaterialTypes.normalizeKey(request.filter());
        return request.availableMaterials().stream()
                .filter(material -> filter.isBlank()
                        || material.name().contains(filter)
                        || MaterialTypes.searchName(material).contains(filter))
                .sorted(Comparator.comparing(MaterialTypes::displayName))
                .toList();
    }

    /**
     * The icon comes from MaterialTypes.icon and can differ from the material. Selection state
     * sets the name colour and the State line, and extraLore lines follow when the function
     * returns any.
     */
    private static ItemStack materialItem(Material material, MaterialChooserRequest request, Player viewer) {
        boolean selected = request.isSelected(material);
        Material icon = MaterialTypes.icon(material);
        String color = request.mode().nameColor(selected);

        List<String> information = new ArrayList<>();
        information.add("State: " + request.mode().stateText(selected));
        List<String> extraLore = request.extraLore().apply(material);
        if (extraLore != null && !extraLore.isEmpty()) {
            information.addAll(extraLore);
        }

        ItemStack item = EditorItemFactory.button(
                viewer,
                icon,
                color,
                MaterialTypes.displayName(material),
                information,
                request.mode().clickHint()
        );

        // Hides attribute and enchantment lines so that only the built lore shows.
        ItemMeta meta = item.getItemMeta();
        if (meta != null) {
            meta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES, ItemFlag.HIDE_ENCHANTS);
            item.setItemMeta(meta);
        }
        return item;
    }

    private static void fill(Inventory inventory) {
        ItemStack filler = EditorItemFactory.filler();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            inventory.setItem(slot, filler);
        }
    }

    /**
     * Zero-based index of the last page; 0 items give 0, 21 items also give 0, and 22 items give
     * 1.
     */
    private static int maxPage(int totalItems, int pageSize) {
        if (totalItems <= 0 || pageSize <= 0) {
            return 0;
        }
        return (totalItems - 1) / pageSize;
    }
}
