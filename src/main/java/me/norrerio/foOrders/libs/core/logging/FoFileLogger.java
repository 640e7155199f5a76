/*
 * Writes timestamped, levelled lines to logs/latest.log in the plugin data folder through one
 * daemon background thread. Callers first use configure or configureFromConfig. On startup that
 * moves any existing latest.log to a timestamped archive, then opens or closes the writer. The log
 * methods format a line on the calling thread and queue its write. Every write and the close run
 * on the same single-thread executor under one lock, so queued lines land in call order and the
 * close runs after them. shutdown writes a final line, closes the file and stops the executor,
 * after which every logging call is ignored.
 */
package me.norrerio.foOrders.libs.core.logging;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

public final class FoFileLogger implements AutoCloseable {

    private static final DateTimeFormatter LINE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * Archive file names use hyphens and an underscore in place of spaces and colons, so the name
     * is a valid path on common file systems.
     */
    private static final DateTimeFormatter FILE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

    private final JavaPlugin plugin;
    private final String logPrefix;
    /**
     * Guards writer; held by the executor tasks that write and close it and by openIfNeeded on the
     * calling thread.
     */
    private final Object lock = new Object();
    private final ExecutorService executor;

    /**
     * Null while closed; queued writes that find it null drop their line.
     */
    private BufferedWriter writer;
    /**
     * Checked by log before anything is formatted; false until configure succeeds with enabled
     * set.
     */
    private boolean enabled;

    public FoFileLogger(JavaPlugin plugin) {
        this(plugin, null);
    }

