/*
 * Tests the tri-state selection menu. Entries are listed from slot 10, with their state shown in
 * lore and icon. A click on an entry returns a TriStateSelectionClick carrying the new state and a
 * follow-up request, which must be reopened for the change to show. The menu's size and the slots
 * of its navigation buttons depend on how many entries the page holds. It also covers the helpers
 * that build entries from world names or string keys, and that convert enabled and disabled key
 * lists to a state map and back.
 */
package me.norrerio.foOrders.libs.core.selector;

import static me.norrerio.foOrders.libs.core.gui.MenuReader.buttonClicks;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.lore;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.name;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.names;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.top;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.gui.MenuReader;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class TriStateSelectionMenusTest extends StandInServerTest {
    private static IntFunction<String> clicks(TriStateSelectionHolder holder) {
        // Adapts handleClick so MenuReader can turn each slot's click into action, page and filter
        // text.
        return MenuReader.clicks(slot -> TriStateSelectionMenus.handleClick(slot, holder), TriStateSelectionClick::action, TriStateSelectionClick::page, TriStateSelectionClick::filter);
    }

    /**
     * Reads the holder from the open top inventory, so it reflects whichever request was opened
     * last.
     */
    private static TriStateSelectionHolder holder(Player player) {
        return (TriStateSelectionHolder) top(player).getHolder();
    }

    @Test
    void worldSelectionListsTheServersWorldsAndAClickCyclesTheState() {
        Player player = server.join("Alex");
        TriStateSelectionMenus.open(player, TriStateSelectionRequest.builder().worldSelection()
                .entries(WorldSelectionEntries.loadedAndConfigured(plugin, List.of(" World ", "creative"))).build());
        Inventory menu = top(player);
        assertEquals(54, menu.getSize());
        // Names are sorted and upper-cased; slot 14 is empty because only four worlds exist.
        assertEquals(List.of("CREATIVE", "WORLD", "WORLD_NETHER", "WORLD_THE_END", ""), names(menu, 10, 11, 12, 13, 14));
        assertTrue(lore(menu, 10).contains("Configured but not loaded."));
        // The lore lists all three states, marking the current one with » and the others with •;
        // an entry with no stored state is at Default.
        assertTrue(lore(menu, 11).containsAll(List.of("» Default", "• Enabled", "• Disabled", "Loaded world.")), lore(menu, 11).toString());

        List<TriStateSelectionState> cycle = new ArrayList<>();
        for (int click = 0; click < 3; click++) {
            // handleClick only computes the next state; the menu shows it only after nextRequest
            // is reopened, which the loop does on every pass.
            TriStateSelectionClick result = TriStateSelectionMenus.handleClick(11, holder(player));
            assertEquals("world", result.key());
            cycle.add(result.newState());
            TriStateSelectionMenus.open(player, result.nextRequest());
            if (click == 0) {
                // After the first click the entry is Enabled, drawn as lime dye, and it is the
                // only enabled key in the next request.
                assertEquals(Material.LIME_DYE, top(player).getItem(11).getType());
                assertTrue(lore(top(player), 11).contains("» Enabled"));
                assertEquals(List.of("world"), TriStateSelections.enabledKeys(result.nextRequest()));
            }
        }
        // The default cycle runs Enabled, then Disabled, then back to Neutral.
        assertEquals(List.of(TriStateSelectionState.ENABLED, TriStateSelectionState.DISABLED, TriStateSelectionState.NEUTRAL), cycle);
    }

    @Test
    void clicksFollowTheButtonsDrawnForTheRowsUsed() {
        Player player = server.join("Alex");
        // Thirty keys, k00 to k29.
        List<String> keys = IntStream.range(0, 30).mapToObj(index -> "k%02d".formatted(index)).toList();
        TriStateSelectionRequest request = TriStateSelectionRequest.builder().title("Keys")
                .entries(StringSelectionEntries.fromKeys(keys)).page(99).build();
        TriStateSelectionMenus.open(player, request);
        assertEquals(54, top(player).getSize());
        assertEquals(List.of("K28", "K29", ""), names(top(player), 10, 11, 12));
        // Previous page, search and back are the only buttons with an action; the other button
        // slots return NONE. Each click reports the clamped page 1.
        assertEquals(List.of("PREVIOUS_PAGE 0 ", "NONE 1 ", "SEARCH 1 ", "NONE 1 ", "BACK 1 ", "NONE 1 "),
                buttonClicks(clicks(holder(player))));

        // Ten matches take two content rows: four rows, buttons on the bottom row from slot 27.
        TriStateSelectionMenus.open(player, request.withFilter("K0"));
        // Ten matches fill two content rows, so the menu shrinks to 36 slots.
        assertEquals(36, top(player).getSize());
        assertEquals("CLEAR SEARCH", name(top(player), 34));
        // Every click keeps page 0 and the K0 filter, except clear-search, which empties it.
        assertEquals(List.of("SEARCH 0 K0", "CLEAR_SEARCH 0 ", "BACK 0 K0", "NONE 0 K0", "NONE 0 K0"),
                IntStream.of(33, 34, 31, 27, 35).mapToObj(clicks(holder(player))).toList());

        // A custom cycle sends a default entry to its first state; the world title gives the world layout.
        TriStateSelectionMenus.open(player, request.toBuilder().title("World Selection").page(0)
                .cycleOrder(List.of(TriStateSelectionState.DISABLED, TriStateSelectionState.ENABLED)).build());
        // With the cycle Disabled then Enabled, a neutral entry's first click goes to DISABLED.
        assertEquals(TriStateSelectionState.DISABLED, TriStateSelectionMenus.handleClick(10, holder(player)).newState());
        // In the world layout the next-page button sits on slot 53, and with 30 entries it leads
        // from page 0 to page 1.
        assertEquals("NEXT_PAGE 1 ", clicks(holder(player)).apply(53));
    }

    @Test
    void selectionsConvertKeysAndStates() {
        // Keys are trimmed and de-duplicated ignoring case, keeping the first spelling met ("b",
        // then "A"); "a" and "B" are dropped, and the rest are sorted ignoring case.
        assertEquals(List.of("A", "b"), StringSelectionEntries.fromKeys(List.of("b", " A ", "a", "B")).stream()
                .map(TriStateSelectionEntry::key).toList());
        Map<String, TriStateSelectionState> states = TriStateSelections.fromEnabledDisabled(List.of("Nether", "end"), List.of("END"));
        // Keys are stored lowercased, and "end", which appears in both lists, ends up disabled.
        assertEquals(Map.of("nether", TriStateSelectionState.ENABLED, "end", TriStateSelectionState.DISABLED), states);
        TriStateSelectionRequest request = TriStateSelectionRequest.builder()
                .entries(StringSelectionEntries.fromKeys(List.of("Nether", "End", "Overworld"))).states(states).build();
        // disabledKeys returns the entry's own spelling, "End", not the lowercased key from the
        // state map.
        assertEquals(List.of("End"), TriStateSelections.disabledKeys(request));
        // A blank key stays neutral even when the enabled list holds a blank.
        assertEquals(TriStateSelectionState.NEUTRAL, TriStateSelections.stateFromSets(" ", List.of(" "), List.of()));
        // Matching trims and ignores case, and disabled wins when a key is in both lists.
        assertEquals(TriStateSelectionState.DISABLED, TriStateSelections.stateFromSets("a", List.of("A"), List.of(" a")));
    }
}
