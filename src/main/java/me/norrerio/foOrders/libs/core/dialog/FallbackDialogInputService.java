/*
 * Text-input service that never shows a native dialog: each request, with its submit and cancel
 * callbacks, goes straight to the TextInputFallback given at construction, while support() returns
 * the NativeDialogSupport it was built with.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.entity.Player;

/**
 * Fallback-only dialog input service.
 */
public final class FallbackDialogInputService implements DialogInputService {
    private final NativeDialogSupport support;
    private final TextInputFallback fallback;

    public FallbackDialogInputService(NativeDialogSupport support, TextInputFallback fallback) {
        this.support = Objects.requireNonNull(support, "support");
        this.fallback = Objects.requireNonNull(fallback, "fallback");
    }

    @Override
    public NativeDialogSupport support() {
        return support;
    }

    @Override
    public boolean openTextInput(Player player, TextDialogRequest request, Consumer<String> onSubmit,
                                 Runnable onCancel) {
        fallback.open(player, request, onSubmit, onCancel);
        // Returns false on every call, after the fallback has been handed the request.
        return false;
    }
}
