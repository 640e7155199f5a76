/*
 * Tests the mob chooser menu and the MobSelections helpers. The menu part opens the chooser for a
 * player with a cow preselected. It then reads the top inventory's names, icons and lore, and maps
 * a slot click through the menu's holder to a click result. The helper part checks how keys become
 * entity types, how types become sorted keys, and how toggling one type changes a set.
 */
package me.norrerio.foOrders.libs.core.mob;

import static me.norrerio.foOrders.libs.core.gui.MenuReader.lore;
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
    /**
     * Adapts handleClick for MenuReader, which turns each click result into text built from
     * action, page, filter and entity type; an empty filter shows up as the double space in
     * "TOGGLE 0  COW".
     */
    private static IntFunction<String> clicks(MobChooserHolder holder) {
        return MenuReader.clicks(slot -> MobChooserMenus.handleClick(slot, holder), MobChooserClick::action, MobChooserClick::page, MobChooserClick::filter, MobChooserClick::entityType);
    }

    @Test
    void chooserShowsLivingMobsWithTheirEggsAndTogglesTheClickedOne() {
        Player player = server.join("Alex");
        MobChooserMenus.open(player, MobChooserRequest.builder().selectedTypes(List.of(EntityType.COW)).build());
        Inventory page = top(player);
        // Content starts at slot 10, entries are sorted by name and underscores are shown as
        // spaces, so COW lands on slot 16 after six earlier mobs.
        assertEquals(List.of("ARMOR STAND", "BAT", "BLAZE", "CAT", "CAVE SPIDER", "CHICKEN", "COW"),
                names(page, 10, 11, 12, 13, 14, 15, 16));
        assertEquals(Material.COW_SPAWN_EGG, page.getItem(16).getType());
        assertEquals(Material.ZOMBIE_HEAD, page.getItem(11).getType());
        assertTrue(lore(page, 16).contains("State: ON"));
        assertTrue(lore(page, 15).contains("State: OFF"));
        MobChooserHolder holder = (MobChooserHolder) page.getHolder();
        assertEquals("TOGGLE 0  COW", clicks(holder).apply(16));
    }

    @Test
    void selectionsKeepOnlyMobs() {
        // Namespaced, spaced and differently cased names all resolve, while non-mob types such as
        // player and item, and the blank key, are dropped.
        assertEquals(Set.of(EntityType.COW, EntityType.WITHER_SKELETON),
                MobSelections.fromKeys(List.of("minecraft:cow", "Wither Skeleton", "player", "item", "")));
        // toKeys drops PLAYER and sorts the rest by name, so COW comes before ZOMBIE although it
        // was listed second.
        assertEquals(List.of("COW", "ZOMBIE"), MobSelections.toKeys(List.of(EntityType.ZOMBIE, EntityType.COW, EntityType.PLAYER)));
        // Toggling a type that is present removes it, and ITEM is dropped as a non-mob, so the
        // result is empty.
        assertEquals(Set.of(), MobSelections.toggled(List.of(EntityType.COW, EntityType.ITEM), EntityType.COW));
        assertEquals(Set.of(EntityType.COW, EntityType.PIG), MobSelections.toggled(List.of(EntityType.COW), EntityType.PIG));
    }
}
