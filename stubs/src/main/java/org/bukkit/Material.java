// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

import java.util.Locale;

/**
 * Blocks and items: a few of each kind (blocks, items, tools, spawn eggs, block-only, legacy).
 */
public enum Material {
    AIR(Kind.AIR, 0),
    STONE(Kind.BLOCK, 64),
    GRANITE(Kind.BLOCK, 64),
    DIORITE(Kind.BLOCK, 64),
    ANDESITE(Kind.BLOCK, 64),
    DIRT(Kind.BLOCK, 64),
    GRASS_BLOCK(Kind.BLOCK, 64),
    COBBLESTONE(Kind.BLOCK, 64),
    OAK_PLANKS(Kind.BLOCK, 64),
    SPRUCE_PLANKS(Kind.BLOCK, 64),
    BIRCH_PLANKS(Kind.BLOCK, 64),
    SAND(Kind.BLOCK, 64),
    GRAVEL(Kind.BLOCK, 64),
    GOLD_ORE(Kind.BLOCK, 64),
    IRON_ORE(Kind.BLOCK, 64),
    COAL_ORE(Kind.BLOCK, 64),
    OAK_LOG(Kind.BLOCK, 64),
    SPRUCE_LOG(Kind.BLOCK, 64),
    BIRCH_LOG(Kind.BLOCK, 64),
    GLASS(Kind.BLOCK, 64),
    LAPIS_BLOCK(Kind.BLOCK, 64),
    SANDSTONE(Kind.BLOCK, 64),
    WHITE_WOOL(Kind.BLOCK, 64),
    RED_WOOL(Kind.BLOCK, 64),
    GOLD_BLOCK(Kind.BLOCK, 64),
    IRON_BLOCK(Kind.BLOCK, 64),
    DIAMOND_BLOCK(Kind.BLOCK, 64),
    EMERALD_BLOCK(Kind.BLOCK, 64),
    BRICKS(Kind.BLOCK, 64),
    TNT(Kind.BLOCK, 64),
    BOOKSHELF(Kind.BLOCK, 64),
    OBSIDIAN(Kind.BLOCK, 64),
    CHEST(Kind.BLOCK, 64),
    CRAFTING_TABLE(Kind.BLOCK, 64),
    FURNACE(Kind.BLOCK, 64),
    ICE(Kind.BLOCK, 64),
    SNOW_BLOCK(Kind.BLOCK, 64),
    CLAY(Kind.BLOCK, 64),
    PUMPKIN(Kind.BLOCK, 64),
    NETHERRACK(Kind.BLOCK, 64),
    SOUL_SAND(Kind.BLOCK, 64),
    GLOWSTONE(Kind.BLOCK, 64),
    COMMAND_BLOCK(Kind.BLOCK, 64),
    BEACON(Kind.BLOCK, 64),
    HOPPER(Kind.BLOCK, 64),
    BARRIER(Kind.BLOCK, 64),
    LIGHT_GRAY_STAINED_GLASS_PANE(Kind.BLOCK, 64),
    GRAY_STAINED_GLASS_PANE(Kind.BLOCK, 64),
    BLACK_STAINED_GLASS_PANE(Kind.BLOCK, 64),
    IRON_DOOR(Kind.BLOCK, 64),
    RED_BED(Kind.BLOCK, 64),
    PLAYER_HEAD(Kind.BLOCK, 64),
    ZOMBIE_HEAD(Kind.BLOCK, 64),
    SKELETON_SKULL(Kind.BLOCK, 64),
    DIAMOND(Kind.ITEM, 64),
    EMERALD(Kind.ITEM, 64),
    GOLD_INGOT(Kind.ITEM, 64),
    IRON_INGOT(Kind.ITEM, 64),
    COAL(Kind.ITEM, 64),
    STICK(Kind.ITEM, 64),
    PAPER(Kind.ITEM, 64),
    BOOK(Kind.ITEM, 64),
    WRITABLE_BOOK(Kind.ITEM, 64),
    NAME_TAG(Kind.ITEM, 64),
    ARROW(Kind.ITEM, 64),
    BONE(Kind.ITEM, 64),
    STRING(Kind.ITEM, 64),
    FEATHER(Kind.ITEM, 64),
    GUNPOWDER(Kind.ITEM, 64),
    WHEAT(Kind.ITEM, 64),
    BREAD(Kind.ITEM, 64),
    APPLE(Kind.ITEM, 64),
    GOLDEN_APPLE(Kind.ITEM, 64),
    GOLD_NUGGET(Kind.ITEM, 64),
    IRON_NUGGET(Kind.ITEM, 64),
    REDSTONE(Kind.ITEM, 64),
    GLOWSTONE_DUST(Kind.ITEM, 64),
    SLIME_BALL(Kind.ITEM, 64),
    EGG(Kind.ITEM, 64),
    SUGAR(Kind.ITEM, 64),
    CLOCK(Kind.ITEM, 64),
    COMPASS(Kind.ITEM, 64),
    MAP(Kind.ITEM, 64),
    GRAY_DYE(Kind.ITEM, 64),
    LIME_DYE(Kind.ITEM, 64),
    RED_DYE(Kind.ITEM, 64),
    BLUE_DYE(Kind.ITEM, 64),
    EXPERIENCE_BOTTLE(Kind.ITEM, 64),
    NETHER_STAR(Kind.ITEM, 64),
    BLAZE_ROD(Kind.ITEM, 64),
    ENDER_EYE(Kind.ITEM, 64),
    ENDER_PEARL(Kind.ITEM, 16),
    SNOWBALL(Kind.ITEM, 16),
    HONEY_BOTTLE(Kind.ITEM, 16),
    DIAMOND_SWORD(Kind.ITEM, 1),
    IRON_SWORD(Kind.ITEM, 1),
    DIAMOND_PICKAXE(Kind.ITEM, 1),
    IRON_PICKAXE(Kind.ITEM, 1),
    BOW(Kind.ITEM, 1),
    SHIELD(Kind.ITEM, 1),
    MILK_BUCKET(Kind.ITEM, 1),
    WATER_BUCKET(Kind.ITEM, 1),
    BUCKET(Kind.ITEM, 1),
    ENCHANTED_BOOK(Kind.ITEM, 1),
    CHEST_MINECART(Kind.ITEM, 1),
    MINECART(Kind.ITEM, 1),
    SADDLE(Kind.ITEM, 1),
    ARMOR_STAND(Kind.ITEM, 16),
    ZOMBIE_SPAWN_EGG(Kind.ITEM, 64),
    SKELETON_SPAWN_EGG(Kind.ITEM, 64),
    CREEPER_SPAWN_EGG(Kind.ITEM, 64),
    SPIDER_SPAWN_EGG(Kind.ITEM, 64),
    COW_SPAWN_EGG(Kind.ITEM, 64),
    PIG_SPAWN_EGG(Kind.ITEM, 64),
    SHEEP_SPAWN_EGG(Kind.ITEM, 64),
    CHICKEN_SPAWN_EGG(Kind.ITEM, 64),
    VILLAGER_SPAWN_EGG(Kind.ITEM, 64),
    ENDERMAN_SPAWN_EGG(Kind.ITEM, 64),
    WITHER_SKELETON_SPAWN_EGG(Kind.ITEM, 64),
    WATER(Kind.BLOCK_ONLY, 0),
    LAVA(Kind.BLOCK_ONLY, 0),
    FIRE(Kind.BLOCK_ONLY, 0),
    LEGACY_STONE(Kind.LEGACY, 64);

