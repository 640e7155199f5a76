package me.norrerio.foOrders.libs.core.entity;

import static me.norrerio.foOrders.libs.core.gui.MenuReader.buttonClicks;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.lore;
import static me.norrerio.foOrders.libs.core.gui.MenuReader.name;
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
        return MenuReader.clicks(slot -> EntityTypeChooserMenus.handleClick(slot, holder), EntityTypeChooserClick::action, EntityTypeChooserClick::page, EntityTypeChooserClick::filter, EntityTypeChooserClick::entityType);
    }

    @Test
    void chooserShowsSpawnableTypesPlayerFirstReturnsTheClickedTypePagesAndFilters() {
        Player player = server.join("Alex");
        EntityTypeChooserMenus.open(player, EntityTypeChooserRequest.builder().selectedTypes(List.of(EntityType.ARROW)).build());
        Inventory page = top(player);
        assertEquals("ᴇɴᴛɪᴛʏ ᴛʏᴘᴇꜱ", page.getTitle());
        assertEquals(List.of("PLAYER", "ARMOR STAND", "ARROW", "BAT"), names(page, 10, 11, 12, 13));
        assertEquals(Material.PLAYER_HEAD, page.getItem(10).getType());
        assertTrue(lore(page, 12).containsAll(List.of("Type: arrow", "State: Selected")), lore(page, 12).toString());
        EntityTypeChooserHolder holder = (EntityTypeChooserHolder) page.getHolder();
        assertEquals("SELECT 0  ARROW", clicks(holder).apply(12));

        EntityTypeChooserClick next = EntityTypeChooserMenus.handleClick(53, holder);
        assertEquals("NEXT_PAGE 1  null", clicks(holder).apply(53));
        EntityTypeChooserMenus.open(player, next.nextRequest());
        holder = (EntityTypeChooserHolder) top(player).getHolder();
        // Not spawnable (lightning, bobber) and UNKNOWN are left out: 37 types, 16 on page 2.
        assertEquals(EntityType.ZOMBIE, holder.entityTypeAt(29));
        assertEquals(16, holder.entityTypesBySlot().size());

        EntityTypeChooserMenus.open(player, next.nextRequest().withFilter("minecart"));
        assertEquals(List.of("CHEST MINECART", "MINECART", ""), names(top(player), 10, 11, 12));
    }

    @Test
    void clicksFollowTheButtonsDrawn() {
        Player player = server.join("Alex");
        EntityTypeChooserRequest request = EntityTypeChooserRequest.builder().mode(EntityTypeChooserMode.MULTI_TOGGLE).page(99).build();
        EntityTypeChooserMenus.open(player, request);
        EntityTypeChooserHolder holder = (EntityTypeChooserHolder) top(player).getHolder();
        assertEquals(List.of("PREVIOUS_PAGE 0  null", "NONE 1  null", "SEARCH 1  null", "NONE 1  null", "BACK 1  null",
                "NONE 1  null"), buttonClicks(clicks(holder)));
        assertEquals("TOGGLE 1  MINECART", clicks(holder).apply(10));

        EntityTypeChooserMenus.open(player, request.withFilter("nothing"));
        holder = (EntityTypeChooserHolder) top(player).getHolder();
        assertEquals("No Entity Types", name(top(player), 22));
        assertEquals("CLEAR_SEARCH 0  null", clicks(holder).apply(52));
    }
}
