/*
 * Pins down the number helpers. LargeNumberParser reads money-like text that may carry symbols,
 * colour codes, word or letter suffixes and either decimal separator. NumberFormatters renders
 * values with grouping, rounding, trimmed zeros and compact suffixes. DurationParser turns bare
 * seconds or unit strings into ticks at twenty per second and returns empty for anything malformed
 * or overflowing.
 */
package me.norrerio.foOrders.libs.core.number;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigDecimal;
import java.util.Optional;
import java.util.OptionalInt;

import org.junit.jupiter.api.Test;

class NumberParsersTest {
    /**
     * BigDecimal equality includes scale, so the expected text fixes the scale too: "1500.0" and
     * "1500" are different expectations.
     */
    private static Optional<BigDecimal> number(String value) {
        return Optional.of(new BigDecimal(value));
    }

    @Test
    void largeNumbersParseSuffixesAndDecimals() {
        assertEquals(number("1500.0"), LargeNumberParser.parse("$1.5k"));
        assertEquals(number("3000000000"), LargeNumberParser.parse("3 billion"));
        // A dot followed by a comma is read as grouping then decimal point, giving 1234.56; a lone
        // comma before three digits is grouping, giving 1234.
        assertEquals(number("1234.56"), LargeNumberParser.parse("1.234,56"));
        assertEquals(number("1234"), LargeNumberParser.parse("1,234"));
        // The "&a" colour code is ignored, and "qa" multiplies 5 by 10^15.
        assertEquals(number("5000000000000000"), LargeNumberParser.parse("&a5 qa"));
        assertEquals(Optional.empty(), LargeNumberParser.parse("k"));
        assertEquals(Optional.empty(), LargeNumberParser.parse("1.2.3"));
        assertEquals(Optional.empty(), LargeNumberParser.parse("lots"));
        // 1.50k is whole once scaled, so it gives 1500; 1.5 has a fraction and 3b is beyond int
        // range, so both give empty.
        assertEquals(OptionalInt.of(1500), LargeNumberParser.parsePositiveInt("1.50k"));
        assertEquals(OptionalInt.empty(), LargeNumberParser.parsePositiveInt("1.5"));
        assertEquals(OptionalInt.empty(), LargeNumberParser.parsePositiveInt("3b"));
    }

    @Test
    void numbersFormatForDisplay() {
        assertEquals("1,234,567", NumberFormatters.whole(1_234_567));
        assertEquals("1,234.5", NumberFormatters.decimal(new BigDecimal("1234.50")));
        assertEquals("3.46", NumberFormatters.money(3.456));
        assertEquals("1000", NumberFormatters.money(1000.0));
        // Expected 2.01 although the double nearest 2.005 lies just below it, so rounding must not
        // follow the raw binary value.
        assertEquals("2.01", NumberFormatters.fixedDecimal(2.005));
        assertEquals("1.5", NumberFormatters.raw(new BigDecimal("1.500")));
        assertEquals("-1.50K", NumberFormatters.compact(-1500));
        // 999,995 would round to 1000.00K at two decimals, so compact moves up a unit and shows
        // 1.00M.
        assertEquals("1.00M", NumberFormatters.compact(999_995));
        assertEquals("2.00Qa", NumberFormatters.compact(2e15));
    }

    @Test
    void durationsParseToTicks() {
        // A bare number counts as seconds: 90 × 20 = 1800 ticks; " 5M " is trimmed, case is
        // ignored, and 300 s gives 6000 ticks.
        assertEquals(Optional.of(new TickDuration(1800)), DurationParser.parse("90"));
        assertEquals(Optional.of(new TickDuration(6000)), DurationParser.parse(" 5M "));
        assertEquals(Optional.of(new TickDuration(108_000)), DurationParser.parse("1h30m"));
        // One week plus one day is 604,800 + 86,400 = 691,200 seconds.
        assertEquals(Optional.of(new TickDuration(20 * 691_200)), DurationParser.parseCompound("1w1d"));
        // A number left without a unit after a unit, or an unknown unit, makes the whole input
        // invalid.
        assertEquals(Optional.empty(), DurationParser.parse("1h30"));
        assertEquals(Optional.empty(), DurationParser.parse("5y"));
        // Too many digits, or a week count whose tick total exceeds the long range, give empty
        // instead of a wrapped value.
        assertEquals(Optional.empty(), DurationParser.parse("99999999999999999999"));
        assertEquals(Optional.empty(), DurationParser.parse("15250284452472w"));
    }
}
