/*
 * Enabling runs in a fixed order: config defaults are merged and saved before anything reads
 * config. Then the file logger, scheduler, core context and dialog settings are built, and one of
 * two dialog input services is chosen from what the core reports about native dialogs. The admin
 * command is registered last, with named reload steps for config, messages, dialog files and the
 * file-logging switch. On disable, the three held services are closed in the reverse of their
 * creation order, and each one is skipped while still null.
 */
package me.norrerio.foOrders;

import me.norrerio.foOrders.config.DialogConfigManager;
import me.norrerio.foOrders.dialog.DialogInputService;
import me.norrerio.foOrders.dialog.FallbackDialogInputService;
import me.norrerio.foOrders.dialog.PaperDialogInputService;
import me.norrerio.foOrders.libs.core.FoCoreContext;
import me.norrerio.foOrders.libs.core.FoPluginCore;
import me.norrerio.foOrders.libs.core.command.FoAdminCommand;
import me.norrerio.foOrders.libs.core.config.FoConfigDefaults;
import me.norrerio.foOrders.libs.core.dialog.NativeDialogSupport;
import me.norrerio.foOrders.libs.core.message.FoMessageService;
import me.norrerio.foOrders.libs.core.reload.FoReloadRegistry;
import me.norrerio.foOrders.logging.PluginFileLogger;
import me.norrerio.foOrders.runtime.SchedulerAdapter;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: sets up config, file log, core services, dialog input and the admin command.
 */
public final class FoOrders extends JavaPlugin {
    private static final String FILE_LOGGING_PATH = "file-logging";

    private PluginFileLogger fileLogger;
    private FoCoreContext core;
    private DialogInputService dialogInputService;

    @Override
    public void onEnable() {
        FoConfigDefaults.ensureDefaultConfig(this);
        // Writes the missing default keys back to config.yml; values set by hand stay.
        saveConfig();
        fileLogger = new PluginFileLogger(this);
        // The log starts on or off according to the file-logging boolean, read only after the
        // defaults have been merged and saved above.
        fileLogger.initializeRuntime(getConfig().getBoolean(FILE_LOGGING_PATH));
        SchedulerAdapter scheduler = SchedulerAdapter.create(this);
        core = FoPluginCore.create(this);
        DialogConfigManager dialogConfigManager = new DialogConfigManager(this);
        dialogConfigManager.reload();
        NativeDialogSupport nativeDialogs = core.nativeDialogs();
        // The fallback service gets the three facts behind a negative answer: the config switch,
        // whether the server supports native dialogs, and the warn flag.
        dialogInputService = nativeDialogs.canUseNativeDialogs()
                ? new PaperDialogInputService(this, scheduler, dialogConfigManager, nativeDialogs.warnOnFallback())
                : new FallbackDialogInputService(nativeDialogs.configEnabled(), nativeDialogs.serverSupportsNativeDialogs(),
                        nativeDialogs.warnOnFallback());
        core.warnIfNativeDialogsUnavailable();
        FoMessageService messages = FoMessageService.load(this);
        // The file-logging step reads the switch from config when the step runs, not the value
        // seen at enable, so a changed switch applies on reload.
        FoAdminCommand.builder(this, messages)
                .reloads(FoReloadRegistry.create()
                        .addConfig(this)
                        .addMessages(messages)
                        .add("dialogs", dialogConfigManager::reload)
                        .add(FILE_LOGGING_PATH, () -> fileLogger.reload(getConfig().getBoolean(FILE_LOGGING_PATH))))
                .register();
    }

    @Override
    public void onDisable() {
        if (dialogInputService != null) {
            dialogInputService.shutdown();
        }
        if (core != null) {
            core.close();
        }
        if (fileLogger != null) {
            fileLogger.close();
        }
    }

    public PluginFileLogger fileLogger() {
        return fileLogger;
    }

    /**
     * The text input for amounts, prices and searches: native dialogs, or false so callers use chat.
     */
    public DialogInputService dialogInputService() {
        return dialogInputService;
    }
}
