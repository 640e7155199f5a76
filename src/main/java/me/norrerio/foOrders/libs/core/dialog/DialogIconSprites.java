/*
 * Maps a loosely written material key to one texture reference, made of an atlas id and a sprite
 * id joined by '|'. A caller passes a raw key to materialSprite, which cleans it with normalize
 * and looks the result up in MATERIAL_SPRITES. A null key, a key that cleans down to nothing, and
 * a key with no entry all give the empty string, never null. hasMaterialSprite answers the same
 * question as a boolean by running the same path. The table is built once during static
 * initialization, is unmodifiable after that, and is the only shared state, so calls need no
 * set-up and may come in any order.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Only static members and a private constructor are declared, so the class is just a holder for
 * the lookup functions. It is package-private and final, so only code in the same package can call
 * it and nothing can extend it.
 */
final class DialogIconSprites {

    /**
     * Filled by createMaterialSprites while the class initializes and kept as an unmodifiable
     * copy, so every lookup reads the same fixed entries and any put or remove on it throws
     * UnsupportedOperationException. Its keys are already in the shape normalize produces: lower
     * case, underscores, and no namespace or item/ or block/ prefix. An entry added in any other
     * shape, such as "Oak_Log" or "minecraft:oak_log", could never be reached by a lookup.
     */
    private static final Map<String, String> MATERIAL_SPRITES = createMaterialSprites();

    /**
     * Private and empty so no instance can be created; no state is kept per instance.
     */
    private DialogIconSprites() {
    }

    /**
     * Returns the stored atlas-and-sprite string for a key, or the empty string on any miss. For
     * example, "Minecraft:Acacia-Boat" normalizes to "acacia_boat" and returns
     * "minecraft:items|minecraft:item/acacia_boat". "oak_plank" misses because only "oak_planks"
     * is stored, and null returns "". For any string input, including null, the result is non-null
     * and nothing is thrown, because every step below works on a non-null string.
     */
    static String materialSprite(String materialKey) {
        // Normalizing first lets different spellings of one material share one table entry.
        // Because normalize turns null into "", the lookup below is never handed a null key.
        String key = normalize(materialKey);
        // Catches inputs that reduce to nothing before the map is touched, such as "   ",
        // "minecraft:", "item/" or "minecraft:block/". The table has no blank key, so the answer
        // would be "" either way; the early return only skips the hash lookup.
        if (key.isBlank()) {
            // The empty string, not null, is the miss signal throughout, which lets
            // hasMaterialSprite decide with a single isBlank test.
            return "";
        }
        // getOrDefault supplies "" for any key with no entry, so to the caller an unknown or
        // misspelled material looks the same as a blank one. normalize does no pluralizing or
        // guessing, so near misses stay misses: "stone_brick" has no entry even though
        // "stone_bricks" does.
        return MATERIAL_SPRITES.getOrDefault(key, "");
    }

    /**
     * True exactly when materialSprite returns a non-blank string. Every stored value is
     * non-blank, so this is the same as asking whether the normalized key has an entry.
     * "block/Stone" gives true, "stone-bricks" gives true once its dash becomes an underscore, and
     * null or "custom:stone" gives false.
     */
    static boolean hasMaterialSprite(String materialKey) {
        // Delegates instead of repeating the lookup, so the two methods cannot disagree. Nothing
        // is cached, so a caller that checks first and then fetches pays for normalization and the
        // hash probe twice.
        return !materialSprite(materialKey).isBlank();
    }

    /**
     * Reduces a raw key to the table's key shape in a fixed order: null check, trim, lower case,
     * dash to underscore, remove one "minecraft:" prefix, then remove one item/ or block/ prefix.
     * Lower-casing before the prefix tests lets "MINECRAFT:" and "Block/" match. Removing the
     * namespace before the path prefix lets "minecraft:block/stone" reach "stone"; with those two
     * steps swapped it would stop at "block/stone" and miss.
     */
    private static String normalize(String materialKey) {
        // Null becomes the empty string, so the caller's isBlank check and the map lookup always
        // receive a real string.
        if (materialKey == null) {
            return "";
        }

        String value = materialKey.trim().toLowerCase(Locale.ROOT).replace('-', '_');
        // Only the "minecraft:" namespace is removed, so a key in any other namespace, such as
        // "custom:stone", keeps its prefix and misses. The test runs once, so
        // "minecraft:minecraft:stone" loses only one copy and misses too.
        if (value.startsWith("minecraft:")) {
            // "minecraft:" is ten characters long, so this keeps everything after the colon.
            // Trimming is not repeated afterward, so "minecraft: stone" leaves " stone", which is
            // not blank and does not match "stone".
            value = value.substring("minecraft:".length());
        }
        // Removes one leading path segment, and only when it is item/ or block/, so sprite-style
        // paths such as "item/apple" or "minecraft:block/dirt" resolve to plain keys. Other
        // segments, such as entity/, stay in place. Only one segment is removed, so
        // "item/block/stone" becomes "block/stone" and misses.
        if (value.startsWith("item/") || value.startsWith("block/")) {
            // The guard above ensures that the first '/' ends the prefix. "item/apple" has it at
            // index 4 and keeps substring(5), which is "apple"; "block/stone" has it at index 5
            // and keeps substring(6), which is "stone".
            value = value.substring(value.indexOf('/') + 1);
        }
        // The result can be empty, as for "block/" or "minecraft:", and materialSprite treats an
        // empty result as a miss.
        return value;
    }

