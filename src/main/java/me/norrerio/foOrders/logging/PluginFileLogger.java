/*
 * Writes timestamped, levelled lines for a Bukkit plugin to logs/latest.log in its data folder,
 * and all access to the writer happens on one daemon thread. initializeRuntime moves any earlier
 * latest.log aside and then opens or closes the writer, while reload only opens or closes it.
 * info, warn and error check the enabled flag on the caller's thread and queue the write, so lines
 * keep their queue order. close belongs last, since it shuts the executor down.
 */
package me.norrerio.foOrders.logging;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.Plugin;

public final class PluginFileLogger {
    private static final DateTimeFormatter LINE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Used for rotated file names. It avoids colons and spaces so the result works as a file name.
     */
    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

    private final Plugin plugin;
    private final Path logsDirectory;
    private final Path latestLog;
    private final ExecutorService writerExecutor;

    /**
     * Volatile because log reads it on caller threads while writer-thread tasks set it. writer is
     * touched only inside those tasks, so it needs no lock.
     */
    private volatile boolean enabled;
    private BufferedWriter writer;

    public PluginFileLogger(Plugin plugin) {
        this.plugin = plugin;
        this.logsDirectory = plugin.getDataFolder().toPath().resolve("logs");
        this.latestLog = logsDirectory.resolve("latest.log");
        // One thread keeps each open, write and close in submission order. The daemon flag keeps
        // it from holding the JVM open.
        this.writerExecutor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "foorders-file-logger");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Rotation comes first so each runtime starts a fresh latest.log, even when logging is
     * disabled. The info line below is dropped when disabled because log returns early.
     */
    public void initializeRuntime(boolean enabled) {
        ensureLogsDirectory();
        rotateLatestLog();
        setEnabled(enabled);
        info("File logging " + (enabled ? "enabled" : "disabled") + " for current runtime.");
    }

    /**
     * Does not rotate: a writer that is already open keeps appending to the same file.
     */
    public void reload(boolean enabled) {
        boolean wasEnabled = this.enabled;
        setEnabled(enabled);

        if (enabled) {
            info("File logging " + (wasEnabled ? "reloaded." : "enabled by reload."));
        }
    }

    public void info(String message) {
        log("INFO", message, null);
    }

    public void warn(String message) {
        log("WARN", message, null);
    }

    public void error(String message, Throwable throwable) {
        log("ERROR", message, throwable);
    }

    /**
     * Waits up to five seconds for the close task. The finally shuts the executor down even after
     * a timeout, and tasks already queued still run.
     */
    public void close() {
        Future<?> closeTask = writerExecutor.submit(() -> {
            closeWriter();
            enabled = false;
        });

        try {
            closeTask.get(5, TimeUnit.SECONDS);
        } catch (Exception exception) {
            plugin.getLogger().warning("Could not close FoOrders file logger cleanly: " + exception.getMessage());
        } finally {
            writerExecutor.shutdown();
        }
    }

    private void setEnabled(boolean enabled) {
        ensureLogsDirectory();

        // The change runs on the writer thread behind any writes already queued, while the caller
        // waits on the Future.
        Future<?> task = writerExecutor.submit(() -> {
            if (!enabled) {
                closeWriter();
                this.enabled = false;
                return;
            }

            // An open writer is reused, so enabling twice does not reopen the file.
            if (writer == null) {
                try {
                    writer = Files.newBufferedWriter(
                            latestLog,
                            StandardCharsets.UTF_8,
                            StandardOpenOption.CREATE,
                            StandardOpenOption.APPEND
                    );
                } catch (IOException exception) {
                    this.enabled = false;
                    plugin.getLogger().warning("Could not open logs/latest.log: " + exception.getMessage());
                    return;
                }
            }

            this.enabled = true;
        });

        try {
            task.get(5, TimeUnit.SECONDS);
        } catch (Exception exception) {
            this.enabled = false;
            plugin.getLogger().warning("Could not update file logging state: " + exception.getMessage());
        }
    }

    private void log(String level, String message, Throwable throwable) {
        // This early exit avoids queuing work while disabled. The task checks again because close
        // or a reload may run before it.
        if (!enabled) {
            return;
        }

        String safeMessage = message == null || message.isBlank() ? "(empty message)" : message;
        writerExecutor.execute(() -> {
            if (!enabled || writer == null) {
                return;
            }

            try {
                // Gives lines like "[yyyy-MM-dd HH:mm:ss] [WARN] text", timed when the task runs
                // rather than when log was called.
                writer.write("[" + LINE_TIME.format(LocalDateTime.now()) + "] [" + level + "] " + safeMessage);
                writer.newLine();

                if (throwable != null) {
                    StringWriter stackTrace = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(stackTrace));
                    writer.write(stackTrace.toString());
                    // A newline is added only if the stack trace lacks a trailing line separator,
                    // so no blank line follows it.
                    if (!stackTrace.toString().endsWith(System.lineSeparator())) {
                        writer.newLine();
                    }
                }

                writer.flush();
            } catch (IOException exception) {
                plugin.getLogger().warning("Could not write FoOrders file log line: " + exception.getMessage());
                // A write failure closes the file and turns logging off until setEnabled(true)
                // opens a new writer.
                closeWriter();
                enabled = false;
            }
        });
    }

    private void ensureLogsDirectory() {
        try {
            Files.createDirectories(logsDirectory);
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not create logs folder: " + exception.getMessage());
        }
    }

    private void rotateLatestLog() {
        // If the move below fails, latest.log stays where it is and the next open appends to it.
        if (!Files.exists(latestLog)) {
            return;
        }

        Path rotated = nextRotatedLogPath();
        try {
            Files.move(latestLog, rotated);
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not rotate logs/latest.log: " + exception.getMessage());
        }
    }

    private Path nextRotatedLogPath() {
        // If base.log exists, the loop tries base-2.log, then base-3.log, stopping at the first
        // free name.
        String baseName = FILE_TIME.format(LocalDateTime.now());
        Path candidate = logsDirectory.resolve(baseName + ".log");
        int suffix = 2;

        while (Files.exists(candidate)) {
            candidate = logsDirectory.resolve(baseName + "-" + suffix + ".log");
            suffix++;
        }

        return candidate;
    }

    private void closeWriter() {
        if (writer == null) {
            return;
        }

        try {
            writer.flush();
            writer.close();
        } catch (IOException exception) {
            plugin.getLogger().warning("Could not close logs/latest.log: " + exception.getMessage());
        } finally {
            // Cleared in finally so that a failed close still lets the next enable open a fresh
            // writer.
            writer = null;
        }
    }
}
