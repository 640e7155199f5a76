/*
 * Immutable request for a single-field text prompt. The compact constructor fills in defaults,
 * then classifies the request as a search, number, command or text input by looking at its title,
 * label and submit button. It then replaces the title with that kind's fixed title. The text,
 * command and number factories each preset a kind's title, placeholder, widths and maximum length,
 * and their string-body overloads split the body with DialogValues.lines. The public predicates
 * rerun the same checks on the stored fields, so they agree with the title chosen at construction.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.List;
import java.util.Locale;

public record TextDialogRequest(
    String title,
    List<String> body,
    String fieldLabel,
    String initialValue,
    String placeholder,
    DialogButton submitButton,
    DialogButton cancelButton,
    int bodyWidth,
    int inputWidth,
    int maxLength,
    boolean labelVisible,
    boolean canCloseWithEscape,
    boolean pause
) {

  private static final String SEARCH_TITLE = "Search";
  /**
   * isNumberInput treats any request whose title equals this exact string as a number input;
   * editing it changes which stored titles classify as numbers.
   */
  private static final String NUMBER_TITLE = "#03fc88Number Input";
  private static final String NUMBER_PLACEHOLDER = "Example: 1k, 2.5m, 1Qa, 1Td";
  private static final int NUMBER_MAX_LENGTH = 32;
  private static final String TEXT_TITLE = "#03fc88Text Input";
  private static final String TEXT_PLACEHOLDER = "Type text...";
  private static final int TEXT_MAX_LENGTH = 256;
  private static final String COMMAND_TITLE = "#03fc88Command Input";
  private static final String COMMAND_PLACEHOLDER = "say Hello | give {player} diamond 1";
  private static final int COMMAND_MAX_LENGTH = 512;

  public TextDialogRequest {
    title = DialogValues.requireText(title, "title");
    body = DialogValues.lines(body);
    fieldLabel = DialogValues.cleanOrDefault(fieldLabel, "Value");
    initialValue = DialogValues.clean(initialValue);
    placeholder = DialogValues.clean(placeholder);
    // Null buttons are replaced before classification because the checks below read the submit
    // button's icon and label.
    submitButton = submitButton == null ? DialogButton.confirm("Submit") : submitButton;
    cancelButton = cancelButton == null ? DialogButton.cancel() : cancelButton;
    // Search is tested first and wins, so a title of "Search by number" with a save button becomes
    // "Search", not the number title. A title that matches no kind is kept as given.
    if (isSearchInput(title, fieldLabel, submitButton)) {
      title = SEARCH_TITLE;
    } else if (isNumberInput(title, fieldLabel, submitButton)) {
      title = NUMBER_TITLE;
    } else if (isCommandInput(title, fieldLabel, submitButton)) {
      title = COMMAND_TITLE;
    } else if (isTextInput(title, fieldLabel, submitButton)) {
      title = TEXT_TITLE;
    }
    bodyWidth = DialogValues.positiveOrDefault(bodyWidth, 320);
    inputWidth = DialogValues.positiveOrDefault(inputWidth, 320);
    maxLength = DialogValues.positiveOrDefault(maxLength, 256);
  }

  /**
   * Convenience form with fixed widths of 320, a maximum length of 256, a visible label, escape
   * closing off and pause off.
   */
  public TextDialogRequest(
      String title,
      String body,
      String fieldLabel,
      String initialValue,
      String placeholder,
      String submitText,
      String cancelText
  ) {
    this(
        title,
        DialogValues.lines(body),
        fieldLabel,
        initialValue,
        placeholder,
        DialogButton.confirm(submitText),
        DialogButton.cancel(cancelText),
        320,
        320,
        256,
        true,
        false,
        false
    );
  }

  /**
   * The title still goes through classification, so simple("Search players", "") ends up titled
   * "Search".
   */
  public static TextDialogRequest simple(String title, String initialValue) {
    return new TextDialogRequest(title, "", "Value", initialValue, "", "Submit", "Cancel");
  }

  public static TextDialogRequest text(String initialValue) {
    return text(List.of(), initialValue);
  }

  public static TextDialogRequest text(String body, String initialValue) {
    return text(DialogValues.lines(body), initialValue);
  }

  public static TextDialogRequest text(List<String> body, String initialValue) {
    return text(body, initialValue, TEXT_PLACEHOLDER);
  }

  /**
   * The preset TEXT_TITLE makes isTextInput match by equality, so the title survives unless a
   * search check matches first. Escape closing is on, and the input width is 300.
   */
  public static TextDialogRequest text(List<String> body, String initialValue, String placeholder) {
    return new TextDialogRequest(
        TEXT_TITLE,
        body,
        "Text",
        initialValue,
        DialogValues.cleanOrDefault(placeholder, TEXT_PLACEHOLDER),
        DialogButton.save(),
        DialogButton.cancel(),
        320,
        300,
        TEXT_MAX_LENGTH,
        true,
        true,
        false
    );
  }

  public static TextDialogRequest command(String initialValue) {
    return command(List.of(), initialValue);
  }

  public static TextDialogRequest command(String body, String initialValue) {
    return command(DialogValues.lines(body), initialValue);
  }

  public static TextDialogRequest command(List<String> body, String initialValue) {
    return command(body, initialValue, COMMAND_PLACEHOLDER);
  }

  /**
   * Command prompts get a wider body of 340 and the largest maximum length, 512.
   */
  public static TextDialogRequest command(List<String> body, String initialValue, String placeholder) {
    return new TextDialogRequest(
        COMMAND_TITLE,
        body,
        "Command",
        initialValue,
        DialogValues.cleanOrDefault(placeholder, COMMAND_PLACEHOLDER),
        DialogButton.save(),
        DialogButton.cancel(),
        340,
        320,
        COMMAND_MAX_LENGTH,
        true,
        true,
        false
    );
  }

  public static TextDialogRequest number(String initialValue) {
    return number(List.of(), initialValue);
  }

  public static TextDialogRequest number(String body, String initialValue) {
    return number(DialogValues.lines(body), initialValue);
  }

  public static TextDialogRequest number(List<String> body, String initialValue) {
    return number(body, initialValue, NUMBER_PLACEHOLDER);
  }

  /**
   * Number prompts keep the shortest maximum length, 32, which is enough for the suffixed values
   * shown in the placeholder.
   */
  public static TextDialogRequest number(List<String> body, String initialValue, String placeholder) {
    return new TextDialogRequest(
        NUMBER_TITLE,
        body,
        "Number",
        initialValue,
        DialogValues.cleanOrDefault(placeholder, NUMBER_PLACEHOLDER),
        DialogButton.save(),
        DialogButton.cancel(),
        320,
        300,
        NUMBER_MAX_LENGTH,
        true,
        true,
        false
    );
  }

  /**
   * These predicates are not exclusive; a stored request can satisfy more than one, for example a
   * "Search" title whose label contains "number" while the button has the save icon.
   */
  public boolean searchInput() {
    return isSearchInput(title, fieldLabel, submitButton);
  }

  public boolean numberInput() {
    return isNumberInput(title, fieldLabel, submitButton);
  }

  public boolean textInput() {
    return isTextInput(title, fieldLabel, submitButton);
  }

  public boolean commandInput() {
    return isCommandInput(title, fieldLabel, submitButton);
  }

  /**
   * Search is the only kind that can match without the save icon: the search icon, or "search" in
   * the title, label or button label, is enough.
   */
  private static boolean isSearchInput(String title, String fieldLabel, DialogButton submitButton) {
    return (submitButton != null && DialogButton.SEARCH_ICON.equals(submitButton.icon()))
        || containsSearch(title)
        || containsSearch(fieldLabel)
        || containsSearch(submitButton == null ? "" : submitButton.label());
  }

  /**
   * Apart from an exact title match, both the save icon and "number" in the title or label are
   * required; a label "Number" with a confirm button of some other icon does not count.
   */
  private static boolean isNumberInput(String title, String fieldLabel, DialogButton submitButton) {
    if (NUMBER_TITLE.equals(title)) {
      return true;
    }
    return submitButton != null
        && DialogButton.SAVE_ICON.equals(submitButton.icon())
        && (containsNumber(title) || containsNumber(fieldLabel));
  }

  private static boolean isCommandInput(String title, String fieldLabel, DialogButton submitButton) {
    if (COMMAND_TITLE.equals(title)) {
      return true;
    }
    return submitButton != null
        && DialogButton.SAVE_ICON.equals(submitButton.icon())
        && (containsCommand(title) || containsCommand(fieldLabel));
  }

  /**
   * The match is a plain substring test, so a label such as "Context" with the save icon also
   * counts as a text input.
   */
  private static boolean isTextInput(String title, String fieldLabel, DialogButton submitButton) {
    if (TEXT_TITLE.equals(title)) {
      return true;
    }
    return submitButton != null
        && DialogButton.SAVE_ICON.equals(submitButton.icon())
        && (containsText(title) || containsText(fieldLabel));
  }

  /**
   * Lowercasing with Locale.ROOT keeps the match independent of the server's default locale, such
   * as Turkish dotted-I rules.
   */
  private static boolean containsSearch(String value) {
    return value != null && value.toLowerCase(Locale.ROOT).contains("search");
  }

  private static boolean containsNumber(String value) {
    return value != null && value.toLowerCase(Locale.ROOT).contains("number");
  }

  private static boolean containsCommand(String value) {
    return value != null && value.toLowerCase(Locale.ROOT).contains("command");
  }

  private static boolean containsText(String value) {
    return value != null && value.toLowerCase(Locale.ROOT).contains("text");
  }
}