    private enum Kind {
        AIR, BLOCK, ITEM, BLOCK_ONLY, LEGACY
    }

    private final Kind kind;
    private final int maxStackSize;

    Material(Kind kind, int maxStackSize) {
        this.kind = kind;
        this.maxStackSize = maxStackSize;
    }

    public boolean isItem() {
        return kind == Kind.BLOCK || kind == Kind.ITEM;
    }

    public boolean isBlock() {
        return kind == Kind.BLOCK || kind == Kind.BLOCK_ONLY || kind == Kind.AIR;
    }

    public boolean isAir() {
        return kind == Kind.AIR;
    }

    public boolean isLegacy() {
        return kind == Kind.LEGACY;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    /**
     * Finds a material by its name or key, as "stone", "minecraft:stone" or "STONE".
     */
    public static Material matchMaterial(String name) {
        String filtered = name.toUpperCase(Locale.ROOT);
        if (filtered.startsWith("MINECRAFT:")) {
            filtered = filtered.substring("MINECRAFT:".length());
        }
        filtered = filtered.replaceAll("\\s+", "_").replaceAll("\\W", "");
        try {
            Material material = valueOf(filtered);
            return material.isLegacy() ? null : material;
        } catch (IllegalArgumentException exception) {
            return null;
        }
    }
}
