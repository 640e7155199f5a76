/*
 * Collects text by other means, reporting the value through onSubmit or a cancel through onCancel.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.function.Consumer;

import org.bukkit.entity.Player;

@FunctionalInterface
public interface TextInputFallback {

  void open(Player player, TextDialogRequest request, Consumer<String> onSubmit, Runnable onCancel);
}
