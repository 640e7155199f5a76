package me.norrerio.foOrders;

import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server in a temporary folder with FoOrders loaded and enabled, as the server
 * does it; stops it after each test.
 */
public abstract class StandInServerTest {
    @TempDir
    protected Path folder;
    protected Server server;
    protected FoOrders plugin;
    /** What the plug-in's logger logged, as level and message. */
    protected final List<String> logged = new CopyOnWriteArrayList<>();
    private final Handler logHandler = new Handler() {
        @Override
        public void publish(LogRecord record) {
            logged.add(record.getLevel() + " " + record.getMessage());
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeEach
    void startServer() throws Exception {
        server = new Server(folder.toFile());
        plugin = server.getPluginManager().loadPlugin(FoOrders.class);
        plugin.getLogger().addHandler(logHandler);
        beforeEnable();
        server.getPluginManager().enablePlugin(plugin);
    }

    /**
     * Runs after loading and before enabling, for files the plug-in should find in its folder.
     */
    protected void beforeEnable() throws Exception {
    }

    @AfterEach
    void stopServer() {
        server.shutdown();
        plugin.getLogger().removeHandler(logHandler);
    }

    protected Path dataFolder() {
        return plugin.getDataFolder().toPath();
    }

    protected void runUntilIdle() {
        server.scheduler().runUntilIdle(Duration.ofSeconds(10));
    }

    protected static List<String> plain(List<String> messages) {
        return messages.stream().map(ChatColor::stripColor).toList();
    }
}
