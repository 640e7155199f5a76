/*
 * Drives PaperDialogInputService through a player on the test server, with a dialogs/amount.yml
 * written before enable that holds out-of-range widths. Checks the texts and sizes of the shown
 * amount dialog. A submit must be trimmed and delivered only on the next scheduler tick, and only
 * once. The second button must cancel, and opening for an offline player must return true without
 * showing anything.
 */
package me.norrerio.foOrders.dialog;

import static me.norrerio.foOrders.libs.core.dialog.ShownDialogs.shown;
import static me.norrerio.foOrders.libs.core.dialog.ShownDialogs.text;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.norrerio.foOrders.SignInputType;
import me.norrerio.foOrders.StandInServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class PaperDialogInputServiceTest extends StandInServerTest {
    private final List<String> calls = new ArrayList<>();

    @Override
    protected void beforeEnable() throws Exception {
        Files.createDirectories(dataFolder().resolve("dialogs"));
        // An input width of 0 and a button width of 5000 are expected back as 1 and 1024 in the
        // asserts below.
        Files.writeString(dataFolder().resolve("dialogs/amount.yml"), "input-width: 0\nbutton-width: 5000\n");
    }

    private boolean openAmount(Player player) {
        return plugin.dialogInputService().openInput(player, SignInputType.AMOUNT, "5", "Diamonds",
                value -> calls.add("submit " + value), () -> calls.add("cancel"));
    }

    @Test
    void amountPromptShowsConfiguredTextsAndSubmitsTrimmedValueOnce() {
        Player alex = server.join("Alex");
        assertTrue(openAmount(alex));
        Dialog dialog = shown(alex);
        assertEquals("§6Amount of Diamonds", text(dialog.base().title()));
        assertEquals("§7Current amount: §f5", text(((DialogBody.PlainMessage) dialog.base().body().getFirst()).contents()));
        DialogInput.Text field = (DialogInput.Text) dialog.base().inputs().getFirst();
        assertEquals("Amount", text(field.label()));
        assertEquals(1, field.width());
        assertEquals(16, field.maxLength());
        ActionButton confirm = dialog.type().buttons().getFirst();
        assertEquals("§aConfirm", text(confirm.label()));
        assertEquals(1024, confirm.width());
        assertEquals("§7Keep 5", text(dialog.type().buttons().get(1).tooltip()));

        // Button 0 submits the value field, but the callback waits for the scheduler tick, so
        // calls is still empty straight after the press.
        alex.pressDialogButton(0, Map.of("value", "  12 "));
        assertEquals(List.of(), calls);
        server.scheduler().tick();
        assertEquals(List.of("submit 12"), calls);
        // Showing the same dialog again and pressing button 1 must add nothing: neither a cancel
        // nor a second submit.
        alex.showDialog(dialog);
        alex.pressDialogButton(1, Map.of());
        server.scheduler().tick();
        assertEquals(List.of("submit 12"), calls);
    }

    @Test
    void cancelRunsOnlyOnCancelAndOfflinePlayerCountsAsHandled() {
        Player alex = server.join("Alex");
        openAmount(alex);
        // Button 1 cancels even when the field holds a value; the value is not submitted.
        alex.pressDialogButton(1, Map.of("value", "12"));
        server.scheduler().tick();
        assertEquals(List.of("cancel"), calls);

        // After quitting, openInput still returns true, counting as handled, and no dialog is set
        // on the player.
        server.quit(alex);
        assertTrue(openAmount(alex));
        assertNull(alex.dialog());
    }
}
