/*
 * Checks name matching and display helpers for materials and living mob types: free-form names
 * with namespaces, spaces and mixed case resolve, while legacy, non-item, non-living or unknown
 * names do not, and display, search and icon forms are derived from the type.
 */
package me.norrerio.foOrders.libs.core.material;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import me.norrerio.foOrders.libs.core.mob.MobTypes;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

/**
 * MaterialTypes and MobTypes: names matched and shown.
 */
class MaterialTypesTest {
    @Test
    void materialsMatchAndShow() {
        // Surrounding spaces and the namespace are dropped, and case and spaces are normalised, so
        // this finds GRASS_BLOCK.
        assertEquals(Material.GRASS_BLOCK, MaterialTypes.match(" minecraft:Grass Block "));
        assertEquals(Material.OAK_PLANKS, MaterialTypes.match("MINECRAFT:oak-planks"));
        assertEquals(Material.STONE, MaterialTypes.match("other:stone"));
        // The text "null" matches nothing, like any unknown name.
        assertNull(MaterialTypes.match("null"));
        assertNull(MaterialTypes.match("cheese"));
        assertNull(MaterialTypes.match("legacy_stone"));
        assertEquals("Grass Block", MaterialTypes.displayName(Material.GRASS_BLOCK));
        assertEquals("GRASS BLOCK", MaterialTypes.searchName(Material.GRASS_BLOCK));
        // Runs of hyphens collapse into one space before the words are capitalised.
        assertEquals("Oak Log", MaterialTypes.pretty("minecraft:oak--log"));
        // WATER has no item form, so its icon falls back to STONE and it is left out of allItems.
        assertEquals(Material.STONE, MaterialTypes.icon(Material.WATER));
        assertFalse(MaterialTypes.allItems().contains(Material.WATER));
    }

    @Test
    void mobsMatchAndShow() {
        assertEquals(EntityType.WITHER_SKELETON, MobTypes.match("minecraft:Wither Skeleton"));
        // Players and non-living entities do not match, and a partial name such as "dragon" finds
        // nothing.
        assertNull(MobTypes.match("player"));
        assertNull(MobTypes.match("arrow"));
        assertNull(MobTypes.match("dragon"));
        assertEquals("Cave Spider", MobTypes.displayName(EntityType.CAVE_SPIDER));
        assertEquals(Material.CHICKEN_SPAWN_EGG, MobTypes.spawnEgg(EntityType.CHICKEN));
        // A type with no spawn egg is shown with a zombie head.
        assertEquals(Material.ZOMBIE_HEAD, MobTypes.spawnEgg(EntityType.ARROW));
        assertEquals(EntityType.ARMOR_STAND, MobTypes.allLiving().getFirst());
    }
}
