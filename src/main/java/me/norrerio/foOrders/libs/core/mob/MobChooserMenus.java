/*
 * Builds the 54-slot mob chooser inventory for a request and turns clicks on it back into
 * MobChooserClick results. createInventory normalizes the request, filters and sorts its available
 * types, clamps the page, and records the shown mobs and page bounds in a MobChooserHolder.
 * handleClick reads only that holder, so it sees the same page, filter and maxPage the player was
 * shown. Mobs fill up to 21 content slots per page, and the navigation, back, search and
 * clear-search buttons sit in the bottom row only when their conditions hold, which handleClick
 * checks again.
 */
package me.norrerio.foOrders.libs.core.mob;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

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

/**
 * MobChooserMenus owns mob inventory layout, pagination, search/back buttons, and click classification.
 */
public final class MobChooserMenus {
    /**
     * Rows two to four and columns two to eight of the 9-wide grid, which gives 21 mobs per page.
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

    private MobChooserMenus() {
    }

    public static void open(Player player, MobChooserRequest request) {
        player.openInventory(createInventory(player, request));
    }

    public static Inventory createInventory(MobChooserRequest request) {
        return createInventory(null, request);
    }

    public static Inventory createInventory(Player viewer, MobChooserRequest request) {
        MobChooserRequest normalized = request.normalized();
        List<EntityType> values = visibleMobs(normalized);
        int maxPage = maxPage(values.size(), CONTENT_SLOTS.size());
        // A page past the end is clamped. With 45 mobs maxPage is 2, so a request for page 5 shows
        // page 2, whose start index of 42 fills three slots, and the clamped request is what the
        // holder stores.
        int page = Math.max(0, Math.min(normalized.page(), maxPage));
        MobChooserRequest pageRequest = normalized.withPage(page);
        MobChooserHolder holder = new MobChooserHolder(pageRequest, maxPage);
        Inventory inventory = Bukkit.createInventory(holder, 54, GuiTitles.format(pageRequest.title()));
        // Every slot gets the filler first, so any slot not set below still shows it.
        fill(inventory);

        int start = page * CONTENT_SLOTS.size();
        for (int index = 0; index < CONTENT_SLOTS.size(); index++) {
            int valueIndex = start + index;
            if (valueIndex >= values.size()) {
                break;
            }
            EntityType type = values.get(valueIndex);
            int slot = CONTENT_SLOTS.get(index);
            holder.putMob(slot, type);
            inventory.setItem(slot, mobItem(type, pageRequest, viewer));
        }

        // Slot 22 is the centre content slot, which is free here because no mobs were placed.
        if (values.isEmpty()) {
            inventory.setItem(22, EditorItemFactory.item(viewer,
                Material.PAPER,
                "#a7b8b0No Mobs",
                List.of("#ffffffNo mobs match this filter.")
            ));
        }

        // Page buttons appear only when there is a page in that direction; handleClick applies the
        // same test, so clicking the filler in those slots gives NONE.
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
        // Clear search appears only when search is enabled and the filter is not blank, which
        // matches the check in handleClick.
        if (pageRequest.showSearch() && !pageRequest.filter().isBlank()) {
            inventory.setItem(CLEAR_SEARCH_SLOT, pageRequest.buttons().clearSearch(viewer, "mobs"));
        }
        return inventory;
    }

    /**
     * Button slots are tested before the mob map, and none of them is a content slot, so this
     * order never hides a mob. A slot with neither a button nor a mob, including slots outside the
     * chest, yields NONE.
     */
    public static MobChooserClick handleClick(int rawSlot, MobChooserHolder holder) {
        MobChooserRequest request = holder.request();
        if (rawSlot == PREVIOUS_SLOT && request.page() > 0) {
            MobChooserRequest next = request.withPage(request.page() - 1);
            return MobChooserClick.action(MobChooserActionType.PREVIOUS_PAGE, request, next);
        }
        if (rawSlot == NEXT_SLOT && request.page() < holder.maxPage()) {
            MobChooserRequest next = request.withPage(request.page() + 1);
            return MobChooserClick.action(MobChooserActionType.NEXT_PAGE, request, next);
        }
        if (request.showBack() && rawSlot == BACK_SLOT) {
            return MobChooserClick.action(MobChooserActionType.BACK, request);
        }
        if (request.showSearch() && rawSlot == SEARCH_SLOT) {
            return MobChooserClick.action(MobChooserActionType.SEARCH, request);
        }
        if (request.showSearch() && rawSlot == CLEAR_SEARCH_SLOT && !request.filter().isBlank()) {
            // Clearing the filter also resets the page to 0.
            MobChooserRequest next = request.withPage(0).withFilter("");
            return MobChooserClick.action(MobChooserActionType.CLEAR_SEARCH, request, next);
        }

        EntityType type = holder.mobAt(rawSlot);
        if (type == null) {
            return MobChooserClick.none(request);
        }

        // Only SINGLE_SELECT gives SELECT, and both toggle modes give TOGGLE. The returned
        // nextRequest is the current request, unchanged.
        MobChooserActionType action = request.mode() == MobChooserMode.SINGLE_SELECT
            ? MobChooserActionType.SELECT
            : MobChooserActionType.TOGGLE;
        return MobChooserClick.mob(action, type, request);
    }

    public static List<EntityType> allLivingMobs() {
        return MobTypes.allLiving();
    }

    /**
     * A blank normalized filter keeps every available type. Otherwise a type is kept when its enum
     * name or its MobTypes search name contains the normalized filter, and the results are ordered
     * by display name.
     */
    public static List<EntityType> visibleMobs(MobChooserRequest request) {
        String filter = MobTypes.normalizeKey(request.filter());
        return request.availableTypes().stream()
            .filter(type -> filter.isBlank()
                || type.name().contains(filter)
                || MobTypes.searchName(type).contains(filter))
            .sorted(Comparator.comparing(MobTypes::displayName))
            .toList();
    }

    private static ItemStack mobItem(EntityType type, MobChooserRequest request, Player viewer) {
        // The name colour and the State line depend on the mode and on whether the request marks
        // this mob as selected; for example, DISABLED_TOGGLE shows a selected mob as OFF in red.
        boolean selected = request.isSelected(type);
        Material icon = MobTypes.spawnEgg(type);
        String color = request.mode().nameColor(selected);
        List<String> information = new ArrayList<>();
        information.add("State: " + request.mode().stateText(selected));
        List<String> extraLore = request.extraLore().apply(type);
        // Extra lore from the request is appended under the State line only when the function
        // returns a non-empty list.
        if (extraLore != null && !extraLore.isEmpty()) {
            information.addAll(extraLore);
        }

        ItemStack item = EditorItemFactory.button(
            viewer,
            icon,
            color,
            MobTypes.displayName(type),
            information,
            request.mode().clickHint()
        );
        ItemMeta meta = item.getItemMeta();
        // Attribute and enchantment lines are hidden from the tooltip when the item has meta.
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
     * Returns the zero-based index of the last page: 21 mobs give 0, 22 give 1, and zero items
     * still give page 0.
     */
    private static int maxPage(int totalItems, int pageSize) {
        if (totalItems <= 0 || pageSize <= 0) {
            return 0;
        }
        return (totalItems - 1) / pageSize;
    }
}
