package me.norrerio.foOrders.libs.core.migration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicInteger;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;

import org.junit.jupiter.api.Test;

/**
 * Checks the config-version store: a migration to a target runs once and is recorded with a marker
 * comment in config.yml, later loads and lower targets skip it, and a target of 0 is rejected. A
 * migration that returns false or throws leaves the version unchanged, with the exception logged
 * as a warning, and a failed save restores the previous version. A config already past the target
 * only gets the missing marker comment.
 */
class FoMigrationStoreTest extends StandInServerTest {
    @Test
    void migrationToVersionTwoRunsOnceAcrossTwoLoads() throws Exception {
        AtomicInteger runs = new AtomicInteger();
        // The migration returns true, so version 2 is written along with the marker comment above
        // it.
        assertTrue(FoPluginCore.create(plugin).migrations().runToVersion(2, () -> runs.incrementAndGet() > 0));
        String text = Files.readString(dataFolder().resolve("config.yml"));
        assertTrue(text.contains("# DO NOT CHANGE\nconfig-version: 2"), text);

        // The config is reloaded from disk so the second store reads the saved version.
        plugin.reloadConfig();
        FoMigrationStore again = FoPluginCore.create(plugin).migrations();
        assertFalse(again.runToVersion(2, () -> runs.incrementAndGet() > 0));
        // A lower target than the stored version also skips, so the counter stays at 1.
        assertFalse(again.runToVersion(1, () -> runs.incrementAndGet() > 0));
        assertEquals(2, again.version());
        assertEquals(1, runs.get());
    }

    @Test
    void failedOrThrowingMigrationKeepsTheVersionAndAFailedSaveRestoresIt() throws Exception {
        FoMigrationStore store = FoMigrationStore.create(plugin);
        // Version 0 is not a valid target.
        assertThrows(IllegalArgumentException.class, () -> store.runToVersion(0, () -> true));
        assertFalse(store.runToVersion(1, () -> false));
        // The exception is caught and logged as a warning instead of escaping.
        assertFalse(store.runToVersion(1, () -> {
            throw new IllegalStateException("bad data");
        }));
        assertTrue(logged.contains("WARNING Migration to config version 1 failed: bad data"), logged.toString());
        assertEquals(0, store.version());

        Path config = dataFolder().resolve("config.yml");
        Files.delete(config);
        // A directory in place of config.yml makes the save fail, so the version stays 0 and the
        // key is left unset.
        Files.createDirectory(config);
        assertFalse(store.runToVersion(1, () -> true));
        assertEquals(0, store.version());
        assertFalse(plugin.getConfig().isSet("config-version"));
    }

    @Test
    void atTheTargetOnlyAMissingMarkerCommentIsWritten() throws Exception {
        Path config = dataFolder().resolve("config.yml");
        // The stored version 3 is already past target 2, so nothing runs, but the marker comment
        // is still added.
        Files.writeString(config, "config-version: 3\n");
        plugin.reloadConfig();
        assertFalse(FoMigrationStore.create(plugin).runToVersion(2, () -> true));
        assertTrue(Files.readString(config).contains("# DO NOT CHANGE\nconfig-version: 3"));
    }
}
