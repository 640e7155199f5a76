package me.norrerio.foOrders.libs.core.material;

import static me.norrerio.foOrders.libs.core.gui.MenuReader.CONTENT;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.buttonClicks;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.lore;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.name;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.names;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.top;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.gui.MenuReader;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

/**
 * Opens material chooser menus for a joined player and reads back the slots and the clicks. The
 * first test walks pages, the selected state, a single-select click and a filter. The second
 * checks that button clicks match what is drawn: a page past the end clamps to the last page, an
 * empty filter result disables paging, and hidden back and search buttons do nothing. The last
 * test covers the key conversion and toggling helpers.
 */
class MaterialChooserMenusTest extends StandInServerTest {
    /**
     * Each click is described as "ACTION page filter", with an empty filter printed as nothing,
     * which leaves the trailing space seen below.
     */
    private static IntFunction<String> clicks(MaterialChooserHolder holder) {
        return MenuReader.clicks(slot -> MaterialChooserMenus.handleClick(slot, holder), MaterialChooserClick::action, MaterialChooserClick::page, MaterialChooserClick::filter);
    }

    @Test
    void chooserShowsPagesMarksTheSelectionReturnsTheClickedMaterialAndFilters() {
        Player player = server.join("Alex");
        MaterialChooserMenus.open(player, MaterialChooserRequest.builder().title("Pick Item")
                .mode(MaterialChooserMode.SINGLE_SELECT).selectedMaterials(List.of(Material.APPLE)).build());
        Inventory page = top(player);
        MaterialChooserHolder holder = (MaterialChooserHolder) page.getHolder();
        List<Material> all = MaterialTypes.allUsable();
        // The title is drawn in small capitals.
        assertEquals("ᴘɪᴄᴋ ɪᴛᴇᴍ", page.getTitle());
        // The 21 entry slots hold the first 21 usable materials in their list order.
        assertEquals(all.subList(0, 21), IntStream.of(CONTENT).mapToObj(holder::materialAt).toList());
        // Slots 10 to 16 hold entries 0 to 6, so index + 10 is the apple's slot as long as it
        // falls in that first row.
        int apple = all.indexOf(Material.APPLE) + 10;
        assertEquals("APPLE", name(page, apple));
        assertTrue(lore(page, apple).contains("State: Selected"), lore(page, apple).toString());
        assertTrue(lore(page, apple + 1).contains("State: Not selected"));
        // In SINGLE_SELECT mode, clicking an entry selects its material instead of toggling it.
        MaterialChooserClick chosen = MaterialChooserMenus.handleClick(apple, holder);
        assertEquals(MaterialChooserActionType.SELECT, chosen.action());
        assertEquals(Material.APPLE, chosen.material());

        // Slot 53 is next page, and its request for page 1 is reopened below.
        MaterialChooserClick next = MaterialChooserMenus.handleClick(53, holder);
        assertEquals(MaterialChooserActionType.NEXT_PAGE, next.action());
        MaterialChooserMenus.open(player, next.nextRequest());
        holder = (MaterialChooserHolder) top(player).getHolder();
        assertEquals(all.subList(21, 42), IntStream.of(CONTENT).mapToObj(holder::materialAt).toList());
        // A previous-page button appears once the page is past the first.
        assertEquals("PREVIOUS PAGE", name(top(player), 45));

        MaterialChooserMenus.open(player, next.nextRequest().withFilter("log"));
        page = top(player);
        // Only three logs match, so slot 13 and the slots after it show unnamed filler.
        assertEquals(List.of("BIRCH LOG", "OAK LOG", "SPRUCE LOG", ""), names(page, 10, 11, 12, 13));
        // The search button's lore shows the filter in upper case.
        assertTrue(lore(page, 51).contains("Current: LOG"));
        assertEquals("CLEAR SEARCH", name(page, 52));
    }

    @Test
    void clicksFollowTheButtonsDrawnAndStalePagesClamp() {
        Player player = server.join("Alex");
        // Page 99 is beyond the last page, so opening clamps it to maxPage.
        MaterialChooserRequest request = MaterialChooserRequest.builder().page(99).showClose(true).build();
        MaterialChooserMenus.open(player, request);
        MaterialChooserHolder holder = (MaterialChooserHolder) top(player).getHolder();
        int last = holder.maxPage();
        assertEquals(last, holder.request().page());
        // On the last page: previous goes to last − 1, next does nothing, search and back act,
        // clear search does nothing because no filter is set, and the corner is filler.
        assertEquals(List.of("PREVIOUS_PAGE " + (last - 1) + " ", "NONE " + last + " ", "SEARCH " + last + " ",
                "NONE " + last + " ", "BACK " + last + " ", "NONE " + last + " "), buttonClicks(clicks(holder)));
        // Without SINGLE_SELECT mode an entry click toggles.
        assertEquals(MaterialChooserActionType.TOGGLE, MaterialChooserMenus.handleClick(10, holder).action());
        // No close button is drawn: the rest of the bottom row stays filler.
        assertEquals(List.of("", "", "", ""), names(top(player), 46, 47, 48, 50));

        MaterialChooserMenus.open(player, request.withFilter("zzz"));
        holder = (MaterialChooserHolder) top(player).getHolder();
        // With no matches a "No Materials" placeholder fills the middle slot, and paging is
        // disabled at page 0.
        assertEquals("No Materials", name(top(player), 22));
        // Only the clear-search click drops the filter, so its result ends in an empty filter.
        assertEquals(List.of("NONE 0 ZZZ", "NONE 0 ZZZ", "SEARCH 0 ZZZ", "CLEAR_SEARCH 0 ", "BACK 0 ZZZ", "NONE 0 ZZZ"),
                buttonClicks(clicks(holder)));
        assertEquals("NONE 0 ZZZ", clicks(holder).apply(22));

        // With back and search hidden, slots 49, 51 and 52 all do nothing, and clear search is
        // absent even though a filter is set.
        MaterialChooserMenus.open(player, request.toBuilder().showBack(false).showSearch(false).filter("log").build());
        holder = (MaterialChooserHolder) top(player).getHolder();
        assertEquals(List.of("NONE 0 LOG", "NONE 0 LOG", "NONE 0 LOG"), IntStream.of(49, 51, 52).mapToObj(clicks(holder)).toList());
    }

    @Test
    void selectionsConvertKeysAndToggle() {
        // Keys are trimmed, hyphens count as underscores and any namespace is ignored, so
        // "other:stone" still gives STONE, merged into the set with "minecraft:stone", while
        // unknown and legacy names are dropped.
        assertEquals(Set.of(Material.STONE, Material.OAK_LOG),
                MaterialSelections.fromKeys(List.of("minecraft:stone", " oak-log ", "other:stone", "bogus", "LEGACY_STONE")));
        // Keys come out de-duplicated and sorted by name.
        assertEquals(List.of("DIRT", "STONE"), MaterialSelections.toKeys(List.of(Material.STONE, Material.DIRT, Material.STONE)));
        assertEquals(Set.of(), MaterialSelections.toggled(Set.of(Material.STONE), Material.STONE));
        assertEquals(Set.of(Material.STONE, Material.DIRT), MaterialSelections.toggled(Set.of(Material.STONE), Material.DIRT));
    }
}