    public FoFileLogger(JavaPlugin plugin, String logName) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        // A null or blank name falls back to the plugin name, so the prefix reads, for example,
        // [Name] and the thread is named Name-FileLogger.
        String normalizedName = logName == null || logName.isBlank() ? this.plugin.getName() : logName.trim();
        this.logPrefix = "[" + normalizedName + "]";
        // One worker thread means writes run one at a time in submission order; daemon status
        // keeps it from holding the JVM open.
        this.executor = Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, normalizedName + "-FileLogger");
            thread.setDaemon(true);
            return thread;
        });
    }

    public static FoFileLogger create(JavaPlugin plugin) {
        return new FoFileLogger(plugin);
    }

    public void configure(boolean enabled, boolean startup) {
        try {
            // Rotation must come before opening, because openIfNeeded truncates latest.log and
            // would otherwise discard the previous session's lines.
            if (startup) {
                rotateLatestIfPresent();
            }

            if (enabled) {
                openIfNeeded();
                // Set before the info call, because log drops messages while enabled is false.
                this.enabled = true;
                info("File logging enabled.");
            } else {
                // The notice is queued before closeWriter, whose close task runs after it on the
                // same worker, so the line still reaches the file.
                if (this.enabled) {
                    info("File logging disabled.");
                }
                closeWriter();
                this.enabled = false;
            }
        } catch (IOException exception) {
            plugin.getLogger().warning(logPrefix + " File logging setup failed: " + exception.getMessage());
            this.enabled = false;
        }
    }

    public void configureFromConfig(String path, boolean startup) {
        // A missing key reads as false, so logging stays off unless the config turns it on.
        configure(plugin.getConfig().getBoolean(path, false), startup);
    }

    public void info(String message) {
        log("INFO", message, null);
    }

    public void warn(String message) {
        log("WARN", message, null);
    }

    public void debug(String message) {
        log("DEBUG", message, null);
    }

    public void error(String message, Throwable throwable) {
        log("ERROR", message, throwable);
    }

    public void shutdown() {
        // Queued ahead of the close task, so it is the last line written.
        info("Plugin disabled.");
        closeWriter();
        // shutdown lets queued tasks finish; after three seconds shutdownNow abandons whatever
        // remains.
        executor.shutdown();
        try {
            if (!executor.awaitTermination(3, TimeUnit.SECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException exception) {
            // Restores the interrupt flag so the caller still sees it.
            Thread.currentThread().interrupt();
            executor.shutdownNow();
        }
    }

    @Override
    public void close() {
        shutdown();
    }

    private void log(String level, String message, Throwable throwable) {
        // Once the executor is shut down it would reject new tasks, so messages are dropped here
        // instead.
        if (!enabled || executor.isShutdown()) {
            return;
        }

        // Built on the calling thread, so the timestamp is the time of the call, not of the write;
        // e.g. [time] [WARN] [Name] message.
        StringBuilder line = new StringBuilder()
                .append('[').append(LocalDateTime.now().format(LINE_TIME)).append(']')
                .append(' ')
                .append('[').append(level).append(']')
                .append(' ')
                .append(logPrefix)
                .append(' ')
                .append(message);

        if (throwable != null) {
            StringWriter stackTrace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stackTrace));
            // The stack trace follows on the next lines of the same entry.
            line.append(System.lineSeparator()).append(stackTrace);
        }

        executor.execute(() -> {
            synchronized (lock) {
                if (writer == null) {
                    return;
                }
                try {
                    writer.write(line.toString());
                    writer.newLine();
                    // Flushing after each line keeps the file current even if the process stops
                    // without a close.
                    writer.flush();
                } catch (IOException exception) {
                    plugin.getLogger().warning(logPrefix + " Failed writing plugin log: " + exception.getMessage());
                }
            }
        });
    }

    /**
     * Runs on the calling thread; an already open writer is kept, so repeated enable calls don't
     * truncate the file again.
     */
    private void openIfNeeded() throws IOException {
        synchronized (lock) {
            if (writer != null) {
                return;
            }
            // The logs folder is created first, because the writer cannot create missing parent
            // folders.
            Files.createDirectories(logsFolder());
            writer = Files.newBufferedWriter(
                    latestLog(),
                    StandardCharsets.UTF_8,
                    StandardOpenOption.CREATE,
                    StandardOpenOption.TRUNCATE_EXISTING,
                    StandardOpenOption.WRITE
            );
        }
    }

    private void closeWriter() {
        // After shutdown no task can be submitted, and the writer is left as it is.
        if (executor.isShutdown()) {
            return;
        }

        try {
            // The close runs on the worker, so it follows any writes already queued.
            Future<?> future = executor.submit(() -> {
                synchronized (lock) {
                    if (writer == null) {
                        return;
                    }
                    try {
                        writer.flush();
                        writer.close();
                    } catch (IOException exception) {
                        plugin.getLogger().warning(logPrefix + " Failed closing plugin log: " + exception.getMessage());
                    } finally {
                        // Cleared even if close fails, so later writes are skipped instead of
                        // reaching a closed stream.
                        writer = null;
                    }
                }
            });
            // Waits at most three seconds; a timeout, interruption or task failure is reported as
            // a warning, and a timed-out close task stays queued.
            future.get(3, TimeUnit.SECONDS);
        } catch (Exception exception) {
            plugin.getLogger().warning(logPrefix + " Failed stopping plugin log writer: " + exception.getMessage());
        }
    }

    private void rotateLatestIfPresent() throws IOException {
        Path latest = latestLog();
        // With no previous file there is nothing to archive.
        if (!Files.exists(latest)) {
            return;
        }

        Files.createDirectories(logsFolder());
        Path archive = nextArchivePath();
        try {
            // An atomic move is tried first; file systems that refuse it fall back to a plain
            // move.
            Files.move(latest, archive, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException exception) {
            Files.move(latest, archive);
        }
    }

    /**
     * Names the archive after the current second and adds -1, -2 and so on while that name is
     * taken; e.g. two rotations within one second give T.log, then T-1.log.
     */
    private Path nextArchivePath() {
        String baseName = LocalDateTime.now().format(FILE_TIME);
        Path folder = logsFolder();
        Path candidate = folder.resolve(baseName + ".log");
        int suffix = 1;
        while (Files.exists(candidate)) {
            candidate = folder.resolve(baseName + "-" + suffix + ".log");
            suffix++;
        }
        return candidate;
    }

    private Path logsFolder() {
        return plugin.getDataFolder().toPath().resolve("logs");
    }

    private Path latestLog() {
        return logsFolder().resolve("latest.log");
    }
}
