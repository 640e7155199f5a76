/*
 * Shows notices, confirmations, menus, text inputs, icon pickers and item pickers to a player as
 * native Paper dialogs. For any request except a menu, it hands the request to the fallback
 * service when support refuses native dialogs for that player or when building or showing one
 * throws. Every button carries a custom-click action that goes through runForPlayer, so the
 * callback runs on the player's scheduler and only for the player who was shown the dialog. Icon
 * picking adds caches: button visuals are memoized per key, and the unfiltered all-items dialog is
 * built once with shared actions and reused for up to five hours. Those shared actions find the
 * clicking player's callbacks in pendingIconChoices, which each icon-choice open refreshes and a
 * scheduled task clears after five minutes.
 */
package me.norrerio.foOrders.libs.core.dialog.paper;

import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.DialogRegistryEntry;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.body.DialogBody;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import io.papermc.paper.registry.data.dialog.type.DialogType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.function.Consumer;
import java.util.function.Supplier;

import me.norrerio.foOrders.libs.core.dialog.ConfirmationDialogRequest;
import me.norrerio.foOrders.libs.core.dialog.DialogButton;
import me.norrerio.foOrders.libs.core.dialog.DialogIcons;
import me.norrerio.foOrders.libs.core.dialog.DialogService;
import me.norrerio.foOrders.libs.core.dialog.IconChoiceDialogRequest;
import me.norrerio.foOrders.libs.core.dialog.ItemChoiceDialogRequest;
import me.norrerio.foOrders.libs.core.dialog.MenuDialogRequest;
import me.norrerio.foOrders.libs.core.dialog.NativeDialogSupport;
import me.norrerio.foOrders.libs.core.dialog.NoticeDialogRequest;
import me.norrerio.foOrders.libs.core.dialog.TextDialogRequest;
import me.norrerio.foOrders.libs.core.material.MaterialTypes;
import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;
import me.norrerio.foOrders.libs.core.text.FoText;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickCallback;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Builds every dialog fresh per call except the full icon picker, so most state lives in the four
 * concurrent maps below and is keyed by player UUID or by visual and request fields.
 */
public final class PaperDialogService implements DialogService {
    /**
     * Key of the single text input in text, icon-search and item-search dialogs; readText reads
     * the submitted value back under this same key.
     */
    private static final String INPUT_KEY = "value";
    /**
     * component() runs text through FoText.color and then this section-sign serializer, so legacy
     * formatting codes in labels become component styling.
     */
    private static final LegacyComponentSerializer LEGACY = LegacyComponentSerializer.legacySection();
    /**
     * Width and height given to the item bodies drawn for ':name:' body lines.
     */
    private static final int ICON_BODY_SIZE = 16;
    /**
     * Options for per-player actions: each one fires at most once and stops answering five minutes
     * after the dialog is built.
     */
    private static final ClickCallback.Options CALLBACK_OPTIONS = ClickCallback.Options.builder()
            .uses(1)
            .lifetime(Duration.ofMinutes(5))
            .build();
    /**
     * Shared actions sit in a cached dialog that many players open, so their use count is
     * effectively unlimited. Six hours outlasts the five-hour cache window: a dialog reused just
     * before it turns five hours old still has about one hour of live callbacks.
     */
    private static final ClickCallback.Options CACHED_CALLBACK_OPTIONS = ClickCallback.Options.builder()
            .uses(Integer.MAX_VALUE)
            .lifetime(Duration.ofHours(6))
            .build();
    /**
     * Age after which a cached full icon dialog is rebuilt instead of reused.
     */
    private static final long FULL_ICON_DIALOG_CACHE_MILLIS = Duration.ofHours(5).toMillis();
    /**
     * 20 ticks a second times 60 seconds times 5 minutes gives 6000 ticks, matching the
     * five-minute lifetime of CALLBACK_OPTIONS.
     */
    private static final long PENDING_ICON_CHOICE_TICKS = 20L * 60L * 5L;
    /**
     * Minimum gap between two icon-choice opens for the same player; closer opens are dropped by
     * allowIconChoiceOpen.
     */
    private static final long ICON_CHOICE_OPEN_COOLDOWN_MILLIS = 500L;

    private final JavaPlugin plugin;
    private final NativeDialogSupport support;
    private final DialogService fallback;
    private final FoScheduler scheduler;
    /**
     * Filled only through computeIfAbsent in cachedVisual and never cleared here, so its size is
     * bounded by the distinct kind, material, current flag, label and width combinations
     * requested.
     */
    private final ConcurrentMap<IconButtonVisualKey, ButtonVisual> iconButtonVisuals = new ConcurrentHashMap<>();
    /**
     * Entries are replaced, not removed, once older than FULL_ICON_DIALOG_CACHE_MILLIS.
     */
    private final ConcurrentMap<IconDialogCacheKey, CachedIconDialog> fullIconDialogCache = new ConcurrentHashMap<>();
    /**
     * Holds the most recent icon-choice request and callbacks per player; a newer open overwrites
     * the entry, and the shared cached actions read it at click time.
     */
    private final ConcurrentMap<UUID, PendingIconChoice> pendingIconChoices = new ConcurrentHashMap<>();
    /**
     * Time of the last accepted icon-choice open per player, cleared by a delayed task unless a
     * newer open replaced it.
     */
    private final ConcurrentMap<UUID, Long> lastIconChoiceOpenMillis = new ConcurrentHashMap<>();

    /**
     * Uses a scheduler created from the plugin.
     */
    public PaperDialogService(JavaPlugin plugin, NativeDialogSupport support, DialogService fallback) {
        this(plugin, support, fallback, FoScheduler.create(plugin));
    }

