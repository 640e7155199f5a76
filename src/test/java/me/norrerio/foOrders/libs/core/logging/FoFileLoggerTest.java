/*
 * Runs the file logger against the plugin's logs folder and checks its line format, archive
 * rotation and enable/disable behaviour. The first test enables with rotation while the
 * timestamped archive names are taken, and checks the old log moves to a "-1" name and the new log
 * holds levelled lines with a stack trace. The second enables without rotation, so re-enabling
 * truncates latest.log, and checks that nothing is written after shutdown.
 */
package me.norrerio.foOrders.libs.core.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

import me.norrerio.foOrders.StandInServerTest;

import org.junit.jupiter.api.Test;

class FoFileLoggerTest extends StandInServerTest {
    @Override
    protected void beforeEnable() throws Exception {
        // The plug-in's own file log stays off so that only FoFileLogger writes logs/latest.log.
        Files.createDirectories(dataFolder());
        Files.writeString(dataFolder().resolve("config.yml"), "file-logging: false\n");
    }

    private Path logs() {
        return dataFolder().resolve("logs");
    }

    @Test
    void rotatesToAFreeNameAndWritesLevelledLines() throws Exception {
        // A log from an earlier run, which rotation should move aside into an archive.
        Files.writeString(logs().resolve("latest.log"), "old run\n");
        // Archive names for this second and the next two are taken, so the rotation must pick "-1".
        DateTimeFormatter fileTime = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");
        LocalDateTime now = LocalDateTime.now();
        // Taking three consecutive seconds keeps the plain timestamp name taken even if the clock
        // moves on before the logger rotates.
        for (int second = 0; second < 3; second++) {
            Files.writeString(logs().resolve(now.plusSeconds(second).format(fileTime) + ".log"), "taken");
        }
        // The component name is trimmed, so lines show "[Core]".
        FoFileLogger logger = new FoFileLogger(plugin, " Core ");
        // The second true asks for rotation, so the old latest.log is archived instead of being
        // overwritten.
        logger.configure(true, true);
        logger.warn("careful");
        logger.error("failed", new IllegalStateException("boom"));
        logger.configure(false, false);
        // Logging is off at this point, so this line must not reach the file.
        logger.info("dropped while disabled");

        try (var files = Files.list(logs())) {
            List<Path> archives = files.filter(path -> path.getFileName().toString().endsWith("-1.log")).toList();
            assertEquals(1, archives.size());
            assertEquals("old run\n", Files.readString(archives.getFirst()));
        }
        List<String> lines = Files.readAllLines(logs().resolve("latest.log"));
        // Each line starts with a bracketed timestamp, then the level and the component, and
        // enabling writes its own INFO line first.
        assertTrue(lines.getFirst().matches("\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d] \\[INFO] \\[Core] File logging enabled\\."), lines.getFirst());
        assertTrue(lines.get(1).endsWith("[WARN] [Core] careful"));
        assertTrue(lines.get(2).endsWith("[ERROR] [Core] failed"));
        // The exception's stack trace follows the ERROR line.
        assertTrue(lines.get(3).contains("IllegalStateException: boom"));
        assertTrue(lines.getLast().endsWith("[INFO] [Core] File logging disabled."));
        assertTrue(lines.stream().noneMatch(line -> line.contains("dropped")));
    }

    @Test
    void reconfigureWithoutStartupTruncatesAndShutdownStopsWriting() throws Exception {
        FoFileLogger logger = FoFileLogger.create(plugin);
        logger.configure(false, false);
        // Turning logging off before it was ever on creates no log file.
        assertTrue(Files.notExists(logs().resolve("latest.log")));
        logger.configure(true, false);
        logger.info("first");
        logger.configure(false, false);
        // Enabling again without rotation truncates latest.log, so "first" and the disable line
        // are lost and only the new enable line and the shutdown line are left.
        logger.configure(true, false);
        logger.shutdown();
        logger.info("after shutdown");
        List<String> lines = Files.readAllLines(logs().resolve("latest.log"));
        assertEquals(2, lines.size(), lines.toString());
        assertTrue(lines.get(0).endsWith("[INFO] [FoOrders] File logging enabled."));
        assertTrue(lines.get(1).endsWith("[INFO] [FoOrders] Plugin disabled."));
    }
}
