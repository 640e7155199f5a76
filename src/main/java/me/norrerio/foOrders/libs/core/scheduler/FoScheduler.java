/*
 * Dispatches tasks to the main thread, to an async thread or to a player's own scheduler. It uses
 * the Folia scheduler calls when the server exposes them and the Bukkit scheduler otherwise.
 * create probes the server once by reflection and stores the schedulers and Method handles it
 * finds. Each run method hands off to Bukkit when not on Folia; otherwise it tries the reflected
 * Folia call and falls back to a coarser path when a handle is missing or the invoke throws. Every
 * task is wrapped by safeRunnable, so it is skipped once the plugin is disabled and its exceptions
 * are logged instead of propagated.
 */
package me.norrerio.foOrders.libs.core.scheduler;

import java.lang.reflect.Method;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Runtime bridge for plain Bukkit and Folia scheduler call surfaces.
 *
 * <p>Folia's scheduler methods are looked up through reflection at runtime and
 * used when available. On servers without them the same API delegates to the
 * Bukkit scheduler.
 */
public final class FoScheduler {
    private final Plugin plugin;
    private final BukkitScheduler bukkitScheduler;
    /**
     * True only when create got a non-null global region scheduler. Every run method branches on
     * this first.
     */
    private final boolean folia;
    private final Object globalRegionScheduler;
    private final Object asyncScheduler;
    /**
     * Each handle below may be null when its lookup failed, so callers check before invoking.
     */
    private final Method globalExecuteMethod;
    private final Method globalRunDelayedMethod;
    private final Method asyncRunNowMethod;
    private final Method playerGetSchedulerMethod;
    private final Method entityExecuteMethod;
    private final Method entityRunMethod;
    private final Method entityRunDelayedMethod;

    private FoScheduler(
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
            Method entityRunDelayedMethod) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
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

    public static FoScheduler create(Plugin plugin) {
        Objects.requireNonNull(plugin, "plugin");

        // Folia is detected by whether the server has a public no-arg getGlobalRegionScheduler
        // that returns non-null. On plain Bukkit the lookup fails, and invokeNoArgs returns null.
        Object global = invokeNoArgs(plugin.getServer(), "getGlobalRegionScheduler");
        boolean folia = global != null;
        Object async = folia ? invokeNoArgs(plugin.getServer(), "getAsyncScheduler") : null;

        Method globalExecuteMethod = findMethod(global == null ? null : global.getClass(), "execute", Plugin.class, Runnable.class);
        Method globalRunDelayedMethod = findMethod(global == null ? null : global.getClass(), "runDelayed", Plugin.class, Consumer.class,
                long.class);
        Method asyncRunNowMethod = findMethod(async == null ? null : async.getClass(), "runNow", Plugin.class, Consumer.class);
        // The return type of Player.getScheduler is used as the entity scheduler class when
        // looking up execute, run and runDelayed.
        Method playerGetSchedulerMethod = findMethod(Player.class, "getScheduler");

        Method entityExecuteMethod = null;
        Method entityRunMethod = null;
        Method entityRunDelayedMethod = null;
        // Entity scheduler methods are resolved only on Folia, so on Bukkit all three stay null.
        if (folia && playerGetSchedulerMethod != null) {
            Class<?> entitySchedulerClass = playerGetSchedulerMethod.getReturnType();
            entityExecuteMethod = findMethod(entitySchedulerClass, "execute", Plugin.class, Runnable.class, Runnable.class, long.class);
            entityRunMethod = findMethod(entitySchedulerClass, "run", Plugin.class, Consumer.class, Runnable.class);
            entityRunDelayedMethod = findMethod(entitySchedulerClass, "runDelayed", Plugin.class, Consumer.class, Runnable.class, long.class);
        }

        return new FoScheduler(plugin, folia, global, async, globalExecuteMethod, globalRunDelayedMethod, asyncRunNowMethod,
                playerGetSchedulerMethod, entityExecuteMethod, entityRunMethod, entityRunDelayedMethod);
    }

    public boolean isFolia() {
        return this.folia;
    }

    public void runGlobal(Runnable runnable) {
        Runnable safe = safeRunnable(runnable);
        // The wrapper is built before the enabled check, so a null runnable throws
        // NullPointerException even when the plugin is disabled.
        if (!this.plugin.isEnabled()) {
            return;
        }

        if (!this.folia) {
            this.bukkitScheduler.runTask(this.plugin, safe);
            return;
        }

        if (this.globalRegionScheduler != null && this.globalExecuteMethod != null) {
            try {
                this.globalExecuteMethod.invoke(this.globalRegionScheduler, this.plugin, safe);
                return;
            } catch (Exception exception) {
                logDispatchFailure("global execute", exception);
            }
        }

        // This is the last fallback on Folia: the wrapped task runs inline on the caller's thread.
        safe.run();
    }

    public void runGlobalLater(Runnable runnable, long delayTicks) {
        // Negative delays clamp to zero. For example, -5 becomes 0, which on Folia goes straight
        // to runGlobal.
        long safeDelay = Math.max(0L, delayTicks);
        Runnable safe = safeRunnable(runnable);
        if (!this.plugin.isEnabled()) {
            return;
        }

        if (!this.folia) {
            this.bukkitScheduler.runTaskLater(this.plugin, safe, safeDelay);
            return;
        }

        if (safeDelay == 0L) {
            runGlobal(safe);
            return;
        }

        if (this.globalRegionScheduler != null && this.globalRunDelayedMethod != null) {
            try {
                // Folia's delayed and async calls take a Consumer that receives the scheduled
                // task, so taskConsumer adapts the Runnable by ignoring that argument.
                this.globalRunDelayedMethod.invoke(this.globalRegionScheduler, this.plugin, taskConsumer(safe), safeDelay);
                return;
            } catch (Exception exception) {
                logDispatchFailure("global delayed", exception);
            }
        }

        // If the delayed call is missing or fails, the task goes through runGlobal and runs
        // without the requested delay.
        runGlobal(safe);
    }

