/*
 * Buffers per-key saves so callers can record changes cheaply and have them written later off the
 * calling thread. Keys are either marked dirty and collected by a single deferred scheduler task,
 * or handed over with a ready snapshot. Each write takes a number from a shared sequence, and
 * writeVersions keeps the highest per key, so a queued async write runs only if no newer one was
 * queued for that key since. pendingWrites keeps the newest snapshot until the writer reports
 * success for that exact version, and flushSynchronously writes such leftovers on the calling
 * thread.
 */
package me.norrerio.foOrders.libs.core.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;

public final class WriteBehindStore<K, V> {

    private final FoScheduler scheduler;
    private final long flushDelayTicks;
    private final SnapshotProvider<K, V> snapshotProvider;
    private final WriteOperation<K, V> writer;
    /**
     * One monitor per key, created on first use, so the async and synchronous paths never run the
     * writer for the same key at once.
     */
    private final Map<K, Object> writeLocks = new ConcurrentHashMap<>();
    private final Map<K, PendingWrite<V>> pendingWrites = new ConcurrentHashMap<>();
    private final Map<K, Long> writeVersions = new ConcurrentHashMap<>();
    private final Set<K> dirtyKeys = ConcurrentHashMap.newKeySet();
    /**
     * True while a deferred flush task is scheduled and not yet started; keeps markDirty from
     * queuing more than one task.
     */
    private final AtomicBoolean deferredFlushScheduled = new AtomicBoolean();
    private final AtomicLong writeSequence = new AtomicLong();

    private WriteBehindStore(FoScheduler scheduler, long flushDelayTicks, SnapshotProvider<K, V> snapshotProvider, WriteOperation<K, V> writer) {
        this.scheduler = Objects.requireNonNull(scheduler, "scheduler");
        // A delay below one tick is raised to one, so 0 or -5 both become 1.
        this.flushDelayTicks = Math.max(1L, flushDelayTicks);
        this.snapshotProvider = Objects.requireNonNull(snapshotProvider, "snapshotProvider");
        this.writer = Objects.requireNonNull(writer, "writer");
    }

    public static <K, V> WriteBehindStore<K, V> create(FoScheduler scheduler, long flushDelayTicks, SnapshotProvider<K, V> snapshotProvider, WriteOperation<K, V> writer) {
        return new WriteBehindStore<>(scheduler, flushDelayTicks, snapshotProvider, writer);
    }

    public void markDirty(K key) {
        if (key == null) {
            return;
        }
        dirtyKeys.add(key);
        scheduleDeferredFlush();
    }

    public void writeAsync(K key, V snapshot) {
        if (key == null || snapshot == null) {
            return;
        }
        // The snapshot given here replaces any dirty mark, so the deferred flush does not take a
        // second snapshot of the same key.
        dirtyKeys.remove(key);
        enqueueWrite(key, snapshot);
    }

    public void snapshotAndWriteAsync(K key, boolean unload) {
        if (key == null) {
            return;
        }
        // A null snapshot means nothing to save; the dirty mark is dropped so the deferred flush
        // does not ask again.
        V snapshot = snapshotProvider.snapshot(key, unload);
        if (snapshot == null) {
            dirtyKeys.remove(key);
            return;
        }
        writeAsync(key, snapshot);
    }

    public void flushDirtyAsync() {
        for (K key : new ArrayList<>(dirtyKeys)) {
            // Cleared before the snapshot, so a mark made while it is taken stays for the next run.
            dirtyKeys.remove(key);
            V snapshot = snapshotProvider.snapshot(key, false);
            if (snapshot != null) {
                enqueueWrite(key, snapshot);
            }
        }
    }

    public void flushSynchronously(Collection<K> keys, boolean unload) {
        // Cleared so a markDirty after this call can schedule a new deferred task.
        deferredFlushScheduled.set(false);
        Map<K, V> snapshots = new LinkedHashMap<>();
        for (K key : keys == null ? List.<K>of() : keys) {
            if (key == null) {
                continue;
            }
            dirtyKeys.remove(key);
            V snapshot = snapshotProvider.snapshot(key, unload);
            if (snapshot != null) {
                snapshots.put(key, snapshot);
            }
        }
        // Keys outside the given collection whose write is still unconfirmed (queued, running or
        // failed) are rewritten from their pending snapshot; keys snapshotted above keep the
        // fresher snapshot because of putIfAbsent.
        for (Map.Entry<K, PendingWrite<V>> entry : pendingWrites.entrySet()) {
            snapshots.putIfAbsent(entry.getKey(), entry.getValue().snapshot());
        }
        for (Map.Entry<K, V> entry : snapshots.entrySet()) {
            writeSynchronously(entry.getKey(), entry.getValue());
        }
    }

    public int dirtyCount() {
        return dirtyKeys.size();
    }

    public int pendingCount() {
        return pendingWrites.size();
    }

    private void scheduleDeferredFlush() {
        // Only the caller that flips false to true schedules; the others return, and their keys
        // are picked up by that task.
        if (!deferredFlushScheduled.compareAndSet(false, true)) {
            return;
        }
        scheduler.runGlobalLater(() -> {
            deferredFlushScheduled.set(false);
            flushDirtyAsync();
            // Keys marked while this run was taking snapshots stay in dirtyKeys, so another run is
            // scheduled for them.
            if (!dirtyKeys.isEmpty()) {
                scheduleDeferredFlush();
            }
        }, flushDelayTicks);
    }

    private void enqueueWrite(K key, V snapshot) {
        long version = writeSequence.incrementAndGet();
        // A newer version recorded by another thread in between is kept.
        writeVersions.merge(key, version, Math::max);
        // Keeps whichever of the stored and the new entry has the higher version; with stored 7
        // and new 5, 7 stays.
        pendingWrites.merge(key, new PendingWrite<>(version, snapshot), (current, next) -> current.version() > next.version() ? current : next);
        scheduler.runAsync(() -> writeIfCurrent(key, snapshot, version));
    }

    private void writeIfCurrent(K key, V snapshot, long version) {
        synchronized (writeLock(key)) {
            // Example: writes queued as versions 3 then 4 for one key; when task 3 runs,
            // writeVersions holds 4, so it returns and only task 4 calls the writer.
            if (!Objects.equals(writeVersions.get(key), version)) {
                return;
            }
            if (writer.write(key, snapshot)) {
                // A failed write leaves the entry pending; a success removes it only if no newer
                // version replaced it in the meantime.
                pendingWrites.computeIfPresent(key, (ignored, pending) -> pending.version() == version ? null : pending);
            }
        }
    }

    private void writeSynchronously(K key, V snapshot) {
        long version = writeSequence.incrementAndGet();
        // A newer version recorded by another thread in between is kept.
        writeVersions.merge(key, version, Math::max);
        pendingWrites.merge(key, new PendingWrite<>(version, snapshot), (current, next) -> current.version() > next.version() ? current : next);
        // Writes without the version check, but under the same per-key lock as writeIfCurrent; on
        // success the pending entry is cleared only if it still holds this version.
        synchronized (writeLock(key)) {
            if (writer.write(key, snapshot)) {
                pendingWrites.computeIfPresent(key, (ignored, pending) -> pending.version() == version ? null : pending);
            }
        }
    }

    private Object writeLock(K key) {
        return writeLocks.computeIfAbsent(key, ignored -> new Object());
    }

    private record PendingWrite<V>(long version, V snapshot) {
    }

    public interface SnapshotProvider<K, V> {
        V snapshot(K key, boolean unload);
    }

    public interface WriteOperation<K, V> {
        boolean write(K key, V snapshot);
    }
}