    // Values have the form "<atlas>|<sprite>".
    private static Map<String, String> createMaterialSprites() {
        // Fills the table once, during static initialization, with one put per material, then
        // returns an unmodifiable copy so the mutable working map is never exposed. HashMap rounds
        // the requested capacity of 3026 up to 4096 slots, with a resize threshold of 3072 at the
        // default load factor. The 1488 entries below stay under that threshold, so the map is
        // never rehashed while it fills. A key put twice would silently keep its later value.
        Map<String, String> sprites = new HashMap<>(3026);
        // To read a value, split it at its single '|': the part before is the atlas id and the
        // part after is the sprite id inside that atlas. Here the sprite path matches the key, so
        // "acacia_boat", "item/acacia_boat" and "minecraft:item/acacia_boat" all normalize to this
        // entry.
        sprites.put("acacia_boat", "minecraft:items|minecraft:item/acacia_boat");
        // Buttons have no sprite of their own in the table and reuse the planks texture, so
        // "acacia_button" and "acacia_planks" return identical strings. In every wood family
        // listed here, the button, pressure plate, slab and stairs keys share the planks value in
        // the same way.
        sprites.put("acacia_button", "minecraft:blocks|minecraft:block/acacia_planks");
        // The chest boat has its own item sprite instead of reusing the plain boat's, so the two
        // keys give different strings.
        sprites.put("acacia_chest_boat", "minecraft:items|minecraft:item/acacia_chest_boat");
        // In the wood families, doors, signs, hanging signs, boats and chest boats point at item/
        // sprites in the items atlas rather than at block textures. A caller splitting the value
        // gets "minecraft:items" as the atlas for them, while the trapdoor of the same wood comes
        // from "minecraft:blocks".
        sprites.put("acacia_door", "minecraft:items|minecraft:item/acacia_door");
        sprites.put("acacia_hanging_sign", "minecraft:items|minecraft:item/acacia_hanging_sign");
        // Leaves, logs, planks, saplings, shelves and trapdoors of this wood each name a block
        // sprite equal to their own key, so their sprite path is "block/" plus the normalized key.
        sprites.put("acacia_leaves", "minecraft:blocks|minecraft:block/acacia_leaves");
        sprites.put("acacia_log", "minecraft:blocks|minecraft:block/acacia_log");
        sprites.put("acacia_planks", "minecraft:blocks|minecraft:block/acacia_planks");
        sprites.put("acacia_pressure_plate", "minecraft:blocks|minecraft:block/acacia_planks");
        sprites.put("acacia_sapling", "minecraft:blocks|minecraft:block/acacia_sapling");
        sprites.put("acacia_shelf", "minecraft:blocks|minecraft:block/acacia_shelf");
        sprites.put("acacia_sign", "minecraft:items|minecraft:item/acacia_sign");
        sprites.put("acacia_slab", "minecraft:blocks|minecraft:block/acacia_planks");
        sprites.put("acacia_stairs", "minecraft:blocks|minecraft:block/acacia_planks");
        sprites.put("acacia_trapdoor", "minecraft:blocks|minecraft:block/acacia_trapdoor");
        // The wood block reuses the log texture, so "acacia_wood" and "acacia_log" return the same
        // value. Each tree family with a _wood key follows this, and the stripped entries further
        // down map stripped wood to the stripped log the same way.
        sprites.put("acacia_wood", "minecraft:blocks|minecraft:block/acacia_log");
        sprites.put("activator_rail", "minecraft:blocks|minecraft:block/activator_rail");
        // Spawn eggs map to item/ sprites named exactly like their keys, so each value equals
        // "minecraft:items|minecraft:item/" plus the normalized key. Each egg is still stored
        // explicitly, and an egg with no entry returns "".
        sprites.put("allay_spawn_egg", "minecraft:items|minecraft:item/allay_spawn_egg");
        sprites.put("allium", "minecraft:blocks|minecraft:block/allium");
        sprites.put("amethyst_block", "minecraft:blocks|minecraft:block/amethyst_block");
        // The amethyst keys show that the atlas is chosen per entry, not per material: the cluster
        // and the block come from the blocks atlas, while the shard comes from the items atlas.
        sprites.put("amethyst_cluster", "minecraft:blocks|minecraft:block/amethyst_cluster");
        sprites.put("amethyst_shard", "minecraft:items|minecraft:item/amethyst_shard");
        // Blocks whose faces differ are mapped to one chosen face, here the _side texture, so the
        // returned sprite shows only that face. Because the key and the sprite name differ,
        // entries like this cannot be built from the key by a naming rule.
        sprites.put("ancient_debris", "minecraft:blocks|minecraft:block/ancient_debris_side");
        sprites.put("andesite", "minecraft:blocks|minecraft:block/andesite");
        // Slabs, stairs and walls of a stone type reuse the base block's sprite, so
        // "andesite_slab", "andesite_stairs" and "andesite_wall" all return the andesite value.
        // The same pattern covers cobblestone, diorite, granite, tuff and the other stone families
        // below.
        sprites.put("andesite_slab", "minecraft:blocks|minecraft:block/andesite");
        sprites.put("andesite_stairs", "minecraft:blocks|minecraft:block/andesite");
        sprites.put("andesite_wall", "minecraft:blocks|minecraft:block/andesite");
        // Pottery sherds map to item/ sprites whose names equal their keys. An input such as
        // "Angler-Pottery-Sherd" reaches this entry only because normalize lower-cases it and
        // turns every dash into an underscore.
        sprites.put("angler_pottery_sherd", "minecraft:items|minecraft:item/angler_pottery_sherd");
        // The plain anvil uses block/anvil, while the chipped and damaged anvils further down use
        // their own _top textures, so the three keys return three different sprites.
        sprites.put("anvil", "minecraft:blocks|minecraft:block/anvil");
        sprites.put("apple", "minecraft:items|minecraft:item/apple");
        sprites.put("archer_pottery_sherd", "minecraft:items|minecraft:item/archer_pottery_sherd");
        sprites.put("armadillo_scute", "minecraft:items|minecraft:item/armadillo_scute");
        sprites.put("armadillo_spawn_egg", "minecraft:items|minecraft:item/armadillo_spawn_egg");
        sprites.put("armor_stand", "minecraft:items|minecraft:item/armor_stand");
        // Multi-word keys like this one contain several underscores. normalize only swaps dashes
        // for underscores and never collapses or inserts them, so "arms__up_pottery_sherd" or
        // "armsup_pottery_sherd" would miss.
        sprites.put("arms_up_pottery_sherd", "minecraft:items|minecraft:item/arms_up_pottery_sherd");
        sprites.put("arrow", "minecraft:items|minecraft:item/arrow");
        sprites.put("axolotl_bucket", "minecraft:items|minecraft:item/axolotl_bucket");
        sprites.put("axolotl_spawn_egg", "minecraft:items|minecraft:item/axolotl_spawn_egg");
        // The azalea uses a _side block sprite, and the flowering azalea further down uses its own
        // side texture, so the two keys are not aliases.
        sprites.put("azalea", "minecraft:blocks|minecraft:block/azalea_side");
        sprites.put("azalea_leaves", "minecraft:blocks|minecraft:block/azalea_leaves");
        sprites.put("azure_bluet", "minecraft:blocks|minecraft:block/azure_bluet");
        sprites.put("baked_potato", "minecraft:items|minecraft:item/baked_potato");
        // The plain bamboo key is an items-atlas entry, while bamboo_block, bamboo_planks and
        // bamboo_mosaic are blocks-atlas entries. Within one material prefix the atlas still
        // varies, so it cannot be guessed from the first word of the key.
        sprites.put("bamboo", "minecraft:items|minecraft:item/bamboo");
        sprites.put("bamboo_block", "minecraft:blocks|minecraft:block/bamboo_block");
        sprites.put("bamboo_button", "minecraft:blocks|minecraft:block/bamboo_planks");
        // Bamboo uses raft and chest raft where the tree woods use boat and chest boat. normalize
        // does not translate between them, so "bamboo_boat" has no entry and returns "".
        sprites.put("bamboo_chest_raft", "minecraft:items|minecraft:item/bamboo_chest_raft");
        sprites.put("bamboo_door", "minecraft:items|minecraft:item/bamboo_door");
        sprites.put("bamboo_hanging_sign", "minecraft:items|minecraft:item/bamboo_hanging_sign");
        sprites.put("bamboo_mosaic", "minecraft:blocks|minecraft:block/bamboo_mosaic");
        // Mosaic slabs and stairs reuse the mosaic texture rather than bamboo planks, so
        // "bamboo_mosaic_slab" and "bamboo_slab" return different sprites.
        sprites.put("bamboo_mosaic_slab", "minecraft:blocks|minecraft:block/bamboo_mosaic");
        sprites.put("bamboo_mosaic_stairs", "minecraft:blocks|minecraft:block/bamboo_mosaic");
        sprites.put("bamboo_planks", "minecraft:blocks|minecraft:block/bamboo_planks");
        sprites.put("bamboo_pressure_plate", "minecraft:blocks|minecraft:block/bamboo_planks");
        sprites.put("bamboo_raft", "minecraft:items|minecraft:item/bamboo_raft");
        sprites.put("bamboo_shelf", "minecraft:blocks|minecraft:block/bamboo_shelf");
        sprites.put("bamboo_sign", "minecraft:items|minecraft:item/bamboo_sign");
        sprites.put("bamboo_slab", "minecraft:blocks|minecraft:block/bamboo_planks");
        sprites.put("bamboo_stairs", "minecraft:blocks|minecraft:block/bamboo_planks");
        sprites.put("bamboo_trapdoor", "minecraft:blocks|minecraft:block/bamboo_trapdoor");
        // The barrel points at a _side texture. The key alone does not say which face is used, so
        // only the stored value decides what a caller receives.
        sprites.put("barrel", "minecraft:blocks|minecraft:block/barrel_side");
        // The barrier resolves to an items-atlas sprite. No rule visible in the key splits
        // materials between the items and blocks atlases; each entry states its atlas directly.
        sprites.put("barrier", "minecraft:items|minecraft:item/barrier");
        sprites.put("basalt", "minecraft:blocks|minecraft:block/basalt_side");
        sprites.put("bat_spawn_egg", "minecraft:items|minecraft:item/bat_spawn_egg");
        sprites.put("beacon", "minecraft:blocks|minecraft:block/beacon");
        sprites.put("bedrock", "minecraft:blocks|minecraft:block/bedrock");
        // Bee nests and beehives both use _side textures but different sprites, so neither key
        // stands in for the other.
        sprites.put("bee_nest", "minecraft:blocks|minecraft:block/bee_nest_side");
        sprites.put("bee_spawn_egg", "minecraft:items|minecraft:item/bee_spawn_egg");
        sprites.put("beef", "minecraft:items|minecraft:item/beef");
        sprites.put("beehive", "minecraft:blocks|minecraft:block/beehive_side");
        // "beetroot", "beetroot_seeds" and "beetroot_soup" are three separate item entries. No
        // prefix matching is attempted, so only the exact normalized key selects one of them.
        sprites.put("beetroot", "minecraft:items|minecraft:item/beetroot");
        sprites.put("beetroot_seeds", "minecraft:items|minecraft:item/beetroot_seeds");
        sprites.put("beetroot_soup", "minecraft:items|minecraft:item/beetroot_soup");
        sprites.put("bell", "minecraft:items|minecraft:item/bell");
        sprites.put("big_dripleaf", "minecraft:blocks|minecraft:block/big_dripleaf_side");
        sprites.put("birch_boat", "minecraft:items|minecraft:item/birch_boat");
        sprites.put("birch_button", "minecraft:blocks|minecraft:block/birch_planks");
        sprites.put("birch_chest_boat", "minecraft:items|minecraft:item/birch_chest_boat");
        sprites.put("birch_door", "minecraft:items|minecraft:item/birch_door");
        sprites.put("birch_hanging_sign", "minecraft:items|minecraft:item/birch_hanging_sign");
        sprites.put("birch_leaves", "minecraft:blocks|minecraft:block/birch_leaves");
        sprites.put("birch_log", "minecraft:blocks|minecraft:block/birch_log");
        sprites.put("birch_planks", "minecraft:blocks|minecraft:block/birch_planks");
        sprites.put("birch_pressure_plate", "minecraft:blocks|minecraft:block/birch_planks");
        sprites.put("birch_sapling", "minecraft:blocks|minecraft:block/birch_sapling");
        sprites.put("birch_shelf", "minecraft:blocks|minecraft:block/birch_shelf");
        sprites.put("birch_sign", "minecraft:items|minecraft:item/birch_sign");
        sprites.put("birch_slab", "minecraft:blocks|minecraft:block/birch_planks");
        sprites.put("birch_stairs", "minecraft:blocks|minecraft:block/birch_planks");
        sprites.put("birch_trapdoor", "minecraft:blocks|minecraft:block/birch_trapdoor");
        sprites.put("birch_wood", "minecraft:blocks|minecraft:block/birch_log");
        // Banners, wall banners and carpets of a color all fall back to that color's wool texture,
        // so "black_banner", "black_wall_banner" and "black_carpet" return
        // "minecraft:blocks|minecraft:block/black_wool". The sixteen color families in the table
        // repeat this layout: black, blue, brown, cyan, gray, green, light blue, light gray, lime,
        // magenta, orange, pink, purple, red, white and yellow.
        sprites.put("black_banner", "minecraft:blocks|minecraft:block/black_wool");
        // Beds come from a separate "minecraft:beds" atlas with an entity/bed/<color> sprite, so
        // the atlas part here is neither blocks nor items. Five atlas ids appear across the table:
        // blocks, items, beds, chests and shield_patterns. A caller splitting values must allow
        // for all five.
        sprites.put("black_bed", "minecraft:beds|minecraft:entity/bed/black");
        // Colored bundles, candles, dyes and harnesses are items-atlas entries named after their
        // keys. Colored concrete, glass, terracotta, shulker boxes and wool are blocks-atlas
        // entries.
        sprites.put("black_bundle", "minecraft:items|minecraft:item/black_bundle");
        sprites.put("black_candle", "minecraft:items|minecraft:item/black_candle");
        sprites.put("black_carpet", "minecraft:blocks|minecraft:block/black_wool");
        // Concrete and concrete powder have separate sprites, so the powder key does not fall back
        // to plain concrete.
        sprites.put("black_concrete", "minecraft:blocks|minecraft:block/black_concrete");
        sprites.put("black_concrete_powder", "minecraft:blocks|minecraft:block/black_concrete_powder");
        sprites.put("black_dye", "minecraft:items|minecraft:item/black_dye");
        // Glazed terracotta has its own sprite, separate from the plain colored terracotta a few
        // entries below, so "black_glazed_terracotta" and "black_terracotta" differ.
        sprites.put("black_glazed_terracotta", "minecraft:blocks|minecraft:block/black_glazed_terracotta");
        sprites.put("black_harness", "minecraft:items|minecraft:item/black_harness");
        // The uncolored "shulker_box" further down has its own entry. A color prefix is never
        // stripped to find a fallback, so an unlisted color would simply miss.
        sprites.put("black_shulker_box", "minecraft:blocks|minecraft:block/black_shulker_box");
        sprites.put("black_stained_glass", "minecraft:blocks|minecraft:block/black_stained_glass");
        // Panes reuse the full glass texture, so "black_stained_glass_pane" returns the same value
        // as "black_stained_glass". The plain "glass_pane" maps to plain glass in the same way.
        sprites.put("black_stained_glass_pane", "minecraft:blocks|minecraft:block/black_stained_glass");
        sprites.put("black_terracotta", "minecraft:blocks|minecraft:block/black_terracotta");
        sprites.put("black_wall_banner", "minecraft:blocks|minecraft:block/black_wool");
        sprites.put("black_wool", "minecraft:blocks|minecraft:block/black_wool");
        // Blackstone and its slab, stairs and wall share one sprite. Polished blackstone and
        // polished blackstone bricks further down form separate groups with their own sprites.
        sprites.put("blackstone", "minecraft:blocks|minecraft:block/blackstone");
        sprites.put("blackstone_slab", "minecraft:blocks|minecraft:block/blackstone");
        sprites.put("blackstone_stairs", "minecraft:blocks|minecraft:block/blackstone");
        sprites.put("blackstone_wall", "minecraft:blocks|minecraft:block/blackstone");
        sprites.put("blade_pottery_sherd", "minecraft:items|minecraft:item/blade_pottery_sherd");
        sprites.put("blast_furnace", "minecraft:blocks|minecraft:block/blast_furnace_side");
        sprites.put("blaze_powder", "minecraft:items|minecraft:item/blaze_powder");
        sprites.put("blaze_rod", "minecraft:items|minecraft:item/blaze_rod");
        sprites.put("blaze_spawn_egg", "minecraft:items|minecraft:item/blaze_spawn_egg");
        sprites.put("blue_banner", "minecraft:blocks|minecraft:block/blue_wool");
        sprites.put("blue_bed", "minecraft:beds|minecraft:entity/bed/blue");
        sprites.put("blue_bundle", "minecraft:items|minecraft:item/blue_bundle");
        sprites.put("blue_candle", "minecraft:items|minecraft:item/blue_candle");
        sprites.put("blue_carpet", "minecraft:blocks|minecraft:block/blue_wool");
        sprites.put("blue_concrete", "minecraft:blocks|minecraft:block/blue_concrete");
        sprites.put("blue_concrete_powder", "minecraft:blocks|minecraft:block/blue_concrete_powder");
        sprites.put("blue_dye", "minecraft:items|minecraft:item/blue_dye");
        // "blue_egg" begins with a color word, but it is an items-atlas entry of its own, like
        // "brown_egg" and "egg". Color words in a key carry no special meaning to the lookup.
        sprites.put("blue_egg", "minecraft:items|minecraft:item/blue_egg");
        sprites.put("blue_glazed_terracotta", "minecraft:blocks|minecraft:block/blue_glazed_terracotta");
        sprites.put("blue_harness", "minecraft:items|minecraft:item/blue_harness");
        // "blue_ice" and "blue_orchid" also start with a color yet have unrelated block sprites.
        // The table is matched on whole keys, not by splitting off a color prefix.
        sprites.put("blue_ice", "minecraft:blocks|minecraft:block/blue_ice");
        sprites.put("blue_orchid", "minecraft:blocks|minecraft:block/blue_orchid");
        sprites.put("blue_shulker_box", "minecraft:blocks|minecraft:block/blue_shulker_box");
        sprites.put("blue_stained_glass", "minecraft:blocks|minecraft:block/blue_stained_glass");
        sprites.put("blue_stained_glass_pane", "minecraft:blocks|minecraft:block/blue_stained_glass");
        sprites.put("blue_terracotta", "minecraft:blocks|minecraft:block/blue_terracotta");
        sprites.put("blue_wall_banner", "minecraft:blocks|minecraft:block/blue_wool");
        sprites.put("blue_wool", "minecraft:blocks|minecraft:block/blue_wool");
        sprites.put("bogged_spawn_egg", "minecraft:items|minecraft:item/bogged_spawn_egg");
        // Armor trim smithing templates use item/ sprites named by the full key, so the whole long
        // key must be given; there is no shorter alias such as "bolt_armor_trim".
        sprites.put("bolt_armor_trim_smithing_template", "minecraft:items|minecraft:item/bolt_armor_trim_smithing_template");
        sprites.put("bone", "minecraft:items|minecraft:item/bone");
        // "bone_block" is a blocks-atlas entry with a _side texture, while "bone" and "bone_meal"
        // are items-atlas entries; the three keys share a prefix but nothing else.
        sprites.put("bone_block", "minecraft:blocks|minecraft:block/bone_block_side");
        sprites.put("bone_meal", "minecraft:items|minecraft:item/bone_meal");
        sprites.put("book", "minecraft:items|minecraft:item/book");
        sprites.put("bookshelf", "minecraft:blocks|minecraft:block/bookshelf");
        sprites.put("bordure_indented_banner_pattern", "minecraft:items|minecraft:item/bordure_indented_banner_pattern");
        sprites.put("bow", "minecraft:items|minecraft:item/bow");
        sprites.put("bowl", "minecraft:items|minecraft:item/bowl");
        // Each coral comes as a plant, a block and a fan, each with its own sprite. The dead
        // variants further down also have their own sprites, so "dead_" is never stripped to fall
        // back to the living coral.
        sprites.put("brain_coral", "minecraft:blocks|minecraft:block/brain_coral");
        sprites.put("brain_coral_block", "minecraft:blocks|minecraft:block/brain_coral_block");
        sprites.put("brain_coral_fan", "minecraft:blocks|minecraft:block/brain_coral_fan");
        sprites.put("bread", "minecraft:items|minecraft:item/bread");
        sprites.put("breeze_rod", "minecraft:items|minecraft:item/breeze_rod");
        sprites.put("breeze_spawn_egg", "minecraft:items|minecraft:item/breeze_spawn_egg");
        sprites.put("brewer_pottery_sherd", "minecraft:items|minecraft:item/brewer_pottery_sherd");
        sprites.put("brewing_stand", "minecraft:items|minecraft:item/brewing_stand");
        // "brick" is an items-atlas entry and "bricks" is a blocks-atlas entry. brick_slab,
        // brick_stairs and brick_wall follow the block texture, so the singular and plural keys
        // give different atlases and a caller must pass the exact form.
        sprites.put("brick", "minecraft:items|minecraft:item/brick");
        sprites.put("brick_slab", "minecraft:blocks|minecraft:block/bricks");
        sprites.put("brick_stairs", "minecraft:blocks|minecraft:block/bricks");
        sprites.put("brick_wall", "minecraft:blocks|minecraft:block/bricks");
        sprites.put("bricks", "minecraft:blocks|minecraft:block/bricks");
        sprites.put("brown_banner", "minecraft:blocks|minecraft:block/brown_wool");
        sprites.put("brown_bed", "minecraft:beds|minecraft:entity/bed/brown");
        sprites.put("brown_bundle", "minecraft:items|minecraft:item/brown_bundle");
        sprites.put("brown_candle", "minecraft:items|minecraft:item/brown_candle");
        sprites.put("brown_carpet", "minecraft:blocks|minecraft:block/brown_wool");
        sprites.put("brown_concrete", "minecraft:blocks|minecraft:block/brown_concrete");
        sprites.put("brown_concrete_powder", "minecraft:blocks|minecraft:block/brown_concrete_powder");
        sprites.put("brown_dye", "minecraft:items|minecraft:item/brown_dye");
        sprites.put("brown_egg", "minecraft:items|minecraft:item/brown_egg");
        sprites.put("brown_glazed_terracotta", "minecraft:blocks|minecraft:block/brown_glazed_terracotta");
        sprites.put("brown_harness", "minecraft:items|minecraft:item/brown_harness");
        // The brown mushroom plant and the brown mushroom block are separate block sprites, and
        // "mushroom_stem" further down has a third. The block key does not fall back to the plant.
        sprites.put("brown_mushroom", "minecraft:blocks|minecraft:block/brown_mushroom");
        sprites.put("brown_mushroom_block", "minecraft:blocks|minecraft:block/brown_mushroom_block");
        sprites.put("brown_shulker_box", "minecraft:blocks|minecraft:block/brown_shulker_box");
        sprites.put("brown_stained_glass", "minecraft:blocks|minecraft:block/brown_stained_glass");
        sprites.put("brown_stained_glass_pane", "minecraft:blocks|minecraft:block/brown_stained_glass");
        sprites.put("brown_terracotta", "minecraft:blocks|minecraft:block/brown_terracotta");
        sprites.put("brown_wall_banner", "minecraft:blocks|minecraft:block/brown_wool");
        sprites.put("brown_wool", "minecraft:blocks|minecraft:block/brown_wool");
        sprites.put("brush", "minecraft:items|minecraft:item/brush");
        sprites.put("bubble_coral", "minecraft:blocks|minecraft:block/bubble_coral");
        sprites.put("bubble_coral_block", "minecraft:blocks|minecraft:block/bubble_coral_block");
        sprites.put("bubble_coral_fan", "minecraft:blocks|minecraft:block/bubble_coral_fan");
        sprites.put("bucket", "minecraft:items|minecraft:item/bucket");
        sprites.put("budding_amethyst", "minecraft:blocks|minecraft:block/budding_amethyst");
        sprites.put("bundle", "minecraft:items|minecraft:item/bundle");
        sprites.put("burn_pottery_sherd", "minecraft:items|minecraft:item/burn_pottery_sherd");
        sprites.put("bush", "minecraft:blocks|minecraft:block/bush");
        // The cactus uses its _side texture, and "cactus_flower" has its own sprite, so the two
        // keys stay apart.
        sprites.put("cactus", "minecraft:blocks|minecraft:block/cactus_side");
        sprites.put("cactus_flower", "minecraft:blocks|minecraft:block/cactus_flower");
        sprites.put("cake", "minecraft:items|minecraft:item/cake");
        sprites.put("calcite", "minecraft:blocks|minecraft:block/calcite");
        // The calibrated sensor shares "sculk_sensor_side" with the plain sculk sensor, so both
        // keys return the same string and a caller cannot tell them apart by value.
        sprites.put("calibrated_sculk_sensor", "minecraft:blocks|minecraft:block/sculk_sensor_side");
        // "camel_husk_spawn_egg" and "camel_spawn_egg" are separate exact keys. The shorter one
        // never matches the longer, and normalize never trims a key down to a shorter entry.
        sprites.put("camel_husk_spawn_egg", "minecraft:items|minecraft:item/camel_husk_spawn_egg");
        sprites.put("camel_spawn_egg", "minecraft:items|minecraft:item/camel_spawn_egg");
        sprites.put("campfire", "minecraft:items|minecraft:item/campfire");
        sprites.put("candle", "minecraft:items|minecraft:item/candle");
        sprites.put("carrot", "minecraft:items|minecraft:item/carrot");
        sprites.put("carrot_on_a_stick", "minecraft:items|minecraft:item/carrot_on_a_stick");
        // The sprite name carries a suffix that the key lacks, so this value can only come from
        // the stored table. Any change to a sprite name has to be made here by hand.
        sprites.put("cartography_table", "minecraft:blocks|minecraft:block/cartography_table_side3");
        sprites.put("carved_pumpkin", "minecraft:blocks|minecraft:block/carved_pumpkin");
        sprites.put("cat_spawn_egg", "minecraft:items|minecraft:item/cat_spawn_egg");
        sprites.put("cauldron", "minecraft:items|minecraft:item/cauldron");
        sprites.put("cave_spider_spawn_egg", "minecraft:items|minecraft:item/cave_spider_spawn_egg");
        // Command blocks of each kind point at their own _side textures, so "chain_command_block",
        // "command_block" and "repeating_command_block" return three different sprites.
        sprites.put("chain_command_block", "minecraft:blocks|minecraft:block/chain_command_block_side");
        sprites.put("chainmail_boots", "minecraft:items|minecraft:item/chainmail_boots");
        sprites.put("chainmail_chestplate", "minecraft:items|minecraft:item/chainmail_chestplate");
        sprites.put("chainmail_helmet", "minecraft:items|minecraft:item/chainmail_helmet");
        sprites.put("chainmail_leggings", "minecraft:items|minecraft:item/chainmail_leggings");
        sprites.put("charcoal", "minecraft:items|minecraft:item/charcoal");
        sprites.put("cherry_boat", "minecraft:items|minecraft:item/cherry_boat");
        sprites.put("cherry_button", "minecraft:blocks|minecraft:block/cherry_planks");
        sprites.put("cherry_chest_boat", "minecraft:items|minecraft:item/cherry_chest_boat");
        sprites.put("cherry_door", "minecraft:items|minecraft:item/cherry_door");
        sprites.put("cherry_hanging_sign", "minecraft:items|minecraft:item/cherry_hanging_sign");
        sprites.put("cherry_leaves", "minecraft:blocks|minecraft:block/cherry_leaves");
        sprites.put("cherry_log", "minecraft:blocks|minecraft:block/cherry_log");
        sprites.put("cherry_planks", "minecraft:blocks|minecraft:block/cherry_planks");
        sprites.put("cherry_pressure_plate", "minecraft:blocks|minecraft:block/cherry_planks");
        sprites.put("cherry_sapling", "minecraft:blocks|minecraft:block/cherry_sapling");
        sprites.put("cherry_shelf", "minecraft:blocks|minecraft:block/cherry_shelf");
        sprites.put("cherry_sign", "minecraft:items|minecraft:item/cherry_sign");
        sprites.put("cherry_slab", "minecraft:blocks|minecraft:block/cherry_planks");
        sprites.put("cherry_stairs", "minecraft:blocks|minecraft:block/cherry_planks");
        sprites.put("cherry_trapdoor", "minecraft:blocks|minecraft:block/cherry_trapdoor");
        sprites.put("cherry_wood", "minecraft:blocks|minecraft:block/cherry_log");
        // The plain chest is drawn from a "minecraft:chests" atlas with an entity/chest sprite.
        // trapped_chest further down maps to oak planks in the blocks atlas, and the copper chests
        // map to copper textures, so chest-like keys span two atlases.
        sprites.put("chest", "minecraft:chests|minecraft:entity/chest/normal");
        sprites.put("chest_minecart", "minecraft:items|minecraft:item/chest_minecart");
        sprites.put("chicken", "minecraft:items|minecraft:item/chicken");
        sprites.put("chicken_spawn_egg", "minecraft:items|minecraft:item/chicken_spawn_egg");
        // The chipped anvil uses its _top texture. A caller comparing anvils by value sees a
        // different string here than for the plain "anvil" entry.
        sprites.put("chipped_anvil", "minecraft:blocks|minecraft:block/chipped_anvil_top");
        sprites.put("chiseled_bookshelf", "minecraft:blocks|minecraft:block/chiseled_bookshelf_side");
        sprites.put("chiseled_copper", "minecraft:blocks|minecraft:block/chiseled_copper");
        sprites.put("chiseled_deepslate", "minecraft:blocks|minecraft:block/chiseled_deepslate");
        sprites.put("chiseled_nether_bricks", "minecraft:blocks|minecraft:block/chiseled_nether_bricks");
        sprites.put("chiseled_polished_blackstone", "minecraft:blocks|minecraft:block/chiseled_polished_blackstone");
        sprites.put("chiseled_quartz_block", "minecraft:blocks|minecraft:block/chiseled_quartz_block");
        sprites.put("chiseled_red_sandstone", "minecraft:blocks|minecraft:block/chiseled_red_sandstone");
        sprites.put("chiseled_resin_bricks", "minecraft:blocks|minecraft:block/chiseled_resin_bricks");
        sprites.put("chiseled_sandstone", "minecraft:blocks|minecraft:block/chiseled_sandstone");
        sprites.put("chiseled_stone_bricks", "minecraft:blocks|minecraft:block/chiseled_stone_bricks");
        sprites.put("chiseled_tuff", "minecraft:blocks|minecraft:block/chiseled_tuff");
        sprites.put("chiseled_tuff_bricks", "minecraft:blocks|minecraft:block/chiseled_tuff_bricks");
        // "chorus_flower" and "chorus_plant" are blocks-atlas entries, and "chorus_fruit" between
        // them is an items-atlas entry. The shared prefix says nothing about the atlas.
        sprites.put("chorus_flower", "minecraft:blocks|minecraft:block/chorus_flower");
        sprites.put("chorus_fruit", "minecraft:items|minecraft:item/chorus_fruit");
        sprites.put("chorus_plant", "minecraft:blocks|minecraft:block/chorus_plant");
        sprites.put("clay", "minecraft:blocks|minecraft:block/clay");
        sprites.put("clay_ball", "minecraft:items|minecraft:item/clay_ball");
        // The value names a sprite with a numeric suffix instead of "item/clock". Passing that
        // sprite path back in, as "item/clock_00", normalizes to "clock_00", which is not a key,
        // so it misses even though "clock" hits.
        sprites.put("clock", "minecraft:items|minecraft:item/clock_00");
        // The closed and open eyeblossom keys further down have separate sprites, so the state
        // word in the key picks the texture.
        sprites.put("closed_eyeblossom", "minecraft:blocks|minecraft:block/closed_eyeblossom");
        sprites.put("coal", "minecraft:items|minecraft:item/coal");
        sprites.put("coal_block", "minecraft:blocks|minecraft:block/coal_block");
        sprites.put("coal_ore", "minecraft:blocks|minecraft:block/coal_ore");
        sprites.put("coarse_dirt", "minecraft:blocks|minecraft:block/coarse_dirt");
        sprites.put("coast_armor_trim_smithing_template", "minecraft:items|minecraft:item/coast_armor_trim_smithing_template");
        // Cobbled deepslate and its slab, stairs and wall all share one sprite. Plain "deepslate"
        // has a separate entry, so "cobbled_" is part of the key and not a modifier.
        sprites.put("cobbled_deepslate", "minecraft:blocks|minecraft:block/cobbled_deepslate");
        sprites.put("cobbled_deepslate_slab", "minecraft:blocks|minecraft:block/cobbled_deepslate");
        sprites.put("cobbled_deepslate_stairs", "minecraft:blocks|minecraft:block/cobbled_deepslate");
        sprites.put("cobbled_deepslate_wall", "minecraft:blocks|minecraft:block/cobbled_deepslate");
        sprites.put("cobblestone", "minecraft:blocks|minecraft:block/cobblestone");
        sprites.put("cobblestone_slab", "minecraft:blocks|minecraft:block/cobblestone");
        sprites.put("cobblestone_stairs", "minecraft:blocks|minecraft:block/cobblestone");
        sprites.put("cobblestone_wall", "minecraft:blocks|minecraft:block/cobblestone");
        sprites.put("cobweb", "minecraft:blocks|minecraft:block/cobweb");
        sprites.put("cocoa_beans", "minecraft:items|minecraft:item/cocoa_beans");
        sprites.put("cod", "minecraft:items|minecraft:item/cod");
        sprites.put("cod_bucket", "minecraft:items|minecraft:item/cod_bucket");
        sprites.put("cod_spawn_egg", "minecraft:items|minecraft:item/cod_spawn_egg");
        // The plain command block uses its own _side sprite; only the exact key reaches it.
        sprites.put("command_block", "minecraft:blocks|minecraft:block/command_block_side");
        sprites.put("command_block_minecart", "minecraft:items|minecraft:item/command_block_minecart");
        sprites.put("comparator", "minecraft:items|minecraft:item/comparator");
        // Like the clock, the compass value ends in a numeric suffix, and the recovery compass
        // further down uses a different suffix. Each is stored as a whole string.
        sprites.put("compass", "minecraft:items|minecraft:item/compass_00");
        sprites.put("composter", "minecraft:blocks|minecraft:block/composter_side");
        sprites.put("conduit", "minecraft:blocks|minecraft:block/conduit");
        sprites.put("cooked_beef", "minecraft:items|minecraft:item/cooked_beef");
        sprites.put("cooked_chicken", "minecraft:items|minecraft:item/cooked_chicken");
        sprites.put("cooked_cod", "minecraft:items|minecraft:item/cooked_cod");
        sprites.put("cooked_mutton", "minecraft:items|minecraft:item/cooked_mutton");
        sprites.put("cooked_porkchop", "minecraft:items|minecraft:item/cooked_porkchop");
        sprites.put("cooked_rabbit", "minecraft:items|minecraft:item/cooked_rabbit");
        sprites.put("cooked_salmon", "minecraft:items|minecraft:item/cooked_salmon");
        sprites.put("cookie", "minecraft:items|minecraft:item/cookie");
        // Copper tools, armor, nuggets and ingots are items-atlas entries named after their keys,
        // while copper bars, bulbs, grates, trapdoors and ore are blocks-atlas entries.
        sprites.put("copper_axe", "minecraft:items|minecraft:item/copper_axe");
        sprites.put("copper_bars", "minecraft:blocks|minecraft:block/copper_bars");
        sprites.put("copper_block", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("copper_boots", "minecraft:items|minecraft:item/copper_boots");
        sprites.put("copper_bulb", "minecraft:blocks|minecraft:block/copper_bulb");
        // Chains are items-atlas entries for every copper stage and for iron, so "copper_chain"
        // returns an item/ sprite even though "copper_bars" just above it uses block/.
        sprites.put("copper_chain", "minecraft:items|minecraft:item/copper_chain");
        // The copper chest reuses the copper block texture in the blocks atlas, not the chests
        // atlas used by the plain chest. Each weathering stage's chest maps to that stage's plain
        // copper texture.
        sprites.put("copper_chest", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("copper_chestplate", "minecraft:items|minecraft:item/copper_chestplate");
        sprites.put("copper_door", "minecraft:items|minecraft:item/copper_door");
        sprites.put("copper_golem_spawn_egg", "minecraft:items|minecraft:item/copper_golem_spawn_egg");
        // Golem statues map to the unweathered copper block texture. The exposed, weathered and
        // oxidized statues and all their waxed forms do the same, so every statue key returns this
        // exact value.
        sprites.put("copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("copper_grate", "minecraft:blocks|minecraft:block/copper_grate");
        sprites.put("copper_helmet", "minecraft:items|minecraft:item/copper_helmet");
        sprites.put("copper_hoe", "minecraft:items|minecraft:item/copper_hoe");
        sprites.put("copper_horse_armor", "minecraft:items|minecraft:item/copper_horse_armor");
        sprites.put("copper_ingot", "minecraft:items|minecraft:item/copper_ingot");
        sprites.put("copper_lantern", "minecraft:items|minecraft:item/copper_lantern");
        sprites.put("copper_leggings", "minecraft:items|minecraft:item/copper_leggings");
        sprites.put("copper_nautilus_armor", "minecraft:items|minecraft:item/copper_nautilus_armor");
        sprites.put("copper_nugget", "minecraft:items|minecraft:item/copper_nugget");
        sprites.put("copper_ore", "minecraft:blocks|minecraft:block/copper_ore");
        sprites.put("copper_pickaxe", "minecraft:items|minecraft:item/copper_pickaxe");
        sprites.put("copper_shovel", "minecraft:items|minecraft:item/copper_shovel");
        sprites.put("copper_spear", "minecraft:items|minecraft:item/copper_spear");
        sprites.put("copper_sword", "minecraft:items|minecraft:item/copper_sword");
        // The copper torch is a blocks-atlas entry, while the copper lantern a few lines up is an
        // items-atlas entry; light sources do not share an atlas.
        sprites.put("copper_torch", "minecraft:blocks|minecraft:block/copper_torch");
        sprites.put("copper_trapdoor", "minecraft:blocks|minecraft:block/copper_trapdoor");
        sprites.put("cornflower", "minecraft:blocks|minecraft:block/cornflower");
        sprites.put("cow_spawn_egg", "minecraft:items|minecraft:item/cow_spawn_egg");
        sprites.put("cracked_deepslate_bricks", "minecraft:blocks|minecraft:block/cracked_deepslate_bricks");
        sprites.put("cracked_deepslate_tiles", "minecraft:blocks|minecraft:block/cracked_deepslate_tiles");
        sprites.put("cracked_nether_bricks", "minecraft:blocks|minecraft:block/cracked_nether_bricks");
        sprites.put("cracked_polished_blackstone_bricks", "minecraft:blocks|minecraft:block/cracked_polished_blackstone_bricks");
        sprites.put("cracked_stone_bricks", "minecraft:blocks|minecraft:block/cracked_stone_bricks");
        // Here the top face is used instead of a side, which shows that the chosen face differs
        // from block to block and is fixed only by the stored value.
        sprites.put("crafter", "minecraft:blocks|minecraft:block/crafter_top");
        // The crafting table uses its _front texture. Front, side and top suffixes all occur in
        // the table, and each entry fixes its own.
        sprites.put("crafting_table", "minecraft:blocks|minecraft:block/crafting_table_front");
        sprites.put("creaking_heart", "minecraft:blocks|minecraft:block/creaking_heart");
        sprites.put("creaking_spawn_egg", "minecraft:items|minecraft:item/creaking_spawn_egg");
        sprites.put("creeper_banner_pattern", "minecraft:items|minecraft:item/creeper_banner_pattern");
        sprites.put("creeper_spawn_egg", "minecraft:items|minecraft:item/creeper_spawn_egg");
        // The nether woods follow the tree-wood layout for buttons, pressure plates, slabs and
        // stairs, which use the planks texture. They have no boat keys, so "crimson_boat" returns
        // "".
        sprites.put("crimson_button", "minecraft:blocks|minecraft:block/crimson_planks");
        sprites.put("crimson_door", "minecraft:items|minecraft:item/crimson_door");
        sprites.put("crimson_fungus", "minecraft:blocks|minecraft:block/crimson_fungus");
        sprites.put("crimson_hanging_sign", "minecraft:items|minecraft:item/crimson_hanging_sign");
        // Hyphae reuse the stem texture, as tree-wood blocks reuse the log texture, so
        // "crimson_hyphae" and "crimson_stem" return the same value.
        sprites.put("crimson_hyphae", "minecraft:blocks|minecraft:block/crimson_stem");
        sprites.put("crimson_nylium", "minecraft:blocks|minecraft:block/crimson_nylium");
        sprites.put("crimson_planks", "minecraft:blocks|minecraft:block/crimson_planks");
        sprites.put("crimson_pressure_plate", "minecraft:blocks|minecraft:block/crimson_planks");
        sprites.put("crimson_roots", "minecraft:blocks|minecraft:block/crimson_roots");
        sprites.put("crimson_shelf", "minecraft:blocks|minecraft:block/crimson_shelf");
        sprites.put("crimson_sign", "minecraft:items|minecraft:item/crimson_sign");
        sprites.put("crimson_slab", "minecraft:blocks|minecraft:block/crimson_planks");
        sprites.put("crimson_stairs", "minecraft:blocks|minecraft:block/crimson_planks");
        sprites.put("crimson_stem", "minecraft:blocks|minecraft:block/crimson_stem");
        sprites.put("crimson_trapdoor", "minecraft:blocks|minecraft:block/crimson_trapdoor");
        // The crossbow value names a "_standby" sprite, so the sprite path differs from the key.
        // Looking up "crossbow_standby" misses, since only "crossbow" is stored.
        sprites.put("crossbow", "minecraft:items|minecraft:item/crossbow_standby");
        sprites.put("crying_obsidian", "minecraft:blocks|minecraft:block/crying_obsidian");
        // Cut copper and its slab and stairs share one sprite. The weathered and waxed cut-copper
        // keys further down repeat this within their own stage.
        sprites.put("cut_copper", "minecraft:blocks|minecraft:block/cut_copper");
        sprites.put("cut_copper_slab", "minecraft:blocks|minecraft:block/cut_copper");
        sprites.put("cut_copper_stairs", "minecraft:blocks|minecraft:block/cut_copper");
        sprites.put("cut_red_sandstone", "minecraft:blocks|minecraft:block/cut_red_sandstone");
        sprites.put("cut_red_sandstone_slab", "minecraft:blocks|minecraft:block/cut_red_sandstone");
        sprites.put("cut_sandstone", "minecraft:blocks|minecraft:block/cut_sandstone");
        sprites.put("cut_sandstone_slab", "minecraft:blocks|minecraft:block/cut_sandstone");
        sprites.put("cyan_banner", "minecraft:blocks|minecraft:block/cyan_wool");
        sprites.put("cyan_bed", "minecraft:beds|minecraft:entity/bed/cyan");
        sprites.put("cyan_bundle", "minecraft:items|minecraft:item/cyan_bundle");
        sprites.put("cyan_candle", "minecraft:items|minecraft:item/cyan_candle");
        sprites.put("cyan_carpet", "minecraft:blocks|minecraft:block/cyan_wool");
        sprites.put("cyan_concrete", "minecraft:blocks|minecraft:block/cyan_concrete");
        sprites.put("cyan_concrete_powder", "minecraft:blocks|minecraft:block/cyan_concrete_powder");
        sprites.put("cyan_dye", "minecraft:items|minecraft:item/cyan_dye");
        sprites.put("cyan_glazed_terracotta", "minecraft:blocks|minecraft:block/cyan_glazed_terracotta");
        sprites.put("cyan_harness", "minecraft:items|minecraft:item/cyan_harness");
        sprites.put("cyan_shulker_box", "minecraft:blocks|minecraft:block/cyan_shulker_box");
        sprites.put("cyan_stained_glass", "minecraft:blocks|minecraft:block/cyan_stained_glass");
        sprites.put("cyan_stained_glass_pane", "minecraft:blocks|minecraft:block/cyan_stained_glass");
        sprites.put("cyan_terracotta", "minecraft:blocks|minecraft:block/cyan_terracotta");
        sprites.put("cyan_wall_banner", "minecraft:blocks|minecraft:block/cyan_wool");
        sprites.put("cyan_wool", "minecraft:blocks|minecraft:block/cyan_wool");
        // The damaged anvil uses its own _top texture, separate from the chipped one, so each
        // anvil state returns a different string.
        sprites.put("damaged_anvil", "minecraft:blocks|minecraft:block/damaged_anvil_top");
        sprites.put("dandelion", "minecraft:blocks|minecraft:block/dandelion");
        sprites.put("danger_pottery_sherd", "minecraft:items|minecraft:item/danger_pottery_sherd");
        sprites.put("dark_oak_boat", "minecraft:items|minecraft:item/dark_oak_boat");
        sprites.put("dark_oak_button", "minecraft:blocks|minecraft:block/dark_oak_planks");
        sprites.put("dark_oak_chest_boat", "minecraft:items|minecraft:item/dark_oak_chest_boat");
        sprites.put("dark_oak_door", "minecraft:items|minecraft:item/dark_oak_door");
        sprites.put("dark_oak_hanging_sign", "minecraft:items|minecraft:item/dark_oak_hanging_sign");
        sprites.put("dark_oak_leaves", "minecraft:blocks|minecraft:block/dark_oak_leaves");
        sprites.put("dark_oak_log", "minecraft:blocks|minecraft:block/dark_oak_log");
        sprites.put("dark_oak_planks", "minecraft:blocks|minecraft:block/dark_oak_planks");
        sprites.put("dark_oak_pressure_plate", "minecraft:blocks|minecraft:block/dark_oak_planks");
        sprites.put("dark_oak_sapling", "minecraft:blocks|minecraft:block/dark_oak_sapling");
        sprites.put("dark_oak_shelf", "minecraft:blocks|minecraft:block/dark_oak_shelf");
        sprites.put("dark_oak_sign", "minecraft:items|minecraft:item/dark_oak_sign");
        sprites.put("dark_oak_slab", "minecraft:blocks|minecraft:block/dark_oak_planks");
        sprites.put("dark_oak_stairs", "minecraft:blocks|minecraft:block/dark_oak_planks");
        sprites.put("dark_oak_trapdoor", "minecraft:blocks|minecraft:block/dark_oak_trapdoor");
        sprites.put("dark_oak_wood", "minecraft:blocks|minecraft:block/dark_oak_log");
        sprites.put("dark_prismarine", "minecraft:blocks|minecraft:block/dark_prismarine");
        sprites.put("dark_prismarine_slab", "minecraft:blocks|minecraft:block/dark_prismarine");
        sprites.put("dark_prismarine_stairs", "minecraft:blocks|minecraft:block/dark_prismarine");
        // The daylight detector uses a _side texture; nothing in the key hints at that, so the
        // stored value is the only source of the face used.
        sprites.put("daylight_detector", "minecraft:blocks|minecraft:block/daylight_detector_side");
        sprites.put("dead_brain_coral", "minecraft:blocks|minecraft:block/dead_brain_coral");
        sprites.put("dead_brain_coral_block", "minecraft:blocks|minecraft:block/dead_brain_coral_block");
        sprites.put("dead_brain_coral_fan", "minecraft:blocks|minecraft:block/dead_brain_coral_fan");
        sprites.put("dead_bubble_coral", "minecraft:blocks|minecraft:block/dead_bubble_coral");
        sprites.put("dead_bubble_coral_block", "minecraft:blocks|minecraft:block/dead_bubble_coral_block");
        sprites.put("dead_bubble_coral_fan", "minecraft:blocks|minecraft:block/dead_bubble_coral_fan");
        // "dead_bush" and "bush" are separate entries with separate sprites; normalize never
        // strips "dead_".
        sprites.put("dead_bush", "minecraft:blocks|minecraft:block/dead_bush");
        sprites.put("dead_fire_coral", "minecraft:blocks|minecraft:block/dead_fire_coral");
        sprites.put("dead_fire_coral_block", "minecraft:blocks|minecraft:block/dead_fire_coral_block");
        sprites.put("dead_fire_coral_fan", "minecraft:blocks|minecraft:block/dead_fire_coral_fan");
        sprites.put("dead_horn_coral", "minecraft:blocks|minecraft:block/dead_horn_coral");
        sprites.put("dead_horn_coral_block", "minecraft:blocks|minecraft:block/dead_horn_coral_block");
        sprites.put("dead_horn_coral_fan", "minecraft:blocks|minecraft:block/dead_horn_coral_fan");
        sprites.put("dead_tube_coral", "minecraft:blocks|minecraft:block/dead_tube_coral");
        sprites.put("dead_tube_coral_block", "minecraft:blocks|minecraft:block/dead_tube_coral_block");
        sprites.put("dead_tube_coral_fan", "minecraft:blocks|minecraft:block/dead_tube_coral_fan");
        // The debug stick reuses the plain stick sprite, so "debug_stick" and "stick" return the
        // same string and cannot be told apart by value.
        sprites.put("debug_stick", "minecraft:items|minecraft:item/stick");
        // The decorated pot maps to the plain terracotta block texture, so it shares its value
        // with "terracotta".
        sprites.put("decorated_pot", "minecraft:blocks|minecraft:block/terracotta");
        sprites.put("deepslate", "minecraft:blocks|minecraft:block/deepslate");
        // The key uses the singular "brick" while the sprite uses the plural "bricks". The
        // deepslate tile keys and the other brick families follow the same split, so slab, stairs
        // and wall keys must use the singular form to match.
        sprites.put("deepslate_brick_slab", "minecraft:blocks|minecraft:block/deepslate_bricks");
        sprites.put("deepslate_brick_stairs", "minecraft:blocks|minecraft:block/deepslate_bricks");
        sprites.put("deepslate_brick_wall", "minecraft:blocks|minecraft:block/deepslate_bricks");
        sprites.put("deepslate_bricks", "minecraft:blocks|minecraft:block/deepslate_bricks");
        // Deepslate ores have their own sprites, separate from the plain ores, so
        // "deepslate_coal_ore" and "coal_ore" return different values.
        sprites.put("deepslate_coal_ore", "minecraft:blocks|minecraft:block/deepslate_coal_ore");
        sprites.put("deepslate_copper_ore", "minecraft:blocks|minecraft:block/deepslate_copper_ore");
        sprites.put("deepslate_diamond_ore", "minecraft:blocks|minecraft:block/deepslate_diamond_ore");
        sprites.put("deepslate_emerald_ore", "minecraft:blocks|minecraft:block/deepslate_emerald_ore");
        sprites.put("deepslate_gold_ore", "minecraft:blocks|minecraft:block/deepslate_gold_ore");
        sprites.put("deepslate_iron_ore", "minecraft:blocks|minecraft:block/deepslate_iron_ore");
        sprites.put("deepslate_lapis_ore", "minecraft:blocks|minecraft:block/deepslate_lapis_ore");
        sprites.put("deepslate_redstone_ore", "minecraft:blocks|minecraft:block/deepslate_redstone_ore");
        sprites.put("deepslate_tile_slab", "minecraft:blocks|minecraft:block/deepslate_tiles");
        sprites.put("deepslate_tile_stairs", "minecraft:blocks|minecraft:block/deepslate_tiles");
        sprites.put("deepslate_tile_wall", "minecraft:blocks|minecraft:block/deepslate_tiles");
        sprites.put("deepslate_tiles", "minecraft:blocks|minecraft:block/deepslate_tiles");
        sprites.put("detector_rail", "minecraft:blocks|minecraft:block/detector_rail");
        // "diamond" and its tools, armor and spear are items-atlas entries, while "diamond_block"
        // and "diamond_ore" are blocks-atlas entries, all in one alphabetical run.
        sprites.put("diamond", "minecraft:items|minecraft:item/diamond");
        sprites.put("diamond_axe", "minecraft:items|minecraft:item/diamond_axe");
        sprites.put("diamond_block", "minecraft:blocks|minecraft:block/diamond_block");
        sprites.put("diamond_boots", "minecraft:items|minecraft:item/diamond_boots");
        sprites.put("diamond_chestplate", "minecraft:items|minecraft:item/diamond_chestplate");
        sprites.put("diamond_helmet", "minecraft:items|minecraft:item/diamond_helmet");
        sprites.put("diamond_hoe", "minecraft:items|minecraft:item/diamond_hoe");
        sprites.put("diamond_horse_armor", "minecraft:items|minecraft:item/diamond_horse_armor");
        sprites.put("diamond_leggings", "minecraft:items|minecraft:item/diamond_leggings");
        sprites.put("diamond_nautilus_armor", "minecraft:items|minecraft:item/diamond_nautilus_armor");
        sprites.put("diamond_ore", "minecraft:blocks|minecraft:block/diamond_ore");
        sprites.put("diamond_pickaxe", "minecraft:items|minecraft:item/diamond_pickaxe");
        sprites.put("diamond_shovel", "minecraft:items|minecraft:item/diamond_shovel");
        sprites.put("diamond_spear", "minecraft:items|minecraft:item/diamond_spear");
        sprites.put("diamond_sword", "minecraft:items|minecraft:item/diamond_sword");
        sprites.put("diorite", "minecraft:blocks|minecraft:block/diorite");
        sprites.put("diorite_slab", "minecraft:blocks|minecraft:block/diorite");
        sprites.put("diorite_stairs", "minecraft:blocks|minecraft:block/diorite");
        sprites.put("diorite_wall", "minecraft:blocks|minecraft:block/diorite");
        sprites.put("dirt", "minecraft:blocks|minecraft:block/dirt");
        // The dirt path uses its _side texture, separate from plain dirt.
        sprites.put("dirt_path", "minecraft:blocks|minecraft:block/dirt_path_side");
        // The digit is part of the key and passes through normalize unchanged, so only the exact
        // spelling "disc_fragment_5", with any capitalization or dashes, reaches this entry.
        sprites.put("disc_fragment_5", "minecraft:items|minecraft:item/disc_fragment_5");
        // The dispenser points at "furnace_side", and so do the dropper and the furnace, so all
        // three keys return the same string.
        sprites.put("dispenser", "minecraft:blocks|minecraft:block/furnace_side");
        sprites.put("dolphin_spawn_egg", "minecraft:items|minecraft:item/dolphin_spawn_egg");
        sprites.put("donkey_spawn_egg", "minecraft:items|minecraft:item/donkey_spawn_egg");
        sprites.put("dragon_breath", "minecraft:items|minecraft:item/dragon_breath");
        sprites.put("dragon_egg", "minecraft:blocks|minecraft:block/dragon_egg");
        // The sprite name adds words and a digit that the key lacks, so this value cannot be
        // derived from the key and exists only in this table.
        sprites.put("dried_ghast", "minecraft:blocks|minecraft:block/dried_ghast_hydration_0_top");
        sprites.put("dried_kelp", "minecraft:items|minecraft:item/dried_kelp");
        // "dried_kelp_block" is a blocks-atlas entry with a _side texture, while "dried_kelp" just
        // above is an items-atlas entry.
        sprites.put("dried_kelp_block", "minecraft:blocks|minecraft:block/dried_kelp_side");
        sprites.put("dripstone_block", "minecraft:blocks|minecraft:block/dripstone_block");
        sprites.put("dropper", "minecraft:blocks|minecraft:block/furnace_side");
        sprites.put("drowned_spawn_egg", "minecraft:items|minecraft:item/drowned_spawn_egg");
        sprites.put("dune_armor_trim_smithing_template", "minecraft:items|minecraft:item/dune_armor_trim_smithing_template");
        sprites.put("echo_shard", "minecraft:items|minecraft:item/echo_shard");
        sprites.put("egg", "minecraft:items|minecraft:item/egg");
        sprites.put("elder_guardian_spawn_egg", "minecraft:items|minecraft:item/elder_guardian_spawn_egg");
        sprites.put("elytra", "minecraft:items|minecraft:item/elytra");
        sprites.put("emerald", "minecraft:items|minecraft:item/emerald");
        sprites.put("emerald_block", "minecraft:blocks|minecraft:block/emerald_block");
        sprites.put("emerald_ore", "minecraft:blocks|minecraft:block/emerald_ore");
        sprites.put("enchanted_book", "minecraft:items|minecraft:item/enchanted_book");
        // The enchanted golden apple reuses the golden apple sprite, so "enchanted_golden_apple"
        // and "golden_apple" return the same string.
        sprites.put("enchanted_golden_apple", "minecraft:items|minecraft:item/golden_apple");
        sprites.put("enchanting_table", "minecraft:blocks|minecraft:block/enchanting_table_side");
        sprites.put("end_crystal", "minecraft:items|minecraft:item/end_crystal");
        sprites.put("end_portal_frame", "minecraft:blocks|minecraft:block/end_portal_frame_side");
        sprites.put("end_rod", "minecraft:blocks|minecraft:block/end_rod");
        sprites.put("end_stone", "minecraft:blocks|minecraft:block/end_stone");
        sprites.put("end_stone_brick_slab", "minecraft:blocks|minecraft:block/end_stone_bricks");
        sprites.put("end_stone_brick_stairs", "minecraft:blocks|minecraft:block/end_stone_bricks");
        sprites.put("end_stone_brick_wall", "minecraft:blocks|minecraft:block/end_stone_bricks");
        sprites.put("end_stone_bricks", "minecraft:blocks|minecraft:block/end_stone_bricks");
        // The ender chest uses the "minecraft:chests" atlas, like the plain chest, but with its
        // own entity/chest sprite.
        sprites.put("ender_chest", "minecraft:chests|minecraft:entity/chest/ender");
        sprites.put("ender_dragon_spawn_egg", "minecraft:items|minecraft:item/ender_dragon_spawn_egg");
        sprites.put("ender_eye", "minecraft:items|minecraft:item/ender_eye");
        sprites.put("ender_pearl", "minecraft:items|minecraft:item/ender_pearl");
        sprites.put("enderman_spawn_egg", "minecraft:items|minecraft:item/enderman_spawn_egg");
        sprites.put("endermite_spawn_egg", "minecraft:items|minecraft:item/endermite_spawn_egg");
        sprites.put("evoker_spawn_egg", "minecraft:items|minecraft:item/evoker_spawn_egg");
        sprites.put("experience_bottle", "minecraft:items|minecraft:item/experience_bottle");
        sprites.put("explorer_pottery_sherd", "minecraft:items|minecraft:item/explorer_pottery_sherd");
        // Copper has four weathering stages: plain, exposed, weathered and oxidized. Each stage
        // has its own sprite for bars, bulb, chain, door, grate, lantern, trapdoor, cut copper and
        // lightning rod, and a lookup picks the stage from the key's first word.
        sprites.put("exposed_chiseled_copper", "minecraft:blocks|minecraft:block/exposed_chiseled_copper");
        sprites.put("exposed_copper", "minecraft:blocks|minecraft:block/exposed_copper");
        sprites.put("exposed_copper_bars", "minecraft:blocks|minecraft:block/exposed_copper_bars");
        sprites.put("exposed_copper_bulb", "minecraft:blocks|minecraft:block/exposed_copper_bulb");
        sprites.put("exposed_copper_chain", "minecraft:items|minecraft:item/exposed_copper_chain");
        // The stage chest maps to that stage's plain copper texture, here "exposed_copper", not to
        // the chests atlas.
        sprites.put("exposed_copper_chest", "minecraft:blocks|minecraft:block/exposed_copper");
        sprites.put("exposed_copper_door", "minecraft:items|minecraft:item/exposed_copper_door");
        sprites.put("exposed_copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("exposed_copper_grate", "minecraft:blocks|minecraft:block/exposed_copper_grate");
        sprites.put("exposed_copper_lantern", "minecraft:items|minecraft:item/exposed_copper_lantern");
        sprites.put("exposed_copper_trapdoor", "minecraft:blocks|minecraft:block/exposed_copper_trapdoor");
        sprites.put("exposed_cut_copper", "minecraft:blocks|minecraft:block/exposed_cut_copper");
        // Exposed cut copper slabs and stairs share the exposed cut copper sprite, as in the
        // unweathered group.
        sprites.put("exposed_cut_copper_slab", "minecraft:blocks|minecraft:block/exposed_cut_copper");
        sprites.put("exposed_cut_copper_stairs", "minecraft:blocks|minecraft:block/exposed_cut_copper");
        sprites.put("exposed_lightning_rod", "minecraft:blocks|minecraft:block/exposed_lightning_rod");
        sprites.put("eye_armor_trim_smithing_template", "minecraft:items|minecraft:item/eye_armor_trim_smithing_template");
        sprites.put("farmland", "minecraft:blocks|minecraft:block/farmland");
        sprites.put("feather", "minecraft:items|minecraft:item/feather");
        sprites.put("fermented_spider_eye", "minecraft:items|minecraft:item/fermented_spider_eye");
        sprites.put("fern", "minecraft:blocks|minecraft:block/fern");
        sprites.put("field_masoned_banner_pattern", "minecraft:items|minecraft:item/field_masoned_banner_pattern");
        // "filled_map" and "map" are separate item entries with separate sprites.
        sprites.put("filled_map", "minecraft:items|minecraft:item/filled_map");
        sprites.put("fire_charge", "minecraft:items|minecraft:item/fire_charge");
        sprites.put("fire_coral", "minecraft:blocks|minecraft:block/fire_coral");
        sprites.put("fire_coral_block", "minecraft:blocks|minecraft:block/fire_coral_block");
        sprites.put("fire_coral_fan", "minecraft:blocks|minecraft:block/fire_coral_fan");
        sprites.put("firefly_bush", "minecraft:items|minecraft:item/firefly_bush");
        sprites.put("firework_rocket", "minecraft:items|minecraft:item/firework_rocket");
        sprites.put("firework_star", "minecraft:items|minecraft:item/firework_star");
        sprites.put("fishing_rod", "minecraft:items|minecraft:item/fishing_rod");
        // The fletching table uses its _front texture, like the crafting and smithing tables.
        sprites.put("fletching_table", "minecraft:blocks|minecraft:block/fletching_table_front");
        sprites.put("flint", "minecraft:items|minecraft:item/flint");
        sprites.put("flint_and_steel", "minecraft:items|minecraft:item/flint_and_steel");
        sprites.put("flow_armor_trim_smithing_template", "minecraft:items|minecraft:item/flow_armor_trim_smithing_template");
        sprites.put("flow_banner_pattern", "minecraft:items|minecraft:item/flow_banner_pattern");
        sprites.put("flow_pottery_sherd", "minecraft:items|minecraft:item/flow_pottery_sherd");
        sprites.put("flower_banner_pattern", "minecraft:items|minecraft:item/flower_banner_pattern");
        sprites.put("flower_pot", "minecraft:items|minecraft:item/flower_pot");
        sprites.put("flowering_azalea", "minecraft:blocks|minecraft:block/flowering_azalea_side");
        sprites.put("flowering_azalea_leaves", "minecraft:blocks|minecraft:block/flowering_azalea_leaves");
        sprites.put("fox_spawn_egg", "minecraft:items|minecraft:item/fox_spawn_egg");
        sprites.put("friend_pottery_sherd", "minecraft:items|minecraft:item/friend_pottery_sherd");
        sprites.put("frog_spawn_egg", "minecraft:items|minecraft:item/frog_spawn_egg");
        sprites.put("frogspawn", "minecraft:blocks|minecraft:block/frogspawn");
        sprites.put("furnace", "minecraft:blocks|minecraft:block/furnace_side");
        sprites.put("furnace_minecart", "minecraft:items|minecraft:item/furnace_minecart");
        sprites.put("ghast_spawn_egg", "minecraft:items|minecraft:item/ghast_spawn_egg");
        sprites.put("ghast_tear", "minecraft:items|minecraft:item/ghast_tear");
        sprites.put("gilded_blackstone", "minecraft:blocks|minecraft:block/gilded_blackstone");
        sprites.put("glass", "minecraft:blocks|minecraft:block/glass");
        sprites.put("glass_bottle", "minecraft:items|minecraft:item/glass_bottle");
        // Plain glass panes reuse the glass texture, as the stained panes reuse their colored
        // glass.
        sprites.put("glass_pane", "minecraft:blocks|minecraft:block/glass");
        sprites.put("glistering_melon_slice", "minecraft:items|minecraft:item/glistering_melon_slice");
        sprites.put("globe_banner_pattern", "minecraft:items|minecraft:item/globe_banner_pattern");
        sprites.put("glow_berries", "minecraft:items|minecraft:item/glow_berries");
        sprites.put("glow_ink_sac", "minecraft:items|minecraft:item/glow_ink_sac");
        // "glow_item_frame" and "item_frame" are separate item entries, so the glow variant never
        // falls back to the plain one.
        sprites.put("glow_item_frame", "minecraft:items|minecraft:item/glow_item_frame");
        sprites.put("glow_lichen", "minecraft:blocks|minecraft:block/glow_lichen");
        sprites.put("glow_squid_spawn_egg", "minecraft:items|minecraft:item/glow_squid_spawn_egg");
        sprites.put("glowstone", "minecraft:blocks|minecraft:block/glowstone");
        sprites.put("glowstone_dust", "minecraft:items|minecraft:item/glowstone_dust");
        sprites.put("goat_horn", "minecraft:items|minecraft:item/goat_horn");
        sprites.put("goat_spawn_egg", "minecraft:items|minecraft:item/goat_spawn_egg");
        // Gold materials use two prefixes: gold_ for the block, ingot, nugget and ore, and golden_
        // for tools, armor and food. normalize does not map one prefix to the other, so
        // "gold_sword" misses.
        sprites.put("gold_block", "minecraft:blocks|minecraft:block/gold_block");
        sprites.put("gold_ingot", "minecraft:items|minecraft:item/gold_ingot");
        sprites.put("gold_nugget", "minecraft:items|minecraft:item/gold_nugget");
        sprites.put("gold_ore", "minecraft:blocks|minecraft:block/gold_ore");
        sprites.put("golden_apple", "minecraft:items|minecraft:item/golden_apple");
        sprites.put("golden_axe", "minecraft:items|minecraft:item/golden_axe");
        sprites.put("golden_boots", "minecraft:items|minecraft:item/golden_boots");
        sprites.put("golden_carrot", "minecraft:items|minecraft:item/golden_carrot");
        sprites.put("golden_chestplate", "minecraft:items|minecraft:item/golden_chestplate");
        sprites.put("golden_helmet", "minecraft:items|minecraft:item/golden_helmet");
        sprites.put("golden_hoe", "minecraft:items|minecraft:item/golden_hoe");
        sprites.put("golden_horse_armor", "minecraft:items|minecraft:item/golden_horse_armor");
        sprites.put("golden_leggings", "minecraft:items|minecraft:item/golden_leggings");
        sprites.put("golden_nautilus_armor", "minecraft:items|minecraft:item/golden_nautilus_armor");
        sprites.put("golden_pickaxe", "minecraft:items|minecraft:item/golden_pickaxe");
        sprites.put("golden_shovel", "minecraft:items|minecraft:item/golden_shovel");
        sprites.put("golden_spear", "minecraft:items|minecraft:item/golden_spear");
        sprites.put("golden_sword", "minecraft:items|minecraft:item/golden_sword");
        sprites.put("granite", "minecraft:blocks|minecraft:block/granite");
        sprites.put("granite_slab", "minecraft:blocks|minecraft:block/granite");
        sprites.put("granite_stairs", "minecraft:blocks|minecraft:block/granite");
        sprites.put("granite_wall", "minecraft:blocks|minecraft:block/granite");
        // The grass block uses its _side texture; nothing in the key marks the face used.
        sprites.put("grass_block", "minecraft:blocks|minecraft:block/grass_block_side");
        sprites.put("gravel", "minecraft:blocks|minecraft:block/gravel");
        sprites.put("gray_banner", "minecraft:blocks|minecraft:block/gray_wool");
        sprites.put("gray_bed", "minecraft:beds|minecraft:entity/bed/gray");
        sprites.put("gray_bundle", "minecraft:items|minecraft:item/gray_bundle");
        sprites.put("gray_candle", "minecraft:items|minecraft:item/gray_candle");
        sprites.put("gray_carpet", "minecraft:blocks|minecraft:block/gray_wool");
        sprites.put("gray_concrete", "minecraft:blocks|minecraft:block/gray_concrete");
        sprites.put("gray_concrete_powder", "minecraft:blocks|minecraft:block/gray_concrete_powder");
        sprites.put("gray_dye", "minecraft:items|minecraft:item/gray_dye");
        sprites.put("gray_glazed_terracotta", "minecraft:blocks|minecraft:block/gray_glazed_terracotta");
        sprites.put("gray_harness", "minecraft:items|minecraft:item/gray_harness");
        sprites.put("gray_shulker_box", "minecraft:blocks|minecraft:block/gray_shulker_box");
        sprites.put("gray_stained_glass", "minecraft:blocks|minecraft:block/gray_stained_glass");
        sprites.put("gray_stained_glass_pane", "minecraft:blocks|minecraft:block/gray_stained_glass");
        sprites.put("gray_terracotta", "minecraft:blocks|minecraft:block/gray_terracotta");
        sprites.put("gray_wall_banner", "minecraft:blocks|minecraft:block/gray_wool");
        sprites.put("gray_wool", "minecraft:blocks|minecraft:block/gray_wool");
        sprites.put("green_banner", "minecraft:blocks|minecraft:block/green_wool");
        sprites.put("green_bed", "minecraft:beds|minecraft:entity/bed/green");
        sprites.put("green_bundle", "minecraft:items|minecraft:item/green_bundle");
        sprites.put("green_candle", "minecraft:items|minecraft:item/green_candle");
        sprites.put("green_carpet", "minecraft:blocks|minecraft:block/green_wool");
        sprites.put("green_concrete", "minecraft:blocks|minecraft:block/green_concrete");
        sprites.put("green_concrete_powder", "minecraft:blocks|minecraft:block/green_concrete_powder");
        sprites.put("green_dye", "minecraft:items|minecraft:item/green_dye");
        sprites.put("green_glazed_terracotta", "minecraft:blocks|minecraft:block/green_glazed_terracotta");
        sprites.put("green_harness", "minecraft:items|minecraft:item/green_harness");
        sprites.put("green_shulker_box", "minecraft:blocks|minecraft:block/green_shulker_box");
        sprites.put("green_stained_glass", "minecraft:blocks|minecraft:block/green_stained_glass");
        sprites.put("green_stained_glass_pane", "minecraft:blocks|minecraft:block/green_stained_glass");
        sprites.put("green_terracotta", "minecraft:blocks|minecraft:block/green_terracotta");
        sprites.put("green_wall_banner", "minecraft:blocks|minecraft:block/green_wool");
        sprites.put("green_wool", "minecraft:blocks|minecraft:block/green_wool");
        sprites.put("grindstone", "minecraft:blocks|minecraft:block/grindstone_side");
        sprites.put("guardian_spawn_egg", "minecraft:items|minecraft:item/guardian_spawn_egg");
        sprites.put("gunpowder", "minecraft:items|minecraft:item/gunpowder");
        sprites.put("guster_banner_pattern", "minecraft:items|minecraft:item/guster_banner_pattern");
        sprites.put("guster_pottery_sherd", "minecraft:items|minecraft:item/guster_pottery_sherd");
        sprites.put("hanging_roots", "minecraft:blocks|minecraft:block/hanging_roots");
        sprites.put("happy_ghast_spawn_egg", "minecraft:items|minecraft:item/happy_ghast_spawn_egg");
        sprites.put("hay_block", "minecraft:blocks|minecraft:block/hay_block_side");
        sprites.put("heart_of_the_sea", "minecraft:items|minecraft:item/heart_of_the_sea");
        sprites.put("heart_pottery_sherd", "minecraft:items|minecraft:item/heart_pottery_sherd");
        sprites.put("heartbreak_pottery_sherd", "minecraft:items|minecraft:item/heartbreak_pottery_sherd");
        sprites.put("heavy_core", "minecraft:blocks|minecraft:block/heavy_core");
        // The heavy weighted pressure plate reuses the iron block texture, and the light weighted
        // plate further down reuses the gold block texture, so each plate shares its value with a
        // full block.
        sprites.put("heavy_weighted_pressure_plate", "minecraft:blocks|minecraft:block/iron_block");
        sprites.put("hoglin_spawn_egg", "minecraft:items|minecraft:item/hoglin_spawn_egg");
        sprites.put("honey_block", "minecraft:blocks|minecraft:block/honey_block_side");
        sprites.put("honey_bottle", "minecraft:items|minecraft:item/honey_bottle");
        sprites.put("honeycomb", "minecraft:items|minecraft:item/honeycomb");
        sprites.put("honeycomb_block", "minecraft:blocks|minecraft:block/honeycomb_block");
        sprites.put("hopper", "minecraft:items|minecraft:item/hopper");
        sprites.put("hopper_minecart", "minecraft:items|minecraft:item/hopper_minecart");
        sprites.put("horn_coral", "minecraft:blocks|minecraft:block/horn_coral");
        sprites.put("horn_coral_block", "minecraft:blocks|minecraft:block/horn_coral_block");
        sprites.put("horn_coral_fan", "minecraft:blocks|minecraft:block/horn_coral_fan");
        sprites.put("horse_spawn_egg", "minecraft:items|minecraft:item/horse_spawn_egg");
        sprites.put("host_armor_trim_smithing_template", "minecraft:items|minecraft:item/host_armor_trim_smithing_template");
        sprites.put("howl_pottery_sherd", "minecraft:items|minecraft:item/howl_pottery_sherd");
        sprites.put("husk_spawn_egg", "minecraft:items|minecraft:item/husk_spawn_egg");
        sprites.put("ice", "minecraft:blocks|minecraft:block/ice");
        // Each infested block reuses the sprite of the block named after the infested_ prefix, so
        // "infested_stone" returns the same string as "stone". Every infested key here follows
        // that rule.
        sprites.put("infested_chiseled_stone_bricks", "minecraft:blocks|minecraft:block/chiseled_stone_bricks");
        sprites.put("infested_cobblestone", "minecraft:blocks|minecraft:block/cobblestone");
        sprites.put("infested_cracked_stone_bricks", "minecraft:blocks|minecraft:block/cracked_stone_bricks");
        sprites.put("infested_deepslate", "minecraft:blocks|minecraft:block/deepslate");
        sprites.put("infested_mossy_stone_bricks", "minecraft:blocks|minecraft:block/mossy_stone_bricks");
        sprites.put("infested_stone", "minecraft:blocks|minecraft:block/stone");
        sprites.put("infested_stone_bricks", "minecraft:blocks|minecraft:block/stone_bricks");
        sprites.put("ink_sac", "minecraft:items|minecraft:item/ink_sac");
        sprites.put("iron_axe", "minecraft:items|minecraft:item/iron_axe");
        sprites.put("iron_bars", "minecraft:blocks|minecraft:block/iron_bars");
        sprites.put("iron_block", "minecraft:blocks|minecraft:block/iron_block");
        sprites.put("iron_boots", "minecraft:items|minecraft:item/iron_boots");
        // The iron chain is an items-atlas entry, matching the copper chains, while "iron_bars"
        // just above is a blocks-atlas entry.
        sprites.put("iron_chain", "minecraft:items|minecraft:item/iron_chain");
        sprites.put("iron_chestplate", "minecraft:items|minecraft:item/iron_chestplate");
        sprites.put("iron_door", "minecraft:items|minecraft:item/iron_door");
        sprites.put("iron_golem_spawn_egg", "minecraft:items|minecraft:item/iron_golem_spawn_egg");
        sprites.put("iron_helmet", "minecraft:items|minecraft:item/iron_helmet");
        sprites.put("iron_hoe", "minecraft:items|minecraft:item/iron_hoe");
        sprites.put("iron_horse_armor", "minecraft:items|minecraft:item/iron_horse_armor");
        sprites.put("iron_ingot", "minecraft:items|minecraft:item/iron_ingot");
        sprites.put("iron_leggings", "minecraft:items|minecraft:item/iron_leggings");
        sprites.put("iron_nautilus_armor", "minecraft:items|minecraft:item/iron_nautilus_armor");
        sprites.put("iron_nugget", "minecraft:items|minecraft:item/iron_nugget");
        sprites.put("iron_ore", "minecraft:blocks|minecraft:block/iron_ore");
        sprites.put("iron_pickaxe", "minecraft:items|minecraft:item/iron_pickaxe");
        sprites.put("iron_shovel", "minecraft:items|minecraft:item/iron_shovel");
        sprites.put("iron_spear", "minecraft:items|minecraft:item/iron_spear");
        sprites.put("iron_sword", "minecraft:items|minecraft:item/iron_sword");
        // The iron trapdoor is a blocks-atlas entry, while "iron_door" further up is an
        // items-atlas entry, mirroring the wood families.
        sprites.put("iron_trapdoor", "minecraft:blocks|minecraft:block/iron_trapdoor");
        sprites.put("item_frame", "minecraft:items|minecraft:item/item_frame");
        // Every word in the key is joined by an underscore. "Jack-O-Lantern" reaches it through
        // the dash replacement, but "jack o lantern" with spaces does not.
        sprites.put("jack_o_lantern", "minecraft:blocks|minecraft:block/jack_o_lantern");
        // The jigsaw uses its _top texture; the face suffix differs from one entry to the next.
        sprites.put("jigsaw", "minecraft:blocks|minecraft:block/jigsaw_top");
        sprites.put("jukebox", "minecraft:blocks|minecraft:block/jukebox_side");
        sprites.put("jungle_boat", "minecraft:items|minecraft:item/jungle_boat");
        sprites.put("jungle_button", "minecraft:blocks|minecraft:block/jungle_planks");
        sprites.put("jungle_chest_boat", "minecraft:items|minecraft:item/jungle_chest_boat");
        sprites.put("jungle_door", "minecraft:items|minecraft:item/jungle_door");
        sprites.put("jungle_hanging_sign", "minecraft:items|minecraft:item/jungle_hanging_sign");
        sprites.put("jungle_leaves", "minecraft:blocks|minecraft:block/jungle_leaves");
        sprites.put("jungle_log", "minecraft:blocks|minecraft:block/jungle_log");
        sprites.put("jungle_planks", "minecraft:blocks|minecraft:block/jungle_planks");
        sprites.put("jungle_pressure_plate", "minecraft:blocks|minecraft:block/jungle_planks");
        sprites.put("jungle_sapling", "minecraft:blocks|minecraft:block/jungle_sapling");
        sprites.put("jungle_shelf", "minecraft:blocks|minecraft:block/jungle_shelf");
        sprites.put("jungle_sign", "minecraft:items|minecraft:item/jungle_sign");
        sprites.put("jungle_slab", "minecraft:blocks|minecraft:block/jungle_planks");
        sprites.put("jungle_stairs", "minecraft:blocks|minecraft:block/jungle_planks");
        sprites.put("jungle_trapdoor", "minecraft:blocks|minecraft:block/jungle_trapdoor");
        sprites.put("jungle_wood", "minecraft:blocks|minecraft:block/jungle_log");
        sprites.put("kelp", "minecraft:items|minecraft:item/kelp");
        sprites.put("knowledge_book", "minecraft:items|minecraft:item/knowledge_book");
        sprites.put("ladder", "minecraft:blocks|minecraft:block/ladder");
        sprites.put("lantern", "minecraft:items|minecraft:item/lantern");
        sprites.put("lapis_block", "minecraft:blocks|minecraft:block/lapis_block");
        sprites.put("lapis_lazuli", "minecraft:items|minecraft:item/lapis_lazuli");
        sprites.put("lapis_ore", "minecraft:blocks|minecraft:block/lapis_ore");
        sprites.put("large_amethyst_bud", "minecraft:blocks|minecraft:block/large_amethyst_bud");
        // Tall plants such as this map to their _top sprite. The lilac, peony, rose bush and tall
        // grass do the same, while the sunflower uses a _front sprite.
        sprites.put("large_fern", "minecraft:blocks|minecraft:block/large_fern_top");
        sprites.put("lava_bucket", "minecraft:items|minecraft:item/lava_bucket");
        sprites.put("lead", "minecraft:items|minecraft:item/lead");
        sprites.put("leaf_litter", "minecraft:items|minecraft:item/leaf_litter");
        sprites.put("leather", "minecraft:items|minecraft:item/leather");
        sprites.put("leather_boots", "minecraft:items|minecraft:item/leather_boots");
        sprites.put("leather_chestplate", "minecraft:items|minecraft:item/leather_chestplate");
        sprites.put("leather_helmet", "minecraft:items|minecraft:item/leather_helmet");
        sprites.put("leather_horse_armor", "minecraft:items|minecraft:item/leather_horse_armor");
        sprites.put("leather_leggings", "minecraft:items|minecraft:item/leather_leggings");
        sprites.put("lectern", "minecraft:blocks|minecraft:block/lectern_front");
        sprites.put("lever", "minecraft:blocks|minecraft:block/lever");
        // The key "light" is an items-atlas entry. It shares a prefix with the light blue and
        // light gray families and with the light weighted pressure plate, but exact matching keeps
        // them apart.
        sprites.put("light", "minecraft:items|minecraft:item/light");
        // Two-word colors keep their underscore: "Light-Blue-Banner" normalizes to
        // "light_blue_banner" and returns the light blue wool value.
        sprites.put("light_blue_banner", "minecraft:blocks|minecraft:block/light_blue_wool");
        sprites.put("light_blue_bed", "minecraft:beds|minecraft:entity/bed/light_blue");
        sprites.put("light_blue_bundle", "minecraft:items|minecraft:item/light_blue_bundle");
        sprites.put("light_blue_candle", "minecraft:items|minecraft:item/light_blue_candle");
        sprites.put("light_blue_carpet", "minecraft:blocks|minecraft:block/light_blue_wool");
        sprites.put("light_blue_concrete", "minecraft:blocks|minecraft:block/light_blue_concrete");
        sprites.put("light_blue_concrete_powder", "minecraft:blocks|minecraft:block/light_blue_concrete_powder");
        sprites.put("light_blue_dye", "minecraft:items|minecraft:item/light_blue_dye");
        sprites.put("light_blue_glazed_terracotta", "minecraft:blocks|minecraft:block/light_blue_glazed_terracotta");
        sprites.put("light_blue_harness", "minecraft:items|minecraft:item/light_blue_harness");
        sprites.put("light_blue_shulker_box", "minecraft:blocks|minecraft:block/light_blue_shulker_box");
        sprites.put("light_blue_stained_glass", "minecraft:blocks|minecraft:block/light_blue_stained_glass");
        sprites.put("light_blue_stained_glass_pane", "minecraft:blocks|minecraft:block/light_blue_stained_glass");
        sprites.put("light_blue_terracotta", "minecraft:blocks|minecraft:block/light_blue_terracotta");
        sprites.put("light_blue_wall_banner", "minecraft:blocks|minecraft:block/light_blue_wool");
        sprites.put("light_blue_wool", "minecraft:blocks|minecraft:block/light_blue_wool");
        sprites.put("light_gray_banner", "minecraft:blocks|minecraft:block/light_gray_wool");
        sprites.put("light_gray_bed", "minecraft:beds|minecraft:entity/bed/light_gray");
        sprites.put("light_gray_bundle", "minecraft:items|minecraft:item/light_gray_bundle");
        sprites.put("light_gray_candle", "minecraft:items|minecraft:item/light_gray_candle");
        sprites.put("light_gray_carpet", "minecraft:blocks|minecraft:block/light_gray_wool");
        sprites.put("light_gray_concrete", "minecraft:blocks|minecraft:block/light_gray_concrete");
        sprites.put("light_gray_concrete_powder", "minecraft:blocks|minecraft:block/light_gray_concrete_powder");
        sprites.put("light_gray_dye", "minecraft:items|minecraft:item/light_gray_dye");
        sprites.put("light_gray_glazed_terracotta", "minecraft:blocks|minecraft:block/light_gray_glazed_terracotta");
        sprites.put("light_gray_harness", "minecraft:items|minecraft:item/light_gray_harness");
        sprites.put("light_gray_shulker_box", "minecraft:blocks|minecraft:block/light_gray_shulker_box");
        sprites.put("light_gray_stained_glass", "minecraft:blocks|minecraft:block/light_gray_stained_glass");
        sprites.put("light_gray_stained_glass_pane", "minecraft:blocks|minecraft:block/light_gray_stained_glass");
        sprites.put("light_gray_terracotta", "minecraft:blocks|minecraft:block/light_gray_terracotta");
        sprites.put("light_gray_wall_banner", "minecraft:blocks|minecraft:block/light_gray_wool");
        sprites.put("light_gray_wool", "minecraft:blocks|minecraft:block/light_gray_wool");
        // The light weighted plate reuses the gold block texture, so it returns the same string as
        // "gold_block".
        sprites.put("light_weighted_pressure_plate", "minecraft:blocks|minecraft:block/gold_block");
        sprites.put("lightning_rod", "minecraft:blocks|minecraft:block/lightning_rod");
        sprites.put("lilac", "minecraft:blocks|minecraft:block/lilac_top");
        sprites.put("lily_of_the_valley", "minecraft:blocks|minecraft:block/lily_of_the_valley");
        sprites.put("lily_pad", "minecraft:blocks|minecraft:block/lily_pad");
        sprites.put("lime_banner", "minecraft:blocks|minecraft:block/lime_wool");
        sprites.put("lime_bed", "minecraft:beds|minecraft:entity/bed/lime");
        sprites.put("lime_bundle", "minecraft:items|minecraft:item/lime_bundle");
        sprites.put("lime_candle", "minecraft:items|minecraft:item/lime_candle");
        sprites.put("lime_carpet", "minecraft:blocks|minecraft:block/lime_wool");
        sprites.put("lime_concrete", "minecraft:blocks|minecraft:block/lime_concrete");
        sprites.put("lime_concrete_powder", "minecraft:blocks|minecraft:block/lime_concrete_powder");
        sprites.put("lime_dye", "minecraft:items|minecraft:item/lime_dye");
        sprites.put("lime_glazed_terracotta", "minecraft:blocks|minecraft:block/lime_glazed_terracotta");
        sprites.put("lime_harness", "minecraft:items|minecraft:item/lime_harness");
        sprites.put("lime_shulker_box", "minecraft:blocks|minecraft:block/lime_shulker_box");
        sprites.put("lime_stained_glass", "minecraft:blocks|minecraft:block/lime_stained_glass");
        sprites.put("lime_stained_glass_pane", "minecraft:blocks|minecraft:block/lime_stained_glass");
        sprites.put("lime_terracotta", "minecraft:blocks|minecraft:block/lime_terracotta");
        sprites.put("lime_wall_banner", "minecraft:blocks|minecraft:block/lime_wool");
        sprites.put("lime_wool", "minecraft:blocks|minecraft:block/lime_wool");
        // Lingering, splash and plain potions have separate item entries, so a potion's form is
        // decided by the key's first word.
        sprites.put("lingering_potion", "minecraft:items|minecraft:item/lingering_potion");
        sprites.put("llama_spawn_egg", "minecraft:items|minecraft:item/llama_spawn_egg");
        sprites.put("lodestone", "minecraft:blocks|minecraft:block/lodestone_side");
        sprites.put("loom", "minecraft:blocks|minecraft:block/loom_side");
        sprites.put("mace", "minecraft:items|minecraft:item/mace");
        sprites.put("magenta_banner", "minecraft:blocks|minecraft:block/magenta_wool");
        sprites.put("magenta_bed", "minecraft:beds|minecraft:entity/bed/magenta");
        sprites.put("magenta_bundle", "minecraft:items|minecraft:item/magenta_bundle");
        sprites.put("magenta_candle", "minecraft:items|minecraft:item/magenta_candle");
        sprites.put("magenta_carpet", "minecraft:blocks|minecraft:block/magenta_wool");
        sprites.put("magenta_concrete", "minecraft:blocks|minecraft:block/magenta_concrete");
        sprites.put("magenta_concrete_powder", "minecraft:blocks|minecraft:block/magenta_concrete_powder");
        sprites.put("magenta_dye", "minecraft:items|minecraft:item/magenta_dye");
        sprites.put("magenta_glazed_terracotta", "minecraft:blocks|minecraft:block/magenta_glazed_terracotta");
        sprites.put("magenta_harness", "minecraft:items|minecraft:item/magenta_harness");
        sprites.put("magenta_shulker_box", "minecraft:blocks|minecraft:block/magenta_shulker_box");
        sprites.put("magenta_stained_glass", "minecraft:blocks|minecraft:block/magenta_stained_glass");
        sprites.put("magenta_stained_glass_pane", "minecraft:blocks|minecraft:block/magenta_stained_glass");
        sprites.put("magenta_terracotta", "minecraft:blocks|minecraft:block/magenta_terracotta");
        sprites.put("magenta_wall_banner", "minecraft:blocks|minecraft:block/magenta_wool");
        sprites.put("magenta_wool", "minecraft:blocks|minecraft:block/magenta_wool");
        // The key "magma_block" points at a sprite named "block/magma", so the sprite name drops
        // the "_block" the key carries. Looking up "magma" misses.
        sprites.put("magma_block", "minecraft:blocks|minecraft:block/magma");
        sprites.put("magma_cream", "minecraft:items|minecraft:item/magma_cream");
        sprites.put("magma_cube_spawn_egg", "minecraft:items|minecraft:item/magma_cube_spawn_egg");
        sprites.put("mangrove_boat", "minecraft:items|minecraft:item/mangrove_boat");
        sprites.put("mangrove_button", "minecraft:blocks|minecraft:block/mangrove_planks");
        sprites.put("mangrove_chest_boat", "minecraft:items|minecraft:item/mangrove_chest_boat");
        sprites.put("mangrove_door", "minecraft:items|minecraft:item/mangrove_door");
        sprites.put("mangrove_hanging_sign", "minecraft:items|minecraft:item/mangrove_hanging_sign");
        sprites.put("mangrove_leaves", "minecraft:blocks|minecraft:block/mangrove_leaves");
        sprites.put("mangrove_log", "minecraft:blocks|minecraft:block/mangrove_log");
        sprites.put("mangrove_planks", "minecraft:blocks|minecraft:block/mangrove_planks");
        sprites.put("mangrove_pressure_plate", "minecraft:blocks|minecraft:block/mangrove_planks");
        // Mangrove uses a propagule item where other trees have a sapling block, so
        // "mangrove_sapling" has no entry.
        sprites.put("mangrove_propagule", "minecraft:items|minecraft:item/mangrove_propagule");
        // Mangrove roots and muddy mangrove roots further down use their own _side textures.
        sprites.put("mangrove_roots", "minecraft:blocks|minecraft:block/mangrove_roots_side");
        sprites.put("mangrove_shelf", "minecraft:blocks|minecraft:block/mangrove_shelf");
        sprites.put("mangrove_sign", "minecraft:items|minecraft:item/mangrove_sign");
        sprites.put("mangrove_slab", "minecraft:blocks|minecraft:block/mangrove_planks");
        sprites.put("mangrove_stairs", "minecraft:blocks|minecraft:block/mangrove_planks");
        sprites.put("mangrove_trapdoor", "minecraft:blocks|minecraft:block/mangrove_trapdoor");
        sprites.put("mangrove_wood", "minecraft:blocks|minecraft:block/mangrove_log");
        sprites.put("map", "minecraft:items|minecraft:item/map");
        sprites.put("medium_amethyst_bud", "minecraft:blocks|minecraft:block/medium_amethyst_bud");
        // The melon block uses a _side texture from the blocks atlas, while "melon_seeds" and
        // "melon_slice" are items-atlas entries.
        sprites.put("melon", "minecraft:blocks|minecraft:block/melon_side");
        sprites.put("melon_seeds", "minecraft:items|minecraft:item/melon_seeds");
        sprites.put("melon_slice", "minecraft:items|minecraft:item/melon_slice");
        sprites.put("milk_bucket", "minecraft:items|minecraft:item/milk_bucket");
        sprites.put("minecart", "minecraft:items|minecraft:item/minecart");
        sprites.put("miner_pottery_sherd", "minecraft:items|minecraft:item/miner_pottery_sherd");
        sprites.put("mojang_banner_pattern", "minecraft:items|minecraft:item/mojang_banner_pattern");
        sprites.put("mooshroom_spawn_egg", "minecraft:items|minecraft:item/mooshroom_spawn_egg");
        sprites.put("moss_block", "minecraft:blocks|minecraft:block/moss_block");
        // The moss carpet reuses the moss block texture, while the pale moss carpet further down
        // has its own sprite, so the two carpet families behave differently.
        sprites.put("moss_carpet", "minecraft:blocks|minecraft:block/moss_block");
        sprites.put("mossy_cobblestone", "minecraft:blocks|minecraft:block/mossy_cobblestone");
        sprites.put("mossy_cobblestone_slab", "minecraft:blocks|minecraft:block/mossy_cobblestone");
        sprites.put("mossy_cobblestone_stairs", "minecraft:blocks|minecraft:block/mossy_cobblestone");
        sprites.put("mossy_cobblestone_wall", "minecraft:blocks|minecraft:block/mossy_cobblestone");
        sprites.put("mossy_stone_brick_slab", "minecraft:blocks|minecraft:block/mossy_stone_bricks");
        sprites.put("mossy_stone_brick_stairs", "minecraft:blocks|minecraft:block/mossy_stone_bricks");
        sprites.put("mossy_stone_brick_wall", "minecraft:blocks|minecraft:block/mossy_stone_bricks");
        sprites.put("mossy_stone_bricks", "minecraft:blocks|minecraft:block/mossy_stone_bricks");
        sprites.put("mourner_pottery_sherd", "minecraft:items|minecraft:item/mourner_pottery_sherd");
        sprites.put("mud", "minecraft:blocks|minecraft:block/mud");
        sprites.put("mud_brick_slab", "minecraft:blocks|minecraft:block/mud_bricks");
        sprites.put("mud_brick_stairs", "minecraft:blocks|minecraft:block/mud_bricks");
        sprites.put("mud_brick_wall", "minecraft:blocks|minecraft:block/mud_bricks");
        sprites.put("mud_bricks", "minecraft:blocks|minecraft:block/mud_bricks");
        sprites.put("muddy_mangrove_roots", "minecraft:blocks|minecraft:block/muddy_mangrove_roots_side");
        sprites.put("mule_spawn_egg", "minecraft:items|minecraft:item/mule_spawn_egg");
        sprites.put("mushroom_stem", "minecraft:blocks|minecraft:block/mushroom_stem");
        sprites.put("mushroom_stew", "minecraft:items|minecraft:item/mushroom_stew");
        // The entries go in in source order, but the hashed map and its copy keep no order, so
        // position in this list has no effect on lookups. "music_disc_5" coming after
        // "music_disc_13" changes nothing.
        sprites.put("music_disc_11", "minecraft:items|minecraft:item/music_disc_11");
        sprites.put("music_disc_13", "minecraft:items|minecraft:item/music_disc_13");
        sprites.put("music_disc_5", "minecraft:items|minecraft:item/music_disc_5");
        sprites.put("music_disc_blocks", "minecraft:items|minecraft:item/music_disc_blocks");
        sprites.put("music_disc_cat", "minecraft:items|minecraft:item/music_disc_cat");
        sprites.put("music_disc_chirp", "minecraft:items|minecraft:item/music_disc_chirp");
        sprites.put("music_disc_creator", "minecraft:items|minecraft:item/music_disc_creator");
        sprites.put("music_disc_creator_music_box", "minecraft:items|minecraft:item/music_disc_creator_music_box");
        sprites.put("music_disc_far", "minecraft:items|minecraft:item/music_disc_far");
        sprites.put("music_disc_lava_chicken", "minecraft:items|minecraft:item/music_disc_lava_chicken");
        sprites.put("music_disc_mall", "minecraft:items|minecraft:item/music_disc_mall");
        sprites.put("music_disc_mellohi", "minecraft:items|minecraft:item/music_disc_mellohi");
        sprites.put("music_disc_otherside", "minecraft:items|minecraft:item/music_disc_otherside");
        sprites.put("music_disc_pigstep", "minecraft:items|minecraft:item/music_disc_pigstep");
        sprites.put("music_disc_precipice", "minecraft:items|minecraft:item/music_disc_precipice");
        sprites.put("music_disc_relic", "minecraft:items|minecraft:item/music_disc_relic");
        sprites.put("music_disc_stal", "minecraft:items|minecraft:item/music_disc_stal");
        sprites.put("music_disc_strad", "minecraft:items|minecraft:item/music_disc_strad");
        sprites.put("music_disc_tears", "minecraft:items|minecraft:item/music_disc_tears");
        sprites.put("music_disc_wait", "minecraft:items|minecraft:item/music_disc_wait");
        sprites.put("music_disc_ward", "minecraft:items|minecraft:item/music_disc_ward");
        sprites.put("mutton", "minecraft:items|minecraft:item/mutton");
        sprites.put("mycelium", "minecraft:blocks|minecraft:block/mycelium_side");
        sprites.put("name_tag", "minecraft:items|minecraft:item/name_tag");
        sprites.put("nautilus_shell", "minecraft:items|minecraft:item/nautilus_shell");
        sprites.put("nautilus_spawn_egg", "minecraft:items|minecraft:item/nautilus_spawn_egg");
        // "nether_brick" is an items-atlas entry, while "nether_bricks" and its slab, stairs and
        // wall are blocks-atlas entries, the same singular-plural split as brick and bricks.
        sprites.put("nether_brick", "minecraft:items|minecraft:item/nether_brick");
        sprites.put("nether_brick_slab", "minecraft:blocks|minecraft:block/nether_bricks");
        sprites.put("nether_brick_stairs", "minecraft:blocks|minecraft:block/nether_bricks");
        sprites.put("nether_brick_wall", "minecraft:blocks|minecraft:block/nether_bricks");
        sprites.put("nether_bricks", "minecraft:blocks|minecraft:block/nether_bricks");
        sprites.put("nether_gold_ore", "minecraft:blocks|minecraft:block/nether_gold_ore");
        sprites.put("nether_quartz_ore", "minecraft:blocks|minecraft:block/nether_quartz_ore");
        sprites.put("nether_sprouts", "minecraft:items|minecraft:item/nether_sprouts");
        sprites.put("nether_star", "minecraft:items|minecraft:item/nether_star");
        sprites.put("nether_wart", "minecraft:items|minecraft:item/nether_wart");
        // "nether_wart_block" is a blocks-atlas entry, while "nether_wart" just above is an
        // items-atlas entry.
        sprites.put("nether_wart_block", "minecraft:blocks|minecraft:block/nether_wart_block");
        sprites.put("netherite_axe", "minecraft:items|minecraft:item/netherite_axe");
        sprites.put("netherite_block", "minecraft:blocks|minecraft:block/netherite_block");
        sprites.put("netherite_boots", "minecraft:items|minecraft:item/netherite_boots");
        sprites.put("netherite_chestplate", "minecraft:items|minecraft:item/netherite_chestplate");
        sprites.put("netherite_helmet", "minecraft:items|minecraft:item/netherite_helmet");
        sprites.put("netherite_hoe", "minecraft:items|minecraft:item/netherite_hoe");
        sprites.put("netherite_horse_armor", "minecraft:items|minecraft:item/netherite_horse_armor");
        sprites.put("netherite_ingot", "minecraft:items|minecraft:item/netherite_ingot");
        sprites.put("netherite_leggings", "minecraft:items|minecraft:item/netherite_leggings");
        sprites.put("netherite_nautilus_armor", "minecraft:items|minecraft:item/netherite_nautilus_armor");
        sprites.put("netherite_pickaxe", "minecraft:items|minecraft:item/netherite_pickaxe");
        sprites.put("netherite_scrap", "minecraft:items|minecraft:item/netherite_scrap");
        sprites.put("netherite_shovel", "minecraft:items|minecraft:item/netherite_shovel");
        sprites.put("netherite_spear", "minecraft:items|minecraft:item/netherite_spear");
        sprites.put("netherite_sword", "minecraft:items|minecraft:item/netherite_sword");
        // The upgrade template follows the trim templates in using an item/ sprite named by the
        // full key.
        sprites.put("netherite_upgrade_smithing_template", "minecraft:items|minecraft:item/netherite_upgrade_smithing_template");
        sprites.put("netherrack", "minecraft:blocks|minecraft:block/netherrack");
        sprites.put("note_block", "minecraft:blocks|minecraft:block/note_block");
        sprites.put("oak_boat", "minecraft:items|minecraft:item/oak_boat");
        sprites.put("oak_button", "minecraft:blocks|minecraft:block/oak_planks");
        sprites.put("oak_chest_boat", "minecraft:items|minecraft:item/oak_chest_boat");
        sprites.put("oak_door", "minecraft:items|minecraft:item/oak_door");
        sprites.put("oak_hanging_sign", "minecraft:items|minecraft:item/oak_hanging_sign");
        sprites.put("oak_leaves", "minecraft:blocks|minecraft:block/oak_leaves");
        sprites.put("oak_log", "minecraft:blocks|minecraft:block/oak_log");
        sprites.put("oak_planks", "minecraft:blocks|minecraft:block/oak_planks");
        sprites.put("oak_pressure_plate", "minecraft:blocks|minecraft:block/oak_planks");
        sprites.put("oak_sapling", "minecraft:blocks|minecraft:block/oak_sapling");
        sprites.put("oak_shelf", "minecraft:blocks|minecraft:block/oak_shelf");
        sprites.put("oak_sign", "minecraft:items|minecraft:item/oak_sign");
        sprites.put("oak_slab", "minecraft:blocks|minecraft:block/oak_planks");
        sprites.put("oak_stairs", "minecraft:blocks|minecraft:block/oak_planks");
        sprites.put("oak_trapdoor", "minecraft:blocks|minecraft:block/oak_trapdoor");
        sprites.put("oak_wood", "minecraft:blocks|minecraft:block/oak_log");
        // The observer uses a _side texture, like the piston and the smoker further down.
        sprites.put("observer", "minecraft:blocks|minecraft:block/observer_side");
        sprites.put("obsidian", "minecraft:blocks|minecraft:block/obsidian");
        sprites.put("ocelot_spawn_egg", "minecraft:items|minecraft:item/ocelot_spawn_egg");
        sprites.put("ochre_froglight", "minecraft:blocks|minecraft:block/ochre_froglight_side");
        sprites.put("ominous_bottle", "minecraft:items|minecraft:item/ominous_bottle");
        sprites.put("ominous_trial_key", "minecraft:items|minecraft:item/ominous_trial_key");
        sprites.put("open_eyeblossom", "minecraft:blocks|minecraft:block/open_eyeblossom");
        sprites.put("orange_banner", "minecraft:blocks|minecraft:block/orange_wool");
        sprites.put("orange_bed", "minecraft:beds|minecraft:entity/bed/orange");
        sprites.put("orange_bundle", "minecraft:items|minecraft:item/orange_bundle");
        sprites.put("orange_candle", "minecraft:items|minecraft:item/orange_candle");
        sprites.put("orange_carpet", "minecraft:blocks|minecraft:block/orange_wool");
        sprites.put("orange_concrete", "minecraft:blocks|minecraft:block/orange_concrete");
        sprites.put("orange_concrete_powder", "minecraft:blocks|minecraft:block/orange_concrete_powder");
        sprites.put("orange_dye", "minecraft:items|minecraft:item/orange_dye");
        sprites.put("orange_glazed_terracotta", "minecraft:blocks|minecraft:block/orange_glazed_terracotta");
        sprites.put("orange_harness", "minecraft:items|minecraft:item/orange_harness");
        sprites.put("orange_shulker_box", "minecraft:blocks|minecraft:block/orange_shulker_box");
        sprites.put("orange_stained_glass", "minecraft:blocks|minecraft:block/orange_stained_glass");
        sprites.put("orange_stained_glass_pane", "minecraft:blocks|minecraft:block/orange_stained_glass");
        sprites.put("orange_terracotta", "minecraft:blocks|minecraft:block/orange_terracotta");
        sprites.put("orange_tulip", "minecraft:blocks|minecraft:block/orange_tulip");
        sprites.put("orange_wall_banner", "minecraft:blocks|minecraft:block/orange_wool");
        sprites.put("orange_wool", "minecraft:blocks|minecraft:block/orange_wool");
        sprites.put("oxeye_daisy", "minecraft:blocks|minecraft:block/oxeye_daisy");
        // The oxidized stage mirrors the exposed group, with its own sprite for each copper shape.
        sprites.put("oxidized_chiseled_copper", "minecraft:blocks|minecraft:block/oxidized_chiseled_copper");
        sprites.put("oxidized_copper", "minecraft:blocks|minecraft:block/oxidized_copper");
        sprites.put("oxidized_copper_bars", "minecraft:blocks|minecraft:block/oxidized_copper_bars");
        sprites.put("oxidized_copper_bulb", "minecraft:blocks|minecraft:block/oxidized_copper_bulb");
        sprites.put("oxidized_copper_chain", "minecraft:items|minecraft:item/oxidized_copper_chain");
        sprites.put("oxidized_copper_chest", "minecraft:blocks|minecraft:block/oxidized_copper");
        sprites.put("oxidized_copper_door", "minecraft:items|minecraft:item/oxidized_copper_door");
        sprites.put("oxidized_copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("oxidized_copper_grate", "minecraft:blocks|minecraft:block/oxidized_copper_grate");
        sprites.put("oxidized_copper_lantern", "minecraft:items|minecraft:item/oxidized_copper_lantern");
        sprites.put("oxidized_copper_trapdoor", "minecraft:blocks|minecraft:block/oxidized_copper_trapdoor");
        sprites.put("oxidized_cut_copper", "minecraft:blocks|minecraft:block/oxidized_cut_copper");
        sprites.put("oxidized_cut_copper_slab", "minecraft:blocks|minecraft:block/oxidized_cut_copper");
        sprites.put("oxidized_cut_copper_stairs", "minecraft:blocks|minecraft:block/oxidized_cut_copper");
        sprites.put("oxidized_lightning_rod", "minecraft:blocks|minecraft:block/oxidized_lightning_rod");
        sprites.put("packed_ice", "minecraft:blocks|minecraft:block/packed_ice");
        sprites.put("packed_mud", "minecraft:blocks|minecraft:block/packed_mud");
        sprites.put("painting", "minecraft:items|minecraft:item/painting");
        sprites.put("pale_hanging_moss", "minecraft:blocks|minecraft:block/pale_hanging_moss");
        sprites.put("pale_moss_block", "minecraft:blocks|minecraft:block/pale_moss_block");
        // The pale moss carpet has its own sprite rather than reusing "pale_moss_block".
        sprites.put("pale_moss_carpet", "minecraft:blocks|minecraft:block/pale_moss_carpet");
        sprites.put("pale_oak_boat", "minecraft:items|minecraft:item/pale_oak_boat");
        sprites.put("pale_oak_button", "minecraft:blocks|minecraft:block/pale_oak_planks");
        sprites.put("pale_oak_chest_boat", "minecraft:items|minecraft:item/pale_oak_chest_boat");
        sprites.put("pale_oak_door", "minecraft:items|minecraft:item/pale_oak_door");
        sprites.put("pale_oak_hanging_sign", "minecraft:items|minecraft:item/pale_oak_hanging_sign");
        sprites.put("pale_oak_leaves", "minecraft:blocks|minecraft:block/pale_oak_leaves");
        sprites.put("pale_oak_log", "minecraft:blocks|minecraft:block/pale_oak_log");
        sprites.put("pale_oak_planks", "minecraft:blocks|minecraft:block/pale_oak_planks");
        sprites.put("pale_oak_pressure_plate", "minecraft:blocks|minecraft:block/pale_oak_planks");
        sprites.put("pale_oak_sapling", "minecraft:blocks|minecraft:block/pale_oak_sapling");
        sprites.put("pale_oak_shelf", "minecraft:blocks|minecraft:block/pale_oak_shelf");
        sprites.put("pale_oak_sign", "minecraft:items|minecraft:item/pale_oak_sign");
        sprites.put("pale_oak_slab", "minecraft:blocks|minecraft:block/pale_oak_planks");
        sprites.put("pale_oak_stairs", "minecraft:blocks|minecraft:block/pale_oak_planks");
        sprites.put("pale_oak_trapdoor", "minecraft:blocks|minecraft:block/pale_oak_trapdoor");
        sprites.put("pale_oak_wood", "minecraft:blocks|minecraft:block/pale_oak_log");
        sprites.put("panda_spawn_egg", "minecraft:items|minecraft:item/panda_spawn_egg");
        sprites.put("paper", "minecraft:items|minecraft:item/paper");
        sprites.put("parched_spawn_egg", "minecraft:items|minecraft:item/parched_spawn_egg");
        sprites.put("parrot_spawn_egg", "minecraft:items|minecraft:item/parrot_spawn_egg");
        sprites.put("pearlescent_froglight", "minecraft:blocks|minecraft:block/pearlescent_froglight_side");
        sprites.put("peony", "minecraft:blocks|minecraft:block/peony_top");
        // The petrified oak slab reuses oak planks, so it returns the same string as "oak_slab"
        // and "oak_planks".
        sprites.put("petrified_oak_slab", "minecraft:blocks|minecraft:block/oak_planks");
        sprites.put("phantom_membrane", "minecraft:items|minecraft:item/phantom_membrane");
        sprites.put("phantom_spawn_egg", "minecraft:items|minecraft:item/phantom_spawn_egg");
        sprites.put("pig_spawn_egg", "minecraft:items|minecraft:item/pig_spawn_egg");
        sprites.put("piglin_banner_pattern", "minecraft:items|minecraft:item/piglin_banner_pattern");
        sprites.put("piglin_brute_spawn_egg", "minecraft:items|minecraft:item/piglin_brute_spawn_egg");
        sprites.put("piglin_spawn_egg", "minecraft:items|minecraft:item/piglin_spawn_egg");
        sprites.put("pillager_spawn_egg", "minecraft:items|minecraft:item/pillager_spawn_egg");
        sprites.put("pink_banner", "minecraft:blocks|minecraft:block/pink_wool");
        sprites.put("pink_bed", "minecraft:beds|minecraft:entity/bed/pink");
        sprites.put("pink_bundle", "minecraft:items|minecraft:item/pink_bundle");
        sprites.put("pink_candle", "minecraft:items|minecraft:item/pink_candle");
        sprites.put("pink_carpet", "minecraft:blocks|minecraft:block/pink_wool");
        sprites.put("pink_concrete", "minecraft:blocks|minecraft:block/pink_concrete");
        sprites.put("pink_concrete_powder", "minecraft:blocks|minecraft:block/pink_concrete_powder");
        sprites.put("pink_dye", "minecraft:items|minecraft:item/pink_dye");
        sprites.put("pink_glazed_terracotta", "minecraft:blocks|minecraft:block/pink_glazed_terracotta");
        sprites.put("pink_harness", "minecraft:items|minecraft:item/pink_harness");
        sprites.put("pink_petals", "minecraft:items|minecraft:item/pink_petals");
        sprites.put("pink_shulker_box", "minecraft:blocks|minecraft:block/pink_shulker_box");
        sprites.put("pink_stained_glass", "minecraft:blocks|minecraft:block/pink_stained_glass");
        sprites.put("pink_stained_glass_pane", "minecraft:blocks|minecraft:block/pink_stained_glass");
        sprites.put("pink_terracotta", "minecraft:blocks|minecraft:block/pink_terracotta");
        sprites.put("pink_tulip", "minecraft:blocks|minecraft:block/pink_tulip");
        sprites.put("pink_wall_banner", "minecraft:blocks|minecraft:block/pink_wool");
        sprites.put("pink_wool", "minecraft:blocks|minecraft:block/pink_wool");
        // The piston uses "piston_side", and the sticky piston further down shares it, so both
        // keys return one value.
        sprites.put("piston", "minecraft:blocks|minecraft:block/piston_side");
        sprites.put("pitcher_plant", "minecraft:items|minecraft:item/pitcher_plant");
        sprites.put("pitcher_pod", "minecraft:items|minecraft:item/pitcher_pod");
        sprites.put("plenty_pottery_sherd", "minecraft:items|minecraft:item/plenty_pottery_sherd");
        sprites.put("podzol", "minecraft:blocks|minecraft:block/podzol_side");
        sprites.put("pointed_dripstone", "minecraft:items|minecraft:item/pointed_dripstone");
        sprites.put("poisonous_potato", "minecraft:items|minecraft:item/poisonous_potato");
        sprites.put("polar_bear_spawn_egg", "minecraft:items|minecraft:item/polar_bear_spawn_egg");
        sprites.put("polished_andesite", "minecraft:blocks|minecraft:block/polished_andesite");
        sprites.put("polished_andesite_slab", "minecraft:blocks|minecraft:block/polished_andesite");
        sprites.put("polished_andesite_stairs", "minecraft:blocks|minecraft:block/polished_andesite");
        // Polished basalt uses its own _side texture, separate from plain basalt's.
        sprites.put("polished_basalt", "minecraft:blocks|minecraft:block/polished_basalt_side");
        sprites.put("polished_blackstone", "minecraft:blocks|minecraft:block/polished_blackstone");
        sprites.put("polished_blackstone_brick_slab", "minecraft:blocks|minecraft:block/polished_blackstone_bricks");
        sprites.put("polished_blackstone_brick_stairs", "minecraft:blocks|minecraft:block/polished_blackstone_bricks");
        sprites.put("polished_blackstone_brick_wall", "minecraft:blocks|minecraft:block/polished_blackstone_bricks");
        sprites.put("polished_blackstone_bricks", "minecraft:blocks|minecraft:block/polished_blackstone_bricks");
        // The polished blackstone button and pressure plate reuse the polished blackstone texture,
        // as the wood buttons and plates reuse planks.
        sprites.put("polished_blackstone_button", "minecraft:blocks|minecraft:block/polished_blackstone");
        sprites.put("polished_blackstone_pressure_plate", "minecraft:blocks|minecraft:block/polished_blackstone");
        sprites.put("polished_blackstone_slab", "minecraft:blocks|minecraft:block/polished_blackstone");
        sprites.put("polished_blackstone_stairs", "minecraft:blocks|minecraft:block/polished_blackstone");
        sprites.put("polished_blackstone_wall", "minecraft:blocks|minecraft:block/polished_blackstone");
        sprites.put("polished_deepslate", "minecraft:blocks|minecraft:block/polished_deepslate");
        sprites.put("polished_deepslate_slab", "minecraft:blocks|minecraft:block/polished_deepslate");
        sprites.put("polished_deepslate_stairs", "minecraft:blocks|minecraft:block/polished_deepslate");
        sprites.put("polished_deepslate_wall", "minecraft:blocks|minecraft:block/polished_deepslate");
        sprites.put("polished_diorite", "minecraft:blocks|minecraft:block/polished_diorite");
        sprites.put("polished_diorite_slab", "minecraft:blocks|minecraft:block/polished_diorite");
        sprites.put("polished_diorite_stairs", "minecraft:blocks|minecraft:block/polished_diorite");
        sprites.put("polished_granite", "minecraft:blocks|minecraft:block/polished_granite");
        sprites.put("polished_granite_slab", "minecraft:blocks|minecraft:block/polished_granite");
        sprites.put("polished_granite_stairs", "minecraft:blocks|minecraft:block/polished_granite");
        sprites.put("polished_tuff", "minecraft:blocks|minecraft:block/polished_tuff");
        sprites.put("polished_tuff_slab", "minecraft:blocks|minecraft:block/polished_tuff");
        sprites.put("polished_tuff_stairs", "minecraft:blocks|minecraft:block/polished_tuff");
        sprites.put("polished_tuff_wall", "minecraft:blocks|minecraft:block/polished_tuff");
        sprites.put("popped_chorus_fruit", "minecraft:items|minecraft:item/popped_chorus_fruit");
        sprites.put("poppy", "minecraft:blocks|minecraft:block/poppy");
        sprites.put("porkchop", "minecraft:items|minecraft:item/porkchop");
        sprites.put("potato", "minecraft:items|minecraft:item/potato");
        sprites.put("potion", "minecraft:items|minecraft:item/potion");
        sprites.put("powder_snow_bucket", "minecraft:items|minecraft:item/powder_snow_bucket");
        sprites.put("powered_rail", "minecraft:blocks|minecraft:block/powered_rail");
        sprites.put("prismarine", "minecraft:blocks|minecraft:block/prismarine");
        sprites.put("prismarine_brick_slab", "minecraft:blocks|minecraft:block/prismarine_bricks");
        sprites.put("prismarine_brick_stairs", "minecraft:blocks|minecraft:block/prismarine_bricks");
        sprites.put("prismarine_bricks", "minecraft:blocks|minecraft:block/prismarine_bricks");
        sprites.put("prismarine_crystals", "minecraft:items|minecraft:item/prismarine_crystals");
        sprites.put("prismarine_shard", "minecraft:items|minecraft:item/prismarine_shard");
        sprites.put("prismarine_slab", "minecraft:blocks|minecraft:block/prismarine");
        sprites.put("prismarine_stairs", "minecraft:blocks|minecraft:block/prismarine");
        sprites.put("prismarine_wall", "minecraft:blocks|minecraft:block/prismarine");
        sprites.put("prize_pottery_sherd", "minecraft:items|minecraft:item/prize_pottery_sherd");
        sprites.put("pufferfish", "minecraft:items|minecraft:item/pufferfish");
        sprites.put("pufferfish_bucket", "minecraft:items|minecraft:item/pufferfish_bucket");
        sprites.put("pufferfish_spawn_egg", "minecraft:items|minecraft:item/pufferfish_spawn_egg");
        // The pumpkin uses its _side texture, while "carved_pumpkin" further up has a separate
        // sprite.
        sprites.put("pumpkin", "minecraft:blocks|minecraft:block/pumpkin_side");
        sprites.put("pumpkin_pie", "minecraft:items|minecraft:item/pumpkin_pie");
        sprites.put("pumpkin_seeds", "minecraft:items|minecraft:item/pumpkin_seeds");
        sprites.put("purple_banner", "minecraft:blocks|minecraft:block/purple_wool");
        sprites.put("purple_bed", "minecraft:beds|minecraft:entity/bed/purple");
        sprites.put("purple_bundle", "minecraft:items|minecraft:item/purple_bundle");
        sprites.put("purple_candle", "minecraft:items|minecraft:item/purple_candle");
        sprites.put("purple_carpet", "minecraft:blocks|minecraft:block/purple_wool");
        sprites.put("purple_concrete", "minecraft:blocks|minecraft:block/purple_concrete");
        sprites.put("purple_concrete_powder", "minecraft:blocks|minecraft:block/purple_concrete_powder");
        sprites.put("purple_dye", "minecraft:items|minecraft:item/purple_dye");
        sprites.put("purple_glazed_terracotta", "minecraft:blocks|minecraft:block/purple_glazed_terracotta");
        sprites.put("purple_harness", "minecraft:items|minecraft:item/purple_harness");
        sprites.put("purple_shulker_box", "minecraft:blocks|minecraft:block/purple_shulker_box");
        sprites.put("purple_stained_glass", "minecraft:blocks|minecraft:block/purple_stained_glass");
        sprites.put("purple_stained_glass_pane", "minecraft:blocks|minecraft:block/purple_stained_glass");
        sprites.put("purple_terracotta", "minecraft:blocks|minecraft:block/purple_terracotta");
        sprites.put("purple_wall_banner", "minecraft:blocks|minecraft:block/purple_wool");
        sprites.put("purple_wool", "minecraft:blocks|minecraft:block/purple_wool");
        sprites.put("purpur_block", "minecraft:blocks|minecraft:block/purpur_block");
        sprites.put("purpur_pillar", "minecraft:blocks|minecraft:block/purpur_pillar");
        sprites.put("purpur_slab", "minecraft:blocks|minecraft:block/purpur_block");
        sprites.put("purpur_stairs", "minecraft:blocks|minecraft:block/purpur_block");
        sprites.put("quartz", "minecraft:items|minecraft:item/quartz");
        // The quartz block uses its _side texture, and the quartz slab and stairs share it, so all
        // three keys return one value.
        sprites.put("quartz_block", "minecraft:blocks|minecraft:block/quartz_block_side");
        sprites.put("quartz_bricks", "minecraft:blocks|minecraft:block/quartz_bricks");
        sprites.put("quartz_pillar", "minecraft:blocks|minecraft:block/quartz_pillar");
        sprites.put("quartz_slab", "minecraft:blocks|minecraft:block/quartz_block_side");
        sprites.put("quartz_stairs", "minecraft:blocks|minecraft:block/quartz_block_side");
        sprites.put("rabbit", "minecraft:items|minecraft:item/rabbit");
        sprites.put("rabbit_foot", "minecraft:items|minecraft:item/rabbit_foot");
        sprites.put("rabbit_hide", "minecraft:items|minecraft:item/rabbit_hide");
        sprites.put("rabbit_spawn_egg", "minecraft:items|minecraft:item/rabbit_spawn_egg");
        sprites.put("rabbit_stew", "minecraft:items|minecraft:item/rabbit_stew");
        sprites.put("rail", "minecraft:blocks|minecraft:block/rail");
        sprites.put("raiser_armor_trim_smithing_template", "minecraft:items|minecraft:item/raiser_armor_trim_smithing_template");
        sprites.put("ravager_spawn_egg", "minecraft:items|minecraft:item/ravager_spawn_egg");
        // "raw_copper" is an items-atlas entry and "raw_copper_block" a blocks-atlas entry. The
        // gold and iron pairs that follow split the same way.
        sprites.put("raw_copper", "minecraft:items|minecraft:item/raw_copper");
        sprites.put("raw_copper_block", "minecraft:blocks|minecraft:block/raw_copper_block");
        sprites.put("raw_gold", "minecraft:items|minecraft:item/raw_gold");
        sprites.put("raw_gold_block", "minecraft:blocks|minecraft:block/raw_gold_block");
        sprites.put("raw_iron", "minecraft:items|minecraft:item/raw_iron");
        sprites.put("raw_iron_block", "minecraft:blocks|minecraft:block/raw_iron_block");
        // The recovery compass value ends in a numeric suffix that differs from the compass's, so
        // the two are stored as separate whole strings.
        sprites.put("recovery_compass", "minecraft:items|minecraft:item/recovery_compass_16");
        sprites.put("red_banner", "minecraft:blocks|minecraft:block/red_wool");
        sprites.put("red_bed", "minecraft:beds|minecraft:entity/bed/red");
        sprites.put("red_bundle", "minecraft:items|minecraft:item/red_bundle");
        sprites.put("red_candle", "minecraft:items|minecraft:item/red_candle");
        sprites.put("red_carpet", "minecraft:blocks|minecraft:block/red_wool");
        sprites.put("red_concrete", "minecraft:blocks|minecraft:block/red_concrete");
        sprites.put("red_concrete_powder", "minecraft:blocks|minecraft:block/red_concrete_powder");
        sprites.put("red_dye", "minecraft:items|minecraft:item/red_dye");
        sprites.put("red_glazed_terracotta", "minecraft:blocks|minecraft:block/red_glazed_terracotta");
        sprites.put("red_harness", "minecraft:items|minecraft:item/red_harness");
        sprites.put("red_mushroom", "minecraft:blocks|minecraft:block/red_mushroom");
        sprites.put("red_mushroom_block", "minecraft:blocks|minecraft:block/red_mushroom_block");
        // Red nether brick slabs, stairs and walls share the plural "red_nether_bricks" sprite
        // while their keys use the singular.
        sprites.put("red_nether_brick_slab", "minecraft:blocks|minecraft:block/red_nether_bricks");
        sprites.put("red_nether_brick_stairs", "minecraft:blocks|minecraft:block/red_nether_bricks");
        sprites.put("red_nether_brick_wall", "minecraft:blocks|minecraft:block/red_nether_bricks");
        sprites.put("red_nether_bricks", "minecraft:blocks|minecraft:block/red_nether_bricks");
        sprites.put("red_sand", "minecraft:blocks|minecraft:block/red_sand");
        sprites.put("red_sandstone", "minecraft:blocks|minecraft:block/red_sandstone");
        sprites.put("red_sandstone_slab", "minecraft:blocks|minecraft:block/red_sandstone");
        sprites.put("red_sandstone_stairs", "minecraft:blocks|minecraft:block/red_sandstone");
        sprites.put("red_sandstone_wall", "minecraft:blocks|minecraft:block/red_sandstone");
        sprites.put("red_shulker_box", "minecraft:blocks|minecraft:block/red_shulker_box");
        sprites.put("red_stained_glass", "minecraft:blocks|minecraft:block/red_stained_glass");
        sprites.put("red_stained_glass_pane", "minecraft:blocks|minecraft:block/red_stained_glass");
        sprites.put("red_terracotta", "minecraft:blocks|minecraft:block/red_terracotta");
        sprites.put("red_tulip", "minecraft:blocks|minecraft:block/red_tulip");
        sprites.put("red_wall_banner", "minecraft:blocks|minecraft:block/red_wool");
        sprites.put("red_wool", "minecraft:blocks|minecraft:block/red_wool");
        sprites.put("redstone", "minecraft:items|minecraft:item/redstone");
        sprites.put("redstone_block", "minecraft:blocks|minecraft:block/redstone_block");
        sprites.put("redstone_lamp", "minecraft:blocks|minecraft:block/redstone_lamp");
        sprites.put("redstone_ore", "minecraft:blocks|minecraft:block/redstone_ore");
        sprites.put("redstone_torch", "minecraft:blocks|minecraft:block/redstone_torch");
        sprites.put("reinforced_deepslate", "minecraft:blocks|minecraft:block/reinforced_deepslate_side");
        sprites.put("repeater", "minecraft:items|minecraft:item/repeater");
        sprites.put("repeating_command_block", "minecraft:blocks|minecraft:block/repeating_command_block_side");
        sprites.put("resin_block", "minecraft:blocks|minecraft:block/resin_block");
        // "resin_brick" is an items-atlas entry, while "resin_bricks" and its slab, stairs and
        // wall use the block sprite.
        sprites.put("resin_brick", "minecraft:items|minecraft:item/resin_brick");
        sprites.put("resin_brick_slab", "minecraft:blocks|minecraft:block/resin_bricks");
        sprites.put("resin_brick_stairs", "minecraft:blocks|minecraft:block/resin_bricks");
        sprites.put("resin_brick_wall", "minecraft:blocks|minecraft:block/resin_bricks");
        sprites.put("resin_bricks", "minecraft:blocks|minecraft:block/resin_bricks");
        sprites.put("resin_clump", "minecraft:items|minecraft:item/resin_clump");
        // The respawn anchor sprite carries a digit suffix that the key lacks, so this value
        // cannot be derived from the key.
        sprites.put("respawn_anchor", "minecraft:blocks|minecraft:block/respawn_anchor_side0");
        sprites.put("rib_armor_trim_smithing_template", "minecraft:items|minecraft:item/rib_armor_trim_smithing_template");
        sprites.put("rooted_dirt", "minecraft:blocks|minecraft:block/rooted_dirt");
        sprites.put("rose_bush", "minecraft:blocks|minecraft:block/rose_bush_top");
        sprites.put("rotten_flesh", "minecraft:items|minecraft:item/rotten_flesh");
        sprites.put("saddle", "minecraft:items|minecraft:item/saddle");
        sprites.put("salmon", "minecraft:items|minecraft:item/salmon");
        sprites.put("salmon_bucket", "minecraft:items|minecraft:item/salmon_bucket");
        sprites.put("salmon_spawn_egg", "minecraft:items|minecraft:item/salmon_spawn_egg");
        sprites.put("sand", "minecraft:blocks|minecraft:block/sand");
        sprites.put("sandstone", "minecraft:blocks|minecraft:block/sandstone");
        sprites.put("sandstone_slab", "minecraft:blocks|minecraft:block/sandstone");
        sprites.put("sandstone_stairs", "minecraft:blocks|minecraft:block/sandstone");
        sprites.put("sandstone_wall", "minecraft:blocks|minecraft:block/sandstone");
        sprites.put("scaffolding", "minecraft:blocks|minecraft:block/scaffolding_side");
        sprites.put("scrape_pottery_sherd", "minecraft:items|minecraft:item/scrape_pottery_sherd");
        // Sculk blocks such as the catalyst and shrieker use _side textures, while "sculk" and
        // "sculk_vein" use sprites named like their keys.
        sprites.put("sculk", "minecraft:blocks|minecraft:block/sculk");
        sprites.put("sculk_catalyst", "minecraft:blocks|minecraft:block/sculk_catalyst_side");
        sprites.put("sculk_sensor", "minecraft:blocks|minecraft:block/sculk_sensor_side");
        sprites.put("sculk_shrieker", "minecraft:blocks|minecraft:block/sculk_shrieker_side");
        sprites.put("sculk_vein", "minecraft:blocks|minecraft:block/sculk_vein");
        sprites.put("sea_lantern", "minecraft:blocks|minecraft:block/sea_lantern");
        sprites.put("sea_pickle", "minecraft:items|minecraft:item/sea_pickle");
        sprites.put("seagrass", "minecraft:items|minecraft:item/seagrass");
        sprites.put("sentry_armor_trim_smithing_template", "minecraft:items|minecraft:item/sentry_armor_trim_smithing_template");
        sprites.put("shaper_armor_trim_smithing_template", "minecraft:items|minecraft:item/shaper_armor_trim_smithing_template");
        sprites.put("sheaf_pottery_sherd", "minecraft:items|minecraft:item/sheaf_pottery_sherd");
        sprites.put("shears", "minecraft:items|minecraft:item/shears");
        sprites.put("sheep_spawn_egg", "minecraft:items|minecraft:item/sheep_spawn_egg");
        sprites.put("shelter_pottery_sherd", "minecraft:items|minecraft:item/shelter_pottery_sherd");
        // The shield is the only entry here drawn from a "minecraft:shield_patterns" atlas, with
        // an entity/ sprite rather than item/ or block/.
        sprites.put("shield", "minecraft:shield_patterns|minecraft:entity/shield_base");
        sprites.put("short_dry_grass", "minecraft:blocks|minecraft:block/short_dry_grass");
        sprites.put("short_grass", "minecraft:blocks|minecraft:block/short_grass");
        sprites.put("shroomlight", "minecraft:blocks|minecraft:block/shroomlight");
        sprites.put("shulker_box", "minecraft:blocks|minecraft:block/shulker_box");
        sprites.put("shulker_shell", "minecraft:items|minecraft:item/shulker_shell");
        sprites.put("shulker_spawn_egg", "minecraft:items|minecraft:item/shulker_spawn_egg");
        sprites.put("silence_armor_trim_smithing_template", "minecraft:items|minecraft:item/silence_armor_trim_smithing_template");
        sprites.put("silverfish_spawn_egg", "minecraft:items|minecraft:item/silverfish_spawn_egg");
        sprites.put("skeleton_horse_spawn_egg", "minecraft:items|minecraft:item/skeleton_horse_spawn_egg");
        sprites.put("skeleton_spawn_egg", "minecraft:items|minecraft:item/skeleton_spawn_egg");
        sprites.put("skull_banner_pattern", "minecraft:items|minecraft:item/skull_banner_pattern");
        sprites.put("skull_pottery_sherd", "minecraft:items|minecraft:item/skull_pottery_sherd");
        sprites.put("slime_ball", "minecraft:items|minecraft:item/slime_ball");
        sprites.put("slime_block", "minecraft:blocks|minecraft:block/slime_block");
        sprites.put("slime_spawn_egg", "minecraft:items|minecraft:item/slime_spawn_egg");
        sprites.put("small_amethyst_bud", "minecraft:blocks|minecraft:block/small_amethyst_bud");
        sprites.put("small_dripleaf", "minecraft:blocks|minecraft:block/small_dripleaf_side");
        sprites.put("smithing_table", "minecraft:blocks|minecraft:block/smithing_table_front");
        sprites.put("smoker", "minecraft:blocks|minecraft:block/smoker_side");
        sprites.put("smooth_basalt", "minecraft:blocks|minecraft:block/smooth_basalt");
        // Smooth quartz and its slab and stairs reuse the quartz block's _bottom texture, so all
        // three return one value.
        sprites.put("smooth_quartz", "minecraft:blocks|minecraft:block/quartz_block_bottom");
        sprites.put("smooth_quartz_slab", "minecraft:blocks|minecraft:block/quartz_block_bottom");
        sprites.put("smooth_quartz_stairs", "minecraft:blocks|minecraft:block/quartz_block_bottom");
        // Smooth red sandstone and its slab and stairs reuse the red sandstone _top texture.
        // Smooth sandstone just below does the same with the plain sandstone top.
        sprites.put("smooth_red_sandstone", "minecraft:blocks|minecraft:block/red_sandstone_top");
        sprites.put("smooth_red_sandstone_slab", "minecraft:blocks|minecraft:block/red_sandstone_top");
        sprites.put("smooth_red_sandstone_stairs", "minecraft:blocks|minecraft:block/red_sandstone_top");
        sprites.put("smooth_sandstone", "minecraft:blocks|minecraft:block/sandstone_top");
        sprites.put("smooth_sandstone_slab", "minecraft:blocks|minecraft:block/sandstone_top");
        sprites.put("smooth_sandstone_stairs", "minecraft:blocks|minecraft:block/sandstone_top");
        sprites.put("smooth_stone", "minecraft:blocks|minecraft:block/smooth_stone");
        // The smooth stone slab has its own _side sprite rather than reusing "smooth_stone",
        // unlike most slabs in the table.
        sprites.put("smooth_stone_slab", "minecraft:blocks|minecraft:block/smooth_stone_slab_side");
        sprites.put("sniffer_egg", "minecraft:items|minecraft:item/sniffer_egg");
        sprites.put("sniffer_spawn_egg", "minecraft:items|minecraft:item/sniffer_spawn_egg");
        sprites.put("snort_pottery_sherd", "minecraft:items|minecraft:item/snort_pottery_sherd");
        sprites.put("snout_armor_trim_smithing_template", "minecraft:items|minecraft:item/snout_armor_trim_smithing_template");
        // "snow" and "snow_block" both point at "block/snow", so they return the same value.
        sprites.put("snow", "minecraft:blocks|minecraft:block/snow");
        sprites.put("snow_block", "minecraft:blocks|minecraft:block/snow");
        sprites.put("snow_golem_spawn_egg", "minecraft:items|minecraft:item/snow_golem_spawn_egg");
        sprites.put("snowball", "minecraft:items|minecraft:item/snowball");
        sprites.put("soul_campfire", "minecraft:items|minecraft:item/soul_campfire");
        sprites.put("soul_lantern", "minecraft:items|minecraft:item/soul_lantern");
        sprites.put("soul_sand", "minecraft:blocks|minecraft:block/soul_sand");
        sprites.put("soul_soil", "minecraft:blocks|minecraft:block/soul_soil");
        sprites.put("soul_torch", "minecraft:blocks|minecraft:block/soul_torch");
        sprites.put("spawner", "minecraft:blocks|minecraft:block/spawner");
        sprites.put("spectral_arrow", "minecraft:items|minecraft:item/spectral_arrow");
        sprites.put("spider_eye", "minecraft:items|minecraft:item/spider_eye");
        sprites.put("spider_spawn_egg", "minecraft:items|minecraft:item/spider_spawn_egg");
        sprites.put("spire_armor_trim_smithing_template", "minecraft:items|minecraft:item/spire_armor_trim_smithing_template");
        sprites.put("splash_potion", "minecraft:items|minecraft:item/splash_potion");
        // "sponge" and "wet_sponge" further down are separate entries, so the wet state picks a
        // different sprite.
        sprites.put("sponge", "minecraft:blocks|minecraft:block/sponge");
        sprites.put("spore_blossom", "minecraft:blocks|minecraft:block/spore_blossom");
        sprites.put("spruce_boat", "minecraft:items|minecraft:item/spruce_boat");
        sprites.put("spruce_button", "minecraft:blocks|minecraft:block/spruce_planks");
        sprites.put("spruce_chest_boat", "minecraft:items|minecraft:item/spruce_chest_boat");
        sprites.put("spruce_door", "minecraft:items|minecraft:item/spruce_door");
        sprites.put("spruce_hanging_sign", "minecraft:items|minecraft:item/spruce_hanging_sign");
        sprites.put("spruce_leaves", "minecraft:blocks|minecraft:block/spruce_leaves");
        sprites.put("spruce_log", "minecraft:blocks|minecraft:block/spruce_log");
        sprites.put("spruce_planks", "minecraft:blocks|minecraft:block/spruce_planks");
        sprites.put("spruce_pressure_plate", "minecraft:blocks|minecraft:block/spruce_planks");
        sprites.put("spruce_sapling", "minecraft:blocks|minecraft:block/spruce_sapling");
        sprites.put("spruce_shelf", "minecraft:blocks|minecraft:block/spruce_shelf");
        sprites.put("spruce_sign", "minecraft:items|minecraft:item/spruce_sign");
        sprites.put("spruce_slab", "minecraft:blocks|minecraft:block/spruce_planks");
        sprites.put("spruce_stairs", "minecraft:blocks|minecraft:block/spruce_planks");
        sprites.put("spruce_trapdoor", "minecraft:blocks|minecraft:block/spruce_trapdoor");
        sprites.put("spruce_wood", "minecraft:blocks|minecraft:block/spruce_log");
        sprites.put("spyglass", "minecraft:items|minecraft:item/spyglass");
        sprites.put("squid_spawn_egg", "minecraft:items|minecraft:item/squid_spawn_egg");
        sprites.put("stick", "minecraft:items|minecraft:item/stick");
        sprites.put("sticky_piston", "minecraft:blocks|minecraft:block/piston_side");
        sprites.put("stone", "minecraft:blocks|minecraft:block/stone");
        sprites.put("stone_axe", "minecraft:items|minecraft:item/stone_axe");
        sprites.put("stone_brick_slab", "minecraft:blocks|minecraft:block/stone_bricks");
        sprites.put("stone_brick_stairs", "minecraft:blocks|minecraft:block/stone_bricks");
        sprites.put("stone_brick_wall", "minecraft:blocks|minecraft:block/stone_bricks");
        sprites.put("stone_bricks", "minecraft:blocks|minecraft:block/stone_bricks");
        // The stone button, pressure plate, slab and stairs all reuse the plain stone texture.
        sprites.put("stone_button", "minecraft:blocks|minecraft:block/stone");
        sprites.put("stone_hoe", "minecraft:items|minecraft:item/stone_hoe");
        sprites.put("stone_pickaxe", "minecraft:items|minecraft:item/stone_pickaxe");
        sprites.put("stone_pressure_plate", "minecraft:blocks|minecraft:block/stone");
        sprites.put("stone_shovel", "minecraft:items|minecraft:item/stone_shovel");
        sprites.put("stone_slab", "minecraft:blocks|minecraft:block/stone");
        sprites.put("stone_spear", "minecraft:items|minecraft:item/stone_spear");
        sprites.put("stone_stairs", "minecraft:blocks|minecraft:block/stone");
        sprites.put("stone_sword", "minecraft:items|minecraft:item/stone_sword");
        sprites.put("stonecutter", "minecraft:blocks|minecraft:block/stonecutter_side");
        sprites.put("stray_spawn_egg", "minecraft:items|minecraft:item/stray_spawn_egg");
        sprites.put("strider_spawn_egg", "minecraft:items|minecraft:item/strider_spawn_egg");
        sprites.put("string", "minecraft:items|minecraft:item/string");
        // Stripped logs map to their own stripped sprites, and stripped wood reuses the stripped
        // log, mirroring the unstripped groups.
        sprites.put("stripped_acacia_log", "minecraft:blocks|minecraft:block/stripped_acacia_log");
        sprites.put("stripped_acacia_wood", "minecraft:blocks|minecraft:block/stripped_acacia_log");
        sprites.put("stripped_bamboo_block", "minecraft:blocks|minecraft:block/stripped_bamboo_block");
        sprites.put("stripped_birch_log", "minecraft:blocks|minecraft:block/stripped_birch_log");
        sprites.put("stripped_birch_wood", "minecraft:blocks|minecraft:block/stripped_birch_log");
        sprites.put("stripped_cherry_log", "minecraft:blocks|minecraft:block/stripped_cherry_log");
        sprites.put("stripped_cherry_wood", "minecraft:blocks|minecraft:block/stripped_cherry_log");
        // Stripped hyphae reuse the stripped stem sprite, as plain hyphae reuse the plain stem.
        sprites.put("stripped_crimson_hyphae", "minecraft:blocks|minecraft:block/stripped_crimson_stem");
        sprites.put("stripped_crimson_stem", "minecraft:blocks|minecraft:block/stripped_crimson_stem");
        sprites.put("stripped_dark_oak_log", "minecraft:blocks|minecraft:block/stripped_dark_oak_log");
        sprites.put("stripped_dark_oak_wood", "minecraft:blocks|minecraft:block/stripped_dark_oak_log");
        sprites.put("stripped_jungle_log", "minecraft:blocks|minecraft:block/stripped_jungle_log");
        sprites.put("stripped_jungle_wood", "minecraft:blocks|minecraft:block/stripped_jungle_log");
        sprites.put("stripped_mangrove_log", "minecraft:blocks|minecraft:block/stripped_mangrove_log");
        sprites.put("stripped_mangrove_wood", "minecraft:blocks|minecraft:block/stripped_mangrove_log");
        sprites.put("stripped_oak_log", "minecraft:blocks|minecraft:block/stripped_oak_log");
        sprites.put("stripped_oak_wood", "minecraft:blocks|minecraft:block/stripped_oak_log");
        sprites.put("stripped_pale_oak_log", "minecraft:blocks|minecraft:block/stripped_pale_oak_log");
        sprites.put("stripped_pale_oak_wood", "minecraft:blocks|minecraft:block/stripped_pale_oak_log");
        sprites.put("stripped_spruce_log", "minecraft:blocks|minecraft:block/stripped_spruce_log");
        sprites.put("stripped_spruce_wood", "minecraft:blocks|minecraft:block/stripped_spruce_log");
        sprites.put("stripped_warped_hyphae", "minecraft:blocks|minecraft:block/stripped_warped_stem");
        sprites.put("stripped_warped_stem", "minecraft:blocks|minecraft:block/stripped_warped_stem");
        // "structure_block" is a blocks-atlas entry, while "structure_void" just below is an
        // items-atlas entry.
        sprites.put("structure_block", "minecraft:blocks|minecraft:block/structure_block");
        sprites.put("structure_void", "minecraft:items|minecraft:item/structure_void");
        sprites.put("sugar", "minecraft:items|minecraft:item/sugar");
        sprites.put("sugar_cane", "minecraft:items|minecraft:item/sugar_cane");
        // The sunflower uses its _front sprite, the one tall plant here that is not mapped to a
        // _top texture.
        sprites.put("sunflower", "minecraft:blocks|minecraft:block/sunflower_front");
        // The suspicious gravel and sand sprites carry a digit suffix that their keys lack, so
        // they are stored whole.
        sprites.put("suspicious_gravel", "minecraft:blocks|minecraft:block/suspicious_gravel_0");
        sprites.put("suspicious_sand", "minecraft:blocks|minecraft:block/suspicious_sand_0");
        sprites.put("suspicious_stew", "minecraft:items|minecraft:item/suspicious_stew");
        sprites.put("sweet_berries", "minecraft:items|minecraft:item/sweet_berries");
        sprites.put("tadpole_bucket", "minecraft:items|minecraft:item/tadpole_bucket");
        sprites.put("tadpole_spawn_egg", "minecraft:items|minecraft:item/tadpole_spawn_egg");
        // "tall_dry_grass" uses a sprite named like its key, while "tall_grass" just below uses a
        // _top texture.
        sprites.put("tall_dry_grass", "minecraft:blocks|minecraft:block/tall_dry_grass");
        sprites.put("tall_grass", "minecraft:blocks|minecraft:block/tall_grass_top");
        sprites.put("target", "minecraft:blocks|minecraft:block/target_side");
        sprites.put("terracotta", "minecraft:blocks|minecraft:block/terracotta");
        // The test block points at a "_start" sprite, so the sprite name differs from the key.
        sprites.put("test_block", "minecraft:blocks|minecraft:block/test_block_start");
        sprites.put("test_instance_block", "minecraft:blocks|minecraft:block/test_instance_block");
        sprites.put("tide_armor_trim_smithing_template", "minecraft:items|minecraft:item/tide_armor_trim_smithing_template");
        sprites.put("tinted_glass", "minecraft:blocks|minecraft:block/tinted_glass");
        // The tipped arrow points at a "_head" sprite, so looking up "tipped_arrow_head" misses.
        sprites.put("tipped_arrow", "minecraft:items|minecraft:item/tipped_arrow_head");
        sprites.put("tnt", "minecraft:blocks|minecraft:block/tnt_side");
        sprites.put("tnt_minecart", "minecraft:items|minecraft:item/tnt_minecart");
        sprites.put("torch", "minecraft:blocks|minecraft:block/torch");
        sprites.put("torchflower", "minecraft:blocks|minecraft:block/torchflower");
        sprites.put("torchflower_seeds", "minecraft:items|minecraft:item/torchflower_seeds");
        sprites.put("totem_of_undying", "minecraft:items|minecraft:item/totem_of_undying");
        sprites.put("trader_llama_spawn_egg", "minecraft:items|minecraft:item/trader_llama_spawn_egg");
        // The trapped chest reuses oak planks in the blocks atlas, while the plain chest uses the
        // chests atlas, so the two chest keys differ in both atlas and sprite.
        sprites.put("trapped_chest", "minecraft:blocks|minecraft:block/oak_planks");
        sprites.put("trial_key", "minecraft:items|minecraft:item/trial_key");
        // The trial spawner sprite adds state words to the key's name, and the vault further down
        // does the same, so both are stored whole.
        sprites.put("trial_spawner", "minecraft:blocks|minecraft:block/trial_spawner_side_inactive");
        sprites.put("trident", "minecraft:items|minecraft:item/trident");
        sprites.put("tripwire_hook", "minecraft:blocks|minecraft:block/tripwire_hook");
        sprites.put("tropical_fish", "minecraft:items|minecraft:item/tropical_fish");
        sprites.put("tropical_fish_bucket", "minecraft:items|minecraft:item/tropical_fish_bucket");
        sprites.put("tropical_fish_spawn_egg", "minecraft:items|minecraft:item/tropical_fish_spawn_egg");
        sprites.put("tube_coral", "minecraft:blocks|minecraft:block/tube_coral");
        sprites.put("tube_coral_block", "minecraft:blocks|minecraft:block/tube_coral_block");
        sprites.put("tube_coral_fan", "minecraft:blocks|minecraft:block/tube_coral_fan");
        sprites.put("tuff", "minecraft:blocks|minecraft:block/tuff");
        sprites.put("tuff_brick_slab", "minecraft:blocks|minecraft:block/tuff_bricks");
        sprites.put("tuff_brick_stairs", "minecraft:blocks|minecraft:block/tuff_bricks");
        sprites.put("tuff_brick_wall", "minecraft:blocks|minecraft:block/tuff_bricks");
        sprites.put("tuff_bricks", "minecraft:blocks|minecraft:block/tuff_bricks");
        sprites.put("tuff_slab", "minecraft:blocks|minecraft:block/tuff");
        sprites.put("tuff_stairs", "minecraft:blocks|minecraft:block/tuff");
        sprites.put("tuff_wall", "minecraft:blocks|minecraft:block/tuff");
        // "turtle_egg" is an items-atlas entry like "sniffer_egg", separate from
        // "turtle_spawn_egg".
        sprites.put("turtle_egg", "minecraft:items|minecraft:item/turtle_egg");
        sprites.put("turtle_helmet", "minecraft:items|minecraft:item/turtle_helmet");
        sprites.put("turtle_scute", "minecraft:items|minecraft:item/turtle_scute");
        sprites.put("turtle_spawn_egg", "minecraft:items|minecraft:item/turtle_spawn_egg");
        sprites.put("twisting_vines", "minecraft:blocks|minecraft:block/twisting_vines");
        sprites.put("vault", "minecraft:blocks|minecraft:block/vault_side_off");
        sprites.put("verdant_froglight", "minecraft:blocks|minecraft:block/verdant_froglight_side");
        sprites.put("vex_armor_trim_smithing_template", "minecraft:items|minecraft:item/vex_armor_trim_smithing_template");
        sprites.put("vex_spawn_egg", "minecraft:items|minecraft:item/vex_spawn_egg");
        sprites.put("villager_spawn_egg", "minecraft:items|minecraft:item/villager_spawn_egg");
        sprites.put("vindicator_spawn_egg", "minecraft:items|minecraft:item/vindicator_spawn_egg");
        sprites.put("vine", "minecraft:blocks|minecraft:block/vine");
        sprites.put("wandering_trader_spawn_egg", "minecraft:items|minecraft:item/wandering_trader_spawn_egg");
        sprites.put("ward_armor_trim_smithing_template", "minecraft:items|minecraft:item/ward_armor_trim_smithing_template");
        sprites.put("warden_spawn_egg", "minecraft:items|minecraft:item/warden_spawn_egg");
        sprites.put("warped_button", "minecraft:blocks|minecraft:block/warped_planks");
        sprites.put("warped_door", "minecraft:items|minecraft:item/warped_door");
        sprites.put("warped_fungus", "minecraft:blocks|minecraft:block/warped_fungus");
        sprites.put("warped_fungus_on_a_stick", "minecraft:items|minecraft:item/warped_fungus_on_a_stick");
        sprites.put("warped_hanging_sign", "minecraft:items|minecraft:item/warped_hanging_sign");
        // Warped hyphae reuse the warped stem texture, as the crimson hyphae reuse theirs.
        sprites.put("warped_hyphae", "minecraft:blocks|minecraft:block/warped_stem");
        sprites.put("warped_nylium", "minecraft:blocks|minecraft:block/warped_nylium");
        sprites.put("warped_planks", "minecraft:blocks|minecraft:block/warped_planks");
        sprites.put("warped_pressure_plate", "minecraft:blocks|minecraft:block/warped_planks");
        sprites.put("warped_roots", "minecraft:blocks|minecraft:block/warped_roots");
        sprites.put("warped_shelf", "minecraft:blocks|minecraft:block/warped_shelf");
        sprites.put("warped_sign", "minecraft:items|minecraft:item/warped_sign");
        sprites.put("warped_slab", "minecraft:blocks|minecraft:block/warped_planks");
        sprites.put("warped_stairs", "minecraft:blocks|minecraft:block/warped_planks");
        sprites.put("warped_stem", "minecraft:blocks|minecraft:block/warped_stem");
        sprites.put("warped_trapdoor", "minecraft:blocks|minecraft:block/warped_trapdoor");
        sprites.put("warped_wart_block", "minecraft:blocks|minecraft:block/warped_wart_block");
        sprites.put("water_bucket", "minecraft:items|minecraft:item/water_bucket");
        // Each waxed_ key in this run returns the same string as the key without the waxed_
        // prefix; "waxed_chiseled_copper" matches "chiseled_copper". normalize does not strip
        // "waxed_", so every waxed form needs its own entry.
        sprites.put("waxed_chiseled_copper", "minecraft:blocks|minecraft:block/chiseled_copper");
        sprites.put("waxed_copper_bars", "minecraft:blocks|minecraft:block/copper_bars");
        // The waxed plain block maps to "copper_block" because the unwaxed key is "copper_block",
        // not "copper".
        sprites.put("waxed_copper_block", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("waxed_copper_bulb", "minecraft:blocks|minecraft:block/copper_bulb");
        sprites.put("waxed_copper_chain", "minecraft:items|minecraft:item/copper_chain");
        sprites.put("waxed_copper_chest", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("waxed_copper_door", "minecraft:items|minecraft:item/copper_door");
        sprites.put("waxed_copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("waxed_copper_grate", "minecraft:blocks|minecraft:block/copper_grate");
        sprites.put("waxed_copper_lantern", "minecraft:items|minecraft:item/copper_lantern");
        sprites.put("waxed_copper_trapdoor", "minecraft:blocks|minecraft:block/copper_trapdoor");
        sprites.put("waxed_cut_copper", "minecraft:blocks|minecraft:block/cut_copper");
        sprites.put("waxed_cut_copper_slab", "minecraft:blocks|minecraft:block/cut_copper");
        sprites.put("waxed_cut_copper_stairs", "minecraft:blocks|minecraft:block/cut_copper");
        sprites.put("waxed_exposed_chiseled_copper", "minecraft:blocks|minecraft:block/exposed_chiseled_copper");
        sprites.put("waxed_exposed_copper", "minecraft:blocks|minecraft:block/exposed_copper");
        sprites.put("waxed_exposed_copper_bars", "minecraft:blocks|minecraft:block/exposed_copper_bars");
        sprites.put("waxed_exposed_copper_bulb", "minecraft:blocks|minecraft:block/exposed_copper_bulb");
        sprites.put("waxed_exposed_copper_chain", "minecraft:items|minecraft:item/exposed_copper_chain");
        sprites.put("waxed_exposed_copper_chest", "minecraft:blocks|minecraft:block/exposed_copper");
        sprites.put("waxed_exposed_copper_door", "minecraft:items|minecraft:item/exposed_copper_door");
        sprites.put("waxed_exposed_copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("waxed_exposed_copper_grate", "minecraft:blocks|minecraft:block/exposed_copper_grate");
        sprites.put("waxed_exposed_copper_lantern", "minecraft:items|minecraft:item/exposed_copper_lantern");
        sprites.put("waxed_exposed_copper_trapdoor", "minecraft:blocks|minecraft:block/exposed_copper_trapdoor");
        sprites.put("waxed_exposed_cut_copper", "minecraft:blocks|minecraft:block/exposed_cut_copper");
        sprites.put("waxed_exposed_cut_copper_slab", "minecraft:blocks|minecraft:block/exposed_cut_copper");
        sprites.put("waxed_exposed_cut_copper_stairs", "minecraft:blocks|minecraft:block/exposed_cut_copper");
        sprites.put("waxed_exposed_lightning_rod", "minecraft:blocks|minecraft:block/exposed_lightning_rod");
        // The waxed lightning rod shares the plain "lightning_rod" sprite, as each waxed stage rod
        // shares its unwaxed stage's sprite.
        sprites.put("waxed_lightning_rod", "minecraft:blocks|minecraft:block/lightning_rod");
        sprites.put("waxed_oxidized_chiseled_copper", "minecraft:blocks|minecraft:block/oxidized_chiseled_copper");
        sprites.put("waxed_oxidized_copper", "minecraft:blocks|minecraft:block/oxidized_copper");
        sprites.put("waxed_oxidized_copper_bars", "minecraft:blocks|minecraft:block/oxidized_copper_bars");
        sprites.put("waxed_oxidized_copper_bulb", "minecraft:blocks|minecraft:block/oxidized_copper_bulb");
        sprites.put("waxed_oxidized_copper_chain", "minecraft:items|minecraft:item/oxidized_copper_chain");
        sprites.put("waxed_oxidized_copper_chest", "minecraft:blocks|minecraft:block/oxidized_copper");
        sprites.put("waxed_oxidized_copper_door", "minecraft:items|minecraft:item/oxidized_copper_door");
        sprites.put("waxed_oxidized_copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("waxed_oxidized_copper_grate", "minecraft:blocks|minecraft:block/oxidized_copper_grate");
        sprites.put("waxed_oxidized_copper_lantern", "minecraft:items|minecraft:item/oxidized_copper_lantern");
        sprites.put("waxed_oxidized_copper_trapdoor", "minecraft:blocks|minecraft:block/oxidized_copper_trapdoor");
        sprites.put("waxed_oxidized_cut_copper", "minecraft:blocks|minecraft:block/oxidized_cut_copper");
        sprites.put("waxed_oxidized_cut_copper_slab", "minecraft:blocks|minecraft:block/oxidized_cut_copper");
        sprites.put("waxed_oxidized_cut_copper_stairs", "minecraft:blocks|minecraft:block/oxidized_cut_copper");
        sprites.put("waxed_oxidized_lightning_rod", "minecraft:blocks|minecraft:block/oxidized_lightning_rod");
        // The waxed weathered group mirrors the weathered group further down, entry for entry.
        sprites.put("waxed_weathered_chiseled_copper", "minecraft:blocks|minecraft:block/weathered_chiseled_copper");
        sprites.put("waxed_weathered_copper", "minecraft:blocks|minecraft:block/weathered_copper");
        sprites.put("waxed_weathered_copper_bars", "minecraft:blocks|minecraft:block/weathered_copper_bars");
        sprites.put("waxed_weathered_copper_bulb", "minecraft:blocks|minecraft:block/weathered_copper_bulb");
        sprites.put("waxed_weathered_copper_chain", "minecraft:items|minecraft:item/weathered_copper_chain");
        sprites.put("waxed_weathered_copper_chest", "minecraft:blocks|minecraft:block/weathered_copper");
        sprites.put("waxed_weathered_copper_door", "minecraft:items|minecraft:item/weathered_copper_door");
        sprites.put("waxed_weathered_copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("waxed_weathered_copper_grate", "minecraft:blocks|minecraft:block/weathered_copper_grate");
        sprites.put("waxed_weathered_copper_lantern", "minecraft:items|minecraft:item/weathered_copper_lantern");
        sprites.put("waxed_weathered_copper_trapdoor", "minecraft:blocks|minecraft:block/weathered_copper_trapdoor");
        sprites.put("waxed_weathered_cut_copper", "minecraft:blocks|minecraft:block/weathered_cut_copper");
        sprites.put("waxed_weathered_cut_copper_slab", "minecraft:blocks|minecraft:block/weathered_cut_copper");
        sprites.put("waxed_weathered_cut_copper_stairs", "minecraft:blocks|minecraft:block/weathered_cut_copper");
        sprites.put("waxed_weathered_lightning_rod", "minecraft:blocks|minecraft:block/weathered_lightning_rod");
        sprites.put("wayfinder_armor_trim_smithing_template", "minecraft:items|minecraft:item/wayfinder_armor_trim_smithing_template");
        sprites.put("weathered_chiseled_copper", "minecraft:blocks|minecraft:block/weathered_chiseled_copper");
        sprites.put("weathered_copper", "minecraft:blocks|minecraft:block/weathered_copper");
        sprites.put("weathered_copper_bars", "minecraft:blocks|minecraft:block/weathered_copper_bars");
        sprites.put("weathered_copper_bulb", "minecraft:blocks|minecraft:block/weathered_copper_bulb");
        sprites.put("weathered_copper_chain", "minecraft:items|minecraft:item/weathered_copper_chain");
        sprites.put("weathered_copper_chest", "minecraft:blocks|minecraft:block/weathered_copper");
        sprites.put("weathered_copper_door", "minecraft:items|minecraft:item/weathered_copper_door");
        sprites.put("weathered_copper_golem_statue", "minecraft:blocks|minecraft:block/copper_block");
        sprites.put("weathered_copper_grate", "minecraft:blocks|minecraft:block/weathered_copper_grate");
        sprites.put("weathered_copper_lantern", "minecraft:items|minecraft:item/weathered_copper_lantern");
        sprites.put("weathered_copper_trapdoor", "minecraft:blocks|minecraft:block/weathered_copper_trapdoor");
        sprites.put("weathered_cut_copper", "minecraft:blocks|minecraft:block/weathered_cut_copper");
        sprites.put("weathered_cut_copper_slab", "minecraft:blocks|minecraft:block/weathered_cut_copper");
        sprites.put("weathered_cut_copper_stairs", "minecraft:blocks|minecraft:block/weathered_cut_copper");
        sprites.put("weathered_lightning_rod", "minecraft:blocks|minecraft:block/weathered_lightning_rod");
        sprites.put("weeping_vines", "minecraft:blocks|minecraft:block/weeping_vines");
        // The wet sponge has its own sprite, separate from "sponge".
        sprites.put("wet_sponge", "minecraft:blocks|minecraft:block/wet_sponge");
        sprites.put("wheat", "minecraft:items|minecraft:item/wheat");
        sprites.put("wheat_seeds", "minecraft:items|minecraft:item/wheat_seeds");
        // White is the second-to-last color family and keeps the same layout: banners, wall
        // banners and carpet reuse white wool, and the bed uses the beds atlas.
        sprites.put("white_banner", "minecraft:blocks|minecraft:block/white_wool");
        sprites.put("white_bed", "minecraft:beds|minecraft:entity/bed/white");
        sprites.put("white_bundle", "minecraft:items|minecraft:item/white_bundle");
        sprites.put("white_candle", "minecraft:items|minecraft:item/white_candle");
        sprites.put("white_carpet", "minecraft:blocks|minecraft:block/white_wool");
        sprites.put("white_concrete", "minecraft:blocks|minecraft:block/white_concrete");
        sprites.put("white_concrete_powder", "minecraft:blocks|minecraft:block/white_concrete_powder");
        sprites.put("white_dye", "minecraft:items|minecraft:item/white_dye");
        sprites.put("white_glazed_terracotta", "minecraft:blocks|minecraft:block/white_glazed_terracotta");
        sprites.put("white_harness", "minecraft:items|minecraft:item/white_harness");
        sprites.put("white_shulker_box", "minecraft:blocks|minecraft:block/white_shulker_box");
        sprites.put("white_stained_glass", "minecraft:blocks|minecraft:block/white_stained_glass");
        sprites.put("white_stained_glass_pane", "minecraft:blocks|minecraft:block/white_stained_glass");
        sprites.put("white_terracotta", "minecraft:blocks|minecraft:block/white_terracotta");
        sprites.put("white_tulip", "minecraft:blocks|minecraft:block/white_tulip");
        sprites.put("white_wall_banner", "minecraft:blocks|minecraft:block/white_wool");
        sprites.put("white_wool", "minecraft:blocks|minecraft:block/white_wool");
        sprites.put("wild_armor_trim_smithing_template", "minecraft:items|minecraft:item/wild_armor_trim_smithing_template");
        // Wildflowers are an items-atlas entry like pink petals and leaf litter.
        sprites.put("wildflowers", "minecraft:items|minecraft:item/wildflowers");
        sprites.put("wind_charge", "minecraft:items|minecraft:item/wind_charge");
        sprites.put("witch_spawn_egg", "minecraft:items|minecraft:item/witch_spawn_egg");
        sprites.put("wither_rose", "minecraft:blocks|minecraft:block/wither_rose");
        sprites.put("wither_skeleton_spawn_egg", "minecraft:items|minecraft:item/wither_skeleton_spawn_egg");
        sprites.put("wither_spawn_egg", "minecraft:items|minecraft:item/wither_spawn_egg");
        // Wolf armor is an items-atlas entry named by its key.
        sprites.put("wolf_armor", "minecraft:items|minecraft:item/wolf_armor");
        sprites.put("wolf_spawn_egg", "minecraft:items|minecraft:item/wolf_spawn_egg");
        sprites.put("wooden_axe", "minecraft:items|minecraft:item/wooden_axe");
        sprites.put("wooden_hoe", "minecraft:items|minecraft:item/wooden_hoe");
        sprites.put("wooden_pickaxe", "minecraft:items|minecraft:item/wooden_pickaxe");
        sprites.put("wooden_shovel", "minecraft:items|minecraft:item/wooden_shovel");
        sprites.put("wooden_spear", "minecraft:items|minecraft:item/wooden_spear");
        sprites.put("wooden_sword", "minecraft:items|minecraft:item/wooden_sword");
        // "writable_book" and "written_book" are separate item entries, so each state of a book
        // has its own sprite.
        sprites.put("writable_book", "minecraft:items|minecraft:item/writable_book");
        sprites.put("written_book", "minecraft:items|minecraft:item/written_book");
        // Yellow is the last of the sixteen color families; its entries follow the same layout as
        // black at the start.
        sprites.put("yellow_banner", "minecraft:blocks|minecraft:block/yellow_wool");
        sprites.put("yellow_bed", "minecraft:beds|minecraft:entity/bed/yellow");
        sprites.put("yellow_bundle", "minecraft:items|minecraft:item/yellow_bundle");
        sprites.put("yellow_candle", "minecraft:items|minecraft:item/yellow_candle");
        sprites.put("yellow_carpet", "minecraft:blocks|minecraft:block/yellow_wool");
        sprites.put("yellow_concrete", "minecraft:blocks|minecraft:block/yellow_concrete");
        sprites.put("yellow_concrete_powder", "minecraft:blocks|minecraft:block/yellow_concrete_powder");
        sprites.put("yellow_dye", "minecraft:items|minecraft:item/yellow_dye");
        sprites.put("yellow_glazed_terracotta", "minecraft:blocks|minecraft:block/yellow_glazed_terracotta");
        sprites.put("yellow_harness", "minecraft:items|minecraft:item/yellow_harness");
        sprites.put("yellow_shulker_box", "minecraft:blocks|minecraft:block/yellow_shulker_box");
        sprites.put("yellow_stained_glass", "minecraft:blocks|minecraft:block/yellow_stained_glass");
        sprites.put("yellow_stained_glass_pane", "minecraft:blocks|minecraft:block/yellow_stained_glass");
        sprites.put("yellow_terracotta", "minecraft:blocks|minecraft:block/yellow_terracotta");
        sprites.put("yellow_wall_banner", "minecraft:blocks|minecraft:block/yellow_wool");
        sprites.put("yellow_wool", "minecraft:blocks|minecraft:block/yellow_wool");
        sprites.put("zoglin_spawn_egg", "minecraft:items|minecraft:item/zoglin_spawn_egg");
        sprites.put("zombie_horse_spawn_egg", "minecraft:items|minecraft:item/zombie_horse_spawn_egg");
        sprites.put("zombie_nautilus_spawn_egg", "minecraft:items|minecraft:item/zombie_nautilus_spawn_egg");
        sprites.put("zombie_spawn_egg", "minecraft:items|minecraft:item/zombie_spawn_egg");
        sprites.put("zombie_villager_spawn_egg", "minecraft:items|minecraft:item/zombie_villager_spawn_egg");
        // This is the last entry, which brings the count to 1488 puts, still under the map's
        // resize threshold of 3072.
        sprites.put("zombified_piglin_spawn_egg", "minecraft:items|minecraft:item/zombified_piglin_spawn_egg");

        // Map.copyOf returns an unmodifiable map with the same entries and rejects null keys or
        // values with NullPointerException. None of the puts above pass null, so class
        // initialization completes. An exception thrown here would surface as
        // ExceptionInInitializerError on first use of the class, and later uses would fail with
        // NoClassDefFoundError.
        return Map.copyOf(sprites);
    }
}