    public void runAsync(Runnable runnable) {
        Runnable safe = safeRunnable(runnable);
        if (!this.plugin.isEnabled()) {
            return;
        }

        if (!this.folia) {
            this.bukkitScheduler.runTaskAsynchronously(this.plugin, safe);
            return;
        }

        if (this.asyncScheduler != null && this.asyncRunNowMethod != null) {
            try {
                this.asyncRunNowMethod.invoke(this.asyncScheduler, this.plugin, taskConsumer(safe));
                return;
            } catch (Exception exception) {
                logDispatchFailure("async", exception);
            }
        }

        // This is the last resort on Folia when the async scheduler cannot be used: the task
        // starts on a new virtual thread.
        Thread.ofVirtual().name("fo-core-async-fallback").start(safe);
    }

    public void runForPlayer(Player player, Runnable runnable) {
        if (player == null || !this.plugin.isEnabled()) {
            return;
        }

        Runnable safe = safeRunnable(runnable);
        // On plain Bukkit the player is not consulted, and the task simply goes to the main
        // thread.
        if (!this.folia) {
            this.bukkitScheduler.runTask(this.plugin, safe);
            return;
        }

        // On Folia a task for an offline player is dropped rather than redirected.
        if (!player.isOnline()) {
            return;
        }

        try {
            if (this.playerGetSchedulerMethod == null) {
                runGlobal(safe);
                return;
            }

            Object entityScheduler = this.playerGetSchedulerMethod.invoke(player);
            if (entityScheduler == null) {
                runGlobal(safe);
                return;
            }

            if (this.entityExecuteMethod != null) {
                // The second Runnable argument is null and the delay is 0. execute is preferred
                // over run when both were found.
                this.entityExecuteMethod.invoke(entityScheduler, this.plugin, safe, null, 0L);
                return;
            }

            if (this.entityRunMethod != null) {
                this.entityRunMethod.invoke(entityScheduler, this.plugin, taskConsumer(safe), null);
                return;
            }
        } catch (Exception exception) {
            logDispatchFailure("player execute", exception);
        }

        // This is reached when neither entity handle exists or a reflective step threw. The task
        // then runs through the global scheduler instead of the player's.
        runGlobal(safe);
    }

    public void runLaterForPlayer(Player player, Runnable runnable, long delayTicks) {
        if (player == null || !this.plugin.isEnabled()) {
            return;
        }

        long safeDelay = Math.max(0L, delayTicks);
        Runnable safe = safeRunnable(runnable);
        if (!this.folia) {
            this.bukkitScheduler.runTaskLater(this.plugin, safe, safeDelay);
            return;
        }

        if (!player.isOnline()) {
            return;
        }

        // A zero delay reuses runForPlayer, so the immediate path and its fallbacks are shared.
        if (safeDelay == 0L) {
            runForPlayer(player, safe);
            return;
        }

        try {
            if (this.playerGetSchedulerMethod == null) {
                runGlobalLater(safe, safeDelay);
                return;
            }

            Object entityScheduler = this.playerGetSchedulerMethod.invoke(player);
            if (entityScheduler == null) {
                runGlobalLater(safe, safeDelay);
                return;
            }

            if (this.entityExecuteMethod != null) {
                // Here execute carries the delay in its last argument, so runDelayed is used only
                // when execute was not found.
                this.entityExecuteMethod.invoke(entityScheduler, this.plugin, safe, null, safeDelay);
                return;
            }

            if (this.entityRunDelayedMethod != null) {
                this.entityRunDelayedMethod.invoke(entityScheduler, this.plugin, taskConsumer(safe), null, safeDelay);
                return;
            }
        } catch (Exception exception) {
            logDispatchFailure("player delayed", exception);
        }

        // Every fallback for the delayed form goes through runGlobalLater, so the delay is kept
        // wherever that path can keep it.
        runGlobalLater(safe, safeDelay);
    }

    /**
     * The wrapper checks isEnabled again at run time, because a task queued while enabled may run
     * after disable. Any Throwable, including an Error, is logged at SEVERE and swallowed, so it
     * never reaches the scheduler thread.
     */
    private Runnable safeRunnable(Runnable runnable) {
        Runnable task = Objects.requireNonNull(runnable, "runnable");
        return () -> {
            if (!this.plugin.isEnabled()) {
                return;
            }

            try {
                task.run();
            } catch (Throwable throwable) {
                this.plugin.getLogger().log(Level.SEVERE, "FoPluginCore task failed.", throwable);
            }
        };
    }

    private Consumer<Object> taskConsumer(Runnable runnable) {
        return ignored -> runnable.run();
    }

    private void logDispatchFailure(String taskType, Exception exception) {
        // Only the exception's message is logged, without a stack trace.
        this.plugin.getLogger().warning("Failed to dispatch " + taskType + " task through Folia scheduler bridge: " + exception.getMessage());
    }

    /**
     * Returns null when the target is null, the public no-arg method is absent, or the call
     * throws. create treats that null as "not Folia".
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
     * getMethod finds only public methods, including inherited ones, and the parameter types must
     * match exactly. A null type or any lookup failure yields null.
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
