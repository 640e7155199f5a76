/*
 * Holds one plugin's shared services. The constructor builds the scheduler, native-dialog
 * detection, sprite support and inventory helpers straight away. Migrations, dialog inputs and
 * metrics are built lazily, under this instance's lock, the first time they are requested. Most
 * other methods are factories that hand back a new service on each call, wired to this plugin and,
 * where needed, to the shared scheduler. Both constructors are package-private, so instances come
 * from FoPluginCore. close releases and clears the lazily built dialog inputs and metrics, so a
 * later call rebuilds them.
 */
package me.norrerio.foOrders.libs.core;

import java.util.Objects;

import me.norrerio.foOrders.libs.core.dialog.DialogIcons;
import me.norrerio.foOrders.libs.core.dialog.DialogInputService;
import me.norrerio.foOrders.libs.core.dialog.DialogInputs;
import me.norrerio.foOrders.libs.core.dialog.DialogService;
import me.norrerio.foOrders.libs.core.dialog.DialogServiceFactory;
import me.norrerio.foOrders.libs.core.dialog.IconChoiceDialogRequest;
import me.norrerio.foOrders.libs.core.dialog.NativeDialogSettings;
import me.norrerio.foOrders.libs.core.dialog.NativeDialogSupport;
import me.norrerio.foOrders.libs.core.discord.DiscordWebhookService;
import me.norrerio.foOrders.libs.core.economy.VaultEconomyBridge;
import me.norrerio.foOrders.libs.core.inventory.InventoryCloseSuppressor;
import me.norrerio.foOrders.libs.core.inventory.InventoryDepositService;
import me.norrerio.foOrders.libs.core.item.UniqueItemStore;
import me.norrerio.foOrders.libs.core.message.FoMessageService;
import me.norrerio.foOrders.libs.core.metrics.FoMetrics;
import me.norrerio.foOrders.libs.core.migration.FoMigrationStore;
import me.norrerio.foOrders.libs.core.placeholder.FoPlaceholders;
import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;
import me.norrerio.foOrders.libs.core.sound.FoAdminSounds;
import me.norrerio.foOrders.libs.core.sound.FoSoundMigrations;
import me.norrerio.foOrders.libs.core.sound.FoSoundService;
import me.norrerio.foOrders.libs.core.storage.WriteBehindStore;
import me.norrerio.foOrders.libs.core.update.UpdateNoticeService;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main entry point for the core services.
 */
public final class FoCoreContext implements AutoCloseable {
    private final JavaPlugin plugin;
    private final NativeDialogSupport nativeDialogs;
    private final DialogIcons.SpriteSupport dialogSpriteSupport;
    private final FoScheduler scheduler;
    private final InventoryCloseSuppressor inventoryCloseSuppressor;
    private final InventoryDepositService inventoryDepositService;
    /**
     * These three stay null until first requested and are read and written only inside
     * synchronized methods. close resets dialogInputs and metrics to null.
     */
    private FoMigrationStore migrationStore;
    private DialogInputs dialogInputs;
    private FoMetrics metrics;

    /**
     * Passes the native-dialogs config section as it is, which is null when the section is absent.
     * This line dereferences plugin before the other constructor's null check can run.
     */
    FoCoreContext(JavaPlugin plugin) {
        this(plugin, NativeDialogSettings.fromConfig(plugin.getConfig().getConfigurationSection("native-dialogs")));
    }

