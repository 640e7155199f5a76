/*
 * Tests FoScheduler on a server that is not Folia. Global and per-player tasks run on the main
 * thread, in submission order and on the tick they are due. Async tasks run on another thread. A
 * task that throws is logged without stopping later ones, and no task runs once the plugin is
 * disabled.
 */
package me.norrerio.foOrders.libs.core.scheduler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FoSchedulerTest extends StandInServerTest {
    @Test
    void syncTasksRunInTickOrderOnTheMainThreadAndAsyncOnesOffIt() throws Exception {
        FoScheduler scheduler = FoPluginCore.create(plugin).scheduler();
        Player alex = server.join("Alex");
        List<String> ran = new CopyOnWriteArrayList<>();
        Thread main = Thread.currentThread();
        // Delays count in ticks. After one tick only the immediate tasks have run; two more ticks
        // bring both the 2-tick and the 3-tick task, in due order.
        scheduler.runGlobalLater(() -> ran.add("later3"), 3);
        scheduler.runGlobal(() -> ran.add("global" + (Thread.currentThread() == main)));
        scheduler.runLaterForPlayer(alex, () -> ran.add("player2"), 2);
        scheduler.runForPlayer(alex, () -> ran.add("player"));
        // A negative delay acts like none, so this task runs on the first tick right after the
        // immediate ones.
        scheduler.runGlobalLater(() -> ran.add("negative"), -5);
        CompletableFuture<Thread> async = new CompletableFuture<>();
        scheduler.runAsync(() -> async.complete(Thread.currentThread()));

        assertFalse(scheduler.isFolia());
        // Scheduling runs nothing by itself; every sync task waits for a server tick.
        assertTrue(ran.isEmpty());
        server.scheduler().tick();
        assertEquals(List.of("globaltrue", "player", "negative"), ran);
        server.scheduler().performTicks(2);
        assertEquals(List.of("globaltrue", "player", "negative", "player2", "later3"), ran);
        // The async task reports its own thread, which must differ from the test's main thread.
        assertTrue(async.get(5, TimeUnit.SECONDS) != main);
    }

    @Test
    void failingTaskIsLoggedAndDisabledPluginRunsNothing() {
        FoScheduler scheduler = FoPluginCore.create(plugin).scheduler();
        List<String> ran = new CopyOnWriteArrayList<>();
        scheduler.runGlobal(() -> {
            throw new IllegalStateException("boom");
        });
        scheduler.runGlobal(() -> ran.add("after failure"));
        // A null player makes runForPlayer drop the task rather than throw.
        scheduler.runForPlayer(null, () -> ran.add("no player"));
        server.scheduler().tick();
        assertEquals(List.of("after failure"), ran);
        // The failure is logged at SEVERE, and the next task still runs on the same tick.
        assertTrue(logged.contains("SEVERE FoPluginCore task failed."), logged.toString());

        server.getPluginManager().disablePlugin(plugin);
        scheduler.runGlobal(() -> ran.add("after disable"));
        scheduler.runAsync(() -> ran.add("async after disable"));
        // After disable, neither sync nor async submissions run even when the scheduler is
        // drained, yet a null task is still rejected with a NullPointerException.
        runUntilIdle();
        assertEquals(List.of("after failure"), ran);
        assertThrows(NullPointerException.class, () -> scheduler.runGlobal(null));
    }
}
