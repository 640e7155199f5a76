/*
 * Builds and reads a paged inventory selector in which each entry cycles through selection states
 * when clicked. createInventory filters the entries and picks a row count and page size. It clamps
 * the requested page, then stores the clamped request, the last page index, the row count and each
 * slot's entry in a TriStateSelectionHolder. handleClick reads only that holder, so the slots it
 * tests for navigation, search, back and entries must match where createInventory put them. A
 * click never touches the inventory: it returns a result holding the current request and, for
 * page, filter or state changes, the derived next request.
 */
package me.norrerio.foOrders.libs.core.selector;

import java.util.ArrayList;
import java.util.List;

import me.norrerio.foOrders.libs.core.editor.EditorItemFactory;
import me.norrerio.foOrders.libs.core.gui.GuiSlots;
import me.norrerio.foOrders.libs.core.gui.GuiTitles;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public final class TriStateSelectionMenus {
    /**
     * Entries use columns 1 to 7 of each nine-slot row, which leaves the outer columns as filler.
     * With at most four content rows, a normal page holds 28 entries.
     */
    private static final int CONTENT_COLUMNS = 7;
    private static final int MAX_CONTENT_ROWS = 4;
    /**
     * World layout: columns 1 to 7 of rows 1 to 3 in a six-row inventory, so 21 entries per page
     * whatever the entry count.
     */
    private static final List<Integer> WORLD_CONTENT_SLOTS = List.of(
            10, 11, 12, 13, 14, 15, 16,
            19, 20, 21, 22, 23, 24, 25,
            28, 29, 30, 31, 32, 33, 34);

    private TriStateSelectionMenus() {
    }

    public static void open(Player player, TriStateSelectionRequest request) {
        player.openInventory(createInventory(player, request));
    }

    public static Inventory createInventory(TriStateSelectionRequest request) {
        return createInventory(null, request);
    }

    public static Inventory createInventory(Player viewer, TriStateSelectionRequest request) {
        // A null request becomes a default-built request, which renders as an empty selector with
        // its placeholder item.
        TriStateSelectionRequest safeRequest = request == null ? TriStateSelectionRequest.builder().build() : request;
        boolean worldSelection = WorldSelectionEntries.isWorldSelection(safeRequest);
        List<TriStateSelectionEntry> values = visibleEntries(safeRequest);
        // World selection is always six rows. Otherwise the height follows the filtered entry
        // count, so a short list gets a short inventory.
        int rows = worldSelection ? 6 : rowsFor(values.size());
        int pageSize = pageSize(rows, worldSelection);
        int maxPage = maxPage(values.size(), pageSize);
        // Clamps the page into 0..maxPage. For example, page 5 with 30 entries at 28 per page
        // becomes page 1. The holder and the buttons see the clamped page, so a stale page number
        // left over from an earlier, longer list still opens a real page.
        int page = Math.max(0, Math.min(safeRequest.page(), maxPage));
        TriStateSelectionRequest pageRequest = safeRequest.withPage(page);
        TriStateSelectionHolder holder = new TriStateSelectionHolder(pageRequest, maxPage, rows);
        Inventory inventory = Bukkit.createInventory(holder, GuiSlots.sizeForRows(rows), title(pageRequest, worldSelection));
        // Filler goes into every slot first, and the setItem calls below overwrite it. Any slot
        // that gets no entry or button keeps the filler.
        fill(inventory);

        List<TriStateSelectionEntry> pageEntries = pageEntries(values, page, pageSize);
        List<Integer> contentSlots = contentSlots(rows, pageEntries.size(), worldSelection);

        for (int index = 0; index < pageEntries.size(); index++) {
            TriStateSelectionEntry entry = pageEntries.get(index);
            int slot = contentSlots.get(index);
            // The holder's slot-to-entry map lets handleClick find the clicked entry without
            // filtering or paging again.
            holder.putEntry(slot, entry);
            inventory.setItem(slot, entryItem(entry, pageRequest, viewer));
        }

        // This tests the filtered list, so a search with no matches also shows the placeholder.
        // Slots 13 and 22 are column 4 of the second and third rows.
        if (values.isEmpty()) {
            int emptySlot = worldSelection ? 22 : 13;
            inventory.setItem(emptySlot, EditorItemFactory.item(
                    viewer,
                    Material.PAPER,
                    "#a7b8b0" + pageRequest.emptyTitle(),
                    pageRequest.emptyLore()));
        }

        int bottom = GuiSlots.bottomRowStart(rows);
        // Each button is placed only when its action is possible, and handleClick repeats the same
        // conditions.
        if (page > 0) {
            inventory.setItem(bottom, pageRequest.buttons().previousPage(viewer, page, maxPage));
        }
        if (pageRequest.showSearch()) {
            inventory.setItem(bottom + 6, pageRequest.buttons().search(viewer, pageRequest.filter()));
            // Clear-search appears only while a filter is active.
            if (!pageRequest.filter().isBlank()) {
                inventory.setItem(bottom + 7, pageRequest.buttons().clearSearch(viewer, worldSelection ? "worlds" : "entries"));
            }
        }
        if (pageRequest.showBack()) {
            inventory.setItem(GuiSlots.bottomMiddleSlot(rows), pageRequest.buttons().back(viewer));
        }
        if (page < maxPage) {
            inventory.setItem(bottom + 8, pageRequest.buttons().nextPage(viewer, page, maxPage));
        }
        return inventory;
    }

    /**
     * Tests the control slots before any entry lookup, so a control button takes priority. Each
     * check repeats the condition under which createInventory placed that button. A click on
     * filler in an unused button slot falls through to the entry lookup and returns none.
     */
    public static TriStateSelectionClick handleClick(int rawSlot, TriStateSelectionHolder holder) {
        TriStateSelectionRequest request = holder.request();
        int bottom = GuiSlots.bottomRowStart(holder.rows());

        if (rawSlot == bottom && request.page() > 0) {
            TriStateSelectionRequest next = request.withPage(request.page() - 1);
            return TriStateSelectionClick.action(TriStateSelectionActionType.PREVIOUS_PAGE, request, next);
        }
        if (rawSlot == bottom + 8 && request.page() < holder.maxPage()) {
            TriStateSelectionRequest next = request.withPage(request.page() + 1);
            return TriStateSelectionClick.action(TriStateSelectionActionType.NEXT_PAGE, request, next);
        }
        if (request.showSearch() && rawSlot == bottom + 6) {
            return TriStateSelectionClick.action(TriStateSelectionActionType.SEARCH, request);
        }
        if (request.showSearch() && rawSlot == bottom + 7 && !request.filter().isBlank()) {
            TriStateSelectionRequest next = request.withFilter("");
            return TriStateSelectionClick.action(TriStateSelectionActionType.CLEAR_SEARCH, request, next);
        }
        if (request.showBack() && rawSlot == GuiSlots.bottomMiddleSlot(holder.rows())) {
            return TriStateSelectionClick.action(TriStateSelectionActionType.BACK, request);
        }

        TriStateSelectionEntry entry = holder.entryAt(rawSlot);
        if (entry == null) {
            return TriStateSelectionClick.none(request);
        }
        TriStateSelectionState previousState = request.state(entry.key());
        // Moves one step along the request's cycle order. With the default order, NEUTRAL goes to
        // ENABLED, then DISABLED, then back to NEUTRAL. On the return to NEUTRAL, withState
        // removes the key from the state map.
        TriStateSelectionState newState = request.nextState(previousState);
        TriStateSelectionRequest next = request.withState(entry.key(), newState);
        return TriStateSelectionClick.toggle(entry, previousState, newState, request, next);
    }

    /**
     * A case-insensitive substring match of the trimmed filter against both the key and the
     * display name. A blank filter returns every entry unchanged.
     */
    public static List<TriStateSelectionEntry> visibleEntries(TriStateSelectionRequest request) {
        String filter = TriStateSelectionRequest.normalizeKey(request.filter());
        if (filter.isBlank()) {
            return request.entries();
        }
        return request.entries().stream()
                .filter(entry -> TriStateSelectionRequest.normalizeKey(entry.key()).contains(filter)
                        || TriStateSelectionRequest.normalizeKey(entry.displayName()).contains(filter))
                .toList();
    }

    /**
     * Lore order is: one line per cycle state, then the entry's own lore, then the request's extra
     * lore. A null result from extraLore is tolerated and skipped.
     */
    private static ItemStack entryItem(TriStateSelectionEntry entry, TriStateSelectionRequest request, Player viewer) {
        TriStateSelectionState state = request.state(entry.key());
        List<String> information = new ArrayList<>();
        information.addAll(stateOptionsLore(request, state));
        if (!entry.lore().isEmpty()) {
            information.addAll(entry.lore());
        }
        List<String> extraLore = request.extraLore().apply(entry, state);
        if (extraLore != null && !extraLore.isEmpty()) {
            information.addAll(extraLore);
        }
        return EditorItemFactory.button(
                viewer,
                state.icon(),
                state.color(),
                entry.displayName(),
                information,
                request.clickHint());
    }

    /**
     * Writes one line per state in cycle order and marks the current state. If the current state
     * is not in the cycle, for example NEUTRAL with a cycle of ENABLED and DISABLED, no line is
     * marked.
     */
    private static List<String> stateOptionsLore(TriStateSelectionRequest request, TriStateSelectionState selected) {
        List<String> lore = new ArrayList<>();
        for (TriStateSelectionState option : request.cycleOrder()) {
            boolean isSelected = option == selected;
            lore.add((isSelected ? "#03fc88» " : "#ffffff• ") + request.label(option));
        }
        return lore;
    }

    private static void fill(Inventory inventory) {
        ItemStack filler = EditorItemFactory.filler();
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            inventory.setItem(slot, filler);
        }
    }

    private static List<TriStateSelectionEntry> pageEntries(List<TriStateSelectionEntry> values, int page, int pageSize) {
        // Both bounds are capped at the list size, so an out-of-range page gives an empty sublist
        // instead of an exception. Example: 30 entries, page 1, size 28 gives start 28 and end 30,
        // which is two entries.
        int start = Math.min(values.size(), page * pageSize);
        int end = Math.min(values.size(), start + pageSize);
        return values.subList(start, end);
    }

    private static String title(TriStateSelectionRequest request, boolean worldSelection) {
        return GuiTitles.format(worldSelection ? WorldSelectionEntries.defaultTitle() : request.title());
    }

    /**
     * Normal layout fills rows 1 through rows-2, left to right, and stops at count. Example: 4
     * rows and 10 entries gives slots 10 to 16, then 19 to 21.
     */
    private static List<Integer> contentSlots(int rows, int count, boolean worldSelection) {
        if (worldSelection) {
            return WORLD_CONTENT_SLOTS.subList(0, Math.min(count, WORLD_CONTENT_SLOTS.size()));
        }
        List<Integer> slots = new ArrayList<>();
        for (int row = 1; row < rows - 1 && slots.size() < count; row++) {
            int base = row * 9;
            for (int column = 1; column <= CONTENT_COLUMNS && slots.size() < count; column++) {
                slots.add(base + column);
            }
        }
        return slots;
    }

    /**
     * Caps the count at 28 and raises it to at least 1, rounds up to whole rows of 7, then adds a
     * top and bottom row. Examples: 10 entries gives 2+2=4, 0 entries gives 1+2=3, 40 entries
     * gives 4+2=6, each passed through clampRows.
     */
    private static int rowsFor(int totalItems) {
        int visibleItems = Math.max(1, Math.min(CONTENT_COLUMNS * MAX_CONTENT_ROWS, totalItems));
        int contentRows = (visibleItems + CONTENT_COLUMNS - 1) / CONTENT_COLUMNS;
        return GuiSlots.clampRows(contentRows + 2);
    }

    private static int pageSize(int rows, boolean worldSelection) {
        if (worldSelection) {
            return WORLD_CONTENT_SLOTS.size();
        }
        // Content rows times 7, but never below 7. Example: 6 rows gives 28.
        return Math.max(CONTENT_COLUMNS, (rows - 2) * CONTENT_COLUMNS);
    }

    private static int maxPage(int totalItems, int pageSize) {
        if (totalItems <= 0 || pageSize <= 0) {
            return 0;
        }
        // Zero-based index of the last page. 28 entries at 28 per page gives 0, and 29 entries
        // gives 1. Zero entries still gives page 0.
        return (totalItems - 1) / pageSize;
    }
}
