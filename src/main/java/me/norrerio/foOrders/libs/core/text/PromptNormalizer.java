package me.norrerio.foOrders.libs.core.text;

import java.util.regex.Pattern;

/**
 * Chat answers as prompts compare and submit them.
 */
public final class PromptNormalizer {
    private static final Pattern WHITESPACE = Pattern.compile("\\s+");

    private PromptNormalizer() {
    }

    /**
     * Null gives "". Each run of whitespace becomes one space and the ends are trimmed, so "  1k
     *   diamonds " gives "1k diamonds". Case is kept.
     */
    public static String normalize(String text) {
        return text == null ? "" : WHITESPACE.matcher(text).replaceAll(" ").trim();
    }
}
