/*
 * Extends text input with notice and confirmation dialogs and gives default behaviour for menus,
 * icon choices and item choices that implementations can override. The item-choice defaults chain
 * down: a Material or no argument becomes an ItemChoiceDialogRequest. openItemChoice then
 * delegates to openItemChoiceEntry, which converts the request to an icon choice. An icon choice
 * that is not overridden runs onBack and returns false.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public interface DialogService extends DialogInputService {

    boolean openNotice(Player player, NoticeDialogRequest request, Runnable onClose);

    boolean openConfirmation(Player player, ConfirmationDialogRequest request, Runnable onConfirm, Runnable onCancel);

    default boolean openMenu(Player player, MenuDialogRequest request, Consumer<String> onSelect, Runnable onBack) {
        // Unsupported by default: returns false without calling either callback.
        return false;
    }

    default boolean openIconChoice(Player player, Material currentIcon, Consumer<Material> onSelect, Runnable onBack) {
        return openIconChoice(player, IconChoiceDialogRequest.current(currentIcon), onSelect, onBack);
    }

    default boolean openIconChoice(Player player, Consumer<Material> onSelect, Runnable onBack) {
        return openIconChoice(player, IconChoiceDialogRequest.create(), onSelect, onBack);
    }

    default boolean openIconChoice(Player player, IconChoiceDialogRequest request, Consumer<Material> onSelect, Runnable onBack) {
        // Runs onBack at once and returns false, so the caller's back path continues as if the
        // user had backed out.
        if (onBack != null) {
            onBack.run();
        }
        return false;
    }

    default boolean openItemChoice(Player player, Material currentItem, Consumer<Material> onSelect, Runnable onBack) {
        return openItemChoice(player, ItemChoiceDialogRequest.current(currentItem), onSelect, onBack);
    }

    default boolean openItemChoice(Player player, Consumer<Material> onSelect, Runnable onBack) {
        return openItemChoice(player, ItemChoiceDialogRequest.create(), onSelect, onBack);
    }

    default boolean openItemChoice(Player player, ItemChoiceDialogRequest request, Consumer<Material> onSelect, Runnable onBack) {
        // A null request becomes the default request, and any other request is normalized before
        // delegating; the chosen Choice is unwrapped to its material.
        ItemChoiceDialogRequest safeRequest = request == null ? ItemChoiceDialogRequest.create() : request.normalized();
        return openItemChoiceEntry(player, safeRequest, choice -> {
            if (onSelect != null) {
                onSelect.accept(choice.material());
            }
        }, onBack);
    }

    default boolean openItemChoiceEntry(Player player, ItemChoiceDialogRequest request, Consumer<ItemChoiceDialogRequest.Choice> onSelect, Runnable onBack) {
        ItemChoiceDialogRequest safeRequest = request == null ? ItemChoiceDialogRequest.create() : request.normalized();
        // Each Material picked in the icon dialog is wrapped back into a Choice; a null onSelect
        // ignores the pick.
        return openIconChoice(player, safeRequest.toIconChoiceRequest(), material -> {
            if (onSelect != null) {
                onSelect.accept(ItemChoiceDialogRequest.Choice.material(material));
            }
        }, onBack);
    }
}
