package me.norrerio.foOrders.libs.core.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat prompt. The cancel keyword, typed in chat, cancels it instead of submitting.
 */
public record EditorPromptRequest(String title, String expected, String initialValue, String cancelKeyword) {
    /**
     * The prompt as the player reads it in chat: the title, what is expected, the current value
     * and how to cancel. Blank parts get no line.
     */
    public List<String> lines() {
        List<String> lines = new ArrayList<>();
        lines.add("#03fc88" + title);
        if (!expected.isBlank()) {
            lines.add("#ffffff" + expected);
        }
        if (!initialValue.isBlank()) {
            lines.add("#a7b8b0Current: #ffffff" + initialValue);
        }
        lines.add("#a7b8b0Type your answer in chat, or #ff5d73" + cancelKeyword + "#a7b8b0 to cancel.");
        return lines;
    }
}
