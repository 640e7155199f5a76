// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Loads, enables and disables plug-ins, keeps their commands and listeners and fires events.
 */
public final class PluginManager {
    private final Server server;
    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final List<Handler> handlers = new CopyOnWriteArrayList<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    private record Handler(Class<? extends Event> type, Listener listener, EventPriority priority, EventExecutor executor,
                           Plugin plugin, boolean ignoreCancelled) {
    }

    /**
     * Loads a plug-in jar in a class loader of its own: its plugin.yml names the main class.
     */
    public JavaPlugin loadPlugin(File jar) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        try (Reader reader = new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            PluginDescriptionFile description = new PluginDescriptionFile(reader);
            return load(loader.loadClass(description.getMain()).asSubclass(JavaPlugin.class), description);
        }
    }

    /**
     * Loads a plug-in class already on the class path, with the plugin.yml beside it.
     */
    public <T extends JavaPlugin> T loadPlugin(Class<T> main) throws IOException, ReflectiveOperationException {
        try (Reader reader = new InputStreamReader(main.getClassLoader().getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8)) {
            return load(main, new PluginDescriptionFile(reader));
        }
    }

    /**
     * Loads a plug-in class already on the class path with the given plugin.yml text.
     */
    public <T extends JavaPlugin> T loadPlugin(Class<T> main, String pluginYml) throws ReflectiveOperationException {
        return load(main, new PluginDescriptionFile(new StringReader(pluginYml)));
    }

    private <T extends JavaPlugin> T load(Class<T> main, PluginDescriptionFile description) throws ReflectiveOperationException {
        T plugin = main.getDeclaredConstructor().newInstance();
        plugin.init(server, description, new File(new File(server.getFolder(), "plugins"), description.getName()));
        plugins.put(description.getName(), plugin);
        ConfigurationSection section = description.getCommands();
        if (section != null) {
            for (String name : section.getKeys(false)) {
                PluginCommand command = new PluginCommand(plugin, section.getConfigurationSection(name));
                commands.put(name.toLowerCase(), command);
                commands.put(description.getName().toLowerCase() + ":" + name.toLowerCase(), command);
                command.getAliases().forEach(alias -> commands.putIfAbsent(alias.toLowerCase(), command));
            }
        }
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            return;
        }
        server.getLogger().info("[" + plugin.getName() + "] Enabling " + plugin.getDescription().getFullName());
        try {
            ((JavaPlugin) plugin).setEnabled(true);
        } catch (Throwable throwable) {
            server.getLogger().log(Level.SEVERE, "Error occurred while enabling " + plugin.getDescription().getFullName(), throwable);
            disablePlugin(plugin);
        }
    }

    public void disablePlugin(Plugin plugin) {
        if (plugin.isEnabled()) {
            server.getLogger().info("[" + plugin.getName() + "] Disabling " + plugin.getDescription().getFullName());
            try {
                ((JavaPlugin) plugin).setEnabled(false);
            } catch (Throwable throwable) {
                server.getLogger().log(Level.SEVERE, "Error occurred while disabling " + plugin.getName(), throwable);
            }
        }
        handlers.removeIf(handler -> handler.plugin() == plugin);
        server.scheduler().cancelTasks(plugin);
        server.getServicesManager().unregisterAll(plugin);
    }

    public void disablePlugins() {
        List<JavaPlugin> loaded = new ArrayList<>(plugins.values());
        java.util.Collections.reverse(loaded);
        loaded.forEach(this::disablePlugin);
    }

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    public boolean isPluginEnabled(String name) {
        Plugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only methods declared on the listener's own class are scanned, so @EventHandler methods
        // inherited from a superclass are never registered here, while Bukkit also picks up
        // inherited public ones; this stub also accepts a plug-in that is not enabled, where
        // Bukkit throws IllegalPluginAccessException.
        for (Method method : listener.getClass().getDeclaredMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0])) {
                continue;
            }
            method.setAccessible(true);
            Class<? extends Event> type = method.getParameterTypes()[0].asSubclass(Event.class);
            registerEvent(type, listener, annotation.priority(), (target, event) -> {
                try {
                    method.invoke(target, event);
                } catch (InvocationTargetException exception) {
                    throw new EventException(exception.getCause());
                } catch (IllegalAccessException exception) {
                    throw new EventException(exception);
                }
            }, plugin, annotation.ignoreCancelled());
        }
    }

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor,
                              Plugin plugin, boolean ignoreCancelled) {
        handlers.add(new Handler(event, listener, priority, executor, plugin, ignoreCancelled));
    }

    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor,
                              Plugin plugin) {
        registerEvent(event, listener, priority, executor, plugin, false);
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler.listener() == listener);
    }

    /**
     * Hands the event to each listener of its type, lowest priority first.
     */
    public void callEvent(Event event) {
        // Handlers are matched with isInstance, so one registered for a supertype also gets every
        // subtype event, whereas Bukkit dispatches through the event class's own HandlerList;
        // Bukkit also throws IllegalStateException when an asynchronous event is fired on the main
        // thread or a synchronous one off it, a check this stub does not make.
        List<Handler> matching = handlers.stream()
                .filter(handler -> handler.type().isInstance(event))
                .sorted(Comparator.comparing(Handler::priority))
                .toList();
        for (Handler handler : matching) {
            if (handler.ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
                continue;
            }
            try {
                handler.executor().execute(handler.listener(), event);
            } catch (Throwable throwable) {
                server.getLogger().log(Level.SEVERE, "Could not pass event " + event.getEventName() + " to "
                        + handler.plugin().getName(), throwable);
            }
        }
    }

    public PluginCommand getCommand(String name, Plugin plugin) {
        PluginCommand command = commands.get(name.toLowerCase());
        return command != null && command.getPlugin() == plugin ? command : null;
    }

    /**
     * The command labels a player may see, as the server sends them on join.
     */
    public List<String> commandNames(CommandSender sender) {
        return new ArrayList<>(commands.entrySet().stream()
                .filter(entry -> entry.getValue().testPermissionSilent(sender))
                .map(Map.Entry::getKey)
                .toList());
    }

    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        return command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }

    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] parts = commandLine.split(" ", -1);
        PluginCommand command = commands.get(parts[0].toLowerCase());
        return command == null ? List.of() : command.tabComplete(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
    }
}
