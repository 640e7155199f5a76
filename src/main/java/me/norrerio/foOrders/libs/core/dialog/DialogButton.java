/*
 * Describes one dialog button as a label, tooltip, width and icon token, and offers factories that
 * pre-style confirm, cancel, search, save and icon buttons. The compact constructor passes every
 * field through DialogValues or DialogIcons, so the factories only choose text, colour prefixes
 * and icons. Confirm labels get a coloured check mark with formatting codes. Cancel labels get a
 * colour prefix and the barrier icon, after any styled cross prefix has been reduced to the plain
 * text.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.regex.Pattern;

public record DialogButton(String label, String tooltip, int width, String icon) {

    public static final int DEFAULT_WIDTH = 120;
    public static final String CONFIRM_ICON = "✔";
    public static final String CANCEL_ICON = "✗";
    public static final String CANCEL_OBJECT_ICON = "barrier";
    /**
     * A second cross mark that is also stripped from cancel labels but is not offered for new
     * buttons.
     */
    private static final String LEGACY_CANCEL_ICON = "✖";
    public static final String SEARCH_ICON = "spyglass";
    public static final String NUMBER_INPUT_ICON = "gold_nugget";
    public static final String TEXT_INPUT_ICON = "writable_book";
    public static final String COMMAND_INPUT_ICON = "command_block";
    public static final String SAVE_ICON = "emerald";
    public static final String CONFIRM_ICON_COLOR = "#9CFF7A";
    public static final String CANCEL_ICON_COLOR = "#FF5D73";

    public DialogButton(String label, String tooltip, int width) {
        this(label, tooltip, width, "");
    }

    /**
     * The label falls back to "Continue" through cleanOrDefault, the width goes through
     * positiveOrDefault with DEFAULT_WIDTH, and the icon is normalised by DialogIcons.token.
     */
    public DialogButton {
        label = DialogValues.cleanOrDefault(label, "Continue");
        tooltip = DialogValues.clean(tooltip);
        width = DialogValues.positiveOrDefault(width, DEFAULT_WIDTH);
        icon = DialogIcons.token(icon);
    }

    public static DialogButton of(String label) {
        return new DialogButton(label, "", DEFAULT_WIDTH);
    }

    public static DialogButton of(String label, String tooltip) {
        return new DialogButton(label, tooltip, DEFAULT_WIDTH);
    }

    public static DialogButton of(String label, String tooltip, int width) {
        return new DialogButton(label, tooltip, width);
    }

    public static DialogButton confirm() {
        return confirm("Confirm");
    }

    public static DialogButton confirm(String label) {
        // Example: confirm("Buy") builds the label "#9CFF7A&l✔ &r&fBuy" and leaves the separate
        // icon token empty.
        return new DialogButton(statusLabel(CONFIRM_ICON_COLOR, CONFIRM_ICON, label, "Confirm"), "", DEFAULT_WIDTH);
    }

    public static DialogButton confirm(String label, String tooltip) {
        return new DialogButton(statusLabel(CONFIRM_ICON_COLOR, CONFIRM_ICON, label, "Confirm"), tooltip, DEFAULT_WIDTH);
    }

    public static DialogButton confirm(String label, String tooltip, int width) {
        return new DialogButton(statusLabel(CONFIRM_ICON_COLOR, CONFIRM_ICON, label, "Confirm"), tooltip, width);
    }

    public static DialogButton cancel() {
        return cancel("Cancel");
    }

    public static DialogButton cancel(String label) {
        // Unlike confirm, cancel keeps the mark out of the label and sets the barrier object icon
        // instead.
        return new DialogButton(cancelLabel(label), "", DEFAULT_WIDTH, CANCEL_OBJECT_ICON);
    }

    public static DialogButton cancel(String label, String tooltip) {
        return new DialogButton(cancelLabel(label), tooltip, DEFAULT_WIDTH, CANCEL_OBJECT_ICON);
    }

    public static DialogButton cancel(String label, String tooltip, int width) {
        return new DialogButton(cancelLabel(label), tooltip, width, CANCEL_OBJECT_ICON);
    }

    public static DialogButton search() {
        return search("Search");
    }

    public static DialogButton search(String label) {
        return search(label, "");
    }

    public static DialogButton search(String label, String tooltip) {
        return search(label, tooltip, DEFAULT_WIDTH);
    }

    public static DialogButton search(String label, String tooltip, int width) {
        // Search and save prepend a fixed colour code to the label and set an item icon.
        return new DialogButton("#ffd966" + DialogValues.cleanOrDefault(label, "Search"), tooltip, width, SEARCH_ICON);
    }

    public static DialogButton save() {
        return save("Save");
    }

    public static DialogButton save(String label) {
        return save(label, "");
    }

    public static DialogButton save(String label, String tooltip) {
        return save(label, tooltip, DEFAULT_WIDTH);
    }

    public static DialogButton save(String label, String tooltip, int width) {
        return new DialogButton("#3ecf8e" + DialogValues.cleanOrDefault(label, "Save"), tooltip, width, SAVE_ICON);
    }

    public static DialogButton icon(String icon, String label) {
        return new DialogButton(label, "", DEFAULT_WIDTH, icon);
    }

    public static DialogButton icon(String icon, String label, String tooltip) {
        return new DialogButton(label, tooltip, DEFAULT_WIDTH, icon);
    }

    public static DialogButton icon(String icon, String label, String tooltip, int width) {
        return new DialogButton(label, tooltip, width, icon);
    }

    public boolean hasIcon() {
        return !icon.isBlank();
    }

    public String labelWithIcon() {
        // Label text with the icon merged in by DialogIcons.withIcon.
        return DialogIcons.withIcon(label, icon);
    }

    private static String statusLabel(String iconColor, String icon, String label, String fallback) {
        return iconColor + "&l" + icon + " &r&f" + DialogValues.cleanOrDefault(label, fallback);
    }

    private static String cancelLabel(String label) {
        String cleaned = stripLegacyCancelPrefix(DialogValues.cleanOrDefault(label, "Cancel"));
        // Colour is added only when the label does not already begin with CANCEL_ICON_COLOR,
        // compared ignoring case. So cancelLabel("Cancel") gives "#ff5d73Cancel", and feeding that
        // result back leaves it unchanged instead of stacking prefixes.
        return startsWithCancelColor(cleaned) ? cleaned : "#ff5d73" + cleaned;
    }

    private static boolean startsWithCancelColor(String label) {
        return label.regionMatches(true, 0, CANCEL_ICON_COLOR, 0, CANCEL_ICON_COLOR.length());
    }

    private static String stripLegacyCancelPrefix(String label) {
        // Strips the current cross first, then the second one.
        return stripLegacyCancelPrefix(stripLegacyCancelPrefix(label, CANCEL_ICON), LEGACY_CANCEL_ICON);
    }

    private static String stripLegacyCancelPrefix(String label, String icon) {
        String quotedIcon = Pattern.quote(icon);
        // The first pattern removes a whole styled prefix of colour, formatting codes, the icon
        // and the spaces around them, ignoring case; the second removes a bare icon followed by
        // whitespace. Example: "#FF5D73&l✗ &r&fBack" becomes "Back".
        return label.replaceFirst("(?i)^" + CANCEL_ICON_COLOR + "&l" + quotedIcon + "\\s*&r&f\\s*", "")
                .replaceFirst("^" + quotedIcon + "\\s+", "");
    }
}
