/*
 * Loads the message service from a written messages.yml with a migration that prefixes top-level
 * strings, and checks what players and the console receive. It covers tokens that refer to other
 * tokens, brace and percent placeholders, lists, broadcasts, clickable lines, paths that are
 * missing, reloading from disk, pruning of stock legacy entries, and a versioned migration that is
 * saved to disk, recorded in the config version and skipped on a later load.
 */
package me.norrerio.foOrders.libs.core.message;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.migration.FoMigrationStore;

import net.kyori.adventure.text.event.ClickEvent;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FoMessageServiceTest extends StandInServerTest {
    /**
     * Adds {prefix} to top-level string messages while leaving the "tokens" section alone.
     */
    private static final FoMessageMigrations PREFIX_MIGRATION = FoMessageMigrations.create()
            .prefixTopLevelStrings("{prefix}", Set.of("tokens"))
            .build();

    private Path messages() {
        return dataFolder().resolve("messages.yml");
    }

    private FoMessageService write(String yaml) throws Exception {
        Files.writeString(messages(), yaml);
        return FoMessageService.load(plugin, PREFIX_MIGRATION);
    }

    @Test
    void customPrefixAndPlaceholderReachThePlayerAndTheMigrationRunsOnce() throws Exception {
        write("tokens:\n  prefix: '{brand}Shop &8» '\n  brand: '&6'\n"
                + "greeting: '&fHello {player}, you have %amount% coins'\n");
        // Loading again must not prefix a second time, so exactly one {prefix} is counted below.
        FoMessageService messages = FoMessageService.load(plugin, PREFIX_MIGRATION);
        String text = Files.readString(messages());
        // Splitting with limit −1 keeps trailing empty parts, so the count of parts minus one is
        // the number of occurrences.
        assertEquals(1, text.split("\\{prefix}", -1).length - 1, text);
        // Loading also writes a default theme token into the file.
        assertTrue(text.contains("theme: '#03fc88'"), text);

        Player alex = server.join("Alex");
        // The braced key fills {player} and the bare key "amount" fills %amount%.
        messages.send(alex, "greeting", FoMessageService.placeholders("{player}", "Alex", "amount", 5));
        assertEquals(List.of("Shop » Hello Alex, you have 5 coins"), plain(alex.received()));
        // The prefix token expands through {brand} into its colour code, so colours reach the
        // player as section-sign codes.
        assertTrue(alex.received().getFirst().startsWith("§6Shop§8 »§f Hello"), alex.received().getFirst());
    }

    @Test
    void listsBroadcastsClickableLinesAndMissingPaths() throws Exception {
        FoMessageService messages = write("help:\n  - '{theme}Help for {label}'\n  - ':emerald: {muted}/shop'\n"
                + "news: 'Sale today'\nlink: 'Open {what}'\n");
        Player alex = server.join("Alex");
        var console = server.getConsoleSender();
        messages.send(console, "help", Map.of("label", "shop"));
        messages.sendList(alex, "help", Map.of("label", "shop"));
        // A missing path sends a prefixed "Missing message" line, here only to the console.
        messages.sendConfigured(console, "absent.path");
        // The broadcast reaches both the console and Alex, prefixed because the load migration
        // added {prefix} to "news".
        messages.broadcastConfigured("news", Map.of());
        messages.sendClickable(alex, "link", "https://shop.invalid", Map.of("what", "the shop"));
        // The console gets the same text as the player but without a click action.
        messages.sendClickable(console, "link", "https://shop.invalid", Map.of("what", "the shop"));
        messages.sendTemplate(alex, "{prefix}{bad}No.");

        assertEquals(List.of("Help for shop", "/shop", "FoOrders » Missing message: absent.path",
                "FoOrders » Sale today", "FoOrders » Open the shop"), plain(console.received()));
        assertEquals(List.of("Help for shop", "/shop", "FoOrders » Sale today", "FoOrders » Open the shop", "FoOrders » No."),
                plain(alex.received()));
        // Alex's fourth component is the clickable line, carrying an open-URL action.
        assertEquals(ClickEvent.openUrl("https://shop.invalid"), alex.receivedComponents().get(3).clickEvent());
        // A missing list renders as a single line holding its path, while a missing single message
        // with null placeholders renders as an empty string.
        assertEquals(List.of("absent.list"), messages.renderList("absent.list"));
        assertEquals("", messages.render("absent.path", null));
    }

    @Test
    void reloadMigrateToVersionAndLegacyDefaults() throws Exception {
        // These "general" texts are the stock legacy ones, so loading prunes them and the whole
        // section goes, while the customised editor.opened stays.
        FoMessageService messages = write("general:\n  no-permission: '{prefix}{bad}No permission.'\n"
                + "  reload: '{prefix}{good}Reloaded.'\n  invalid-syntax: '{prefix}{bad}Invalid syntax. {muted}Check command usage.'\n"
                + "  player-only: '{prefix}{bad}Player only.'\n"
                + "editor:\n  opened: 'Mine'\ntitle: 'Shop'\n");
        assertNull(messages.config().get("general"));
        assertEquals("Mine", messages.config().getString("editor.opened"));
        assertEquals("FoOrders » Shop", plain(List.of(messages.render("title"))).getFirst());

        // The file is edited behind the service's back, and only reload makes the new title
        // visible.
        Files.writeString(messages(), Files.readString(messages()).replace("Shop", "Market"));
        messages.reload();
        assertEquals("FoOrders » Market", plain(List.of(messages.render("title"))).getFirst());

        FoMigrationStore store = FoMigrationStore.create(plugin);
        FoMessageMigration rename = config -> {
            config.set("title", "{prefix}Bazaar");
            return true;
        };
        // The migration runs, the change is saved to messages.yml, and version 2 is recorded in
        // the plugin config.
        assertTrue(messages.migrateToVersion(store, 2, rename));
        assertEquals("FoOrders » Bazaar", plain(List.of(messages.render("title"))).getFirst());
        assertEquals("{prefix}Bazaar", YamlConfiguration.loadConfiguration(messages().toFile()).getString("title"));
        assertEquals(2, plugin.getConfig().getInt("config-version", 0));
        plugin.reloadConfig();
        // A fresh load after reloading the config sees version 2 already recorded, so the
        // migration is not run again.
        FoMessageService reloaded = FoMessageService.load(plugin, PREFIX_MIGRATION);
        assertFalse(reloaded.migrateToVersion(FoMigrationStore.create(plugin), 2, config -> {
            throw new AssertionError("ran twice");
        }));
    }
}
