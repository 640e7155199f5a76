/*
 * Asks for text through the native dialog API on Paper. The dialog has one text field and confirm
 * and cancel buttons, configured by DialogConfigManager. openInput stores the player's callbacks,
 * keyed by UUID, and then shows the dialog. The listener removes that entry when a custom click
 * carries the submit or cancel key and schedules the matching callback for the player. Each player
 * has at most one pending entry, and a new openInput replaces the old one without running its
 * cancel callback. clear drops an entry without callbacks, and shutdown drops all entries and
 * unregisters the listener.
 */
package me.norrerio.foOrders.dialog;

import io.papermc.paper.connection.PlayerGameConnection;
import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.event.player.PlayerCustomClickEvent;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.norrerio.foOrders.FoOrders;
import me.norrerio.foOrders.SignInputType;
import me.norrerio.foOrders.config.DialogConfigManager;
import me.norrerio.foOrders.runtime.SchedulerAdapter;

import net.kyori.adventure.key.Key;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

public final class PaperDialogInputService implements DialogInputService, Listener {
    /**
     * The text field's key; onPlayerCustomClick reads the response under this same key, so the two
     * must match.
     */
    private static final String INPUT_KEY = "value";
    /**
     * Custom-click identifiers for the two buttons; clicks with any other key are ignored.
     */
    private static final Key SUBMIT_KEY = Key.key("foorders:dialog_submit");
    private static final Key CANCEL_KEY = Key.key("foorders:dialog_cancel");
    /**
     * Turns section-sign legacy formatting codes into Adventure components.
     */
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();

    private final Plugin plugin;
    private final SchedulerAdapter scheduler;
    private final DialogConfigManager dialogConfigManager;
    private final boolean warnOnFallback;
    /**
     * One entry per player UUID; put replaces any earlier pending entry.
     */
    private final Map<UUID, PendingDialogInput> pendingInputs = new ConcurrentHashMap<>();

    public PaperDialogInputService(
            Plugin plugin,
            SchedulerAdapter scheduler,
            DialogConfigManager dialogConfigManager,
            boolean warnOnFallback
    ) {
        this.plugin = plugin;
        this.scheduler = scheduler;
        this.dialogConfigManager = dialogConfigManager;
        this.warnOnFallback = warnOnFallback;
        // Registered on construction so clicks are routed at once; shutdown() undoes this.
        Bukkit.getPluginManager().registerEvents(this, plugin);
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
        // Returns true so the caller does not fall back for an absent player, although no callback
        // will ever run.
        if (player == null || !player.isOnline()) {
            return true;
        }

        try {
            // The initial value reaches the dialog only through the current placeholder; the text
            // field itself starts empty.
            String safeInitialValue = initialValue == null ? "" : initialValue;
            DialogConfigManager.DialogDefinition definition =
                    dialogConfigManager.definition(inputType, safeInitialValue, targetLabel);
            // Stored before the dialog is shown so a click cannot arrive before its entry exists.
            pendingInputs.put(player.getUniqueId(), new PendingDialogInput(inputType, onSubmit, onCancel));

            Dialog dialog = Dialog.create(builder -> builder.empty()
                    .base(DialogBase.builder(component(definition.title()))
                            .canCloseWithEscape(true)
                            .body(List.of(DialogBody.plainMessage(component(definition.body()))))
                            .inputs(List.of(DialogInput.text(
                                    INPUT_KEY,
                                    definition.inputWidth(),
                                    component(definition.fieldLabel()),
                                    true,
                                    "",
                                    definition.maxLength(),
                                    null
                            )))
                            .build())
                    .type(DialogType.confirmation(
                            ActionButton.create(
                                    component(definition.confirmButton()),
                                    component(definition.confirmTooltip()),
                                    definition.buttonWidth(),
                                    DialogAction.customClick(SUBMIT_KEY, null)
                            ),
                            ActionButton.create(
                                    component(definition.cancelButton()),
                                    component(definition.cancelTooltip()),
                                    definition.buttonWidth(),
                                    DialogAction.customClick(CANCEL_KEY, null)
                            )
                    )));

            player.showDialog(dialog);
            return true;
        } catch (Throwable throwable) {
            pendingInputs.remove(player.getUniqueId());
            warn("Native dialog input failed, using chat fallback: " + throwable.getMessage());
            return false;
        }
    }

    @EventHandler
    public void onPlayerCustomClick(PlayerCustomClickEvent event) {
        Key key = event.getIdentifier();
        if (!SUBMIT_KEY.equals(key) && !CANCEL_KEY.equals(key)) {
            return;
        }
        // Only connections in the game phase expose a Player; other connection phases are ignored.
        if (!(event.getCommonConnection() instanceof PlayerGameConnection connection)) {
            return;
        }

        Player player = connection.getPlayer();
        // remove both looks up and claims the entry, so a repeated click finds nothing and the
        // callbacks run at most once per openInput.
        PendingDialogInput pending = pendingInputs.remove(player.getUniqueId());
        if (pending == null) {
            return;
        }

        if (CANCEL_KEY.equals(key)) {
            // Callbacks run through the scheduler in the player's context, not directly inside the
            // event.
            scheduler.runForPlayer(player, pending.onCancel());
            return;
        }

        DialogResponseView response = event.getDialogResponseView();
        // A missing response or missing text becomes an empty string, and the value is trimmed, so
        // "  42 " is submitted as "42".
        String value = response == null ? "" : response.getText(INPUT_KEY);
        String safeValue = value == null ? "" : value.trim();
        scheduler.runForPlayer(player, () -> pending.onSubmit().accept(safeValue));
    }

    @Override
    public void clear(Player player) {
        if (player != null) {
            pendingInputs.remove(player.getUniqueId());
        }
    }

    @Override
    public void shutdown() {
        // Pending entries are discarded without callbacks before the listener is removed.
        pendingInputs.clear();
        HandlerList.unregisterAll(this);
    }

    @Override
    public boolean nativeEnabled() {
        // Always true here, because this service is only useful where native dialogs work.
        return true;
    }

    @Override
    public boolean nativeAvailable() {
        return true;
    }

    @Override
    public boolean warnOnFallback() {
        return warnOnFallback;
    }

    /**
     * A null text becomes an empty component instead of reaching the serializer.
     */
    private Component component(String legacyText) {
        return LEGACY.deserialize(legacyText == null ? "" : legacyText);
    }

    /**
     * Same double logging as in DialogConfigManager: the server log, plus the plugin's file logger
     * when present.
     */
    private void warn(String message) {
        plugin.getLogger().warning(message);
        if (plugin instanceof FoOrders foOrders && foOrders.fileLogger() != null) {
            foOrders.fileLogger().warn(message);
        }
    }

    /**
     * Callbacks kept between showing the dialog and the button click, together with the requested
     * input type.
     */
    private record PendingDialogInput(SignInputType inputType, Consumer<String> onSubmit, Runnable onCancel) {
    }
}
