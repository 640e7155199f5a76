/*
 * Contract for asking a player for one text value. openInput reports whether it took the request,
 * and the two callbacks run on submit or cancel. The defaults make clear and shutdown no-ops and
 * report no native support.
 */
package me.norrerio.foOrders.dialog;

import java.util.function.Consumer;

import me.norrerio.foOrders.SignInputType;

import org.bukkit.entity.Player;

public interface DialogInputService {
    boolean openInput(
            Player player,
            SignInputType inputType,
            String initialValue,
            String targetLabel,
            Consumer<String> onSubmit,
            Runnable onCancel
    );

    default void clear(Player player) {
    }

    default void shutdown() {
    }

    default boolean nativeEnabled() {
        return false;
    }

    default boolean nativeAvailable() {
        return false;
    }

    default boolean warnOnFallback() {
        return false;
    }
}
