/*
 * Tests WriteBehindStore. Keys marked dirty are read through a loader once a tick delay has
 * passed, and the loaded values are handed to a writer asynchronously. A write whose writer
 * returns false is kept pending and retried on the next flush. Named keys can also be flushed
 * synchronously.
 */
package me.norrerio.foOrders.libs.core.storage;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.junit.jupiter.api.Test;

class WriteBehindStoreTest extends StandInServerTest {
    @Test
    void dirtyKeyWrittenOnceAfterDelayAndTheRestFlushedOnShutdown() {
        Map<String, String> values = Map.of("a", "A", "b", "B");
        List<String> writes = new CopyOnWriteArrayList<>();
        AtomicBoolean failOnce = new AtomicBoolean(true);
        // The writer records every value it gets and reports failure the first time it gets F, so
        // that write stays pending.
        WriteBehindStore<String, String> store = FoPluginCore.create(plugin).writeBehindStore(5,
                (key, unload) -> values.get(key),
                (key, value) -> writes.add(value) && !(value.equals("F") && failOnce.getAndSet(false)));
        store.markDirty("a");
        // Marking the same key twice still leaves one dirty key and one write.
        store.markDirty("a");
        // With a delay of 5, four ticks write nothing; the fifth starts the write.
        server.scheduler().performTicks(4);
        assertEquals(List.of(), writes);
        assertEquals(1, store.dirtyCount());
        server.scheduler().tick();
        runUntilIdle();
        assertEquals(List.of("A"), writes);

        store.writeAsync("fail", "F");
        runUntilIdle();
        assertEquals(1, store.pendingCount());
        store.markDirty("b");
        // The synchronous flush writes B and retries the pending F; "missing" has no value, so
        // nothing is written for it.
        store.flushSynchronously(List.of("b", "missing"), true);
        runUntilIdle();
        assertEquals(List.of("A", "F", "B", "F"), writes);
        assertEquals(0, store.pendingCount());

        AtomicBoolean changedDuringSnapshot = new AtomicBoolean(true);
        AtomicReference<WriteBehindStore<String, String>> marked = new AtomicReference<>();
        // This loader marks its own key dirty again while the key is being read, so the key must
        // still be dirty after the flush and that change is not lost.
        marked.set(FoPluginCore.create(plugin).writeBehindStore(5, (key, unload) -> {
            if (changedDuringSnapshot.getAndSet(false)) {
                marked.get().markDirty(key);
            }
            return "C";
        }, (key, value) -> writes.add(value)));
        marked.get().markDirty("c");
        marked.get().flushDirtyAsync();
        assertEquals(1, marked.get().dirtyCount());
    }
}
