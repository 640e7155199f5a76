package me.norrerio.foOrders.libs.core.dialog;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Fallback used to present icon-choice dialogs without a native dialog.
 */
@FunctionalInterface
public interface IconChoiceFallback {
    /**
     * FallbackDialogService always passes a non-null, normalized request here. onBack may be null.
     */
    void open(Player player, IconChoiceDialogRequest request, Consumer<Material> onSelect, Runnable onBack);
}