    /**
     * The scheduler is created before InventoryCloseSuppressor, which takes it as its argument.
     * warmCaches is a static call, so every new context triggers it again.
     */
    FoCoreContext(JavaPlugin plugin, NativeDialogSettings dialogSettings) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.scheduler = FoScheduler.create(plugin);
        this.nativeDialogs = NativeDialogSupport.detect(plugin, dialogSettings);
        this.dialogSpriteSupport = DialogIcons.configureSpriteSupport(plugin);
        IconChoiceDialogRequest.warmCaches();
        this.inventoryCloseSuppressor = new InventoryCloseSuppressor(scheduler);
        this.inventoryDepositService = InventoryDepositService.create();
    }

    public JavaPlugin plugin() {
        return plugin;
    }

    public NativeDialogSupport nativeDialogs() {
        return nativeDialogs;
    }

    public DialogIcons.SpriteSupport dialogSpriteSupport() {
        return dialogSpriteSupport;
    }

    /**
     * Reports server-wide sprite support captured at construction. The Player overload instead
     * asks DialogIcons about that viewer on every call.
     */
    public boolean supportsDialogSprites() {
        return dialogSpriteSupport.supported();
    }

    public boolean supportsDialogSprites(Player player) {
        return DialogIcons.supportsSprites(player);
    }

    public FoScheduler scheduler() {
        return scheduler;
    }

    public InventoryCloseSuppressor inventoryCloseSuppressor() {
        return inventoryCloseSuppressor;
    }

    public InventoryDepositService inventoryDeposits() {
        return inventoryDepositService;
    }

    /**
     * synchronized stops two threads from each creating a store. close never clears this field, so
     * one store serves the context's whole lifetime.
     */
    public synchronized FoMigrationStore migrations() {
        if (migrationStore == null) {
            migrationStore = FoMigrationStore.create(plugin);
        }
        return migrationStore;
    }

    /**
     * Builds a fresh DialogService on every call, separate from the cached one returned by
     * dialogService(). The fallback is passed straight to the factory.
     */
    public DialogService createDialogService(DialogService fallback) {
        return DialogServiceFactory.create(plugin, nativeDialogs, fallback, scheduler);
    }

    /**
     * Created on first use. dialogService and textInputService both route through here, so calling
     * either one triggers creation.
     */
    public synchronized DialogInputs dialogInputs() {
        if (dialogInputs == null) {
            dialogInputs = DialogInputs.create(plugin, nativeDialogs, scheduler);
        }
        return dialogInputs;
    }

    public DialogService dialogService() {
        return dialogInputs().dialogs();
    }

    public DialogInputService textInputService() {
        return dialogInputs().textInput();
    }

    /**
     * Returns a new service on every call, and the context keeps no reference to it.
     */
    public DiscordWebhookService createDiscordWebhookService() {
        return DiscordWebhookService.create(plugin);
    }

    public VaultEconomyBridge createVaultEconomy() {
        return new VaultEconomyBridge(plugin);
    }

    /**
     * The four overloads differ only in messenger type and optional admin sounds. Each one passes
     * the shared scheduler and the project id to the builder.
     */
    public UpdateNoticeService createUpdateNotices(FoMessageService messages, String modrinthProjectId) {
        return UpdateNoticeService.builder(plugin, messages)
                .scheduler(scheduler)
                .modrinthProjectId(modrinthProjectId)
                .build();
    }

    public UpdateNoticeService createUpdateNotices(FoMessageService messages, String modrinthProjectId, FoAdminSounds adminSounds) {
        return UpdateNoticeService.builder(plugin, messages)
                .scheduler(scheduler)
                .modrinthProjectId(modrinthProjectId)
                .adminSounds(adminSounds)
                .build();
    }

    public UpdateNoticeService createUpdateNotices(UpdateNoticeService.UpdateMessenger messages, String modrinthProjectId) {
        return UpdateNoticeService.builder(plugin, messages)
                .scheduler(scheduler)
                .modrinthProjectId(modrinthProjectId)
                .build();
    }

    public UpdateNoticeService createUpdateNotices(
            UpdateNoticeService.UpdateMessenger messages,
            String modrinthProjectId,
            FoAdminSounds adminSounds
    ) {
        return UpdateNoticeService.builder(plugin, messages)
                .scheduler(scheduler)
                .modrinthProjectId(modrinthProjectId)
                .adminSounds(adminSounds)
                .build();
    }

    /**
     * Returns a new store on every call; the context does not retain it.
     */
    public UniqueItemStore createItemStore() {
        return UniqueItemStore.create();
    }

    /**
     * Flushes are scheduled on the shared scheduler. The delay, snapshot provider and writer are
     * passed through unchanged.
     */
    public <K, V> WriteBehindStore<K, V> writeBehindStore(
            long flushDelayTicks,
            WriteBehindStore.SnapshotProvider<K, V> snapshotProvider,
            WriteBehindStore.WriteOperation<K, V> writer
    ) {
        return WriteBehindStore.create(scheduler, flushDelayTicks, snapshotProvider, writer);
    }

    /**
     * Only one plugin id can be started per context. The first call creates metrics, a repeat with
     * the same id returns that instance, and a different id throws. Example: metrics(123) then
     * metrics(456) fails with "already started with plugin id 123.". After close, any id starts
     * afresh.
     */
    public synchronized FoMetrics metrics(int pluginId) {
        if (metrics == null) {
            metrics = FoMetrics.create(plugin, pluginId);
            return metrics;
        }
        if (metrics.pluginId() != pluginId) {
            throw new IllegalStateException("bStats metrics already started with plugin id " + metrics.pluginId() + ".");
        }
        return metrics;
    }

    /**
     * Calls register on every invocation; nothing is cached on the context.
     */
    public FoPlaceholders placeholders() {
        return FoPlaceholders.register(plugin);
    }

    public FoPlaceholders placeholders(String identifier) {
        return FoPlaceholders.register(plugin, identifier);
    }

    public FoSoundService createSounds() {
        return FoSoundService.load(plugin);
    }

    public FoSoundService createSounds(FoSoundMigrations migrations) {
        return FoSoundService.load(plugin, migrations);
    }

    /**
     * Logs a warning only when native dialogs are enabled in config, fallback warnings are on and
     * the server lacks support; otherwise it does nothing.
     */
    public void warnIfNativeDialogsUnavailable() {
        if (nativeDialogs.configEnabled()
                && nativeDialogs.warnOnFallback()
                && !nativeDialogs.serverSupportsNativeDialogs()) {
            plugin.getLogger().warning("Native dialogs are enabled but unavailable: " + nativeDialogs.unavailableReason());
        }
    }

    /**
     * Closes dialog inputs before metrics and nulls each, so a later accessor call rebuilds it.
     * Calling close again finds both null and does nothing.
     */
    @Override
    public synchronized void close() {
        if (dialogInputs != null) {
            dialogInputs.close();
            dialogInputs = null;
        }
        if (metrics != null) {
            metrics.close();
            metrics = null;
        }
    }
}
