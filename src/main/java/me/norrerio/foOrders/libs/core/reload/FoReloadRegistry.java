/*
 * Collects named reload steps and runs them one after another, producing a FoReloadResult that
 * lists the steps that finished and, on the first exception, the step that failed and why. Callers
 * build a registry with create, chain add, addConfig or addMessages, then call reload. Steps run
 * in the order they were added, and nothing here removes a step, so every later reload runs the
 * same list.
 */
package me.norrerio.foOrders.libs.core.reload;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.norrerio.foOrders.libs.core.message.FoMessageService;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Reload registry.
 * <p>
 * Tasks are executed in registration order; the first failing task stops the
 * reload and is reported in the result.
 */
public final class FoReloadRegistry {
    private final List<ReloadStep> steps = new ArrayList<>();

    private FoReloadRegistry() {
    }

    public static FoReloadRegistry create() {
        return new FoReloadRegistry();
    }

    public FoReloadRegistry add(String name, FoReloadTask task) {
        // Names pass through cleanName, so a null or blank name becomes "reload". Duplicate names
        // are kept as separate steps.
        this.steps.add(new ReloadStep(cleanName(name), Objects.requireNonNull(task, "task")));
        return this;
    }

    public FoReloadRegistry addConfig(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        return this.add("config", plugin::reloadConfig);
    }

    public FoReloadRegistry addMessages(FoMessageService messages) {
        Objects.requireNonNull(messages, "messages");
        return this.add("messages", messages::reload);
    }

    /**
     * A step's name goes into completed only after its task returns, so the failing step is never
     * listed as completed. Example: for steps a, b and c where b throws, the result has completed
     * [a] and failed step b, and c never runs.
     */
    public FoReloadResult reload() {
        List<String> completed = new ArrayList<>();

        for (ReloadStep step : this.steps) {
            try {
                step.task.reload();
                completed.add(step.name);
            } catch (Exception exception) {
                return FoReloadResult.failed(completed, step.name, exception);
            }
        }

        return FoReloadResult.success(completed);
    }

    public List<String> stepNames() {
        return this.steps.stream()
                .map(ReloadStep::name)
                .toList();
    }

    public boolean isEmpty() {
        return this.steps.isEmpty();
    }

    private static String cleanName(String name) {
        String cleaned = Objects.toString(name, "reload").trim();
        // A trimmed name is used as given. Null, empty or whitespace-only names all fall back to
        // "reload".
        return cleaned.isBlank() ? "reload" : cleaned;
    }

    private record ReloadStep(String name, FoReloadTask task) {
    }
}
