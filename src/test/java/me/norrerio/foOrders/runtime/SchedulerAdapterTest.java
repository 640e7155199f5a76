package me.norrerio.foOrders.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import me.norrerio.foOrders.StandInServerTest;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class SchedulerAdapterTest extends StandInServerTest {
    @Test
    void tasksRunOnTheServersSchedulerInTickOrder() throws Exception {
        SchedulerAdapter scheduler = SchedulerAdapter.create(plugin);
        Player alex = server.join("Alex");
        List<String> ran = new CopyOnWriteArrayList<>();
        scheduler.runGlobalLater(() -> ran.add("later"), 3);
        scheduler.runLaterForPlayer(alex, () -> ran.add("player later"), 2);
        scheduler.runGlobal(() -> ran.add("global"));
        scheduler.runForPlayer(alex, () -> ran.add("player"));
        scheduler.runGlobal(() -> {
            throw new IllegalStateException("broken task");
        });
        scheduler.runForPlayer(null, () -> ran.add("nobody"));
        CompletableFuture<Boolean> async = new CompletableFuture<>();
        scheduler.runAsync(() -> async.complete(server.isPrimaryThread()));

        assertFalse(scheduler.isFolia());
        // get waits up to five seconds with no tick, so runAsync cannot depend on ticks; false
        // shows it ran off the primary thread.
        assertFalse(async.get(5, TimeUnit.SECONDS));
        assertEquals(List.of(), ran);
        server.scheduler().tick();
        assertEquals(List.of("global", "player"), ran);
        server.scheduler().tick();
        assertEquals(List.of("global", "player", "player later"), ran);
        server.scheduler().tick();
        assertEquals(List.of("global", "player", "player later", "later"), ran);
        // The test thread itself counts as the primary thread, which is the opposite of the async
        // result.
        assertTrue(server.isPrimaryThread());
    }
}
