/*
 * Implementation that never shows anything: openInput returns false so the caller must collect
 * input another way. The three flags only echo the values passed to the constructor, which lets
 * callers report why native dialogs are not in use.
 */
package me.norrerio.foOrders.dialog;

import java.util.function.Consumer;

import me.norrerio.foOrders.SignInputType;

import org.bukkit.entity.Player;

public final class FallbackDialogInputService implements DialogInputService {
    private final boolean nativeEnabled;
    private final boolean nativeAvailable;
    private final boolean warnOnFallback;

    public FallbackDialogInputService(boolean nativeEnabled, boolean nativeAvailable, boolean warnOnFallback) {
        this.nativeEnabled = nativeEnabled;
        this.nativeAvailable = nativeAvailable;
        this.warnOnFallback = warnOnFallback;
    }

    @Override
    public boolean openInput(
            Player player,
            SignInputType inputType,
            String initialValue,
            String targetLabel,
            Consumer<String> onSubmit,
            Runnable onCancel
    ) {
        // Neither callback is run or kept; the false result alone tells the caller to handle the
        // input.
        return false;
    }

    @Override
    public boolean nativeEnabled() {
        return nativeEnabled;
    }

    @Override
    public boolean nativeAvailable() {
        return nativeAvailable;
    }

    @Override
    public boolean warnOnFallback() {
        return warnOnFallback;
    }
}
