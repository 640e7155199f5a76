/*
 * Writes a config that turns native dialogs off before enable, then opens a separate core context
 * and two players per test. Checks that the plug-in picks the fallback service and that text input
 * returns false and prompts in chat. The next chat line must be normalized and submitted on the
 * next tick without reaching other players. The cancel keyword and a quit must end prompts, and
 * notice, confirmation and menu dialogs must fall back at once. Each test closes its own core.
 */
package me.norrerio.foOrders.libs.core.dialog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.norrerio.foOrders.SignInputType;
import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoCoreContext;
import me.norrerio.foOrders.libs.core.FoPluginCore;
import me.norrerio.foOrders.libs.core.editor.ChatPromptManager;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * With native-dialogs.enabled: false, text input goes to the chat prompt.
 */
class ChatFallbackTest extends StandInServerTest {
    private final List<String> calls = new ArrayList<>();
    private FoCoreContext core;
    private DialogService dialogs;
    private Player alex;
    private Player bob;

    @Override
    protected void beforeEnable() throws Exception {
        // The data folder is created before writing config.yml because it may not exist yet before
        // the first enable.
        Files.createDirectories(dataFolder());
        Files.writeString(dataFolder().resolve("config.yml"), "native-dialogs:\n  enabled: false\n");
    }

    @BeforeEach
    void openCore() {
        core = FoPluginCore.create(plugin);
        dialogs = core.dialogInputs().dialogs();
        alex = server.join("Alex");
        bob = server.join("Bob");
    }

    private void openName() {
        // openTextInput returning false means the request went to the chat prompt rather than a
        // dialog.
        assertFalse(dialogs.openTextInput(alex, new TextDialogRequest("Shop name", "Pick a name.", "Name", "Old", "My shop", "Save", "Back"),
                value -> calls.add("submit " + value), () -> calls.add("cancel")));
    }

    @Test
    void textInputGoesToChatAndTheNextLineIsSubmittedNormalized() {
        assertInstanceOf(me.norrerio.foOrders.dialog.FallbackDialogInputService.class, plugin.dialogInputService());
        assertFalse(plugin.dialogInputService().openInput(alex, SignInputType.AMOUNT, "5", "Diamonds", calls::add, () -> calls.add("x")));
        assertNull(alex.dialog());

        openName();
        // The expected text, field label and example share one line, followed by the current value
        // and the cancel hint.
        assertEquals(List.of("Shop name", "Pick a name. Name Example: My shop", "Current: Old",
                "Type your answer in chat, or cancel to cancel."), plain(alex.received()));
        alex.chat("  Diamond   Den ");
        assertEquals(List.of(), calls);
        server.scheduler().tick();
        assertEquals(List.of("submit Diamond Den"), calls);
        // The answer is consumed by the prompt, so Bob sees nothing; once the prompt has ended,
        // the next line is ordinary chat.
        assertEquals(List.of(), bob.received());
        alex.chat("hi");
        assertEquals(List.of("<Alex> hi"), bob.received());
        core.close();
    }

    @Test
    void cancelKeywordCancelsOfflineSubmitIsSkippedAndOtherDialogsFallBack() {
        // Notice runs its close callback and confirmation its no callback, but the menu runs
        // neither, so only closed and no are recorded.
        assertFalse(dialogs.openNotice(alex, NoticeDialogRequest.simple("Saved", ""), () -> calls.add("closed")));
        assertFalse(dialogs.openConfirmation(alex, ConfirmationDialogRequest.simple("Sure?", ""), () -> calls.add("yes"), () -> calls.add("no")));
        assertFalse(dialogs.openMenu(alex, MenuDialogRequest.builder().title("Pick").build(), calls::add, () -> calls.add("back")));
        openName();
        // " CANCEL " matches the cancel keyword after normalizing and ignoring case, so cancel
        // runs instead of a submit.
        alex.chat(" CANCEL ");
        server.scheduler().tick();
        openName();
        alex.chat("late");
        // The quit comes before the tick that would submit "late", so the submit is skipped and
        // calls gains nothing.
        server.quit(alex);
        server.scheduler().tick();
        assertEquals(List.of("closed", "no", "cancel"), calls);
        assertEquals(List.of(), bob.received());
        core.close();
    }

    @Test
    void rawPromptSubmitsTrimmedTextAndMatchesItsKeywordNormalized() {
        ChatPromptManager prompts = new ChatPromptManager(plugin, core.scheduler());
        // A raw prompt trims its answer but keeps inner spaces, giving "a  b", while its keyword
        // still matches normalized and in any case.
        prompts.openRaw(alex, List.of("#03fc88Lore?"), "stop", value -> calls.add("submit " + value), () -> calls.add("stop"));
        alex.chat(" a  b ");
        prompts.openRaw(bob, List.of(), "stop", calls::add, () -> calls.add("stop"));
        bob.chat("  STOP ");
        server.scheduler().tick();
        assertEquals(List.of("submit a  b", "stop"), calls);
        // The prompt line arrives with its colour code stripped; Bob's empty line list sends him
        // nothing.
        assertEquals(List.of("Lore?"), plain(alex.received()));
        prompts.close();
        core.close();
    }
}
