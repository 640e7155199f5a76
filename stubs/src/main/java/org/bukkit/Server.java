// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.standin.StandInScheduler;

/**
 * The server: its folder, players, worlds, plug-ins, services and scheduler. The thread that made
 * it is the main thread.
 */
public class Server {
    private final File folder;
    private final Thread mainThread = Thread.currentThread();
    private final Logger logger = Logger.getLogger("Minecraft");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<World> worlds = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final ServicesManager servicesManager = new ServicesManager();
    private final StandInScheduler scheduler = new StandInScheduler(this);
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder) {
        this.folder = folder;
        worlds.add(new World("world"));
        worlds.add(new World("world_nether"));
        worlds.add(new World("world_the_end"));
        Bukkit.setServer(this);
    }

    public File getFolder() {
        return folder;
    }

    public String getName() {
        return "Paper";
    }

    public String getVersion() {
        return "stand-in (MC: 1.21.8)";
    }

    public Logger getLogger() {
        return logger;
    }

    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    public Collection<Player> getOnlinePlayers() {
        return List.copyOf(players.values());
    }

    public Player getPlayerExact(String name) {
        return players.get(name);
    }

    /**
     * A player joins: it is kept online and PlayerJoinEvent and PlayerCommandSendEvent are fired.
     */
    public Player join(String name) {
        Player player = new Player(this, name, worlds.getFirst().getSpawnLocation());
        players.put(name, player);
        pluginManager.callEvent(new PlayerJoinEvent(player));
        player.updateCommands();
        return player;
    }

    public void quit(Player player) {
        players.remove(player.getName());
        player.setOnline(false);
    }

    public List<World> getWorlds() {
        return List.copyOf(worlds);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ServicesManager getServicesManager() {
        return servicesManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public StandInScheduler scheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Runs a command line as the sender typed it (without the slash).
     */
    public boolean dispatchCommand(org.bukkit.command.CommandSender sender, String commandLine) {
        return pluginManager.dispatch(sender, commandLine);
    }

    /**
     * Disables every plug-in and stops the scheduler.
     */
    public void shutdown() {
        pluginManager.disablePlugins();
        scheduler.shutdown();
    }
}
