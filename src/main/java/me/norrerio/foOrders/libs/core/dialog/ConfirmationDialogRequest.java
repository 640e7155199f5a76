/*
 * Holds the title, body lines and two buttons of a yes/no confirmation dialog, normalising them in
 * the compact constructor. The title goes through DialogValues.requireText, and the body goes
 * through DialogValues.lines. Null buttons become DialogButton.confirm() and
 * DialogButton.cancel(), and bodyWidth goes through positiveOrDefault with 320 as its default.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.List;

public record ConfirmationDialogRequest(
        String title,
        List<String> body,
        DialogButton confirmButton,
        DialogButton cancelButton,
        int bodyWidth,
        boolean canCloseWithEscape,
        boolean pause
) {

    public ConfirmationDialogRequest {
        title = DialogValues.requireText(title, "title");
        body = DialogValues.lines(body);
        confirmButton = confirmButton == null ? DialogButton.confirm() : confirmButton;
        cancelButton = cancelButton == null ? DialogButton.cancel() : cancelButton;
        bodyWidth = DialogValues.positiveOrDefault(bodyWidth, 320);
    }

    /**
     * Convenience form that takes the body as one string and button texts only, with width 320,
     * escape-closing off and no pause.
     */
    public ConfirmationDialogRequest(String title, String body, String confirmText, String cancelText) {
        this(
                title,
                DialogValues.lines(body),
                DialogButton.confirm(confirmText),
                DialogButton.cancel(cancelText),
                320,
                false,
                false
        );
    }

    public static ConfirmationDialogRequest simple(String title, String body) {
        return new ConfirmationDialogRequest(title, body, "Confirm", "Cancel");
    }
}
