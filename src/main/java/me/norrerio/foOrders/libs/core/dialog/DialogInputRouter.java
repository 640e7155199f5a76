/*
 * Chooses, on each call, between a preferred text-input service and an optional fallback, asking
 * the preferred service's support object whether this player can use native dialogs. support
 * always reports the preferred service's support.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.entity.Player;

/** Routes text input to a fallback service when the player cannot use native dialogs. */
public final class DialogInputRouter implements DialogInputService {

    private final DialogInputService preferred;
    private final DialogInputService fallback;

    private DialogInputRouter(DialogInputService preferred, DialogInputService fallback) {
        this.preferred = Objects.requireNonNull(preferred, "preferred");
        // Fallback may be null; then the preferred service handles every player.
        this.fallback = fallback;
    }

    public static DialogInputRouter of(DialogInputService preferred, DialogInputService fallback) {
        return new DialogInputRouter(preferred, fallback);
    }

    @Override
    public NativeDialogSupport support() {
        return preferred.support();
    }

    @Override
    public boolean openTextInput(Player player, TextDialogRequest request, Consumer<String> onSubmit, Runnable onCancel) {
        // The preferred service is used when the player can use native dialogs or when no fallback
        // exists; otherwise the fallback opens the prompt with the same callbacks.
        DialogInputService target = preferred.support().canUseNativeDialogs(player) || fallback == null
                ? preferred
                : fallback;
        return target.openTextInput(player, request, onSubmit, onCancel);
    }
}
