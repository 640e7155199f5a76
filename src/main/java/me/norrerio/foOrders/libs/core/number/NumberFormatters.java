/*
 * Formats numbers as display text. It offers US-style grouped whole and decimal numbers, plain
 * strings, fixed two-decimal values, a trimmed money form, and compact forms with magnitude
 * suffixes. The double overloads send finite values through BigDecimal.valueOf and format
 * non-finite ones with %.2f. compact falls back to the money form below 1000, and each
 * DecimalFormat is created fresh per call.
 */
package me.norrerio.foOrders.libs.core.number;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public final class NumberFormatters {

    /**
     * Each suffix stands for 1000 times the one before, starting at thousand. The same letters are
     * accepted as suffixes by LargeNumberParser, ignoring case.
     */
    private static final String[] COMPACT_SUFFIXES = {"K", "M", "B", "T", "Qa", "Qi", "Sx", "Sp", "Oc", "No", "Dc", "Ud", "Dd", "Td"};

    private NumberFormatters() {
    }

    public static String whole(long value) {
        return wholeFormat().format(value);
    }

    public static String decimal(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        return decimalFormat().format(value);
    }

    public static String raw(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        // toPlainString avoids the exponent form that stripTrailingZeros can produce, e.g. 100
        // prints as "100" rather than "1E+2".
        return value.stripTrailingZeros().toPlainString();
    }

    public static String money(double value) {
        if (!Double.isFinite(value)) {
            return String.format(Locale.US, "%.2f", value);
        }
        return money(BigDecimal.valueOf(value));
    }

    public static String fixedDecimal(double value) {
        if (!Double.isFinite(value)) {
            return String.format(Locale.US, "%.2f", value);
        }
        return fixedDecimal(BigDecimal.valueOf(value));
    }

    public static String fixedDecimal(BigDecimal value) {
        if (value == null) {
            return "0.00";
        }
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String compact(double value) {
        if (!Double.isFinite(value)) {
            return money(value);
        }
        return compact(BigDecimal.valueOf(value));
    }

    public static String compact(long value) {
        return compact(BigDecimal.valueOf(value));
    }

    public static String compact(BigDecimal value) {
        if (value == null) {
            return "0";
        }

        BigDecimal abs = value.abs();
        if (abs.compareTo(BigDecimal.valueOf(1_000L)) < 0) {
            return money(value);
        }

        BigDecimal compact = abs;
        int suffixIndex = -1;
        BigDecimal thousand = BigDecimal.valueOf(1_000L);
        // Divides by 1000 while it can, stopping at the last suffix so larger values keep a bigger
        // mantissa instead of indexing past the array. For example 1,234,567 becomes 1234.567 (K),
        // then 1.234567 (M), printed as "1.23M".
        while (compact.compareTo(thousand) >= 0 && suffixIndex < COMPACT_SUFFIXES.length - 1) {
            compact = compact.divide(thousand);
            suffixIndex++;
        }
        // A mantissa of 999.995 or more would round to "1000.00", so it moves up one more step.
        // For example 999,999 becomes 999.999 K, then 0.999999 M, printed as "1.00M".
        if (suffixIndex < COMPACT_SUFFIXES.length - 1 && compact.compareTo(BigDecimal.valueOf(999.995D)) >= 0) {
            compact = compact.divide(thousand);
            suffixIndex++;
        }

        String formatted = fixedDecimal(compact);
        // The sign comes from the original value because every step above worked on its absolute
        // value.
        return (value.signum() < 0 ? "-" : "") + formatted + COMPACT_SUFFIXES[suffixIndex];
    }

    /**
     * Whole values print with no decimals, e.g. 12.0 gives "12" and 100 gives "100" via
     * toBigInteger. Other values round half-up to two places and drop trailing zeros, so 3.50
     * gives "3.5" and 2.345 gives "2.35".
     */
    private static String money(BigDecimal value) {
        if (value == null) {
            return "0";
        }
        if (value.stripTrailingZeros().scale() <= 0) {
            return value.toBigInteger().toString();
        }
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static DecimalFormat wholeFormat() {
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
    }

    private static DecimalFormat decimalFormat() {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US));
    }
}
