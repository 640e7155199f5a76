/*
 * Dialog service in which every open method returns false without showing a native dialog. Notice,
 * confirmation, text-input and icon-choice requests are forwarded with their callbacks to the
 * matching fallback object fixed at construction, while menu requests are dropped. Before
 * forwarding, an icon-choice request is replaced by a default request when null, or otherwise by
 * its normalized() copy. This means the fallback gets a filled icon list even when the caller
 * supplied none.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.Objects;
import java.util.function.Consumer;

import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Dialog service that routes requests to the supplied fallbacks; menus are not supported.
 */
public final class FallbackDialogService implements DialogService {
    private final NativeDialogSupport support;
    private final NoticeFallback noticeFallback;
    private final ConfirmationFallback confirmationFallback;
    private final TextInputFallback textInputFallback;
    private final IconChoiceFallback iconChoiceFallback;

    public FallbackDialogService(NativeDialogSupport support, NoticeFallback noticeFallback,
                                 ConfirmationFallback confirmationFallback, TextInputFallback textInputFallback) {
        // Without an icon fallback, icon-choice requests are answered by running onBack when it is
        // non-null, and onSelect is never called.
        this(support, noticeFallback, confirmationFallback, textInputFallback, (player, request, onSelect, onBack) -> {
            if (onBack != null) {
                onBack.run();
            }
        });
    }

    public FallbackDialogService(NativeDialogSupport support, NoticeFallback noticeFallback,
                                 ConfirmationFallback confirmationFallback, TextInputFallback textInputFallback,
                                 IconChoiceFallback iconChoiceFallback) {
        // All five collaborators are required, so a null fails here with a NullPointerException
        // naming the parameter rather than later inside an open call.
        this.support = Objects.requireNonNull(support, "support");
        this.noticeFallback = Objects.requireNonNull(noticeFallback, "noticeFallback");
        this.confirmationFallback = Objects.requireNonNull(confirmationFallback, "confirmationFallback");
        this.textInputFallback = Objects.requireNonNull(textInputFallback, "textInputFallback");
        this.iconChoiceFallback = Objects.requireNonNull(iconChoiceFallback, "iconChoiceFallback");
    }

    @Override
    public NativeDialogSupport support() {
        return support;
    }

    @Override
    public boolean openNotice(Player player, NoticeDialogRequest request, Runnable onClose) {
        noticeFallback.open(player, request, onClose);
        return false;
    }

    @Override
    public boolean openConfirmation(Player player, ConfirmationDialogRequest request, Runnable onConfirm,
                                    Runnable onCancel) {
        confirmationFallback.open(player, request, onConfirm, onCancel);
        return false;
    }

    @Override
    public boolean openMenu(Player player, MenuDialogRequest request, Consumer<String> onSelect, Runnable onBack) {
        // For menus nothing is shown, and neither onSelect nor onBack is run.
        return false;
    }

    @Override
    public boolean openTextInput(Player player, TextDialogRequest request, Consumer<String> onSubmit,
                                 Runnable onCancel) {
        textInputFallback.open(player, request, onSubmit, onCancel);
        return false;
    }

    @Override
    public boolean openIconChoice(Player player, IconChoiceDialogRequest request,
                                  Consumer<Material> onSelect, Runnable onBack) {
        // normalized() refills an empty available list from MaterialTypes.allItems(), and a null
        // request becomes the builder's defaults.
        iconChoiceFallback.open(player, request == null ? IconChoiceDialogRequest.create() : request.normalized(),
                onSelect, onBack);
        return false;
    }
}
