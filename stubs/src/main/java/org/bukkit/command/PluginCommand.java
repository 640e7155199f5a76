// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.command;

import java.util.List;
import java.util.logging.Level;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.plugin.Plugin;

/**
 * A command that plugin.yml declares, run by the executor that the plug-in sets.
 */
public final class PluginCommand extends Command {
    private final Plugin owner;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(Plugin owner, ConfigurationSection section) {
        this.owner = owner;
        if (section != null) {
            setUsage(section.getString("usage"));
            setAliases(section.isList("aliases") ? section.getStringList("aliases")
                    : section.isString("aliases") ? List.of(section.getString("aliases")) : List.of());
            setPermission(section.getString("permission"));
            setPermissionMessage(section.getString("permission-message"));
        }
    }

    public Plugin getPlugin() {
        return owner;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // Bukkit throws CommandException when the plug-in is disabled and returns true after a
        // denied permission, but here both give false.
        if (!owner.isEnabled() || !testPermission(sender)) {
            return false;
        }
        try {
            if (executor == null || !executor.onCommand(sender, this, commandLabel, args)) {
                if (!getUsage().isEmpty()) {
                    sender.sendMessage(getUsage().replace("<command>", commandLabel));
                }
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            owner.getLogger().log(Level.SEVERE, "Unhandled exception executing command '" + commandLabel + "'", throwable);
            return false;
        }
    }

    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        TabCompleter tab = completer != null ? completer : executor instanceof TabCompleter own ? own : null;
        List<String> result = tab == null ? null : tab.onTabComplete(sender, this, alias, args);
        // Bukkit falls back to online player names when no completion is given, while this stub
        // gives an empty list.
        return result == null ? List.of() : result;
    }
}