    /**
     * Every dependency is checked for null before the caches are warmed, so warmup can rely on
     * them.
     */
    public PaperDialogService(JavaPlugin plugin, NativeDialogSupport support, DialogService fallback, FoScheduler scheduler) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.support = Objects.requireNonNull(support, "support");
        this.fallback = Objects.requireNonNull(fallback, "fallback");
        this.scheduler = Objects.requireNonNull(scheduler, "scheduler");
        // Runs last so the visual caches it fills and the fields it reads are already in place.
        warmIconChoiceCaches();
    }

    @Override
    public NativeDialogSupport support() {
        return support;
    }

    @Override
    public boolean openNotice(Player player, NoticeDialogRequest request, Runnable onClose) {
        if (!canOpenNative(player)) {
            return fallback.openNotice(player, request, onClose);
        }
        // LinkageError is caught as well as RuntimeException so a server whose dialog API classes
        // are missing or incompatible still gets the fallback.
        try {
            Dialog dialog = Dialog.create(builder -> builder.empty()
                    .base(base(
                            player,
                            request.title(),
                            request.body(),
                            request.bodyWidth(),
                            request.canCloseWithEscape(),
                            request.pause(),
                            List.of()
                    ))
                    .type(DialogType.notice(button(player, request.closeButton(), action(player, onClose)))));
            // Showing only after the dialog is fully built means a build failure reaches the
            // fallback before the player sees anything.
            show(player, dialog);
            return true;
        } catch (RuntimeException | LinkageError exception) {
            // After this call native dialogs are off for the session, so the fallback handles this
            // request and the ones after it.
            return disableAndFallback("notice", exception, () -> fallback.openNotice(player, request, onClose));
        }
    }

    @Override
    public boolean openConfirmation(Player player, ConfirmationDialogRequest request, Runnable onConfirm, Runnable onCancel) {
        if (!canOpenNative(player)) {
            return fallback.openConfirmation(player, request, onConfirm, onCancel);
        }
        try {
            Dialog dialog = Dialog.create(builder -> builder.empty()
                    .base(base(
                            player,
                            request.title(),
                            request.body(),
                            request.bodyWidth(),
                            request.canCloseWithEscape(),
                            request.pause(),
                            List.of()
                    ))
                    .type(DialogType.confirmation(
                            button(player, request.confirmButton(), action(player, onConfirm)),
                            button(player, request.cancelButton(), action(player, onCancel))
                    )));
            show(player, dialog);
            return true;
        } catch (RuntimeException | LinkageError exception) {
            return disableAndFallback("confirmation", exception, () -> fallback.openConfirmation(player, request, onConfirm, onCancel));
        }
    }

    @Override
    public boolean openMenu(Player player, MenuDialogRequest request, Consumer<String> onSelect, Runnable onBack) {
        // A null request becomes an empty default menu.
        MenuDialogRequest safeRequest = request == null ? MenuDialogRequest.builder().build() : request;
        if (!canOpenNative(player)) {
            return false;
        }
        try {
            // Each menu button gets a select action bound to its own key, which onSelect receives
            // on click.
            List<ActionButton> buttons = safeRequest.buttons().stream()
                    .map(menuButton -> menuButton(
                            player,
                            safeRequest,
                            menuButton,
                            selectMenuAction(player, menuButton.key(), onSelect)
                    ))
                    .toList();
            Dialog dialog = Dialog.create(builder -> builder.empty()
                    .base(base(
                            player,
                            safeRequest.title(),
                            safeRequest.body(),
                            safeRequest.bodyWidth(),
                            safeRequest.canCloseWithEscape(),
                            safeRequest.pause(),
                            List.of()
                    ))
                    .type(DialogType.multiAction(buttons,
                            safeRequest.showBack() && onBack != null
                                    ? button(player, safeRequest.backButton(), action(player, onBack))
                                    : null,
                            safeRequest.columns())));
            show(player, dialog);
            return true;
        } catch (RuntimeException | LinkageError exception) {
            return disableAndFallback("menu", exception, () -> false);
        }
    }

    @Override
    public boolean openTextInput(Player player, TextDialogRequest request, Consumer<String> onSubmit, Runnable onCancel) {
        if (!canOpenNative(player)) {
            return fallback.openTextInput(player, request, onSubmit, onCancel);
        }
        try {
            // nativeTitle adds an icon to the title chosen by the input kind.
            String title = nativeTitle(request);
            Dialog dialog = Dialog.create(builder -> builder.empty()
                    .base(base(
                            player,
                            title,
                            request.body(),
                            request.bodyWidth(),
                            request.canCloseWithEscape(),
                            request.pause(),
                            List.of(DialogInput.text(INPUT_KEY, component(player, request.fieldLabel()))
                                    .width(request.inputWidth())
                                    .labelVisible(request.labelVisible())
                                    .initial(truncate(initialText(request), request.maxLength()))
                                    .maxLength(request.maxLength())
                                    .build())
                    ))
                    .type(DialogType.multiAction(
                            List.of(
                                    button(player, request.cancelButton(), action(player, onCancel)),
                                    button(player, request.submitButton(), submitAction(player, onSubmit))
                            ),
                            null,
                            2
                    )));
            show(player, dialog);
            return true;
        } catch (RuntimeException | LinkageError exception) {
            return disableAndFallback("text input", exception, () -> fallback.openTextInput(player, request, onSubmit, onCancel));
        }
    }

    @Override
    public boolean openIconChoice(Player player, IconChoiceDialogRequest request, Consumer<Material> onSelect, Runnable onBack) {
        IconChoiceDialogRequest safeRequest = request == null ? IconChoiceDialogRequest.create() : request.normalized();
        if (!canOpenNative(player)) {
            return fallback.openIconChoice(player, safeRequest, onSelect, onBack);
        }
        // Returns true without showing anything when the cooldown rejects the open, so a rapid
        // second open counts as handled.
        if (!allowIconChoiceOpen(player)) {
            return true;
        }
        List<Material> visibleIcons = safeRequest.visibleIcons();
        // Recorded before the dialog is built because the cached dialog's shared actions need
        // these callbacks at click time.
        PendingIconChoice pending = rememberIconChoice(player, safeRequest, onSelect, onBack);
        try {
            // Only the unfiltered all-items picker uses the cached dialog; any filtered or partial
            // list is built with per-player actions.
            Dialog dialog = canUseFullIconDialogCache(player, safeRequest, visibleIcons)
                    ? fullIconDialog(player, safeRequest, visibleIcons)
                    : createIconChoiceDialog(player, safeRequest, visibleIcons, iconChoiceButtons(player, safeRequest, visibleIcons, onSelect, onBack));
            show(player, dialog);
            return true;
        } catch (RuntimeException | LinkageError exception) {
            // The two-argument remove drops only this call's entry, leaving any newer open's entry
            // in place.
            pendingIconChoices.remove(player.getUniqueId(), pending);
            return disableAndFallback(safeRequest.choiceLabel() + " choice", exception,
                    () -> fallback.openIconChoice(player, safeRequest, onSelect, onBack));
        }
    }

    /**
     * Example: an open accepted at 1000 ms blocks another at 1300 ms (300 < 500) but allows one at
     * 1600 ms, which then becomes the stored time. A rejected open does not update the stored
     * time. The delayed removal after 200 ticks uses remove(key, value), so it clears the time
     * only if no later open replaced it.
     */
    private boolean allowIconChoiceOpen(Player player) {
        UUID playerId = player.getUniqueId();
        long now = System.currentTimeMillis();
        Long previous = lastIconChoiceOpenMillis.get(playerId);
        if (previous != null && now - previous < ICON_CHOICE_OPEN_COOLDOWN_MILLIS) {
            return false;
        }
        lastIconChoiceOpenMillis.put(playerId, now);
        scheduler.runLaterForPlayer(player, () -> lastIconChoiceOpenMillis.remove(playerId, now), 200L);
        return true;
    }

    @Override
    public boolean openItemChoiceEntry(Player player, ItemChoiceDialogRequest request, Consumer<ItemChoiceDialogRequest.Choice> onSelect,
                                       Runnable onBack) {
        ItemChoiceDialogRequest safeRequest = request == null ? ItemChoiceDialogRequest.create() : request.normalized();
        List<ItemChoiceDialogRequest.Choice> visibleChoices = safeRequest.visibleChoices();
        if (!canOpenNative(player)) {
            return fallback.openItemChoiceEntry(player, safeRequest, onSelect, onBack);
        }
        try {
            Dialog dialog = Dialog.create(builder -> builder.empty()
                    .base(base(
                            player,
                            safeRequest.title(),
                            itemChoiceBody(safeRequest, visibleChoices),
                            safeRequest.bodyWidth(),
                            safeRequest.canCloseWithEscape(),
                            safeRequest.pause(),
                            itemChoiceInputs(player, safeRequest)
                    ))
                    .type(DialogType.multiAction(
                            itemChoiceButtons(player, safeRequest, visibleChoices, onSelect, onBack),
                            safeRequest.showBack() ? itemChoiceBackButton(player, safeRequest, onBack) : null,
                            safeRequest.columns()
                    )));
            show(player, dialog);
            return true;
        } catch (RuntimeException | LinkageError exception) {
            return disableAndFallback("item choice", exception, () -> fallback.openItemChoiceEntry(player, safeRequest, onSelect, onBack));
        }
    }

    private boolean canOpenNative(Player player) {
        // Decides per player whether the native path is tried at all.
        return support.canUseNativeDialogs(player);
    }

    /**
     * The same component serves as both the in-dialog and external title. CLOSE as the
     * after-action means every click closes the dialog, so search buttons reopen a new dialog
     * rather than updating this one.
     */
    private DialogBase base(Player player, String title, List<String> body, int bodyWidth, boolean canCloseWithEscape, boolean pause,
                            List<DialogInput> inputs) {
        return DialogBase.builder(component(player, title))
                .externalTitle(component(player, title))
                .canCloseWithEscape(canCloseWithEscape)
                .pause(pause)
                .afterAction(DialogBase.DialogAfterAction.CLOSE)
                .body(body(player, body, bodyWidth))
                .inputs(inputs)
                .build();
    }

    /**
     * Null and blank lines are dropped; each remaining line becomes either an item icon or a text
     * message.
     */
    private List<DialogBody> body(Player player, List<String> lines, int width) {
        return lines.stream()
                .filter(line -> line != null && !line.isBlank())
                .map(line -> body(player, line, width))
                .toList();
    }

    /**
     * A line that is exactly one ':name:' token naming an item is drawn as a bare item without
     * tooltip or decorations; any other line is plain text at the given width.
     */
    private DialogBody body(Player player, String line, int width) {
        Material icon = iconBody(line);
        if (icon != null) {
            return DialogBody.item(new ItemStack(icon))
                    .showDecorations(false)
                    .showTooltip(false)
                    .width(ICON_BODY_SIZE)
                    .height(ICON_BODY_SIZE)
                    .build();
        }
        return DialogBody.plainMessage(component(player, line), width);
    }

    /**
     * Example: ":diamond:" passes both checks and "diamond" goes to MaterialTypes.match. "::" is
     * too short, "a:b" lacks the outer colons, and ":a:b:" fails the second check because its
     * first inner colon sits at index 2, not 4. A non-matching name or a material that is not an
     * item also yields null.
     */
    private Material iconBody(String line) {
        String token = line.trim();
        if (token.length() < 3 || token.charAt(0) != ':' || token.charAt(token.length() - 1) != ':') {
            return null;
        }
        if (token.indexOf(':', 1) != token.length() - 1) {
            return null;
        }
        Material material = MaterialTypes.match(token.substring(1, token.length() - 1));
        return material == null || !material.isItem() ? null : material;
    }

    /**
     * Builds the button from the label with its icon, the tooltip and the width; the action is
     * attached as given.
     */
    private ActionButton button(Player player, DialogButton button, DialogAction action) {
        return ActionButton.create(
                component(player, button.labelWithIcon()),
                component(player, button.tooltip()),
                button.width(),
                action
        );
    }

    /**
     * Prefixes the label with a color code, and the tooltip only when it is non-blank, so an empty
     * tooltip stays empty.
     */
    private ActionButton menuButton(Player player, MenuDialogRequest request, MenuDialogRequest.Button menuButton, DialogAction action) {
        String tooltip = menuButton.tooltip().isBlank() ? "" : "#ffffff" + menuButton.tooltip();
        return button(player, DialogButton.icon(menuButton.icon(), "#ffffff" + menuButton.label(), tooltip, request.buttonWidth()), action);
    }

    /**
     * Same as the other button overload, but reading the DialogButton held by a cached visual.
     */
    private ActionButton button(Player player, ButtonVisual visual, DialogAction action) {
        return ActionButton.create(
                component(player, visual.button().labelWithIcon()),
                component(player, visual.button().tooltip()),
                visual.button().width(),
                action
        );
    }

    private ButtonVisual visual(DialogButton button) {
        return new ButtonVisual(button);
    }

    /**
     * computeIfAbsent runs the factory at most once per key, so all later requests share the first
     * built DialogButton.
     */
    private ButtonVisual cachedVisual(IconButtonVisualKey key, Supplier<DialogButton> buttonFactory) {
        return iconButtonVisuals.computeIfAbsent(key, ignored -> visual(buttonFactory.get()));
    }

    /**
     * Keyed only by plural label and width, since the search button's text depends on nothing
     * else.
     */
    private ButtonVisual searchIconButtonVisual(IconChoiceDialogRequest request) {
        return cachedVisual(IconButtonVisualKey.search(request.choiceLabelPlural(), request.buttonWidth()),
                () -> DialogButton.search("Search", "Search " + request.choiceLabelPlural() + ".", request.buttonWidth()));
    }

    /**
     * The current flag is part of the key because defaultIconButton picks a different color and
     * tooltip when the default icon is the current one.
     */
    private ButtonVisual defaultIconButtonVisual(IconChoiceDialogRequest request) {
        return cachedVisual(IconButtonVisualKey.defaultIcon(request.defaultIcon(), request.isCurrent(request.defaultIcon()),
                request.choiceLabel(), request.buttonWidth()), () -> defaultIconButton(request));
    }

    /**
     * The back button's text is fixed, so only width distinguishes its visuals.
     */
    private ButtonVisual backIconButtonVisual(IconChoiceDialogRequest request) {
        return cachedVisual(IconButtonVisualKey.back(request.buttonWidth()),
                () -> DialogButton.icon("iron_door", "#ffd966\u2190 Back", "Return to the previous menu.", request.buttonWidth()));
    }

    /**
     * Keyed by material, current flag, label and width, the exact inputs iconButton uses.
     */
    private ButtonVisual iconButtonVisual(IconChoiceDialogRequest request, Material material) {
        return cachedVisual(
                IconButtonVisualKey.icon(material, request.isCurrent(material), request.choiceLabel(), request.buttonWidth()),
                () -> iconButton(request, material)
        );
    }

    /**
     * Passes no exit button; when a back button is wanted it is part of the button list.
     */
    private Dialog createIconChoiceDialog(
            Player player,
            IconChoiceDialogRequest request,
            List<Material> visibleIcons,
            List<ActionButton> buttons
    ) {
        return Dialog.create(builder -> builder.empty()
                .base(base(
                        player,
                        request.title(),
                        iconChoiceBody(request, visibleIcons),
                        request.bodyWidth(),
                        request.canCloseWithEscape(),
                        request.pause(),
                        iconChoiceInputs(player, request)
                ))
                .type(DialogType.multiAction(buttons, null, request.columns())));
    }

    /**
     * True only for an unfiltered request that shows the whole item list, and only when sprites
     * are unsupported globally or this player supports them; otherwise a dialog is built for this
     * player.
     */
    private boolean canUseFullIconDialogCache(Player player, IconChoiceDialogRequest request, List<Material> visibleIcons) {
        return (!DialogIcons.supportsSprites() || DialogIcons.supportsSprites(player))
                && request.filter().isBlank()
                && visibleIcons.equals(MaterialTypes.allItems());
    }

    /**
     * Example: a dialog cached at time T is reused at T plus 4 hours and rebuilt at T plus 5
     * hours, the new one replacing the old entry.
     */
    private Dialog fullIconDialog(Player player, IconChoiceDialogRequest request, List<Material> visibleIcons) {
        IconDialogCacheKey key = IconDialogCacheKey.from(request);
        long now = System.currentTimeMillis();
        CachedIconDialog cached = fullIconDialogCache.get(key);
        if (cached != null && now - cached.createdAtMillis() < FULL_ICON_DIALOG_CACHE_MILLIS) {
            return cached.dialog();
        }
        // Built with shared actions because this dialog outlives the current call and is shown to
        // other players too.
        Dialog dialog = createIconChoiceDialog(player, request, visibleIcons, cachedIconChoiceButtons(player, request, visibleIcons));
        fullIconDialogCache.put(key, new CachedIconDialog(dialog, now));
        return dialog;
    }

    private List<String> iconChoiceBody(IconChoiceDialogRequest request, List<Material> visibleIcons) {
        List<String> lines = new ArrayList<>();
        // The first body line shows the current icon. A null current icon falls back to RED_BED,
        // as in iconToken.
        lines.add(iconToken(request.currentIcon()));
        // The wait-for-search hint takes priority over the no-match hint, so at most one of them
        // is added.
        lines.addAll(request.body());
        if (request.waitingForSearch()) {
            lines.add("#a7b8b0Search for an " + request.choiceLabel() + " to show matching choices.");
        } else if (visibleIcons.isEmpty()) {
            lines.add("#a7b8b0No " + request.choiceLabelPlural() + " match this search.");
        }
        return List.copyOf(lines);
    }

    /**
     * One search field, starting empty and limited to 64 characters, read back through INPUT_KEY.
     */
    private List<DialogInput> iconChoiceInputs(Player player, IconChoiceDialogRequest request) {
        if (!request.showSearch()) {
            return List.of();
        }
        return List.of(DialogInput.text(INPUT_KEY, component(player, "Search"))
                .width(request.inputWidth())
                .labelVisible(true)
                .initial("")
                .maxLength(64)
                .build());
    }

    /**
     * Order is search, default, back, then one button per visible icon. If none are added, a back
     * button is still added so the dialog always has a way out.
     */
    private List<ActionButton> iconChoiceButtons(
            Player player,
            IconChoiceDialogRequest request,
            List<Material> visibleIcons,
            Consumer<Material> onSelect,
            Runnable onBack
    ) {
        List<ActionButton> buttons = new ArrayList<>();
        if (request.showSearch()) {
            buttons.add(button(player, searchIconButtonVisual(request), searchIconsAction(player, request, onSelect, onBack)));
        }
        if (request.showDefault()) {
            buttons.add(button(player, defaultIconButtonVisual(request), selectIconAction(player, request.defaultIcon(), onSelect)));
        }
        if (request.showBack()) {
            buttons.add(button(player, backIconButtonVisual(request), iconBackAction(player, onBack)));
        }
        for (Material material : visibleIcons) {
            buttons.add(button(player, iconButtonVisual(request, material), selectIconAction(player, material, onSelect)));
        }
        if (buttons.isEmpty()) {
            buttons.add(button(player, backIconButtonVisual(request), iconBackAction(player, onBack)));
        }
        return List.copyOf(buttons);
    }

    /**
     * Same order and fallback as iconChoiceButtons, but with shared actions that look up the
     * clicking player's callbacks in pendingIconChoices.
     */
    private List<ActionButton> cachedIconChoiceButtons(Player player, IconChoiceDialogRequest request, List<Material> visibleIcons) {
        List<ActionButton> buttons = new ArrayList<>();
        if (request.showSearch()) {
            buttons.add(button(player, searchIconButtonVisual(request), sharedSearchIconsAction()));
        }
        if (request.showDefault()) {
            buttons.add(button(player, defaultIconButtonVisual(request), sharedSelectIconAction(request.defaultIcon())));
        }
        if (request.showBack()) {
            buttons.add(button(player, backIconButtonVisual(request), sharedBackIconAction()));
        }
        for (Material material : visibleIcons) {
            buttons.add(button(player, iconButtonVisual(request, material), sharedSelectIconAction(material)));
        }
        if (buttons.isEmpty()) {
            buttons.add(button(player, backIconButtonVisual(request), sharedBackIconAction()));
        }
        return List.copyOf(buttons);
    }

    /**
     * The current choice's material is shown first, with RED_BED standing in for a null material;
     * unlike icon picking there is no wait-for-search hint.
     */
    private List<String> itemChoiceBody(ItemChoiceDialogRequest request, List<ItemChoiceDialogRequest.Choice> visibleChoices) {
        List<String> lines = new ArrayList<>();
        lines.add(iconToken(request.currentChoice().material()));
        lines.addAll(request.body());
        if (visibleChoices.isEmpty()) {
            lines.add("#a7b8b0No items match this search.");
        }
        return List.copyOf(lines);
    }

    /**
     * Same search field as iconChoiceInputs: empty start and at most 64 characters.
     */
    private List<DialogInput> itemChoiceInputs(Player player, ItemChoiceDialogRequest request) {
        if (!request.showSearch()) {
            return List.of();
        }
        return List.of(DialogInput.text(INPUT_KEY, component(player, "Search"))
                .width(request.inputWidth())
                .labelVisible(true)
                .initial("")
                .maxLength(64)
                .build());
    }

    /**
     * Order is search, default, then one button per visible choice. Back normally lives in the
     * exit slot and is added here only when the list would otherwise be empty.
     */
    private List<ActionButton> itemChoiceButtons(
            Player player,
            ItemChoiceDialogRequest request,
            List<ItemChoiceDialogRequest.Choice> visibleChoices,
            Consumer<ItemChoiceDialogRequest.Choice> onSelect,
            Runnable onBack
    ) {
        List<ActionButton> buttons = new ArrayList<>();
        if (request.showSearch()) {
            buttons.add(button(player, DialogButton.search("Search", "Search items.", request.buttonWidth()),
                    searchItemsAction(player, request, onSelect, onBack)));
        }
        if (request.showDefault()) {
            buttons.add(button(player, defaultItemButton(request), selectItemAction(player, request.defaultChoice(), onSelect)));
        }
        for (ItemChoiceDialogRequest.Choice choice : visibleChoices) {
            buttons.add(button(player, itemButton(request, choice), selectItemAction(player, choice, onSelect)));
        }
        // As for icons, a back button keeps the dialog from having no buttons at all.
        if (buttons.isEmpty()) {
            buttons.add(itemChoiceBackButton(player, request, onBack));
        }
        return List.copyOf(buttons);
    }

    /**
     * Unlike the icon back button, its action leaves pendingIconChoices untouched and just runs
     * onBack.
     */
    private ActionButton itemChoiceBackButton(Player player, ItemChoiceDialogRequest request, Runnable onBack) {
        return button(player,
                DialogButton.icon("iron_door", "#ffd966\u2190 Back", "Return to the previous menu.", request.buttonWidth()),
                action(player, onBack));
    }

    /**
     * The default icon gets the highlight color and a "Current default" tooltip when it is also
     * the current icon.
     */
    private DialogButton defaultIconButton(IconChoiceDialogRequest request) {
        String color = request.isCurrent(request.defaultIcon()) ? "#9CFF7A" : "#ffffff";
        String tooltip = request.isCurrent(request.defaultIcon())
                ? "Current default " + request.choiceLabel() + "."
                : "Use the default " + request.choiceLabel() + ".";
        return DialogButton.icon(iconToken(request.defaultIcon()), color + "Default", tooltip, request.buttonWidth());
    }

    /**
     * Label is the material's display name, highlighted when the material is the current icon.
     */
    private DialogButton iconButton(IconChoiceDialogRequest request, Material material) {
        String color = request.isCurrent(material) ? "#9CFF7A" : "#ffffff";
        String tooltip = request.isCurrent(material) ? "Current " + request.choiceLabel() + "." : "Choose this " + request.choiceLabel() + ".";
        return DialogButton.icon(iconToken(material), color + MaterialTypes.displayName(material), tooltip, request.buttonWidth());
    }

    /**
     * Same highlight rule as defaultIconButton, with the icon taken from the default choice's
     * material.
     */
    private DialogButton defaultItemButton(ItemChoiceDialogRequest request) {
        ItemChoiceDialogRequest.Choice choice = request.defaultChoice();
        String color = request.isCurrent(choice) ? "#9CFF7A" : "#ffffff";
        String tooltip = request.isCurrent(choice) ? "Current default item." : "Use the default item.";
        return DialogButton.icon(iconToken(choice.material()), color + "Default", tooltip, request.buttonWidth());
    }

    /**
     * Label comes from the choice itself rather than from its material.
     */
    private DialogButton itemButton(ItemChoiceDialogRequest request, ItemChoiceDialogRequest.Choice choice) {
        String color = request.isCurrent(choice) ? "#9CFF7A" : "#ffffff";
        String tooltip = request.isCurrent(choice) ? "Current item." : "Choose this item.";
        return DialogButton.icon(iconToken(choice.material()), color + choice.label(), tooltip, request.buttonWidth());
    }

    private String initialText(TextDialogRequest request) {
        // Search inputs always start empty whatever initialValue holds.
        return request.searchInput() ? "" : request.initialValue();
    }

    /**
     * Flags are checked in the order search, number, command, text, and the first true one picks
     * the icon; with none set the title is unchanged.
     */
    private String nativeTitle(TextDialogRequest request) {
        if (request.searchInput()) {
            return DialogIcons.withIcon(request.title(), DialogButton.SEARCH_ICON);
        }
        if (request.numberInput()) {
            return DialogIcons.withIcon(request.title(), DialogButton.NUMBER_INPUT_ICON);
        }
        if (request.commandInput()) {
            return DialogIcons.withIcon(request.title(), DialogButton.COMMAND_INPUT_ICON);
        }
        if (request.textInput()) {
            return DialogIcons.withIcon(request.title(), DialogButton.TEXT_INPUT_ICON);
        }
        return request.title();
    }

    /**
     * Only the player's UUID is captured, and runForPlayer checks it on click; a null runnable
     * makes the click do nothing.
     */
    private DialogAction action(Player player, Runnable runnable) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> runForPlayer(playerId, audience, runnable),
                CALLBACK_OPTIONS
        );
    }

    /**
     * Drops the pending icon choice before going back so shared actions cannot use those callbacks
     * afterward.
     */
    private DialogAction iconBackAction(Player player, Runnable onBack) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> {
                    pendingIconChoices.remove(playerId);
                    runForPlayer(playerId, audience, onBack);
                },
                CALLBACK_OPTIONS
        );
    }

    /**
     * The text is read at click time, and a missing field gives an empty string; a null onSubmit
     * makes the click do nothing.
     */
    private DialogAction submitAction(Player player, Consumer<String> onSubmit) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> {
                    if (onSubmit == null) {
                        return;
                    }
                    String value = readText(view);
                    runForPlayer(playerId, audience, () -> onSubmit.accept(value));
                },
                CALLBACK_OPTIONS
        );
    }

    /**
     * A null onSelect makes the click do nothing; otherwise the bound key is passed through.
     */
    private DialogAction selectMenuAction(Player player, String key, Consumer<String> onSelect) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> {
                    if (onSelect == null) {
                        return;
                    }
                    runForPlayer(playerId, audience, () -> onSelect.accept(key));
                },
                CALLBACK_OPTIONS
        );
    }

    /**
     * Reopens through openIconChoice with the typed filter, so the cooldown and the pending-choice
     * update apply to the new dialog.
     */
    private DialogAction searchIconsAction(Player player, IconChoiceDialogRequest request, Consumer<Material> onSelect,
                                           Runnable onBack) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> {
                    String value = readText(view);
                    runForPlayer(playerId, audience, currentPlayer -> openIconChoice(currentPlayer, request.withFilter(value), onSelect, onBack));
                },
                CALLBACK_OPTIONS
        );
    }

    /**
     * Reopens the item picker with the typed filter and the same callbacks.
     */
    private DialogAction searchItemsAction(Player player, ItemChoiceDialogRequest request, Consumer<ItemChoiceDialogRequest.Choice> onSelect,
                                           Runnable onBack) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> {
                    String value = readText(view);
                    runForPlayer(playerId, audience, currentPlayer -> openItemChoiceEntry(currentPlayer, request.withFilter(value), onSelect, onBack));
                },
                CALLBACK_OPTIONS
        );
    }

    /**
     * Clears the pending choice before running onSelect, so later shared clicks from an older
     * dialog find nothing.
     */
    private DialogAction selectIconAction(Player player, Material material, Consumer<Material> onSelect) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> {
                    if (onSelect == null) {
                        return;
                    }
                    pendingIconChoices.remove(playerId);
                    runForPlayer(playerId, audience, () -> onSelect.accept(material));
                },
                CALLBACK_OPTIONS
        );
    }

    /**
     * Captures no player; the handler works out who clicked from the audience.
     */
    private DialogAction sharedSearchIconsAction() {
        return DialogAction.customClick(this::handleSharedIconSearch, CACHED_CALLBACK_OPTIONS);
    }

    private DialogAction sharedBackIconAction() {
        return DialogAction.customClick(this::handleSharedIconBack, CACHED_CALLBACK_OPTIONS);
    }

    /**
     * Only the material is bound, so one action serves every player who opens the cached dialog.
     */
    private DialogAction sharedSelectIconAction(Material material) {
        return DialogAction.customClick(
                (view, audience) -> handleSharedIconSelect(audience, material),
                CACHED_CALLBACK_OPTIONS
        );
    }

    /**
     * Uses get instead of remove because the reopened picker stores a fresh entry through
     * rememberIconChoice. With no entry, whether expired after five minutes or already used, the
     * click does nothing.
     */
    private void handleSharedIconSearch(DialogResponseView view, Audience audience) {
        if (!(audience instanceof Player player)) {
            return;
        }
        UUID playerId = player.getUniqueId();
        PendingIconChoice pending = pendingIconChoices.get(playerId);
        if (pending == null) {
            return;
        }
        String value = readText(view);
        runForPlayer(playerId, audience, currentPlayer -> openIconChoice(
                currentPlayer,
                pending.request().withFilter(value),
                pending.onSelect(),
                pending.onBack()
        ));
    }

    /**
     * Removing the entry first makes the back action single-use per pending choice, even though
     * the shared callback itself has unlimited uses.
     */
    private void handleSharedIconBack(DialogResponseView view, Audience audience) {
        if (!(audience instanceof Player player)) {
            return;
        }
        UUID playerId = player.getUniqueId();
        PendingIconChoice pending = pendingIconChoices.remove(playerId);
        if (pending == null) {
            return;
        }
        runForPlayer(playerId, audience, pending.onBack());
    }

    /**
     * The entry is consumed even when onSelect is null, so a second click cannot act on it.
     */
    private void handleSharedIconSelect(Audience audience, Material material) {
        if (!(audience instanceof Player player)) {
            return;
        }
        UUID playerId = player.getUniqueId();
        PendingIconChoice pending = pendingIconChoices.remove(playerId);
        if (pending == null || pending.onSelect() == null) {
            return;
        }
        runForPlayer(playerId, audience, () -> pending.onSelect().accept(material));
    }

    /**
     * Runs onSelect with the bound choice; a null onSelect makes the click do nothing.
     */
    private DialogAction selectItemAction(Player player, ItemChoiceDialogRequest.Choice choice,
                                          Consumer<ItemChoiceDialogRequest.Choice> onSelect) {
        UUID playerId = player.getUniqueId();
        return DialogAction.customClick(
                (view, audience) -> {
                    if (onSelect == null) {
                        return;
                    }
                    runForPlayer(playerId, audience, () -> onSelect.accept(choice));
                },
                CALLBACK_OPTIONS
        );
    }

    /**
     * Adapts a Runnable to the Consumer form, ignoring a null runnable.
     */
    private void runForPlayer(UUID expectedPlayerId, Audience audience, Runnable runnable) {
        if (runnable == null) {
            return;
        }
        runForPlayer(expectedPlayerId, audience, player -> runnable.run());
    }

    /**
     * Acts only when the clicking audience is a Player with the expected UUID. The task runs later
     * on the player's scheduler, so the plugin-enabled and online checks are repeated when it
     * actually runs.
     */
    private void runForPlayer(UUID expectedPlayerId, Audience audience, Consumer<Player> action) {
        if (action == null || !(audience instanceof Player player) || !player.getUniqueId().equals(expectedPlayerId)) {
            return;
        }
        scheduler.runForPlayer(player, () -> {
            if (plugin.isEnabled() && player.isOnline() && player.getUniqueId().equals(expectedPlayerId)) {
                action.accept(player);
            }
        });
    }

    private void show(Player player, Dialog dialog) {
        player.showDialog(dialog);
    }

    /**
     * Overwrites any earlier entry for the player. The removal after 6000 ticks uses remove(key,
     * value), so it cannot drop a newer open's entry.
     */
    private PendingIconChoice rememberIconChoice(
            Player player,
            IconChoiceDialogRequest request,
            Consumer<Material> onSelect,
            Runnable onBack
    ) {
        UUID playerId = player.getUniqueId();
        PendingIconChoice pending = new PendingIconChoice(request, onSelect, onBack);
        pendingIconChoices.put(playerId, pending);
        scheduler.runLaterForPlayer(player, () -> pendingIconChoices.remove(playerId, pending), PENDING_ICON_CHOICE_TICKS);
        return pending;
    }

    /**
     * Fills visual caches for a default request and for one whose current and default icons are
     * CHEST_MINECART; any failure only leaves the caches cold.
     */
    private void warmIconChoiceCaches() {
        try {
            IconChoiceDialogRequest.warmCaches();
            warmIconChoiceCache(IconChoiceDialogRequest.create().normalized());
            warmIconChoiceCache(IconChoiceDialogRequest.builder()
                    .currentIcon(Material.CHEST_MINECART)
                    .defaultIcon(Material.CHEST_MINECART)
                    .build().normalized());
        } catch (RuntimeException | LinkageError ignored) {
            // Warmup is only an optimization; failures are ignored.
        }
    }

    /**
     * Builds only button visuals, not dialogs, following the same show flags as the button
     * builders so their later lookups hit the cache.
     */
    private void warmIconChoiceCache(IconChoiceDialogRequest request) {
        List<Material> visibleIcons = request.visibleIcons();
        if (request.showSearch()) {
            searchIconButtonVisual(request);
        }
        if (request.showDefault()) {
            defaultIconButtonVisual(request);
        }
        if (request.showBack()) {
            backIconButtonVisual(request);
        }
        for (Material material : visibleIcons) {
            iconButtonVisual(request, material);
        }
    }

    /**
     * Returns an empty string for a null view or a missing field, so callers never receive null.
     */
    private String readText(DialogResponseView view) {
        if (view == null) {
            return "";
        }
        String value = view.getText(INPUT_KEY);
        return value == null ? "" : value;
    }

    private Component component(Player player, String text) {
        // The player is passed so DialogIcons can resolve inline icon tokens for that player.
        return DialogIcons.inlineTokens(player, LEGACY.deserialize(FoText.color(text)));
    }

    /**
     * value must not be null; values already within maxLength are returned as they are.
     */
    private String truncate(String value, int maxLength) {
        if (value.length() <= maxLength) {
            return value;
        }
        return value.substring(0, maxLength);
    }

    private String iconToken(Material material) {
        // A null material is shown as RED_BED.
        return DialogIcons.token(material == null ? Material.RED_BED : material);
    }

    /**
     * Disables native dialogs for the session through support, logs the exception message, then
     * returns whatever the fallback open returns.
     */
    private boolean disableAndFallback(String type, Throwable exception, DialogFallbackAction fallbackAction) {
        support.disableForSession("Native " + type + " dialog failed: " + exception.getClass().getSimpleName());
        plugin.getLogger().warning("Native " + type + " dialog failed; disabling native dialogs for this session: "
                + exception.getMessage());
        return fallbackAction.open();
    }

    @FunctionalInterface
    private interface DialogFallbackAction {
        boolean open();
    }

    /**
     * Keeps visuals of different button roles apart, so a default button and an icon button for
     * the same material get separate cache entries.
     */
    private enum IconButtonKind {
        SEARCH,
        DEFAULT,
        BACK,
        ICON
    }

    /**
     * Wraps a DialogButton so cached entries have their own type in the visuals map.
     */
    private record ButtonVisual(DialogButton button) {
    }

    /**
     * Fields a kind does not use are fixed to null, false or an empty string, so equality depends
     * only on the fields that shape that button.
     */
    private record IconButtonVisualKey(
            IconButtonKind kind,
            Material material,
            boolean current,
            String choiceLabel,
            String choiceLabelPlural,
            int width
    ) {
        static IconButtonVisualKey search(String choiceLabelPlural, int width) {
            return new IconButtonVisualKey(IconButtonKind.SEARCH, null, false, "", choiceLabelPlural, width);
        }

        static IconButtonVisualKey defaultIcon(Material material, boolean current, String choiceLabel, int width) {
            return new IconButtonVisualKey(IconButtonKind.DEFAULT, material, current, choiceLabel, "", width);
        }

        static IconButtonVisualKey back(int width) {
            return new IconButtonVisualKey(IconButtonKind.BACK, null, false, "", "", width);
        }

        static IconButtonVisualKey icon(Material material, boolean current, String choiceLabel, int width) {
            return new IconButtonVisualKey(IconButtonKind.ICON, material, current, choiceLabel, "", width);
        }
    }

    /**
     * Holds every request field that shapes the full icon dialog. The filter and visible icons are
     * left out because this cache is used only when the filter is blank and the icons equal the
     * full item list.
     */
    private record IconDialogCacheKey(
            String title,
            List<String> body,
            Material currentIcon,
            Material defaultIcon,
            String choiceLabel,
            String choiceLabelPlural,
            boolean showSearch,
            boolean showDefault,
            boolean showBack,
            boolean requireSearch,
            int bodyWidth,
            int inputWidth,
            int buttonWidth,
            int columns,
            boolean canCloseWithEscape,
            boolean pause
    ) {
        static IconDialogCacheKey from(IconChoiceDialogRequest request) {
            return new IconDialogCacheKey(
                    request.title(),
                    request.body(),
                    request.currentIcon(),
                    request.defaultIcon(),
                    request.choiceLabel(),
                    request.choiceLabelPlural(),
                    request.showSearch(),
                    request.showDefault(),
                    request.showBack(),
                    request.requireSearch(),
                    request.bodyWidth(),
                    request.inputWidth(),
                    request.buttonWidth(),
                    request.columns(),
                    request.canCloseWithEscape(),
                    request.pause()
            );
        }
    }

    /**
     * The creation time lets fullIconDialog judge the entry's age against the five-hour limit.
     */
    private record CachedIconDialog(Dialog dialog, long createdAtMillis) {
    }

    /**
     * What shared icon actions need at click time: the request to refilter and the player's
     * callbacks.
     */
    private record PendingIconChoice(IconChoiceDialogRequest request, Consumer<Material> onSelect, Runnable onBack) {
    }
}
