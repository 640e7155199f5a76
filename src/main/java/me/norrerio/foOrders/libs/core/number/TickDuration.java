package me.norrerio.foOrders.libs.core.number;

/**
 * A duration in server ticks, 20 to the second.
 */
public record TickDuration(long ticks) {
    /**
     * Throws ArithmeticException when the ticks overflow a long, which DurationParser turns into
     * an empty result.
     */
    public static TickDuration ofSeconds(long seconds) {
        return new TickDuration(Math.multiplyExact(seconds, 20L));
    }
}
