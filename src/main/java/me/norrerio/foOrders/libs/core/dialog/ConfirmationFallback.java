/*
 * Alternative way to show a confirmation, reporting the choice through the callbacks.
 */
package me.norrerio.foOrders.libs.core.dialog;

import org.bukkit.entity.Player;

@FunctionalInterface
public interface ConfirmationFallback {

    void open(Player player, ConfirmationDialogRequest request, Runnable onConfirm, Runnable onCancel);
}
