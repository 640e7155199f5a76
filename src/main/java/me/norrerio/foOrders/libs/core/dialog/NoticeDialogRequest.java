/*
 * Immutable description of a notice dialog with a title, body lines and one close button. The
 * compact constructor normalizes these through DialogValues so that every constructor path gets
 * the same defaults.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.List;

public record NoticeDialogRequest(String title, List<String> body, DialogButton closeButton, int bodyWidth, boolean canCloseWithEscape, boolean pause) {

  /**
   * canCloseWithEscape and pause pass through as given; only the text, button and width fields are
   * normalized.
   */
  public NoticeDialogRequest {
    title = DialogValues.requireText(title, "title");
    body = DialogValues.lines(body);
    closeButton = DialogValues.buttonOrDefault(closeButton, "Close");
    bodyWidth = DialogValues.positiveOrDefault(bodyWidth, 320);
  }

  public NoticeDialogRequest(String title, String body, String closeText) {
    this(title, DialogValues.lines(body), DialogButton.of(closeText), 320, true, false);
  }

  public static NoticeDialogRequest simple(String title, String body) {
    return new NoticeDialogRequest(title, body, "Close");
  }
}
