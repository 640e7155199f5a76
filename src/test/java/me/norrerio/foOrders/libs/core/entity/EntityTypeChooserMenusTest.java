/*
 * Tests EntityTypeChooserMenus: open draws a chest page for a player, and handleClick maps a slot
 * on that page's holder to an EntityTypeChooserClick. MenuReader.clicks joins the chosen click
 * fields into one string for comparison.
 */
package me.norrerio.foOrders.libs.core.entity;

import static me.norrerio.foOrders.libs.core.gui.MenuReader.lore;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.names;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.top;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.function.IntFunction;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.gui.MenuReader;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class EntityTypeChooserMenusTest extends StandInServerTest {
    private static IntFunction<String> clicks(EntityTypeChooserHolder holder) {
        // The result is action, page, filter and entity type separated by spaces. The empty gap in
        // "SELECT 0  ARROW" is the blank filter.
        return MenuReader.clicks(slot -> EntityTypeChooserMenus.handleClick(slot, holder), EntityTypeChooserClick::action, EntityTypeChooserClick::page, EntityTypeChooserClick::filter, EntityTypeChooserClick::entityType);
    }

    @Test
    void chooserShowsPlayerFirstWithItsHeadAndReturnsTheClickedType() {
        Player player = server.join("Alex");
        EntityTypeChooserMenus.open(player, EntityTypeChooserRequest.builder().selectedTypes(List.of(EntityType.ARROW)).build());
        Inventory page = top(player);
        // PLAYER is placed first, then the other types follow starting from ARMOR_STAND, with
        // underscores shown as spaces.
        assertEquals(List.of("PLAYER", "ARMOR STAND", "ARROW", "BAT"), names(page, 10, 11, 12, 13));
        assertEquals(Material.PLAYER_HEAD, page.getItem(10).getType());
        // The lore shows the lower-case type and "Selected", because ARROW was passed in
        // selectedTypes.
        assertTrue(lore(page, 12).containsAll(List.of("Type: arrow", "State: Selected")), lore(page, 12).toString());
        EntityTypeChooserHolder holder = (EntityTypeChooserHolder) page.getHolder();
        // Slot 12 selects ARROW on page 0.
        assertEquals("SELECT 0  ARROW", clicks(holder).apply(12));
    }
}
