/*
 * Builds the DialogService a plugin should use: the given fallback when native dialogs cannot be
 * used, otherwise paper.PaperDialogService from this package, loaded by name. Because nothing here
 * refers to that class directly, it is only resolved when native dialogs are supported. If loading
 * or construction fails, the failure is logged, native dialogs are disabled for the session, and
 * the fallback is returned.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.lang.reflect.Constructor;
import java.util.Objects;

import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;

import org.bukkit.plugin.java.JavaPlugin;

/** Creates a {@link DialogService}, loading the Paper implementation reflectively when native dialogs are available. */
public final class DialogServiceFactory {

    private DialogServiceFactory() {
    }

    public static DialogService create(JavaPlugin plugin, NativeDialogSupport support, DialogService fallback) {
        return create(plugin, support, fallback, FoScheduler.create(plugin));
    }

    public static DialogService create(JavaPlugin plugin, NativeDialogSupport support, DialogService fallback, FoScheduler scheduler) {
        Objects.requireNonNull(plugin, "plugin");
        Objects.requireNonNull(support, "support");
        Objects.requireNonNull(fallback, "fallback");
        Objects.requireNonNull(scheduler, "scheduler");

        if (!support.canUseNativeDialogs()) {
            return fallback;
        }

        try {
            String paperServiceClass = DialogServiceFactory.class.getPackageName() + ".paper.PaperDialogService";
            // Passing true runs the class's static initialisation now, so a failure there arrives
            // as a LinkageError and is caught below.
            Class<?> serviceClass = Class.forName(paperServiceClass, true, DialogServiceFactory.class.getClassLoader());
            // The Paper class must have a public constructor with exactly these four parameter
            // types, in this order.
            Constructor<?> constructor = serviceClass.getConstructor(
                    JavaPlugin.class,
                    NativeDialogSupport.class,
                    DialogService.class,
                    FoScheduler.class
            );
            return (DialogService) constructor.newInstance(plugin, support, fallback, scheduler);
        } catch (ReflectiveOperationException | LinkageError exception) {
            plugin.getLogger().warning("Native dialogs are supported, but the Paper dialog service could not load: " + exception.getMessage());
            // Marks native dialogs off for this session, with the exception's simple class name as
            // the reason.
            support.disableForSession("Paper dialog service could not load: " + exception.getClass().getSimpleName());
            return fallback;
        }
    }
}
