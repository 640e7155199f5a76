/*
 * Wraps one bStats Metrics instance for a plugin and registers custom charts on it through
 * chainable methods that each return this. Each chart gets a callback that calls the caller's
 * supplier and cleans its result: blank strings become "unknown", null or empty maps become empty
 * maps, and other maps are copied into immutable ones. Chart methods may be called only before
 * close. Close shuts the Metrics instance down once, and any chart call after that throws
 * IllegalStateException.
 */
package me.norrerio.foOrders.libs.core.metrics;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import me.norrerio.foOrders.libs.core.libs.bstats.bukkit.Metrics;
import me.norrerio.foOrders.libs.core.libs.bstats.charts.AdvancedPie;
import me.norrerio.foOrders.libs.core.libs.bstats.charts.DrilldownPie;
import me.norrerio.foOrders.libs.core.libs.bstats.charts.SimpleBarChart;
import me.norrerio.foOrders.libs.core.libs.bstats.charts.SimplePie;
import me.norrerio.foOrders.libs.core.libs.bstats.charts.SingleLineChart;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Small instance-based bStats wrapper for shared plugin libraries.
 */
public final class FoMetrics implements AutoCloseable {
    private final int pluginId;
    private final Metrics metrics;
    /**
     * Set by close and checked by every chart method; once true it is never reset.
     */
    private boolean closed;

    /**
     * The id is checked before Metrics is constructed, so an id of 0 or below throws
     * IllegalArgumentException and a null plugin throws NullPointerException.
     */
    private FoMetrics(JavaPlugin plugin, int pluginId) {
        if (pluginId <= 0) {
            throw new IllegalArgumentException("bStats plugin id must be greater than 0.");
        }
        this.pluginId = pluginId;
        this.metrics = new Metrics(Objects.requireNonNull(plugin, "plugin"), pluginId);
    }

    public static FoMetrics create(JavaPlugin plugin, int pluginId) {
        return new FoMetrics(plugin, pluginId);
    }

    public int pluginId() {
        return pluginId;
    }

    /**
     * The supplier is checked for null only inside the callback, when bStats asks for a value, not
     * at registration.
     */
    public FoMetrics simplePie(String chartId, Supplier<String> valueSupplier) {
        requireOpen();
        metrics.addCustomChart(new SimplePie(requireChartId(chartId), () -> stringValue(valueSupplier)));
        return this;
    }

    public FoMetrics togglePie(String chartId, BooleanSupplier valueSupplier) {
        return togglePie(chartId, valueSupplier, "enabled", "disabled");
    }

    /**
     * A null label reaches stringValue as null and is reported as unknown; for example, a supplier
     * returning true with enabledLabel null sends "unknown".
     */
    public FoMetrics togglePie(String chartId, BooleanSupplier valueSupplier, String enabledLabel, String disabledLabel) {
        Objects.requireNonNull(valueSupplier, "valueSupplier");
        return simplePie(chartId, () -> valueSupplier.getAsBoolean() ? enabledLabel : disabledLabel);
    }

    /**
     * Unlike the string and map charts, this one checks the supplier for null at registration, and
     * the method reference passes the int through unchanged.
     */
    public FoMetrics singleLine(String chartId, IntSupplier valueSupplier) {
        requireOpen();
        Objects.requireNonNull(valueSupplier, "valueSupplier");
        metrics.addCustomChart(new SingleLineChart(requireChartId(chartId), valueSupplier::getAsInt));
        return this;
    }

    /**
     * The callback reads a fresh map from the supplier on each call and cleans it through
     * integerMap.
     */
    public FoMetrics advancedPie(String chartId, Supplier<Map<String, Integer>> valueSupplier) {
        requireOpen();
        metrics.addCustomChart(new AdvancedPie(requireChartId(chartId), () -> integerMap(valueSupplier)));
        return this;
    }

    public FoMetrics simpleBar(String chartId, Supplier<Map<String, Integer>> valueSupplier) {
        requireOpen();
        metrics.addCustomChart(new SimpleBarChart(requireChartId(chartId), () -> integerMap(valueSupplier)));
        return this;
    }

    public FoMetrics drilldownPie(String chartId, Supplier<Map<String, Map<String, Integer>>> valueSupplier) {
        requireOpen();
        metrics.addCustomChart(new DrilldownPie(requireChartId(chartId), () -> nestedIntegerMap(valueSupplier)));
        return this;
    }

    /**
     * A second call returns early, so shutdown runs at most once.
     */
    @Override
    public void close() {
        if (closed) {
            return;
        }
        closed = true;
        metrics.shutdown();
    }

    private void requireOpen() {
        if (closed) {
            throw new IllegalStateException("bStats metrics are already closed.");
        }
    }

    /**
     * Null becomes an empty string and surrounding whitespace is trimmed, so " pie " registers as
     * "pie", while null or "   " throws IllegalArgumentException.
     */
    private static String requireChartId(String chartId) {
        String clean = Objects.toString(chartId, "").trim();
        if (clean.isEmpty()) {
            throw new IllegalArgumentException("bStats chart id cannot be blank.");
        }
        return clean;
    }

    private static String stringValue(Supplier<String> supplier) throws Exception {
        Objects.requireNonNull(supplier, "valueSupplier");
        String value = supplier.get();
        // Null, empty or whitespace-only values are sent as "unknown", so the chart always
        // receives a non-blank label.
        return value == null || value.isBlank() ? "unknown" : value;
    }

    private static Map<String, Integer> integerMap(Supplier<Map<String, Integer>> supplier) {
        Objects.requireNonNull(supplier, "valueSupplier");
        Map<String, Integer> values = supplier.get();
        // Map.copyOf rejects null keys and values, so a supplier map that holds them makes the
        // callback throw NullPointerException.
        return values == null || values.isEmpty() ? Collections.emptyMap() : Map.copyOf(values);
    }

    private static Map<String, Map<String, Integer>> nestedIntegerMap(Supplier<Map<String, Map<String, Integer>>> supplier) {
        Objects.requireNonNull(supplier, "valueSupplier");
        Map<String, Map<String, Integer>> values = supplier.get();
        if (values == null || values.isEmpty()) {
            return Collections.emptyMap();
        }
        // Inner maps that are null or empty are dropped, so {a={x=1}, b={}} keeps only a. If every
        // inner map is dropped, the result is an empty immutable map.
        Map<String, Map<String, Integer>> copy = new LinkedHashMap<>();
        values.forEach((key, nestedValues) -> {
            if (nestedValues != null && !nestedValues.isEmpty()) {
                copy.put(key, Map.copyOf(nestedValues));
            }
        });
        return Map.copyOf(copy);
    }
}
