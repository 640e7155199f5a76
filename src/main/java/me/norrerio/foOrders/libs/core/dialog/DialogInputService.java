package me.norrerio.foOrders.libs.core.dialog;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

/** Focused service for plugins that only need text-input dialogs. */
public interface DialogInputService {

    NativeDialogSupport support();

    /**
     * Shared by native and chat implementations, and DialogInputRouter chooses between them per
     * player.
     */
    boolean openTextInput(Player player, TextDialogRequest request, Consumer<String> onSubmit, Runnable onCancel);
}
