/*
 * Parses typed durations through seconds into TickDuration. It accepts a bare number (seconds), a
 * number with one unit from s, m, h, d or w, or a run of number-unit tokens such as "1h30m". parse
 * and parseCompound each hand off to the other when the input fits the other's form, so either can
 * be called with any of these formats. Bad input and arithmetic overflow both give an empty
 * Optional.
 */
package me.norrerio.foOrders.libs.core.number;

import java.util.Locale;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DurationParser {

    /**
     * matches() is used with this pattern, so the whole text must fit: digits followed by at most
     * one unit letter.
     */
    private static final Pattern SIMPLE_DURATION = Pattern.compile("\\d+(?:[smhdw])?", Pattern.CASE_INSENSITIVE);
    private static final Pattern DURATION_TOKEN = Pattern.compile("(\\d+)([smhdw])", Pattern.CASE_INSENSITIVE);

    private DurationParser() {
    }

    public static Optional<TickDuration> parse(String input) {
        if (input == null) {
            return Optional.empty();
        }

        String normalized = input.trim().toLowerCase(Locale.ROOT);
        if (normalized.isEmpty()) {
            return Optional.empty();
        }

        if (!SIMPLE_DURATION.matcher(normalized).matches()) {
            return parseCompound(normalized);
        }

        // The pattern has already guaranteed that a trailing letter is the unit. For example "15m"
        // splits into "15" with multiplier 60, giving 900 seconds.
        char lastCharacter = normalized.charAt(normalized.length() - 1);
        boolean hasUnit = Character.isLetter(lastCharacter);
        String numberPart = hasUnit ? normalized.substring(0, normalized.length() - 1) : normalized;
        long secondsMultiplier = hasUnit ? secondsMultiplier(lastCharacter) : 1L;
        if (secondsMultiplier < 0 || numberPart.isBlank()) {
            return Optional.empty();
        }

        try {
            long value = Long.parseLong(numberPart);
            if (value < 0) {
                return Optional.empty();
            }
            // multiplyExact throws instead of wrapping for huge counts, and the catch turns that
            // into empty. Digit strings too long for a long fail in parseLong and are caught the
            // same way.
            long seconds = Math.multiplyExact(value, secondsMultiplier);
            return Optional.of(TickDuration.ofSeconds(seconds));
        } catch (ArithmeticException | NumberFormatException exception) {
            return Optional.empty();
        }
    }

    public static Optional<TickDuration> parseCompound(String input) {
        if (input == null) {
            return Optional.empty();
        }

        String normalized = input.trim().toLowerCase(Locale.ROOT);
        if (normalized.isEmpty()) {
            return Optional.empty();
        }

        if (SIMPLE_DURATION.matcher(normalized).matches()) {
            return parse(normalized);
        }

        // Tokens are found one at a time and their lengths summed. "1h30m" gives 3600 + 1800 =
        // 5400 seconds over 5 consumed characters. Any leftover character, such as the space in
        // "1h 30m" (5 consumed of 6), makes the lengths differ and rejects the input.
        Matcher matcher = DURATION_TOKEN.matcher(normalized);
        long totalSeconds = 0L;
        int consumed = 0;

        try {
            while (matcher.find()) {
                long value = Long.parseLong(matcher.group(1));
                long multiplier = secondsMultiplier(matcher.group(2).charAt(0));
                if (multiplier < 0) {
                    return Optional.empty();
                }

                consumed += matcher.group().length();
                // Repeated units simply add up, e.g. "1m1m" gives 120 seconds.
                totalSeconds = Math.addExact(totalSeconds, Math.multiplyExact(value, multiplier));
            }

            if (consumed != normalized.length()) {
                return Optional.empty();
            }

            return Optional.of(TickDuration.ofSeconds(totalSeconds));
        } catch (ArithmeticException | NumberFormatException exception) {
            return Optional.empty();
        }
    }

    /**
     * Returns -1 for an unknown unit letter, and callers treat any negative as a rejection.
     */
    private static long secondsMultiplier(char unit) {
        return switch (unit) {
            case 's' -> 1L;
            case 'm' -> 60L;
            case 'h' -> 3600L;
            case 'd' -> 86400L;
            case 'w' -> 604800L;
            default -> -1L;
        };
    }
}
