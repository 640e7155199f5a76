/*
 * Covers FoSoundService, which loads sounds.yml into named sound definitions. FoGuiSounds and
 * FoAdminSounds play those sounds for senders, and the service can also play them at locations,
 * edit, save and reload them. FoSoundMigrations move, copy or replace entries from config.yml,
 * messages.yml or other keys while the service is created. Each play call returns whether a sound
 * was actually played.
 */
package me.norrerio.foOrders.libs.core.sound;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.bukkit.Location;
import org.bukkit.SoundCategory;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FoSoundServiceTest extends StandInServerTest {
    private Path sounds() {
        return dataFolder().resolve("sounds.yml");
    }

    @Test
    void configuredSoundPlaysDisabledOneDoesNotAndSetSoundKeySurvivesReload() throws Exception {
        // An entry is either a section with sound, volume and enabled, or a bare key string. Both
        // enum-style names and dotted keys are used; update-error holds a key that is not a sound.
        Files.writeString(sounds(), """
                gui:
                  click:
                    sound: UI_BUTTON_CLICK
                    volume: 0.5
                  open:
                    sound: block.chest.open
                    enabled: false
                admin:
                  reload: entity.player.levelup
                  update-error: 'not a sound!'
                """);
        FoSoundService sounds = FoPluginCore.create(plugin).createSounds();
        FoGuiSounds gui = FoGuiSounds.create(sounds);
        FoAdminSounds admin = FoAdminSounds.create(sounds);
        Player alex = server.join("Alex");
        // open is disabled, error has no entry here and update-error is invalid, so only click and
        // reload play.
        assertTrue(gui.click(alex));
        assertFalse(gui.open(alex));
        assertFalse(gui.error(alex));
        assertTrue(admin.reload(alex));
        assertFalse(admin.updateError(alex));
        // The console is not a player, so nothing plays for it.
        assertFalse(admin.updateError(server.getConsoleSender()));
        assertFalse(admin.updateError(alex));
        // Only the two sounds that played reached the player, stored as namespaced keys.
        assertEquals(List.of("minecraft:ui.button.click", "minecraft:entity.player.levelup"), alex.sounds());
        // The invalid key is warned about once, though update-error is requested again.
        assertEquals(1, logged.stream().filter(line -> line.contains("admin.update-error")).count(), logged.toString());

        // Each edit is written to the file, and the reload reads the edits back.
        assertTrue(sounds.setSoundKey("gui.open", "block.note_block.pling"));
        assertTrue(sounds.setEnabled("gui.open", true));
        assertTrue(sounds.setEnabled("admin.reload", false));
        sounds.reload();
        assertTrue(gui.open(alex));
        assertFalse(admin.reload(alex));
        Location spawn = alex.getLocation();
        // Playing at a location uses that location's world; a location with no world plays
        // nothing.
        assertTrue(sounds.play(spawn, FoGuiSounds.CLICK));
        assertFalse(sounds.play(new Location(null, 0, 0, 0), FoGuiSounds.CLICK));
        assertEquals("minecraft:block.note_block.pling", alex.sounds().getLast());
        // The click played at the location reached only the world, not the player's own list.
        assertEquals(List.of("minecraft:ui.button.click"), spawn.getWorld().sounds());
        YamlConfiguration saved = YamlConfiguration.loadConfiguration(sounds().toFile());
        // Saving turns the short string form into a section with sound and category, the category
        // being MASTER.
        assertEquals("entity.player.levelup", saved.getString("admin.reload.sound"));
        assertEquals("MASTER", saved.getString("admin.reload.category"));
    }

    @Test
    void migrationsMoveSoundsOutOfConfigAndMessagesOnce() throws Exception {
        // Old sound entries are placed where the migrations look for them: one in config.yml, one
        // with pitch 3.0 in messages.yml, and bare keys in sounds.yml.
        plugin.getConfig().set("sounds.reload", "entity.player.levelup");
        plugin.saveConfig();
        Files.writeString(dataFolder().resolve("messages.yml"), "sounds:\n  open:\n    sound: block.chest.open\n    pitch: 3.0\n");
        Files.writeString(sounds(), "gui:\n  back: ui.button.click\n  legacy: entity.villager.no\neditor:\n  open: entity.villager.yes\n");
        FoSound oldBack = new FoSound("ui.button.click", SoundCategory.MASTER, 1, 1, true);
        // Migrations run in the listed order while the service is created, so copy finds gui.open
        // already moved in from messages.
        FoSoundMigrations migrations = FoSoundMigrations.create()
                .moveFromConfig("sounds.reload", "admin.reload")
                .moveFromMessages("sounds.open", "gui.open")
                .copy("gui.open", "gui.confirm")
                .move("gui.legacy", "editor.open")
                .replaceIfMatches("gui.back", oldBack, new FoSound("entity.item.pickup", SoundCategory.UI, 0.5F, 1, true))
                .build();
        FoSoundService sounds = FoPluginCore.create(plugin).createSounds(migrations);

        // Moved entries are deleted from config.yml and messages.yml.
        assertFalse(plugin.getConfig().contains("sounds.reload"));
        assertFalse(YamlConfiguration.loadConfiguration(dataFolder().resolve("messages.yml").toFile()).contains("sounds.open"));
        assertEquals("minecraft:entity.player.levelup", sounds.find("admin.reload").orElseThrow().soundKey());
        // Pitch 3.0 was clamped to 2.0, and the copy to gui.confirm kept it.
        assertEquals(2.0F, sounds.find("gui.confirm").orElseThrow().pitch());
        assertEquals("minecraft:entity.villager.yes", sounds.find("editor.open").orElseThrow().soundKey());
        // move renames the entry, so the old key no longer exists.
        assertFalse(sounds.find("gui.legacy").isPresent());
        assertEquals("minecraft:ui.button.click", sounds.find("gui.back").orElseThrow().soundKey());
        assertTrue(sounds.setDefinition("gui.back", "ui.button.click", null, -1, 1, true));
        // The expected sound is written in enum style with a null category and a different volume
        // and enabled flag, yet it still matches what setDefinition stored, so the swap goes
        // ahead.
        assertTrue(sounds.replaceIfMatches("gui.back", new FoSound("UI_BUTTON_CLICK", null, 0, 1, false),
                new FoSound("entity.item.pickup", SoundCategory.UI, 0.5F, 1, true)));
        assertEquals(new FoSound("entity.item.pickup", SoundCategory.UI, 0.5F, 1, true), sounds.find("gui.back").orElseThrow());

        // A second service with the same migrations must not undo the first run: gui.open keeps
        // its clamped pitch of 2.0.
        FoSoundService again = FoPluginCore.create(plugin).createSounds(migrations);
        assertEquals(2.0F, again.find("gui.open").orElseThrow().pitch());
        assertTrue(again.remove("gui.open"));
        assertFalse(again.find("gui.open").isPresent());
    }
}
