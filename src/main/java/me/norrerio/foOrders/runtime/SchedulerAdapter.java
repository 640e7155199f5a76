/*
 * Runs plugin tasks through the Bukkit scheduler or, when the server offers a global region
 * scheduler, through Folia's schedulers reached by reflection, so no Folia type is referenced at
 * compile time. create probes the server once, treats that scheduler's presence as Folia, and
 * resolves every reflective Method up front, leaving null for any lookup that fails. Each run
 * method that goes ahead wraps its task so errors are logged instead of thrown. It then tries the
 * most specific Folia path and falls back to the global scheduler, a direct call or a virtual
 * thread when a method is null or an invocation throws. Delays are in ticks and clamped at zero.
 */
package me.norrerio.foOrders.runtime;

import java.lang.reflect.Method;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public final class SchedulerAdapter {
    private final Plugin plugin;
    private final BukkitScheduler bukkitScheduler;
    /**
     * True exactly when getGlobalRegionScheduler returned non-null. When it is false, every Folia
     * field below stays null except possibly playerGetSchedulerMethod.
     */
    private final boolean folia;
    private final Object globalRegionScheduler;
    private final Object asyncScheduler;
    private final Method globalExecuteMethod;
    private final Method globalRunDelayedMethod;
    private final Method asyncRunNowMethod;
    private final Method playerGetSchedulerMethod;
    private final Method entityExecuteMethod;
    private final Method entityRunMethod;
    private final Method entityRunDelayedMethod;

    private SchedulerAdapter(
            Plugin plugin,
            boolean folia,
            Object globalRegionScheduler,
            Object asyncScheduler,
            Method globalExecuteMethod,
            Method globalRunDelayedMethod,
            Method asyncRunNowMethod,
            Method playerGetSchedulerMethod,
            Method entityExecuteMethod,
            Method entityRunMethod,
            Method entityRunDelayedMethod
    ) {
        this.plugin = plugin;
        // Fetched even on Folia, but used only on the non-Folia branches.
        this.bukkitScheduler = Bukkit.getScheduler();
        this.folia = folia;
        this.globalRegionScheduler = globalRegionScheduler;
        this.asyncScheduler = asyncScheduler;
        this.globalExecuteMethod = globalExecuteMethod;
        this.globalRunDelayedMethod = globalRunDelayedMethod;
        this.asyncRunNowMethod = asyncRunNowMethod;
        this.playerGetSchedulerMethod = playerGetSchedulerMethod;
        this.entityExecuteMethod = entityExecuteMethod;
        this.entityRunMethod = entityRunMethod;
        this.entityRunDelayedMethod = entityRunDelayedMethod;
    }

    public static SchedulerAdapter create(Plugin plugin) {
        // Returns null when the server class lacks the method or the call throws, which makes
        // folia false and routes every task to the Bukkit scheduler.
        Object global = invokeNoArgs(plugin.getServer(), "getGlobalRegionScheduler");
        boolean folia = global != null;

        Object async = folia ? invokeNoArgs(plugin.getServer(), "getAsyncScheduler") : null;

        // Looked up on the runtime class of the scheduler object. findMethod returns null for a
        // null class, so on non-Folia servers these three lookups come back null.
        Method globalExecuteMethod = findMethod(
                global == null ? null : global.getClass(),
                "execute",
                Plugin.class,
                Runnable.class
        );

        Method globalRunDelayedMethod = findMethod(
                global == null ? null : global.getClass(),
                "runDelayed",
                Plugin.class,
                Consumer.class,
                long.class
        );

        Method asyncRunNowMethod = findMethod(
                async == null ? null : async.getClass(),
                "runNow",
                Plugin.class,
                Consumer.class
        );

        // Looked up on every server, but the entity methods are resolved only on Folia. They are
        // found on the declared return type of getScheduler, which yields the entity scheduler
        // type without naming it.
        Method playerGetSchedulerMethod = findMethod(Player.class, "getScheduler");
        Method entityExecuteMethod = null;
        Method entityRunMethod = null;
        Method entityRunDelayedMethod = null;
        if (folia && playerGetSchedulerMethod != null) {
            Class<?> entitySchedulerClass = playerGetSchedulerMethod.getReturnType();
            // Both callers pass null for the second Runnable and use the long for the delay, 0 for
            // an immediate run.
            entityExecuteMethod = findMethod(
                    entitySchedulerClass,
                    "execute",
                    Plugin.class,
                    Runnable.class,
                    Runnable.class,
                    long.class
            );
            entityRunMethod = findMethod(entitySchedulerClass, "run", Plugin.class, Consumer.class, Runnable.class);
            entityRunDelayedMethod = findMethod(
                    entitySchedulerClass,
                    "runDelayed",
                    Plugin.class,
                    Consumer.class,
                    Runnable.class,
                    long.class
            );
        }

        return new SchedulerAdapter(
                plugin,
                folia,
                global,
                async,
                globalExecuteMethod,
                globalRunDelayedMethod,
                asyncRunNowMethod,
                playerGetSchedulerMethod,
                entityExecuteMethod,
                entityRunMethod,
                entityRunDelayedMethod
        );
    }

    public boolean isFolia() {
        return folia;
    }

    public void runGlobal(Runnable runnable) {
        Runnable safe = safeRunnable(runnable);
        // Without Folia the task runs on the main thread on the next tick.
        if (!folia) {
            bukkitScheduler.runTask(plugin, safe);
            return;
        }

        if (globalRegionScheduler != null && globalExecuteMethod != null) {
            try {
                globalExecuteMethod.invoke(globalRegionScheduler, plugin, safe);
                return;
            } catch (Exception exception) {
                logDispatchFailure("global execute", exception);
            }
        }

        // Last resort: the task runs right away on whatever thread called this method.
        safe.run();
    }

    public void runGlobalLater(Runnable runnable, long delayTicks) {
        // Negative delays clamp to zero; for example, -5 becomes 0.
        long safeDelay = Math.max(0L, delayTicks);
        Runnable safe = safeRunnable(runnable);
        if (!folia) {
            bukkitScheduler.runTaskLater(plugin, safe, safeDelay);
            return;
        }

        // A zero delay on Folia goes through the immediate execute path instead of runDelayed.
        if (safeDelay == 0L) {
            runGlobal(safe);
            return;
        }

        if (globalRegionScheduler != null && globalRunDelayedMethod != null) {
            try {
                // runDelayed expects a Consumer. taskConsumer adapts the Runnable and ignores the
                // argument the scheduler passes in.
                globalRunDelayedMethod.invoke(globalRegionScheduler, plugin, taskConsumer(safe), safeDelay);
                return;
            } catch (Exception exception) {
                logDispatchFailure("global delayed", exception);
            }
        }

        // This fallback drops the delay, so the task runs as soon as runGlobal schedules it.
        runGlobal(safe);
    }

    public void runAsync(Runnable runnable) {
        Runnable safe = safeRunnable(runnable);
        if (!folia) {
            bukkitScheduler.runTaskAsynchronously(plugin, safe);
            return;
        }

        if (asyncScheduler != null && asyncRunNowMethod != null) {
            try {
                asyncRunNowMethod.invoke(asyncScheduler, plugin, taskConsumer(safe));
                return;
            } catch (Exception exception) {
                logDispatchFailure("async", exception);
            }
        }

        // When the async bridge is missing or fails, the task runs on a new named virtual thread.
        Thread.ofVirtual().name("foorders-async-fallback").start(safe);
    }

    public void runForPlayer(Player player, Runnable runnable) {
        // A null player drops the task without running it.
        if (player == null) {
            return;
        }

        Runnable safe = safeRunnable(runnable);
        // Non-Folia servers run the task on the main thread even for an offline player. Only the
        // Folia path checks isOnline.
        if (!folia) {
            bukkitScheduler.runTask(plugin, safe);
            return;
        }

        if (!player.isOnline()) {
            return;
        }

        try {
            if (playerGetSchedulerMethod == null) {
                runGlobal(safe);
                return;
            }

            Object entityScheduler = playerGetSchedulerMethod.invoke(player);
            if (entityScheduler == null) {
                runGlobal(safe);
                return;
            }

            if (entityExecuteMethod != null) {
                // The run method below is tried only when execute was not found.
                entityExecuteMethod.invoke(entityScheduler, plugin, safe, null, 0L);
                return;
            }

            if (entityRunMethod != null) {
                entityRunMethod.invoke(entityScheduler, plugin, taskConsumer(safe), null);
                return;
            }
        } catch (Exception exception) {
            logDispatchFailure("player execute", exception);
        }

        // Reached when no entity method exists or a reflective call threw. The task then goes to
        // the global scheduler instead of the player's own scheduler.
        runGlobal(safe);
    }

    public void runLaterForPlayer(Player player, Runnable runnable, long delayTicks) {
        if (player == null) {
            return;
        }

        long safeDelay = Math.max(0L, delayTicks);
        Runnable safe = safeRunnable(runnable);
        if (!folia) {
            bukkitScheduler.runTaskLater(plugin, safe, safeDelay);
            return;
        }

        if (!player.isOnline()) {
            return;
        }

        // A zero delay reuses runForPlayer, which checks the player again and wraps the already
        // wrapped task once more, adding only a second catch.
        if (safeDelay == 0L) {
            runForPlayer(player, safe);
            return;
        }

        try {
            if (playerGetSchedulerMethod == null) {
                runGlobalLater(safe, safeDelay);
                return;
            }

            Object entityScheduler = playerGetSchedulerMethod.invoke(player);
            if (entityScheduler == null) {
                runGlobalLater(safe, safeDelay);
                return;
            }

            if (entityExecuteMethod != null) {
                entityExecuteMethod.invoke(entityScheduler, plugin, safe, null, safeDelay);
                return;
            }

            if (entityRunDelayedMethod != null) {
                entityRunDelayedMethod.invoke(entityScheduler, plugin, taskConsumer(safe), null, safeDelay);
                return;
            }
        } catch (Exception exception) {
            logDispatchFailure("player delayed", exception);
        }

        // Unlike the runGlobalLater fallback, this one keeps the delay by going through
        // runGlobalLater.
        runGlobalLater(safe, safeDelay);
    }

    /**
     * Catches every Throwable, Errors included, so a failing task never escapes into the
     * scheduler. The message goes to the plugin logger and the stack trace to standard error.
     */
    private Runnable safeRunnable(Runnable runnable) {
        return () -> {
            try {
                runnable.run();
            } catch (Throwable throwable) {
                plugin.getLogger().severe("FoOrders task failed: " + throwable.getMessage());
                throwable.printStackTrace();
            }
        };
    }

    private Consumer<Object> taskConsumer(Runnable runnable) {
        return ignored -> runnable.run();
    }

    private void logDispatchFailure(String taskType, Exception exception) {
        plugin.getLogger().warning("Failed to dispatch " + taskType + " task through Folia scheduler bridge: "
                + exception.getMessage());
    }

    /**
     * Any failure, from a missing method to an exception thrown inside it, returns null, which
     * callers read as the feature being absent.
     */
    private static Object invokeNoArgs(Object target, String methodName) {
        if (target == null) {
            return null;
        }

        try {
            Method method = target.getClass().getMethod(methodName);
            return method.invoke(target);
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * getMethod matches only public methods with these exact parameter types. A null type or no
     * match gives null.
     */
    private static Method findMethod(Class<?> type, String methodName, Class<?>... parameterTypes) {
        if (type == null) {
            return null;
        }

        try {
            return type.getMethod(methodName, parameterTypes);
        } catch (Exception ignored) {
            return null;
        }
    }
}
