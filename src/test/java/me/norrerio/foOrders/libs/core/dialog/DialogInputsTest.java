package me.norrerio.foOrders.libs.core.dialog;

import static me.norrerio.foOrders.libs.core.dialog.ShownDialogs.labels;
import static me.norrerio.foOrders.libs.core.dialog.ShownDialogs.press;
import static me.norrerio.foOrders.libs.core.dialog.ShownDialogs.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.input.DialogInput;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoCoreContext;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.geysermc.floodgate.api.FloodgateApi;
import org.junit.jupiter.api.Test;

class DialogInputsTest extends StandInServerTest {
    /**
     * Holds callback results in the order they happen. JUnit's default lifecycle creates a new
     * instance for each test, so each test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    private void tick() {
        server.scheduler().tick();
    }

    @Test
    void nativeDialogsHandBackWhatThePlayerPressed() throws InterruptedException {
        FoCoreContext core = FoPluginCore.create(plugin);
        DialogService dialogs = core.dialogInputs().dialogs();
        Player alex = server.join("Alex");

        assertTrue(dialogs.openConfirmation(alex, ConfirmationDialogRequest.simple("Delete?", "Really?"),
                () -> calls.add("confirm"), () -> calls.add("no")));
        Dialog confirmation = shown(alex);
        assertEquals("confirmation", confirmation.type().kind());
        alex.pressDialogButton(0, Map.of());
        tick();
        alex.showDialog(confirmation);
        alex.pressDialogButton(0, Map.of());
        tick();

        assertTrue(dialogs.openMenu(alex, MenuDialogRequest.builder().title("Pick").columns(2)
                .buttons(List.of(MenuDialogRequest.Button.of("a", "Apple"), MenuDialogRequest.Button.of("b", "Bread"))).build(),
                key -> calls.add("menu " + key), () -> calls.add("back")));
        assertEquals(2, shown(alex).type().columns());
        press(alex, "Bread", Map.of());
        tick();

        assertTrue(dialogs.openTextInput(alex, TextDialogRequest.simple("Shop name", "Old"),
                value -> calls.add("text " + value), () -> calls.add("text cancel")));
        assertEquals("Old", ((DialogInput.Text) shown(alex).base().inputs().getFirst()).initial());
        // Button 1 is the submit button, and "value" is the key of the text field's input.
        alex.pressDialogButton(1, Map.of("value", "New"));
        tick();

        assertTrue(dialogs.openIconChoice(alex, material -> calls.add("icon " + material), () -> calls.add("back")));
        Thread.sleep(550);
        press(alex, "Search", Map.of("value", "diamond_sw"));
        tick();
        // After the search, the fixed Search, Default and Back buttons come first, then the single
        // match. labels lists the exit button last.
        assertEquals(List.of("Search", "Default", "← Back", "Diamond Sword"), labels(alex));
        press(alex, "Diamond Sword", Map.of());
        tick();

        assertTrue(dialogs.openItemChoice(alex, ItemChoiceDialogRequest.items(List.of(Material.APPLE, Material.BREAD), Material.APPLE),
                material -> calls.add("item " + material), () -> calls.add("item back")));
        press(alex, "Bread", Map.of());
        tick();
        // The filter matches nothing and search and default are hidden. Its "none" callback never
        // shows up in calls, because the notice opened next replaces it.
        assertTrue(dialogs.openItemChoice(alex, ItemChoiceDialogRequest.items(List.of(Material.APPLE), Material.APPLE).toBuilder()
                .showSearch(false).showDefault(false).filter("melon").build(), material -> calls.add("none"), () -> calls.add("item back")));
        assertTrue(dialogs.openNotice(alex, NoticeDialogRequest.simple("Saved", "Done"), () -> calls.add("notice")));
        assertEquals("notice", shown(alex).type().kind());
        alex.pressDialogButton(0, Map.of());
        tick();
        // Replaced dialogs never ran their back or cancel callbacks: "no", "back", "text cancel"
        // and "item back" are all missing.
        assertEquals(List.of("confirm", "menu b", "text New", "icon DIAMOND_SWORD", "item BREAD", "notice"), calls);
        core.close();
    }

    @Test
    void iconChoiceDefaultAndBackAndFallbacksWhenNativeIsOffForThePlayer() {
        FoCoreContext core = FoPluginCore.create(plugin);
        DialogService dialogs = core.dialogInputs().dialogs();
        Player alex = server.join("Alex");
        Player cara = server.join("Cara");
        // The choices are shown as Diamond then Stone, which is not the order given, with STONE as
        // the request's default.
        IconChoiceDialogRequest icons = IconChoiceDialogRequest.icons(List.of(Material.STONE, Material.DIAMOND), Material.STONE);
        for (Player player : List.of(alex, cara)) {
            assertTrue(dialogs.openIconChoice(player, icons, material -> calls.add("icon " + material), () -> calls.add("back")));
        }
        assertEquals(List.of("Search", "Default", "← Back", "Diamond", "Stone"), labels(alex));
        press(alex, "Default", Map.of());
        // Reopening straight after the press returns true, yet no dialog is shown and "again"
        // never appears in calls.
        assertTrue(dialogs.openIconChoice(alex, icons, material -> calls.add("again"), null));
        assertNull(alex.dialog());
        press(cara, "← Back", Map.of());
        tick();
        assertEquals(List.of("icon RED_BED", "back"), calls);

        Player bob = server.join("BedrockBob");
        // Once registered with Floodgate, Bob gets no dialog and open returns false. His next chat
        // message becomes the text value.
        FloodgateApi.getInstance().addPlayer(bob.getUniqueId());
        assertFalse(dialogs.openTextInput(bob, TextDialogRequest.simple("Shop name", ""), calls::add, () -> calls.add("cancel")));
        assertNull(bob.dialog());
        bob.chat("Bob's shop");
        tick();
        assertEquals("Bob's shop", calls.getLast());

        core.nativeDialogs().disableForSession(" ");
        assertEquals("runtime failure", core.nativeDialogs().availabilityReason());
        assertFalse(dialogs.openConfirmation(alex, ConfirmationDialogRequest.simple("Sure?", ""), () -> calls.add("yes"), () -> calls.add("no")));
        assertFalse(dialogs.openMenu(alex, MenuDialogRequest.builder().title("Pick").build(), calls::add, null));
        assertEquals("no", calls.getLast());
        core.close();
    }
}
