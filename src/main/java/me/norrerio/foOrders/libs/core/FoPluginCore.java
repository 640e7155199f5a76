/*
 * A public factory for FoCoreContext, whose constructors are package-private. Its null checks make
 * a failure name the offending parameter.
 */
package me.norrerio.foOrders.libs.core;

import java.util.Objects;

import me.norrerio.foOrders.libs.core.dialog.NativeDialogSettings;

import org.bukkit.plugin.java.JavaPlugin;

public final class FoPluginCore {
    public static final String VERSION = "1.1";

    private FoPluginCore() {
    }

    /**
     * The check happens here because the one-argument constructor calls plugin.getConfig() before
     * any check of its own.
     */
    public static FoCoreContext create(JavaPlugin plugin) {
        return new FoCoreContext(Objects.requireNonNull(plugin, "plugin"));
    }

    public static FoCoreContext create(JavaPlugin plugin, NativeDialogSettings dialogSettings) {
        return new FoCoreContext(
                Objects.requireNonNull(plugin, "plugin"),
                Objects.requireNonNull(dialogSettings, "dialogSettings")
        );
    }
}
