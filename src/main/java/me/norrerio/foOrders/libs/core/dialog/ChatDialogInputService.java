/*
 * A text-input service that falls back to chat: each dialog request becomes a chat prompt handled
 * by a ChatPromptManager. The prompt manager is either created here for the plugin or passed in by
 * the caller. The ownsPrompts flag records which, so close() shuts down only a manager this
 * service created.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.Objects;
import java.util.function.Consumer;

import me.norrerio.foOrders.libs.core.editor.ChatPromptManager;
import me.norrerio.foOrders.libs.core.editor.EditorPromptRequest;
import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChatDialogInputService implements DialogInputService, AutoCloseable {
    private final NativeDialogSupport support;
    private final ChatPromptManager prompts;
    /**
     * True only when the manager was built by this service. A manager passed in is shared and is
     * left open by close().
     */
    private final boolean ownsPrompts;

    public ChatDialogInputService(JavaPlugin plugin, NativeDialogSupport support) {
        this(plugin, support, FoScheduler.create(plugin));
    }

    public ChatDialogInputService(JavaPlugin plugin, NativeDialogSupport support, FoScheduler scheduler) {
        this(
                support,
                new ChatPromptManager(Objects.requireNonNull(plugin, "plugin"), scheduler),
                true
        );
    }

    public ChatDialogInputService(NativeDialogSupport support, ChatPromptManager prompts) {
        this(support, prompts, false);
    }

    private ChatDialogInputService(NativeDialogSupport support, ChatPromptManager prompts, boolean ownsPrompts) {
        this.support = Objects.requireNonNull(support, "support");
        this.prompts = Objects.requireNonNull(prompts, "prompts");
        this.ownsPrompts = ownsPrompts;
    }

    @Override
    public NativeDialogSupport support() {
        return support;
    }

    public ChatPromptManager prompts() {
        return prompts;
    }

    @Override
    public boolean openTextInput(Player player, TextDialogRequest request, Consumer<String> onSubmit, Runnable onCancel) {
        // The inventory is closed first, so the player can see and answer the chat prompt. The
        // method returns false no matter how the prompt ends.
        player.closeInventory();
        prompts.open(player, toPrompt(request), onSubmit, onCancel);
        return false;
    }

    @Override
    public void close() {
        if (ownsPrompts) {
            prompts.close();
        }
    }

    /**
     * Joins the body lines, the field label and an "Example:" placeholder with single spaces,
     * skipping empty parts. Body ["Enter", "amount"], label "Amount" and placeholder "64" give
     * "Enter amount Amount Example: 64". The fourth argument is the fixed string "cancel".
     */
    private static EditorPromptRequest toPrompt(TextDialogRequest request) {
        StringBuilder expected = new StringBuilder();
        if (!request.body().isEmpty()) {
            expected.append(String.join(" ", request.body()));
        }
        if (!request.fieldLabel().isBlank()) {
            if (!expected.isEmpty()) {
                expected.append(' ');
            }
            expected.append(request.fieldLabel());
        }
        if (!request.placeholder().isBlank()) {
            if (!expected.isEmpty()) {
                expected.append(' ');
            }
            expected.append("Example: ").append(request.placeholder());
        }
        return new EditorPromptRequest(
                request.title(),
                expected.toString(),
                request.initialValue(),
                "cancel"
        );
    }
}
