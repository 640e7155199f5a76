/*
 * Tests EntryBrowserMenus. Entries fill the inner slots of a chest one page at a time, and the
 * bottom row holds navigation and optional buttons. handleClick maps a slot on the open page's
 * holder back to an action and an entry id, and the test checks that these clicks match the items
 * drawn, including clamped pages, hidden buttons and the empty state.
 */
package me.norrerio.foOrders.libs.core.gui;

import static me.norrerio.foOrders.libs.core.gui.MenuReader.buttonClicks;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.name;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.names;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.top;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.editor.EditorItemFactory;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.ClickType;
import org.junit.jupiter.api.Test;

class EntryBrowserMenusTest extends StandInServerTest {
    private static IntFunction<String> clicks(Player player) {
        // The holder is taken from the inventory the player has open, so clicks always refer to
        // the most recently opened page.
        EntryBrowserHolder holder = (EntryBrowserHolder) top(player).getHolder();
        return MenuReader.clicks(slot -> EntryBrowserMenus.handleClick(slot, holder), EntryBrowserClick::action, EntryBrowserClick::entryId);
    }

    private static List<EntryBrowserRequest.Entry> entries(int count) {
        return IntStream.range(0, count).mapToObj(index -> EntryBrowserRequest.Entry.of("order-" + index,
                EditorItemFactory.item(Material.PAPER, "&fOrder " + index, List.of("&7Open it")))).toList();
    }

    @Test
    void browserPagesItsEntriesAndReturnsTheClickedId() {
        Player player = server.join("Alex");
        EntryBrowserRequest request = EntryBrowserRequest.builder().title("Orders").entries(entries(25)).build();
        EntryBrowserMenus.open(player, request);
        // Entries skip the border columns: slots 10 to 16 hold entries 0 to 6, slot 19 starts the
        // next row with 7, and slot 34 holds 20. That gives 21 per page, so page 1 starts at entry
        // 21.
        assertEquals(List.of("Order 0", "Order 6", "Order 7", "Order 20"), names(top(player), 10, 16, 19, 34));
        assertEquals("ENTRY order-2", clicks(player).apply(12));
        // Slot 53 is next page, because 25 entries need more than one page of 21.
        assertEquals("NEXT_PAGE null", clicks(player).apply(53));

        EntryBrowserMenus.open(player, request.withPage(1));
        // Page 1 holds entries 21 to 24 in slots 10 to 13. Slot 14 gets an unnamed filler pane.
        assertEquals(List.of("Order 21", "Order 24", ""), names(top(player), 10, 13, 14));
        assertEquals(Material.LIGHT_GRAY_STAINED_GLASS_PANE, top(player).getItem(14).getType());
        assertEquals("ENTRY order-24", clicks(player).apply(13));
        // Slot 45 is previous page.
        assertEquals("PREVIOUS_PAGE null", clicks(player).apply(45));
    }

    @Test
    void clicksFollowTheButtonsDrawn() {
        Player player = server.join("Alex");
        // Page 99 still shows PREVIOUS_PAGE and no next page. The filter adds CLEAR_SEARCH, and
        // showBack adds BACK.
        EntryBrowserRequest request = EntryBrowserRequest.builder().entries(entries(25)).page(99).filter(" x ").showBack(true)
                .addButton(EditorItemFactory.item(Material.EMERALD, "&aAdd", List.of()))
                .extraButton(EditorItemFactory.item(Material.CLOCK, "&eSort", List.of())).build();
        EntryBrowserMenus.open(player, request);
        assertEquals(List.of("PREVIOUS_PAGE null", "NONE null", "SEARCH null", "CLEAR_SEARCH null", "BACK null", "NONE null"),
                buttonClicks(clicks(player)));
        // The extra button sits at slot 46, the add button at 47, and slot 48 does nothing.
        assertEquals(List.of("EXTRA null", "ADD null", "NONE null"), IntStream.of(46, 47, 48).mapToObj(clicks(player)).toList());
        EntryBrowserHolder holder = (EntryBrowserHolder) top(player).getHolder();
        // The given click type is passed through into the result.
        assertEquals(ClickType.RIGHT, EntryBrowserMenus.handleClick(10, holder, ClickType.RIGHT).clickType());

        EntryBrowserMenus.open(player, EntryBrowserRequest.builder()
                .emptyItem(EditorItemFactory.item(Material.BARRIER, "&7Nothing here", List.of())).build());
        assertEquals("Nothing here", name(top(player), EntryBrowserRequest.EMPTY_SLOT));
        assertEquals(List.of("NONE null", "NONE null", "SEARCH null", "NONE null", "NONE null", "NONE null"),
                buttonClicks(clicks(player)));
        assertEquals("NONE null", clicks(player).apply(EntryBrowserRequest.EMPTY_SLOT));
    }
}
