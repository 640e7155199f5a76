package me.norrerio.foOrders.libs.core.mob;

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

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.gui.MenuReader;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class MobChooserMenusTest extends StandInServerTest {
    private static IntFunction<String> clicks(MobChooserHolder holder) {
        return MenuReader.clicks(slot -> MobChooserMenus.handleClick(slot, holder), MobChooserClick::action, MobChooserClick::page, MobChooserClick::filter, MobChooserClick::entityType);
    }

    @Test
    void chooserShowsLivingMobsMarksTheSelectionTogglesPagesAndFilters() {
        Player player = server.join("Alex");
        MobChooserMenus.open(player, MobChooserRequest.builder().selectedTypes(List.of(EntityType.COW)).build());
        Inventory page = top(player);
        assertEquals("ᴍᴏʙꜱ", page.getTitle());
        assertEquals(List.of("ARMOR STAND", "BAT", "BLAZE", "CAT", "CAVE SPIDER", "CHICKEN", "COW"),
                names(page, 10, 11, 12, 13, 14, 15, 16));
        assertEquals(Material.COW_SPAWN_EGG, page.getItem(16).getType());
        assertEquals(Material.ZOMBIE_HEAD, page.getItem(11).getType());
        assertTrue(lore(page, 16).contains("State: ON"));
        assertTrue(lore(page, 15).contains("State: OFF"));
        MobChooserHolder holder = (MobChooserHolder) page.getHolder();
        assertEquals("TOGGLE 0  COW", clicks(holder).apply(16));

        MobChooserClick next = MobChooserMenus.handleClick(53, holder);
        assertEquals("NEXT_PAGE", next.action().name());
        MobChooserMenus.open(player, next.nextRequest());
        assertEquals(List.of("VILLAGER", "WITCH", "WITHER SKELETON", "WOLF", "ZOMBIE", ""), names(top(player), 10, 11, 12, 13, 14, 15));

        MobChooserMenus.open(player, next.nextRequest().withFilter("spider"));
        assertEquals(List.of("CAVE SPIDER", "SPIDER", ""), names(top(player), 10, 11, 12));
        assertEquals("CLEAR SEARCH", name(top(player), 52));
    }

    @Test
    void clicksFollowTheButtonsDrawnAndSelectionsKeepOnlyMobs() {
        Player player = server.join("Alex");
        MobChooserRequest request = MobChooserRequest.builder().mode(MobChooserMode.SINGLE_SELECT).page(99).build();
        MobChooserMenus.open(player, request);
        MobChooserHolder holder = (MobChooserHolder) top(player).getHolder();
        assertEquals(List.of("PREVIOUS_PAGE 0  null", "NONE 1  null", "SEARCH 1  null", "NONE 1  null", "BACK 1  null",
                "NONE 1  null"), buttonClicks(clicks(holder)));
        assertEquals("SELECT 1  VILLAGER", clicks(holder).apply(10));

        MobChooserMenus.open(player, request.withFilter("none such"));
        holder = (MobChooserHolder) top(player).getHolder();
        assertEquals("No Mobs", name(top(player), 22));
        assertEquals("CLEAR_SEARCH 0  null", clicks(holder).apply(52));

        assertEquals(Set.of(EntityType.COW, EntityType.WITHER_SKELETON),
                MobSelections.fromKeys(List.of("minecraft:cow", "Wither Skeleton", "player", "item", "")));
        assertEquals(List.of("COW", "ZOMBIE"), MobSelections.toKeys(List.of(EntityType.ZOMBIE, EntityType.COW, EntityType.PLAYER)));
        assertEquals(Set.of(), MobSelections.toggled(List.of(EntityType.COW, EntityType.ITEM), EntityType.COW));
        assertEquals(Set.of(EntityType.COW, EntityType.PIG), MobSelections.toggled(List.of(EntityType.COW), EntityType.PIG));
    }
}
