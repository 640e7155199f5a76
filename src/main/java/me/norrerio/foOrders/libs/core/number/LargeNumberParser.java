/*
 * Turns loosely typed amounts into BigDecimal. The text is NFKC-normalized and stripped of legacy
 * color codes, zero-width characters and surrounding currency symbols. One trailing magnitude
 * suffix is then removed and kept as a multiplier, grouping and decimal separators are resolved,
 * and the rest is parsed and multiplied. The double and int variants build on parse and add checks
 * for finiteness, positivity, range and whole values. Malformed input gives an empty result rather
 * than an exception.
 */
package me.norrerio.foOrders.libs.core.number;

import java.math.BigDecimal;
import java.text.Normalizer;
import java.util.Locale;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.regex.Pattern;

public final class LargeNumberParser {

    /**
     * Entries are checked in array order against the lower-cased text, and only the first match is
     * removed. Matching ignores case, so "2.5k" gives 2.5 × 1000 = 2500 and "5M" is five million;
     * "m" means million, not thousand.
     */
    private static final Suffix[] SUFFIXES = {
        new Suffix("thousands", BigDecimal.valueOf(1_000L)),
        new Suffix("thousand", BigDecimal.valueOf(1_000L)),
        new Suffix("trillions", BigDecimal.valueOf(1_000_000_000_000L)),
        new Suffix("trillion", BigDecimal.valueOf(1_000_000_000_000L)),
        new Suffix("billions", BigDecimal.valueOf(1_000_000_000L)),
        new Suffix("billion", BigDecimal.valueOf(1_000_000_000L)),
        new Suffix("millions", BigDecimal.valueOf(1_000_000L)),
        new Suffix("million", BigDecimal.valueOf(1_000_000L)),
        new Suffix("qa", BigDecimal.TEN.pow(15)),
        new Suffix("qi", BigDecimal.TEN.pow(18)),
        new Suffix("sx", BigDecimal.TEN.pow(21)),
        new Suffix("sp", BigDecimal.TEN.pow(24)),
        new Suffix("oc", BigDecimal.TEN.pow(27)),
        new Suffix("no", BigDecimal.TEN.pow(30)),
        new Suffix("dc", BigDecimal.TEN.pow(33)),
        new Suffix("ud", BigDecimal.TEN.pow(36)),
        new Suffix("dd", BigDecimal.TEN.pow(39)),
        new Suffix("td", BigDecimal.TEN.pow(42)),
        new Suffix("k", BigDecimal.valueOf(1_000L)),
        new Suffix("m", BigDecimal.valueOf(1_000_000L)),
        new Suffix("b", BigDecimal.valueOf(1_000_000_000L)),
        new Suffix("t", BigDecimal.valueOf(1_000_000_000_000L))
    };
    /**
     * Removes & or § formatting codes, including the hex form where x is followed by six prefixed
     * hex digits.
     */
    private static final Pattern LEGACY_COLOR_CODE_PATTERN = Pattern.compile("(?i)(?:[&§]x(?:[&§][0-9a-f]){6}|[&§][0-9a-fk-or])");
    private static final Pattern ZERO_WIDTH_PATTERN = Pattern.compile("[\\u200B-\\u200D\\uFEFF]");
    private static final Pattern GROUP_SEPARATOR_PATTERN = Pattern.compile("[\\s_']");

    private LargeNumberParser() {
    }

    public static Optional<BigDecimal> parse(String input) {
        if (input == null) {
            return Optional.empty();
        }

        String normalized = normalizeNumericInput(input);
        if (normalized.isEmpty()) {
            return Optional.empty();
        }

        BigDecimal multiplier = BigDecimal.ONE;
        String lower = normalized.toLowerCase(Locale.ROOT);

        for (Suffix suffix : SUFFIXES) {
            if (lower.endsWith(suffix.text())) {
                normalized = normalized.substring(0, normalized.length() - suffix.text().length());
                multiplier = suffix.multiplier();
                break;
            }
        }

        // A bare suffix such as "k" leaves nothing to parse and is rejected.
        if (normalized.isEmpty()) {
            return Optional.empty();
        }

        normalized = normalizeNumberSeparators(normalized);
        if (normalized.isEmpty()) {
            return Optional.empty();
        }

        try {
            // BigDecimal also accepts exponent notation such as "1e3", so that form parses too.
            return Optional.of(new BigDecimal(normalized).multiply(multiplier));
        } catch (NumberFormatException exception) {
            return Optional.empty();
        }
    }

