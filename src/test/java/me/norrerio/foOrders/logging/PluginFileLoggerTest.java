/*
 * Checks the plug-in's file logger over one run. With file logging off in config.yml, a warning
 * must not reach latest.log, and the previous latest.log's text must turn up under a name ending
 * in -2.log. Then config.yml is switched on, the admin reload command is dispatched, and a warning
 * is logged. The plug-in is disabled before latest.log is read back. The file must hold exactly
 * the reload notice and that warning, each with a bracketed timestamp and level.
 */
package me.norrerio.foOrders.logging;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import me.norrerio.foOrders.StandInServerTest;

import org.junit.jupiter.api.Test;

class PluginFileLoggerTest extends StandInServerTest {
    @Override
    protected void beforeEnable() throws Exception {
        Path logs = dataFolder().resolve("logs");
        Files.createDirectories(logs);
        // File logging starts off, so the first warning in the test has to stay out of the file.
        Files.writeString(dataFolder().resolve("config.yml"), "file-logging: false\n");
        Files.writeString(logs.resolve("latest.log"), "old run\n");
        // The dated names of this second and the next are taken, so rotation must pick "-2".
        LocalDateTime now = LocalDateTime.now();
        DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");
        Files.writeString(logs.resolve(format.format(now) + ".log"), "taken\n");
        Files.writeString(logs.resolve(format.format(now.plusSeconds(1)) + ".log"), "taken\n");
    }

    @Test
    void disabledWritesNothingReloadAppendsAndRotationPicksAFreeName() throws Exception {
        Path latest = dataFolder().resolve("logs/latest.log");
        plugin.fileLogger().warn("while disabled");
        // This accepts both a missing latest.log and one that lacks the message.
        assertFalse(Files.exists(latest) && Files.readString(latest).contains("while disabled"));
        try (var files = Files.list(dataFolder().resolve("logs"))) {
            assertTrue(files.anyMatch(path -> path.getFileName().toString().endsWith("-2.log")
                    && read(path).equals("old run\n")));
        }

        Files.writeString(dataFolder().resolve("config.yml"), "file-logging: true\n");
        server.dispatchCommand(server.getConsoleSender(), "foordersadmin reload");
        plugin.fileLogger().warn("after reload");
        server.getPluginManager().disablePlugin(plugin);
        String text = Files.readString(latest);
        // (?s) lets the pattern run across the newline, and matches() must cover the whole text.
        // The first line needs a full timestamp and the reload notice, the second any bracketed
        // stamp and the warning.
        assertTrue(text.matches("(?s)\\[\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d] \\[INFO] File logging enabled by reload\\.\n"
                + "\\[[^]]+] \\[WARN] after reload\n"), text);
        assertEquals(-1, text.indexOf("while disabled"));
    }

    /**
     * Wraps the checked IOException so that Files.readString can be called inside the stream
     * lambda above.
     */
    private static String read(Path path) {
        try {
            return Files.readString(path);
        } catch (java.io.IOException exception) {
            throw new java.io.UncheckedIOException(exception);
        }
    }
}
