/*
 * Lets a caller show a notice by other means and get a close callback.
 */
package me.norrerio.foOrders.libs.core.dialog;

import org.bukkit.entity.Player;

@FunctionalInterface
public interface NoticeFallback {

  void open(Player player, NoticeDialogRequest request, Runnable onClose);
}
