// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

import java.util.Locale;

/**
 * Blocks and items: a few of each kind (blocks, items, tools, spawn eggs, block-only, legacy).
 */
public enum Material {
    /**
     * Only these few constants exist, so matchMaterial gives null for any other name that the real
     * Material enum would find.
     */
    AIR(Kind.AIR, 0),
    STONE(Kind.BLOCK, 64),
    DIRT(Kind.BLOCK, 64),
    GRASS_BLOCK(Kind.BLOCK, 64),
    OAK_PLANKS(Kind.BLOCK, 64),
    SAND(Kind.BLOCK, 64),
    OAK_LOG(Kind.BLOCK, 64),
    SPRUCE_LOG(Kind.BLOCK, 64),
    BIRCH_LOG(Kind.BLOCK, 64),
    TNT(Kind.BLOCK, 64),
    BARRIER(Kind.BLOCK, 64),
    LIGHT_GRAY_STAINED_GLASS_PANE(Kind.BLOCK, 64),
    BLACK_STAINED_GLASS_PANE(Kind.BLOCK, 64),
    IRON_DOOR(Kind.BLOCK, 64),
    RED_BED(Kind.BLOCK, 64),
    PLAYER_HEAD(Kind.BLOCK, 64),
    ZOMBIE_HEAD(Kind.BLOCK, 64),
    DIAMOND(Kind.ITEM, 64),
    EMERALD(Kind.ITEM, 64),
    PAPER(Kind.ITEM, 64),
    NAME_TAG(Kind.ITEM, 64),
    ARROW(Kind.ITEM, 64),
    BREAD(Kind.ITEM, 64),
    APPLE(Kind.ITEM, 64),
    CLOCK(Kind.ITEM, 64),
    GRAY_DYE(Kind.ITEM, 64),
    LIME_DYE(Kind.ITEM, 64),
    RED_DYE(Kind.ITEM, 64),
    EXPERIENCE_BOTTLE(Kind.ITEM, 64),
    ENDER_EYE(Kind.ITEM, 64),
    DIAMOND_SWORD(Kind.ITEM, 1),
    IRON_SWORD(Kind.ITEM, 1),
    MILK_BUCKET(Kind.ITEM, 1),
    CHEST_MINECART(Kind.ITEM, 1),
    MINECART(Kind.ITEM, 1),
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
        // A null name throws NullPointerException here, while Bukkit rejects it with
        // IllegalArgumentException.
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
