// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.entity;

/**
 * Kinds of entity: living ones, other spawnable ones, the player and a few that cannot be spawned.
 */
public enum EntityType {
    ZOMBIE(true, true),
    SKELETON(true, true),
    CREEPER(true, true),
    SPIDER(true, true),
    CAVE_SPIDER(true, true),
    COW(true, true),
    PIG(true, true),
    SHEEP(true, true),
    CHICKEN(true, true),
    VILLAGER(true, true),
    ENDERMAN(true, true),
    WITHER_SKELETON(true, true),
    BLAZE(true, true),
    GHAST(true, true),
    SLIME(true, true),
    MAGMA_CUBE(true, true),
    WITCH(true, true),
    WOLF(true, true),
    CAT(true, true),
    HORSE(true, true),
    RABBIT(true, true),
    SQUID(true, true),
    BAT(true, true),
    IRON_GOLEM(true, true),
    SNOW_GOLEM(true, true),
    ARMOR_STAND(true, true),
    ITEM(false, true),
    ARROW(false, true),
    MINECART(false, true),
    CHEST_MINECART(false, true),
    BOAT(false, true),
    EXPERIENCE_ORB(false, true),
    FIREWORK_ROCKET(false, true),
    PAINTING(false, true),
    ITEM_FRAME(false, true),
    TNT(false, true),
    PLAYER(true, false),
    LIGHTNING_BOLT(false, false),
    FISHING_BOBBER(false, false),
    UNKNOWN(false, false);

    private final boolean alive;
    private final boolean spawnable;

    EntityType(boolean alive, boolean spawnable) {
        this.alive = alive;
        this.spawnable = spawnable;
    }

    public boolean isAlive() {
        return alive;
    }

    public boolean isSpawnable() {
        return spawnable;
    }
}