    public static OptionalDouble parseDouble(String input) {
        Optional<BigDecimal> parsed = parse(input);
        if (parsed.isEmpty()) {
            return OptionalDouble.empty();
        }
        // doubleValue gives infinity when the magnitude is beyond the double range, e.g. "1e400",
        // and that case is rejected here.
        double value = parsed.get().doubleValue();
        return Double.isFinite(value) ? OptionalDouble.of(value) : OptionalDouble.empty();
    }

    public static OptionalDouble parsePositiveDouble(String input) {
        OptionalDouble parsed = parseDouble(input);
        if (parsed.isEmpty() || parsed.getAsDouble() <= 0.0D) {
            return OptionalDouble.empty();
        }
        return parsed;
    }

    public static OptionalInt parsePositiveInt(String input) {
        Optional<BigDecimal> parsed = parse(input);
        // The range is checked on the BigDecimal so huge values never reach the int conversion.
        // UNNECESSARY throws for any real fraction, so "1.5" is rejected rather than rounded.
        // "2.5k", which is exactly 2500.0, is accepted.
        if (parsed.isEmpty() || parsed.get().signum() <= 0 || parsed.get().compareTo(BigDecimal.valueOf(Integer.MAX_VALUE)) > 0) {
            return OptionalInt.empty();
        }
        try {
            return OptionalInt.of(parsed.get().setScale(0, java.math.RoundingMode.UNNECESSARY).intValueExact());
        } catch (ArithmeticException exception) {
            return OptionalInt.empty();
        }
    }

    private static String normalizeNumericInput(String value) {
        String normalized = Normalizer.normalize(value, Normalizer.Form.NFKC)
            .replace('\u00A0', ' ');
        normalized = LEGACY_COLOR_CODE_PATTERN.matcher(normalized).replaceAll("");
        normalized = ZERO_WIDTH_PATTERN.matcher(normalized).replaceAll("");
        normalized = normalized.trim();
        // Symbols are peeled from both ends with whitespace trimmed after each one, so "$ 1,000 €"
        // becomes "1,000".
        while (!normalized.isEmpty() && isCurrencySymbol(normalized.charAt(0))) {
            normalized = normalized.substring(1).trim();
        }
        while (!normalized.isEmpty() && isCurrencySymbol(normalized.charAt(normalized.length() - 1))) {
            normalized = normalized.substring(0, normalized.length() - 1).trim();
        }
        return normalized;
    }

    private static boolean isCurrencySymbol(char character) {
        return character == '$'
            || character == '\u20AC'
            || character == '\u00A3'
            || character == '\u00A5'
            || character == '\u20BF';
    }

    /**
     * After spaces, underscores and apostrophes are dropped, whichever of ',' and '.' comes last
     * is taken as the decimal point: "1.234,56" and "1,234.56" both become "1234.56". With commas
     * only, a single comma followed by one or two digits is a decimal point ("12,5" becomes
     * "12.5"). Several commas, or one comma followed by three or more digits, are grouping
     * ("1,234" becomes "1234").
     */
    private static String normalizeNumberSeparators(String value) {
        String compact = GROUP_SEPARATOR_PATTERN.matcher(value).replaceAll("");
        int lastComma = compact.lastIndexOf(',');
        int lastDot = compact.lastIndexOf('.');
        if (lastComma < 0) {
            return compact;
        }
        if (lastDot >= 0) {
            if (lastComma > lastDot) {
                return compact.replace(".", "").replace(',', '.');
            }
            return compact.replace(",", "");
        }

        if (compact.indexOf(',') != lastComma) {
            return compact.replace(",", "");
        }
        int decimals = compact.length() - lastComma - 1;
        if (decimals > 0 && decimals <= 2) {
            return compact.substring(0, lastComma) + "." + compact.substring(lastComma + 1);
        }
        return compact.replace(",", "");
    }

    private record Suffix(String text, BigDecimal multiplier) {
    }
}
