/*
 * Draws a paged entry-browser inventory from an EntryBrowserRequest and turns clicks on it back
 * into EntryBrowserClick results. createInventory clamps the page, lays out filler, entries and
 * bottom-row buttons, and stores the slot-to-id map and last page in an EntryBrowserHolder.
 * handleClick then reads that holder and repeats the same visibility rules, so a slot only yields
 * a button action when that button was drawn. maxPage is shared by both paths.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.util.List;
import java.util.Objects;

import me.norrerio.foOrders.libs.core.dialog.DialogIcons;
import me.norrerio.foOrders.libs.core.editor.EditorItemFactory;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class EntryBrowserMenus {

    /**
     * 21, the number of entry slots, so each page shows up to 21 entries.
     */
    private static final int ENTRIES_PER_PAGE = EntryBrowserRequest.ENTRY_SLOTS.length;

    private EntryBrowserMenus() {}

    public static Inventory createInventory(EntryBrowserRequest request) {
        return createInventory(null, request);
    }

    public static Inventory createInventory(Player viewer, EntryBrowserRequest request) {
        // A null request draws an empty browser with all builder defaults instead of failing.
        EntryBrowserRequest safeRequest = request == null
                ? EntryBrowserRequest.builder().build()
                : request;
        int maxPage = maxPage(safeRequest);
        // Clamps the requested page into 0..maxPage; for example page 7 with 30 entries becomes
        // page 1.
        int page = Math.max(0, Math.min(safeRequest.page(), maxPage));
        // The holder gets the clamped copy, so later page checks in handleClick match what was
        // drawn.
        EntryBrowserRequest pageRequest = safeRequest.withPage(page);
        EntryBrowserHolder holder = new EntryBrowserHolder(pageRequest, maxPage);
        // 54 slots is six rows of nine, which the slot constants in EntryBrowserRequest assume.
        Inventory inventory = Bukkit.createInventory(
                holder,
                54,
                GuiTitles.format(pageRequest.title())
        );

        // Filler goes everywhere first, then entry slots are reset to light gray panes so unused
        // slots on the last page still show the grid.
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            inventory.setItem(slot, EditorItemFactory.filler());
        }
        for (int slot : EntryBrowserRequest.ENTRY_SLOTS) {
            inventory.setItem(slot, EditorItemFactory.item(Material.LIGHT_GRAY_STAINED_GLASS_PANE, " ", List.of()));
        }

        // Example with 45 entries: maxPage is 2, page 2 starts at index 42, so entries 42..44 fill
        // slots 10, 11 and 12 and the rest stay as panes.
        int start = page * ENTRIES_PER_PAGE;
        for (int index = 0; index < ENTRIES_PER_PAGE; index++) {
            int entryIndex = start + index;
            int slot = EntryBrowserRequest.ENTRY_SLOTS[index];
            if (entryIndex < pageRequest.entries().size()) {
                EntryBrowserRequest.Entry entry = pageRequest.entries().get(entryIndex);
                // Only filled slots are recorded, so clicks on the remaining panes fall through to
                // none.
                holder.putEntry(slot, entry.id());
                inventory.setItem(slot, forViewer(viewer, entry.item()));
            }
        }

        // Checks the whole entry list, not the current page; slot 22 is also an entry slot, so
        // this only draws when no entry could be there.
        if (pageRequest.entries().isEmpty() && pageRequest.emptyItem() != null) {
            inventory.setItem(EntryBrowserRequest.EMPTY_SLOT, forViewer(viewer, pageRequest.emptyItem()));
        }

        if (pageRequest.showBack()) {
            inventory.setItem(EntryBrowserRequest.BACK_SLOT, pageRequest.buttons().back(viewer));
        }
        if (pageRequest.extraButton() != null) {
            inventory.setItem(EntryBrowserRequest.EXTRA_SLOT, forViewer(viewer, pageRequest.extraButton()));
        }
        if (pageRequest.addButton() != null) {
            inventory.setItem(EntryBrowserRequest.ADD_SLOT, forViewer(viewer, pageRequest.addButton()));
        }
        // The search button is always drawn; the filter text is used for the buttons only and is
        // not applied to the entries here.
        inventory.setItem(EntryBrowserRequest.SEARCH_SLOT, pageRequest.buttons().search(viewer, pageRequest.filter()));
        if (!pageRequest.filter().isBlank()) {
            inventory.setItem(EntryBrowserRequest.CLEAR_SEARCH_SLOT, pageRequest.buttons().clearSearch(viewer, "entries"));
        }
        // Previous and next appear only when another page exists in that direction.
        if (page > 0) {
            inventory.setItem(EntryBrowserRequest.PREVIOUS_SLOT, pageRequest.buttons().previousPage(viewer, page, maxPage));
        }
        if (page < maxPage) {
            inventory.setItem(EntryBrowserRequest.NEXT_SLOT, pageRequest.buttons().nextPage(viewer, page, maxPage));
        }

        return inventory;
    }

    /**
     * Requires a player, unlike createInventory, because the inventory is opened for them.
     */
    public static Inventory open(Player player, EntryBrowserRequest request) {
        Objects.requireNonNull(player, "player");
        Inventory inventory = createInventory(player, request);
        player.openInventory(inventory);
        return inventory;
    }

    private static ItemStack forViewer(Player viewer, ItemStack item) {
        return DialogIcons.forViewer(viewer, item);
    }

    public static EntryBrowserClick handleClick(int slot, EntryBrowserHolder holder) {
        return handleClick(slot, holder, null);
    }

    /**
     * Button slots are checked before entry slots; they do not overlap, since buttons sit in the
     * bottom row and entries in slots 10 to 34. Each condition mirrors the one used when drawing,
     * so a button slot showing filler falls through to the entry lookup, which has no mapping
     * there and returns none.
     */
    public static EntryBrowserClick handleClick(int slot, EntryBrowserHolder holder, ClickType clickType) {
        if (holder == null) {
            return EntryBrowserClick.none();
        }

        EntryBrowserRequest request = holder.request();
        if (slot == EntryBrowserRequest.BACK_SLOT && request.showBack()) {
            return new EntryBrowserClick(EntryBrowserClick.Action.BACK, null, clickType);
        }
        if (slot == EntryBrowserRequest.ADD_SLOT && request.addButton() != null) {
            return new EntryBrowserClick(EntryBrowserClick.Action.ADD, null, clickType);
        }
        if (slot == EntryBrowserRequest.EXTRA_SLOT && request.extraButton() != null) {
            return new EntryBrowserClick(EntryBrowserClick.Action.EXTRA, null, clickType);
        }
        if (slot == EntryBrowserRequest.SEARCH_SLOT) {
            return new EntryBrowserClick(EntryBrowserClick.Action.SEARCH, null, clickType);
        }
        if (slot == EntryBrowserRequest.CLEAR_SEARCH_SLOT && !request.filter().isBlank()) {
            return new EntryBrowserClick(EntryBrowserClick.Action.CLEAR_SEARCH, null, clickType);
        }
        if (slot == EntryBrowserRequest.PREVIOUS_SLOT && request.page() > 0) {
            return new EntryBrowserClick(EntryBrowserClick.Action.PREVIOUS_PAGE, null, clickType);
        }
        if (slot == EntryBrowserRequest.NEXT_SLOT && request.page() < holder.maxPage()) {
            return new EntryBrowserClick(EntryBrowserClick.Action.NEXT_PAGE, null, clickType);
        }

        String entryId = holder.entryIdAt(slot);
        return entryId == null
                ? EntryBrowserClick.none()
                : new EntryBrowserClick(EntryBrowserClick.Action.ENTRY, entryId, clickType);
    }

    /**
     * Zero-based index of the last page: 21 entries give 0, 22 give 1, 43 give 2. An empty list
     * still has page 0.
     */
    public static int maxPage(EntryBrowserRequest request) {
        if (request == null || request.entries().isEmpty()) {
            return 0;
        }
        return (request.entries().size() - 1) / ENTRIES_PER_PAGE;
    }
}
