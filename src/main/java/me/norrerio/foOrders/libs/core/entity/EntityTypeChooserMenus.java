/*
 * Builds and interprets the paged 54-slot entity type chooser. createInventory normalizes the
 * request, filters and sorts its types, clamps the page, fills every slot with filler, then places
 * up to 21 type buttons plus the page, back and search buttons, recording each placed type in the
 * holder. handleClick later reads that holder and turns a raw slot into a click result that
 * carries the next request. Both use the same slot constants and the same visibility conditions,
 * so a control slot responds only where its button was drawn.
 */
package me.norrerio.foOrders.libs.core.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.norrerio.foOrders.libs.core.editor.EditorItemFactory;
import me.norrerio.foOrders.libs.core.gui.GuiTitles;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public final class EntityTypeChooserMenus {

    /**
     * Three rows of seven slots inside the border of a 9-wide grid, giving 21 types per page.
     */
    private static final List<Integer> CONTENT_SLOTS = List.of(
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34
    );

    /**
     * Control buttons all sit in the bottom row of the 54-slot inventory.
     */
    private static final int PREVIOUS_SLOT = 45;
    private static final int NEXT_SLOT = 53;
    private static final int SEARCH_SLOT = 51;
    private static final int BACK_SLOT = 49;
    private static final int CLEAR_SEARCH_SLOT = 52;

    private EntityTypeChooserMenus() {
    }

    public static void open(
            Player player,
            EntityTypeChooserRequest request
    ) {
        player.openInventory(createInventory(player, request));
    }

    /**
     * Builds without a viewer, passing null on to the item factories.
     */
    public static Inventory createInventory(EntityTypeChooserRequest request) {
        return createInventory(null, request);
    }

    public static Inventory createInventory(
            Player viewer,
            EntityTypeChooserRequest request
    ) {
        EntityTypeChooserRequest normalized = request.normalized();
        List<EntityType> values = visibleEntityTypes(normalized);
        // With 45 visible types and 21 per page, maxPage is (45 - 1) / 21 = 2, so a requested page
        // 5 is clamped to 2.
        int maxPage = maxPage(values.size(), CONTENT_SLOTS.size());
        int page = Math.max(0, Math.min(normalized.page(), maxPage));
        // The holder keeps the clamped request, so later page turns start from the page actually
        // shown.
        EntityTypeChooserRequest pageRequest = normalized.withPage(page);
        EntityTypeChooserHolder holder = new EntityTypeChooserHolder(pageRequest, maxPage);
        Inventory inventory = Bukkit.createInventory(holder, 54, GuiTitles.format(pageRequest.title()));
        // Filler goes in first, so every slot the loop and buttons leave empty shows a filler
        // item.
        fill(inventory);

        // Page 2 starts at value index 42, so a 45-type list shows indices 42 to 44 in slots 10,
        // 11 and 12.
        int start = page * CONTENT_SLOTS.size();

        for (int index = 0; index < CONTENT_SLOTS.size(); index++) {
            int valueIndex = start + index;

            // Stops early on a partial last page, leaving the remaining content slots as filler.
            if (valueIndex >= values.size()) {
                break;
            }

            EntityType type = values.get(valueIndex);
            int slot = CONTENT_SLOTS.get(index);

            holder.putEntityType(slot, type);
            inventory.setItem(slot, entityTypeItem(type, pageRequest, viewer));
        }

        // Slot 22 is the middle content slot; when nothing matches, it gets a placeholder instead.
        if (values.isEmpty()) {
            inventory.setItem(
                    22,
                   EditorItemFactory.item(
                           viewer,
                           Material.PAPER,
                           "#a7b8b0No Entity Types",
                           List.of("#ffffffNo entity types match this filter.")
                   )
            );
        }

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

        // Clear search appears only when there is a filter to clear, the same condition
        // handleClick checks.
        if (pageRequest.showSearch() && !pageRequest.filter().isBlank()) {
            inventory.setItem(CLEAR_SEARCH_SLOT, pageRequest.buttons().clearSearch(viewer, "entity types"));
        }

        return inventory;
    }

    /**
     * Control slots are checked first, under the conditions used when drawing them, so a click on
     * a hidden button's position falls through to the type lookup and returns NONE.
     */
    public static EntityTypeChooserClick handleClick(
            int rawSlot,
            EntityTypeChooserHolder holder
    ) {
        EntityTypeChooserRequest request = holder.request();

        // Bounds come from the stored page and maxPage, so the next request stays within 0 to
        // maxPage.
        if (rawSlot == PREVIOUS_SLOT && request.page() > 0) {
            EntityTypeChooserRequest next = request.withPage(request.page() - 1);
            return EntityTypeChooserClick.action(
                    EntityTypeChooserActionType.PREVIOUS_PAGE,
                    request,
                    next
            );
        }

        if (rawSlot == NEXT_SLOT && request.page() < holder.maxPage()) {
            EntityTypeChooserRequest next = request.withPage(request.page() + 1);
            return EntityTypeChooserClick.action(
                    EntityTypeChooserActionType.NEXT_PAGE,
                    request,
                    next
            );
        }

        if (request.showBack() && rawSlot == BACK_SLOT) {
            return EntityTypeChooserClick.action(
                    EntityTypeChooserActionType.BACK,
                    request
            );
        }

        if (request.showSearch() && rawSlot == SEARCH_SLOT) {
            return EntityTypeChooserClick.action(
                    EntityTypeChooserActionType.SEARCH,
                    request
            );
        }

        if (request.showSearch() && rawSlot == CLEAR_SEARCH_SLOT && !request.filter().isBlank()) {
            // withFilter already resets the page, so the cleared view always opens on the first
            // page.
            EntityTypeChooserRequest next = request
                    .withPage(0)
                    .withFilter("");

            return EntityTypeChooserClick.action(
                    EntityTypeChooserActionType.CLEAR_SEARCH,
                    request,
                    next
            );
        }

        EntityType type = holder.entityTypeAt(rawSlot);

        if (type == null) {
            return EntityTypeChooserClick.none(request);
        }

        // Only SINGLE_SELECT yields SELECT; both toggle modes yield TOGGLE, and the caller updates
        // selectedTypes from it.
        EntityTypeChooserActionType action = request.mode() == EntityTypeChooserMode.SINGLE_SELECT
                ? EntityTypeChooserActionType.SELECT
                : EntityTypeChooserActionType.TOGGLE;

        return EntityTypeChooserClick.entityType(
                action,
                type,
                request
        );
    }

    public static List<EntityType> allSelectableEntityTypes() {
        return EntityTypes.allSelectable();
    }

    /**
     * A blank filter keeps every type. Otherwise a type stays when its enum name or uppercase
     * display name contains the normalized filter, so "zom" becomes ZOM and keeps ZOMBIE and
     * ZOMBIE_VILLAGER. The result is re-sorted with PLAYER first and the rest by display name,
     * whatever order availableTypes had.
     */
    public static List<EntityType> visibleEntityTypes(EntityTypeChooserRequest request) {
        String filter = EntityTypes.normalizeKey(request.filter());

        return request.availableTypes()
                .stream()
                .filter(type -> filter.isBlank()
                        || type.name().contains(filter)
                        || EntityTypes.searchName(type).contains(filter))
                .sorted(Comparator
                        .comparingInt(EntityTypes::sortRank)
                        .thenComparing(EntityTypes::displayName))
                .toList();
    }

    private static ItemStack entityTypeItem(
            EntityType type,
            EntityTypeChooserRequest request,
            Player viewer
    ) {
        // Selection state sets both the name color and the state line, whose meaning depends on
        // the mode.
        boolean selected = request.isSelected(type);
        Material icon = EntityTypes.icon(type);
        String color = request.mode().nameColor(selected);

        List<String> information = new ArrayList<>();
        information.add("Type: " + type.name().toLowerCase(Locale.ROOT));
        information.add("State: " + request.mode().stateText(selected));

        // A null or empty list from the callback adds no lore lines.
        List<String> extraLore = request.extraLore().apply(type);

        if (extraLore != null && !extraLore.isEmpty()) {
            information.addAll(extraLore);
        }

        ItemStack item = EditorItemFactory.button(
                viewer,
                icon,
                color,
                EntityTypes.displayName(type),
                information,
                request.mode().clickHint()
        );

        // getItemMeta may return null, in which case the attribute and enchantment flags are
        // skipped.
        ItemMeta meta = item.getItemMeta();

        if (meta != null) {
            meta.addItemFlags(
                    ItemFlag.HIDE_ATTRIBUTES,
                    ItemFlag.HIDE_ENCHANTS
            );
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
     * Zero-based index of the last page: 21 items give 0, 22 give 1, and an empty list still has
     * page 0.
     */
    private static int maxPage(int totalItems, int pageSize) {
        if (totalItems <= 0 || pageSize <= 0) {
            return 0;
        }

        return (totalItems - 1) / pageSize;
    }
}
