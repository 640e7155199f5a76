// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.standin;

import java.time.Duration;
import java.util.PriorityQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Sync tasks run in order on the main thread when their tick comes; the main thread advances the
 * ticks. Async tasks run at once on threads of their own.
 */
public final class StandInScheduler implements BukkitScheduler {
    private final Server server;
    private final PriorityQueue<Task> queue = new PriorityQueue<>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Server async worker");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger ids = new AtomicInteger();
    private final AtomicInteger running = new AtomicInteger();
    private long currentTick;

    public StandInScheduler(Server server) {
        this.server = server;
    }

    private final class Task implements BukkitTask, Comparable<Task> {
        private final int id = ids.incrementAndGet();
        private final Plugin owner;
        private final Runnable body;
        private final long due;

        Task(Plugin owner, Runnable body, long due) {
            this.owner = owner;
            this.body = body;
            this.due = due;
        }

        @Override
        public int compareTo(Task other) {
            return due != other.due ? Long.compare(due, other.due) : Integer.compare(id, other.id);
        }

        void run() {
            try {
                body.run();
            } catch (Throwable throwable) {
                server.getLogger().log(Level.WARNING, "Task #" + id + " for " + owner.getName() + " generated an exception", throwable);
            }
        }
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    @Override
    public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        // Here and in runTaskAsynchronously a task is accepted even when the plug-in is disabled,
        // where Bukkit throws IllegalPluginAccessException.
        Task scheduled = new Task(plugin, task, currentTick + Math.max(1, delay));
        queue.add(scheduled);
        return scheduled;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task scheduled = new Task(plugin, task, currentTick);
        running.incrementAndGet();
        // The body starts at once on a worker thread; in Bukkit an async task starts only when the
        // main thread reaches its next tick.
        async.execute(() -> {
            try {
                scheduled.run();
            } finally {
                running.decrementAndGet();
            }
        });
        return scheduled;
    }

    /**
     * Advances one tick on the main thread and runs the sync tasks that are due, in order.
     */
    public void tick() {
        if (!server.isPrimaryThread()) {
            throw new IllegalStateException("Ticks advance on the main thread only");
        }
        long tick;
        synchronized (this) {
            tick = ++currentTick;
        }
        while (true) {
            Task next;
            synchronized (this) {
                if (queue.isEmpty() || queue.peek().due > tick) {
                    return;
                }
                next = queue.poll();
            }
            next.run();
        }
    }

    public void performTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick();
        }
    }

    /**
     * Ticks until no task is waiting or running, or the time is up; true when all work is done.
     */
    public boolean runUntilIdle(Duration timeout) {
        long end = System.nanoTime() + timeout.toNanos();
        while (System.nanoTime() < end) {
            synchronized (this) {
                if (queue.isEmpty() && running.get() == 0) {
                    return true;
                }
            }
            tick();
            if (running.get() > 0) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException exception) {
                    Thread.currentThread().interrupt();
                    return false;
                }
            }
        }
        return false;
    }

    public synchronized void cancelTasks(Plugin plugin) {
        queue.removeIf(task -> task.owner == plugin);
    }

    public void shutdown() {
        async.shutdown();
        try {
            async.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException exception) {
            Thread.currentThread().interrupt();
        }
    }
}
