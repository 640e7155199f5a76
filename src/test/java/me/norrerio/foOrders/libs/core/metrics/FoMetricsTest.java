package me.norrerio.foOrders.libs.core.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoCoreContext;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.junit.jupiter.api.Test;

/**
 * Starts bStats metrics through a core context and checks its lifecycle: one plugin id per
 * context, chart registration chained on the same instance, blank chart ids and a zero id
 * rejected, and no registration after close, when a new id can be started.
 */
class FoMetricsTest extends StandInServerTest {
    @Test
    void startsBStatsOncePerContextAndStopsOnClose() {
        FoCoreContext core = FoPluginCore.create(plugin);
        FoMetrics metrics;
        try {
            // Each chart method returns the same metrics instance, so registrations chain.
            metrics = core.metrics(4242)
                    .simplePie("dialogs", () -> "native")
                    .togglePie("discord", () -> false)
                    .singleLine("orders", () -> 3)
                    .advancedPie("items", () -> Map.of("diamond", 2))
                    .drilldownPie("worlds", () -> Map.of("world", Map.of("survival", 1)));
            // Asking again with the same id returns the running instance, while a different id
            // fails.
            assertSame(metrics, core.metrics(4242));
            assertEquals("bStats metrics already started with plugin id 4242.",
                    assertThrows(IllegalStateException.class, () -> core.metrics(7)).getMessage());
            // A blank chart id is rejected.
            assertThrows(IllegalArgumentException.class, () -> metrics.simplePie(" ", () -> "x"));
        } finally {
            // Closing in finally stops metrics even when an assertion above fails.
            core.close();
        }
        // After close the old instance takes no more charts, 0 is not a valid plugin id, and a new
        // id can be started.
        assertThrows(IllegalStateException.class, () -> metrics.simplePie("late", () -> "x"));
        assertThrows(IllegalArgumentException.class, () -> core.metrics(0));
        assertEquals(7, core.metrics(7).pluginId());
        core.close();
    }
}
