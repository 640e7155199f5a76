/*
 * Tests FoConfigDefaults, ResourceFiles and ConfigValueLists against the plug-in's data folder.
 * The first test merges defaults twice over a hand-written config. It checks that the support
 * comment is prepended once, own headers and comments stay, hand-set values beat defaults, missing
 * discord keys are filled and plugin-title is removed. The second test covers copying config.yml
 * from the jar and saveDefault's handling of existing and missing resources. The third test reads
 * material and mob lists and checks the warnings logged for rejected names.
 */
package me.norrerio.foOrders.libs.core.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.dialog.NativeDialogSettings;

import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.EntityType;
import org.junit.jupiter.api.Test;

class FoConfigDefaultsTest extends StandInServerTest {
    @Test
    void ensureDefaultConfigWritesHeaderAndSectionsKeepingHandSetValues() throws Exception {
        Path config = dataFolder().resolve("config.yml");
        Files.writeString(config, "# My own header\n\nfile-logging: false\nplugin-title:\n  text: Old\ndiscord-webhook:\n  username: Shopkeeper\n"
                + "native-dialogs:\n  # Mine\n  enabled: false\n");
        FoConfigDefaults.ensureDefaultConfig(plugin);
        plugin.saveConfig();
        // The second pass must not add the support comment again; splitting on "Need help" must
        // find it exactly once.
        FoConfigDefaults.ensureDefaultConfig(plugin);
        plugin.saveConfig();

        String text = Files.readString(config);
        assertTrue(text.startsWith(FoConfigDefaults.SUPPORT_LINK_COMMENT + "\n# My own header\n\n"), text);
        assertEquals(1, text.split("Need help", -1).length - 1);
        assertTrue(text.contains("  # Mine\n  enabled: false"), text);
        assertTrue(text.contains("# Sends selected plugin events to a Discord webhook when enabled."), text);
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(config.toFile());
        assertEquals("Shopkeeper", saved.getString("discord-webhook.username"));
        assertEquals("", saved.getString("discord-webhook.webhook-url"));
        assertTrue(saved.getBoolean("discord-webhook.log-failures"));
        assertFalse(saved.getBoolean("file-logging"));
        assertFalse(saved.contains("plugin-title"));
        // enabled comes from the file as false while the other setting takes its default of true;
        // a null section gives DEFAULT.
        assertEquals(new NativeDialogSettings(false, true),
                NativeDialogSettings.fromConfig(saved.getConfigurationSection("native-dialogs")));
        assertEquals(NativeDialogSettings.DEFAULT, NativeDialogSettings.fromConfig(null));
    }

    @Test
    void missingConfigIsCopiedFromTheJarAndMissingResourcesThrow() throws Exception {
        Path config = dataFolder().resolve("config.yml");
        Files.delete(config);
        FoConfigDefaults.ensureDefaultConfig(plugin);
        assertTrue(Files.readString(config).contains("file-logging: true"));

        // saveDefault must keep an existing file rather than overwrite it with the jar copy.
        Files.writeString(dataFolder().resolve("dialogs/amount.yml"), "title: Mine\n");
        File amount = ResourceFiles.saveDefault(plugin, "dialogs/amount.yml");
        assertEquals("title: Mine\n", Files.readString(amount.toPath()));
        // A resource the jar lacks throws IllegalArgumentException and leaves no file behind.
        assertThrows(IllegalArgumentException.class, () -> ResourceFiles.saveDefault(plugin, "missing.yml"));
        assertFalse(ResourceFiles.dataFile(plugin, "missing.yml").exists());
    }

    @Test
    void valueListsReadMaterialsAndMobsAndWarnAboutUnknownNames() throws Exception {
        Files.writeString(dataFolder().resolve("config.yml"), """
                blocked: [" stone ", "minecraft:Diamond-Sword", STONE, nothing_here, oak_planks]
                mobs: [zombie, "Wither Skeleton", player, dragon]
                single: Stone
                words: [" Stone ", stone, ""]
                """);
        plugin.reloadConfig();
        // Names are trimmed and read without namespace or case, with hyphens as underscores, and
        // duplicates collapse. So " stone " and STONE give one STONE, while oak_planks fails the
        // filter and nothing_here is unknown.
        assertEquals(List.of(Material.STONE, Material.DIAMOND_SWORD), List.copyOf(
                ConfigValueLists.materials(plugin, "blocked", material -> material != Material.OAK_PLANKS, "blocked material")));
        // "Wither Skeleton" with a space is accepted; player and dragon are rejected as mobs.
        assertEquals(List.of(EntityType.ZOMBIE, EntityType.WITHER_SKELETON), List.copyOf(ConfigValueLists.mobs(plugin, "mobs")));
        // A single string instead of a list is read as one entry, and null filter and label are
        // accepted.
        assertEquals(Set.of("STONE"), ConfigValueLists.materialNames(plugin, "single", null, null));
        // lowerStrings trims and lower-cases, drops the empty entry and merges duplicates into
        // one.
        assertEquals(Set.of("stone"), ConfigValueLists.lowerStrings(plugin.getConfig(), "words"));
        assertEquals(Set.of(), ConfigValueLists.mobNames(plugin, "absent"));
        // Each rejected name logs one warning with the given label and key, in list order.
        assertEquals(List.of(
                "WARNING Ignoring invalid blocked material in blocked: nothing_here",
                "WARNING Ignoring invalid blocked material in blocked: oak_planks",
                "WARNING Ignoring invalid mob in mobs: player",
                "WARNING Ignoring invalid mob in mobs: dragon"), logged);
    }
}
