/*
 * Wires a chat-based text prompt service together with a DialogService built by
 * DialogServiceFactory, and exposes that service through the dialogs and textInput views. The
 * fallback handed to the factory answers notices by running onClose and confirmations by running
 * onCancel at once, and sends text prompts to the chat service. The chat service is kept in its
 * own field so that clear and close can reach it.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.Objects;

import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Dialog facade that prefers native Paper dialogs and falls back to chat input for text prompts.
 *
 * <p>Without native dialogs, notices run their close callback and confirmations run their cancel
 * callback.</p>
 */
public final class DialogInputs implements AutoCloseable {

    private final ChatDialogInputService chatFallback;
    private final DialogService dialogs;

    private DialogInputs(ChatDialogInputService chatFallback, DialogService dialogs) {
        this.chatFallback = Objects.requireNonNull(chatFallback, "chatFallback");
        this.dialogs = Objects.requireNonNull(dialogs, "dialogs");
    }

    public static DialogInputs create(JavaPlugin plugin, NativeDialogSupport support) {
        // Uses a scheduler created from the plugin.
        return create(plugin, support, FoScheduler.create(plugin));
    }

    public static DialogInputs create(JavaPlugin plugin, NativeDialogSupport support, FoScheduler scheduler) {
        Objects.requireNonNull(plugin, "plugin");
        Objects.requireNonNull(support, "support");
        Objects.requireNonNull(scheduler, "scheduler");
        ChatDialogInputService chatFallback = new ChatDialogInputService(plugin, support, scheduler);
        DialogService fallback = new FallbackDialogService(
                support,
                (player, request, onClose) -> run(onClose),
                (player, request, onConfirm, onCancel) -> run(onCancel),
                (player, request, onSubmit, onCancel) -> chatFallback.openTextInput(player, request, onSubmit, onCancel)
        );
        // The factory returns this fallback itself when native dialogs are unusable; otherwise it
        // returns a Paper service that is given the same fallback and scheduler.
        return new DialogInputs(chatFallback, DialogServiceFactory.create(plugin, support, fallback, scheduler));
    }

    public DialogService dialogs() {
        return dialogs;
    }

    public DialogInputService textInput() {
        // The same object as dialogs(), exposed only through the text-input interface.
        return dialogs;
    }

    public NativeDialogSupport support() {
        return dialogs.support();
    }

    public void clear(Player player) {
        chatFallback.prompts().clear(player);
    }

    @Override
    public void close() {
        // Only the chat service is closed here.
        chatFallback.close();
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
