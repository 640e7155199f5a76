/*
 * Each hideWithout call on Builder becomes a rule: one permission plus a set of normalized command
 * names. Once registered as a listener, each PlayerCommandSendEvent removes from the player's
 * command list every entry that matches a rule whose permission the player lacks. register and
 * close switch the listener registration on and off and can be repeated.
 */
package me.norrerio.foOrders.libs.core.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Removes player command roots from Bukkit's tab-complete/client command tree.
 */
public final class CommandVisibilityService implements Listener, AutoCloseable {
    private final JavaPlugin plugin;
    private final List<VisibilityRule> rules;
    /**
     * Stops register from adding the listener twice. close clears it, so the service can be
     * registered again.
     */
    private boolean registered;

    private CommandVisibilityService(JavaPlugin plugin, List<VisibilityRule> rules) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        // Takes a copy of the builder's list, so later hideWithout calls on the same builder do
        // not affect this service.
        this.rules = List.copyOf(rules);
    }

    public static Builder builder(JavaPlugin plugin) {
        return new Builder(plugin);
    }

    public CommandVisibilityService register() {
        if (!registered) {
            plugin.getServer().getPluginManager().registerEvents(this, plugin);
            registered = true;
        }
        return this;
    }

    @Override
    public void close() {
        HandlerList.unregisterAll(this);
        registered = false;
    }

    @EventHandler
    public void onPlayerCommandSend(PlayerCommandSendEvent event) {
        if (rules.isEmpty()) {
            return;
        }
        Collection<String> commands = event.getCommands();
        for (VisibilityRule rule : rules) {
            if (!event.getPlayer().hasPermission(rule.permission())) {
                // Alters what the client receives by editing the event's command collection in
                // place.
                commands.removeIf(rule::matches);
            }
        }
    }

    public static final class Builder {
        private final JavaPlugin plugin;
        private final List<VisibilityRule> rules = new ArrayList<>();

        private Builder(JavaPlugin plugin) {
            this.plugin = Objects.requireNonNull(plugin, "plugin");
        }

        public Builder hideWithout(String permission, String... commands) {
            return hideWithout(permission, commands == null ? List.of() : Arrays.asList(commands));
        }

        /**
         * A null or blank permission throws IllegalArgumentException. Null or blank command names
         * are skipped, names that normalize alike collapse into one, and a call left with no
         * commands adds no rule.
         */
        public Builder hideWithout(String permission, Collection<String> commands) {
            String cleanPermission = Objects.toString(permission, "").trim();
            if (cleanPermission.isBlank()) {
                throw new IllegalArgumentException("permission cannot be blank");
            }
            Set<String> normalized = new LinkedHashSet<>();
            for (String command : commands == null ? List.<String>of() : commands) {
                String cleanCommand = normalizeCommand(command);
                if (!cleanCommand.isBlank()) {
                    normalized.add(cleanCommand);
                }
            }
            if (!normalized.isEmpty()) {
                rules.add(new VisibilityRule(cleanPermission, normalized));
            }
            return this;
        }

        public CommandVisibilityService build() {
            return new CommandVisibilityService(plugin, rules);
        }

        public CommandVisibilityService register() {
            return build().register();
        }
    }

    private record VisibilityRule(String permission, Set<String> commands) {
        boolean matches(String command) {
            return commands.contains(normalizeCommand(command));
        }
    }

    /**
     * Trims, lowercases, strips leading slashes and drops a namespace prefix, so "/Plugin:Orders"
     * becomes "orders". Unlike CommandSafety, spaces after a stripped slash are not trimmed.
     */
    private static String normalizeCommand(String command) {
        String normalized = Objects.toString(command, "").trim().toLowerCase(Locale.ROOT);
        while (normalized.startsWith("/")) {
            normalized = normalized.substring(1);
        }
        int namespaceIndex = normalized.indexOf(':');
        if (namespaceIndex >= 0 && namespaceIndex + 1 < normalized.length()) {
            normalized = normalized.substring(namespaceIndex + 1);
        }
        return normalized;
    }
}
