/*
 * Round-trips item stacks through their encoded text form and through a store of unique items kept
 * in a configuration section. The first test covers decoding, fingerprints and input that is not
 * an item. The second saves items, writes the section to YAML text, reads it back with one broken
 * entry added, and checks the loaded store, the single warning it logs, removal and what a later
 * save leaves in the section.
 */
package me.norrerio.foOrders.libs.core.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.bukkit.Material;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

class FoItemStacksTest extends StandInServerTest {
    /**
     * The coloured name and two lore lines give the sword metadata, which the encoding and the
     * fingerprint both have to keep.
     */
    private static ItemStack sword() {
        ItemStack sword = new ItemStack(Material.DIAMOND_SWORD);
        ItemMeta meta = sword.getItemMeta();
        meta.setDisplayName("§bEdge");
        meta.setLore(List.of("§7Sharp", "§7Old"));
        sword.setItemMeta(meta);
        return sword;
    }

    @Test
    void itemEncodesDecodesAndFingerprintsEqual() {
        String encoded = FoItemStacks.encode(sword());
        // Whitespace around the encoded text is ignored when decoding.
        assertEquals(Optional.of(sword()), FoItemStacks.decode(" " + encoded + "\n"));
        assertEquals(FoItemStacks.fingerprint(sword()), FoItemStacks.fingerprint(FoItemStacks.decode(encoded).orElseThrow()));
        // A bare diamond sword fingerprints differently, so the name and lore count toward the
        // fingerprint.
        assertNotEquals(FoItemStacks.fingerprint(sword()), FoItemStacks.fingerprint(new ItemStack(Material.DIAMOND_SWORD)));
        // Text that is not Base64, valid Base64 that is not an item, and zero bytes all decode to
        // empty instead of throwing.
        assertEquals(Optional.empty(), FoItemStacks.decode("not base64!"));
        assertEquals(Optional.empty(), FoItemStacks.decode(Base64.getEncoder().encodeToString("garbage".getBytes())));
        assertEquals(Optional.empty(), FoItemStacks.fromBytesSafe(new byte[0]));
    }

    @Test
    void storeSavesAndRoundTripsThroughAConfigSection() throws Exception {
        UniqueItemStore store = FoPluginCore.create(plugin).createItemStore();
        String id = store.save(sword());
        // Saving an equal item a second time returns the id it already has, not a new one.
        assertEquals(id, store.save(sword()));
        // The id passed to put is trimmed, so " stone " is stored as "stone".
        assertEquals("stone", store.put(" stone ", new ItemStack(Material.STONE, 5)));
        YamlConfiguration saved = new YamlConfiguration();
        saved.set("items.gone", "x");
        store.save(saved.getConfigurationSection("items"));

        YamlConfiguration read = new YamlConfiguration();
        read.loadFromString(saved.saveToString());
        // An entry that does not hold a valid item is added to check that loading skips it with a
        // warning.
        read.set("items.broken", "AAAA");
        // The stone is rewritten as a map with a "data" key, and the snapshot check below shows
        // this form loads as the same item.
        read.set("items.stone", Map.of("data", FoItemStacks.encode(new ItemStack(Material.STONE, 5))));
        List<String> warnings = new ArrayList<>();
        Logger logger = Logger.getAnonymousLogger();
        logger.setUseParentHandlers(false);
        // The handler collects each logged message so the single warning for the broken entry can
        // be compared exactly.
        logger.addHandler(new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnings.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        ConfigurationSection section = read.getConfigurationSection("items");
        UniqueItemStore loaded = UniqueItemStore.from(section, logger);
        assertEquals(store.snapshot(), loaded.snapshot());
        assertEquals(Optional.of(sword()), loaded.get(id));
        assertEquals(List.of("Ignoring invalid stored item 'broken' in items."), warnings);

        assertTrue(loaded.remove("stone"));
        // A second remove of the same id reports false, since nothing is left to remove.
        assertFalse(loaded.remove("stone"));
        loaded.save(section);
        // After saving, only the sword's id is left in the section: the removed stone and the
        // broken entry are both gone.
        assertEquals(List.of(id), List.copyOf(section.getKeys(false)));
    }
}
