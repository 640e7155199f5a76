/*
 * Exercises FoReloadRegistry, which runs named reload steps in the order they were added. It stops
 * at the first step that throws. It returns a FoReloadResult holding the completed steps, the
 * failed step's name and the error. The built-in config and messages steps are listed as config
 * and messages.
 */
package me.norrerio.foOrders.libs.core.reload;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.message.FoMessageService;

import org.junit.jupiter.api.Test;

class FoReloadRegistryTest extends StandInServerTest {
    @Test
    void stepsRunInOrderAndTheFirstFailureIsReportedWithItsStep() throws Exception {
        List<String> ran = new ArrayList<>();
        // The config step must reread this file for file-logging to read false after the reload.
        Files.writeString(dataFolder().resolve("config.yml"), "file-logging: false\n");
        FoReloadRegistry registry = FoReloadRegistry.create()
                .addConfig(plugin)
                .add("shop", () -> {
                    throw new IllegalStateException("shop.yml broken");
                })
                .add("  dialogs ", () -> ran.add("dialogs"));

        FoReloadResult result = registry.reload();
        assertFalse(plugin.getConfig().getBoolean("file-logging"));
        assertFalse(result.successful());
        assertEquals(List.of("config"), result.completedSteps());
        assertEquals("shop", result.failedStep());
        assertEquals("shop.yml broken", result.errorMessage());
        assertEquals(List.of(), ran);
        // stepNames lists every registered step, including those the failed reload never reached.
        assertEquals(List.of("config", "shop", "dialogs"), registry.stepNames());
    }

    @Test
    void successAndBlankNamesAndMessagelessErrors() {
        // A null name falls back to reload; further down, a blank name does the same.
        FoReloadResult success = FoReloadRegistry.create().addMessages(FoMessageService.load(plugin)).add(null, () -> {
        }).reload();
        assertTrue(success.successful());
        assertEquals(List.of("messages", "reload"), success.completedSteps());
        // On success the failed step is an empty string and the error is null.
        assertEquals("", success.failedStep());
        assertNull(success.error());

        FoReloadResult failed = FoReloadRegistry.create().add(" ", () -> {
            throw new IllegalStateException();
        }).reload();
        assertEquals("reload", failed.failedStep());
        // With no exception message, the exception's simple class name is reported instead.
        assertEquals("IllegalStateException", failed.errorMessage());
    }
}
