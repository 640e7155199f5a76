/*
 * Tests that ConfiguredTextDialogs writes a YAML file for each registered dialog from its fallback
 * request, rereads edited files on reload, and builds TextDialogRequests with placeholders filled
 * in. The first test runs register, load, edit on disk, reload, then request. The second reads a
 * hand-written file from a custom folder, reads a bundled dialog, and checks that bad ids and
 * paths are rejected.
 */
package me.norrerio.foOrders.libs.core.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import me.norrerio.foOrders.StandInServerTest;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;

class ConfiguredTextDialogsTest extends StandInServerTest {
    @Test
    void writesTheRegisteredFallbackAndReadsAnEditedTitleBack() throws Exception {
        // The id "Rename Shop" is written as rename-shop.yml and later found as "rename shop", so
        // the test relies on all three spellings naming the same dialog.
        ConfiguredTextDialogs texts = ConfiguredTextDialogs.create(plugin).register("Rename Shop", TextDialogRequest.simple("Rename", "{shop}"));
        texts.load();
        File file = dataFolder().resolve("dialogs/rename-shop.yml").toFile();
        YamlConfiguration written = YamlConfiguration.loadConfiguration(file);
        assertEquals("Rename", written.getString("title"));
        // The fallback set no field label, yet the written file holds "Value", so a default label
        // is filled in.
        assertEquals("Value", written.getString("field-label"));
        assertTrue(written.isSet("cancel-button.icon"));
        written.set("title", "Rename {shop}");
        written.save(file);
        // The test reloads after saving so that the request reads the title edited on disk.
        texts.reload();
        TextDialogRequest request = texts.request("rename shop", Map.of("shop", "Diamond Den"));
        assertEquals("Rename Diamond Den", request.title());
        // The fallback's initial value was "{shop}", so the same placeholder fills the input as
        // well as the title.
        assertEquals("Diamond Den", request.initialValue());
    }

    @Test
    void fileFormsBundledCopiesAndBadIds() throws Exception {
        ConfiguredTextDialogs texts = ConfiguredTextDialogs.create(plugin, "/texts/");
        Files.createDirectories(dataFolder().resolve("texts"));
        Files.writeString(dataFolder().resolve("texts/note.yml"),
                "body: \"one\\ntwo %n%\"\nbutton-width: 90\ncancel-button: Back\nconfirm-button:\n  width: 70\n");
        TextDialogRequest note = texts.request("note", TextDialogRequest.simple("Note", ""), Map.of("n", "3"));
        assertEquals(List.of("one", "two 3"), note.body());
        assertEquals("#ff5d73Back", note.cancelButton().label());
        assertEquals(90, note.cancelButton().width());
        assertEquals(70, note.submitButton().width());

        // With the data-folder copy deleted, the title comes from a bundled amount dialog rather
        // than the "Fallback" request, and the key "{target}", written with braces, still fills
        // the placeholder.
        Files.delete(dataFolder().resolve("dialogs/amount.yml"));
        TextDialogRequest amount = ConfiguredTextDialogs.create(plugin).request("amount", TextDialogRequest.simple("Fallback", ""),
                Map.of("{target}", "Gold"));
        assertEquals("&6Amount of Gold", amount.title());

        // A never-registered id with no file, a blank id and a folder path containing ".." are
        // each refused.
        assertThrows(IllegalArgumentException.class, () -> texts.request("unknown"));
        assertThrows(IllegalArgumentException.class, () -> texts.register(" ", note));
        assertThrows(IllegalArgumentException.class, () -> ConfiguredTextDialogs.create(plugin, "a/../b"));
    }
}
