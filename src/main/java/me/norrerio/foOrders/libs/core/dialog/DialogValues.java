/*
 * Static helpers that turn raw request input into predictable values: null text becomes an empty
 * string, blank text either fails or takes a fallback, text is split into lines, and non-positive
 * sizes or missing buttons get defaults. Request classes such as IconChoiceDialogRequest call them
 * from builders and constructors.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Package-local normalization helpers shared by dialog requests.
 */
final class DialogValues {
    private DialogValues() {
    }

    /**
     * Only blankness is checked, so the returned text keeps any surrounding whitespace.
     */
    static String requireText(String value, String name) {
        String cleaned = clean(value);
        if (cleaned.isBlank()) {
            throw new IllegalArgumentException(name + " cannot be blank");
        }
        return cleaned;
    }

    static String cleanOrDefault(String value, String fallback) {
        String cleaned = clean(value);
        return cleaned.isBlank() ? fallback : cleaned;
    }

    static String clean(String value) {
        return Objects.toString(value, "");
    }

    static List<String> lines(String value) {
        String cleaned = clean(value);
        if (cleaned.isBlank()) {
            return List.of();
        }
        // The \R pattern matches any line break and the -1 limit keeps trailing empty lines, so
        // "a\nb\n" yields ["a", "b", ""].
        return Arrays.stream(cleaned.split("\\R", -1)).toList();
    }

    static List<String> lines(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return List.of();
        }
        // Null elements become empty strings rather than being dropped, so the line count is kept.
        return lines.stream().map(DialogValues::clean).toList();
    }

    static int positiveOrDefault(int value, int fallback) {
        return value > 0 ? value : fallback;
    }

    static DialogButton buttonOrDefault(DialogButton button, String fallbackLabel) {
        return button == null ? DialogButton.of(fallbackLabel) : button;
    }
}
