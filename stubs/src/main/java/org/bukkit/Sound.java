// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

/**
 * A sound event of the game, found through Registry.SOUNDS.
 */
public final class Sound implements Keyed {
    public static final Sound UI_BUTTON_CLICK = new Sound("ui.button.click");
    public static final Sound ENTITY_PLAYER_LEVELUP = new Sound("entity.player.levelup");
    public static final Sound ENTITY_VILLAGER_NO = new Sound("entity.villager.no");
    public static final Sound ENTITY_VILLAGER_YES = new Sound("entity.villager.yes");
    public static final Sound BLOCK_NOTE_BLOCK_PLING = new Sound("block.note_block.pling");
    public static final Sound BLOCK_CHEST_OPEN = new Sound("block.chest.open");
    public static final Sound ENTITY_ITEM_PICKUP = new Sound("entity.item.pickup");
    private final NamespacedKey key;

    private Sound(String key) {
        this.key = NamespacedKey.minecraft(key);
    }

    @Override
    public NamespacedKey getKey() {
        return key;
    }
}
