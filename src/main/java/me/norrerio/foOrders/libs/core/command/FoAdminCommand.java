/*
 * Handles one admin command for a Bukkit plugin and dispatches its first argument to named
 * subcommands. The nested Builder collects the plugin, the message service, a command name and
 * permission taken from the plugin identity, optional reload, update and editor hooks, and custom
 * subcommands. Construction turns these into an ordered, immutable subcommand list and a lookup
 * map keyed by names and aliases. register makes the instance both executor and tab completer for
 * the plugin.yml command. Each call checks the root permission, then the subcommand's own
 * permission and player-only flag, then runs it inside a guard that turns runtime failures into a
 * logged warning and a chat message.
 */
package me.norrerio.foOrders.libs.core.command;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.logging.Level;

import me.norrerio.foOrders.libs.core.message.FoMessageService;
import me.norrerio.foOrders.libs.core.plugin.FoPluginIdentity;
import me.norrerio.foOrders.libs.core.reload.FoReloadRegistry;
import me.norrerio.foOrders.libs.core.reload.FoReloadResult;
import me.norrerio.foOrders.libs.core.sound.FoAdminSounds;
import me.norrerio.foOrders.libs.core.update.UpdateNoticeService;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Instances cannot be changed after construction, since all configuration comes through Builder.
 * The same instance handles both command execution and tab completion.
 */
public final class FoAdminCommand implements TabExecutor {
	private final JavaPlugin plugin;
	private final FoPluginIdentity identity;
	private final FoMessageService messages;
	private final String commandName;
	private final String permission;
	private final FoReloadRegistry reloadRegistry;
	private final UpdateNoticeService updates;
	/**
	 * When non-null, this enables the built-in editor subcommand, and it receives the player who
	 * ran that subcommand.
	 */
	private final Consumer<Player> editorOpener;
	/**
	 * Runs when the command has no arguments. When null, a bare command prints usage instead.
	 */
	private final FoAdminExecutor defaultExecutor;
	private final FoAdminMessages adminMessages;
	/**
	 * Optional. Every sound helper checks for null and for a Player sender before playing.
	 */
	private final FoAdminSounds adminSounds;
	private final List<FoAdminSubcommand> subcommands;
	/**
	 * Keys are normalized primary names and aliases, and several keys can point to the same
	 * subcommand.
	 */
	private final Map<String, FoAdminSubcommand> subcommandsByName;

	private FoAdminCommand(final Builder builder) {
		this.plugin = builder.plugin;
		this.identity = builder.identity;
		this.messages = builder.messages;
		// Null or blank builder values fall back to the identity's admin command and admin
		// permission.
		this.commandName = clean(builder.commandName, this.identity.adminCommand());
		this.permission = clean(builder.permission, this.identity.adminPermission());
		this.reloadRegistry = builder.reloadRegistry;
		this.updates = builder.updates;
		this.editorOpener = builder.editorOpener;
		this.defaultExecutor = builder.defaultExecutor;
		this.adminMessages = builder.adminMessages;
		this.adminSounds = builder.adminSounds;
		// Must run after reloadRegistry and editorOpener are assigned, because buildSubcommands
		// reads those fields to decide which built-in subcommands exist.
		this.subcommands = this.buildSubcommands(builder);
		this.subcommandsByName = this.mapSubcommands(this.subcommands);
	}

	public static Builder builder(final JavaPlugin plugin, final FoMessageService messages) {
		return new Builder(plugin, messages);
	}

	public boolean register() {
		return this.register(this.commandName);
	}

	/**
	 * A null or blank name falls back to the configured command name. Returns false, and reports
	 * to the console, when plugin.yml declares no such command.
	 */
	public boolean register(final String commandName) {
		final String safeCommandName = clean(commandName, this.commandName);
		final PluginCommand pluginCommand = this.plugin.getCommand(safeCommandName);
		if (pluginCommand == null) {
			this.messages.send(this.plugin.getServer().getConsoleSender(), this.adminMessages.commandMissing().path(),
					this.adminMessages.commandMissing().fallback(), Map.of("command", safeCommandName));
			return false;
		}
		pluginCommand.setExecutor(this);
		pluginCommand.setTabCompleter(this);
		// Clears the command's own permission so the server does not refuse the sender before
		// onCommand runs. Permission checks happen in this class instead, which lets it send its
		// own no-permission message and sound.
		pluginCommand.setPermission(null);
		return true;
	}

	/**
	 * Always returns true, so Bukkit never prints its plugin.yml usage text; every failure path
	 * sends this class's messages instead.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!hasPermission(sender, this.permission)) {
			this.messages.send(sender, this.adminMessages.generalNoPermission().path(),
					this.adminMessages.generalNoPermission().fallback());
			this.playCommandError(sender);
			return true;
		}
		// With no arguments, the default executor runs if one is configured. Otherwise the sender
		// sees a usage line listing only the subcommands they may use, for example
		// '<version|reload>'.
		if (args.length == 0) {
			if (this.defaultExecutor != null) {
				this.executeDefault(sender, command, label, args);
				return true;
			}
			this.sendUsage(sender, label, this.availableUsage(sender));
			return true;
		}
		// Lookup ignores case and surrounding whitespace: ' ReLoad' normalizes to 'reload', which
		// matches because subcommand names and aliases are stored normalized. An unknown name
		// shows usage rather than an error.
		final FoAdminSubcommand subcommand = this.subcommandsByName.get(normalize(args[0]));
		if (subcommand == null) {
			this.sendUsage(sender, label, this.availableUsage(sender));
			return true;
		}
		if (!hasPermission(sender, subcommand.permission())) {
			this.messages.send(sender, this.adminMessages.generalNoPermission().path(),
					this.adminMessages.generalNoPermission().fallback());
			this.playCommandError(sender);
			return true;
		}
		// Checked after the permission check, so a console sender lacking permission sees the
		// no-permission message first.
		if (subcommand.playerOnly() && !(sender instanceof Player)) {
			this.messages.send(sender, this.adminMessages.generalPlayerOnly().path(),
					this.adminMessages.generalPlayerOnly().fallback());
			return true;
		}
		final FoAdminCommandContext context = new FoAdminCommandContext(this.plugin, this.identity, this.messages,
				sender,
				command, label, args);
		try {
			// A false result sends that subcommand's own usage string rather than the root list.
			if (!subcommand.execute(context)) {
				this.sendUsage(sender, label, subcommand.usage());
			}
		} catch (final RuntimeException exception) {
			this.plugin.getLogger().log(Level.WARNING, "Admin command failed: " + subcommand.name(), exception);
			this.messages.send(sender, this.adminMessages.commandFailed().path(),
					this.adminMessages.commandFailed().fallback(),
					Map.of("error", exception.getMessage() == null ? exception.getClass().getSimpleName()
							: exception.getMessage()));
			this.playCommandError(sender);
		}
		return true;
	}

	/**
	 * Mirrors the subcommand path in onCommand, but a false result shows the root usage list
	 * because no subcommand usage applies.
	 */
	private void executeDefault(final CommandSender sender, final Command command, final String label,
			final String[] args) {
		final FoAdminCommandContext context = new FoAdminCommandContext(this.plugin, this.identity, this.messages,
				sender,
				command, label, args);
		try {
			if (!this.defaultExecutor.execute(context)) {
				this.sendUsage(sender, label, this.availableUsage(sender));
			}
		} catch (final RuntimeException exception) {
			this.plugin.getLogger().log(Level.WARNING, "Admin command default handler failed", exception);
			this.messages.send(sender, this.adminMessages.commandFailed().path(),
					this.adminMessages.commandFailed().fallback(),
					Map.of("error", exception.getMessage() == null ? exception.getClass().getSimpleName()
							: exception.getMessage()));
			this.playCommandError(sender);
		}
	}

	/**
	 * Completes nothing for senders without the root permission. For the first argument it offers
	 * visible primary names only, not aliases: typing 're' yields 'reload' but not 'version'.
	 */
	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		if (!hasPermission(sender, this.permission)) {
			return List.of();
		}
		if (args.length <= 1) {
			// Zero arguments are treated as an empty prefix, which matches every visible name.
			final String partial = args.length == 0 ? "" : args[0];
			return filter(this.visibleSubcommandNames(sender), partial);
		}

		// Later arguments go to the subcommand's completer only if the sender could also run that
		// subcommand. The result is then filtered by the last, partly typed argument.
		final FoAdminSubcommand subcommand = this.subcommandsByName.get(normalize(args[0]));
		if (subcommand == null || !hasPermission(sender, subcommand.permission())) {
			return List.of();
		}
		if (subcommand.playerOnly() && !(sender instanceof Player)) {
			return List.of();
		}
		final FoAdminCommandContext context = new FoAdminCommandContext(this.plugin, this.identity, this.messages,
				sender,
				command, alias, args);
		return filter(subcommand.tabComplete(context), args[args.length - 1]);
	}

	/**
	 * Returns the immutable list built at construction, in registration order.
	 */
	public List<FoAdminSubcommand> subcommands() {
		return this.subcommands;
	}

	/**
	 * The order is fixed: version, reload, editor, then custom subcommands in the order they were
	 * added. This order drives the usage text and first-argument completion, and it lets the
	 * built-ins claim their names first in mapSubcommands.
	 */
	private List<FoAdminSubcommand> buildSubcommands(final Builder builder) {
		final List<FoAdminSubcommand> commands = new ArrayList<>();
		if (builder.versionEnabled) {
			commands.add(this.versionSubcommand());
		}
		if (this.reloadRegistry != null) {
			commands.add(this.reloadSubcommand());
		}
		if (this.editorOpener != null) {
			commands.add(this.editorSubcommand());
		}
		commands.addAll(builder.subcommands);
		return List.copyOf(commands);
	}

	private Map<String, FoAdminSubcommand> mapSubcommands(final List<FoAdminSubcommand> subcommands) {
		final Map<String, FoAdminSubcommand> mapped = new LinkedHashMap<>();
		for (final FoAdminSubcommand subcommand : subcommands) {
			for (final String name : subcommand.names()) {
				// putIfAbsent makes the first claim win. A custom subcommand named 'reload' cannot
				// be reached by that name when the built-in reload exists, though its aliases
				// still map if no one else has claimed them.
				mapped.putIfAbsent(name, subcommand);
			}
		}
		// Map.copyOf makes the lookup immutable and drops insertion order, which is fine because
		// the map is only used for lookups.
		return Map.copyOf(mapped);
	}

	private FoAdminSubcommand versionSubcommand() {
		return FoAdminSubcommand.builder("version", context -> {
			// With an update service configured, that service handles the whole reply. Otherwise
			// the version from the plugin description is reported as the latest.
			if (this.updates != null) {
				this.updates.checkAndSendVersion(context.sender());
			} else {
				this.messages.sendTemplate(context.sender(),
						"{prefix}:emerald: {good}You have the latest version: {theme}{current_version}",
						Map.of("current_version", this.plugin.getDescription().getVersion()));
				this.playLatestVersionSound(context.sender());
			}
			return true;
		}).usage("version").build();
	}

	private FoAdminSubcommand reloadSubcommand() {
		return FoAdminSubcommand.builder("reload", context -> {
			// The reload outcome arrives as a result object. A failure is logged with its step and
			// error, and both are shown to the sender.
			final FoReloadResult result = this.reloadRegistry.reload();
			if (result.successful()) {
				this.messages.send(context.sender(), this.adminMessages.reloadSuccess().path(),
						this.adminMessages.reloadSuccess().fallback());
				this.playReloadSound(context.sender(), false);
			} else {
				this.plugin.getLogger().log(Level.WARNING, "Reload failed at " + result.failedStep(), result.error());
				this.messages.send(context.sender(), this.adminMessages.reloadFailed().path(),
						this.adminMessages.reloadFailed().fallback(),
						Map.of("step", result.failedStep(), "error", result.errorMessage()));
				this.playReloadSound(context.sender(), true);
			}
			return true;
		}).usage("reload").build();
	}

	private FoAdminSubcommand editorSubcommand() {
		return FoAdminSubcommand.builder("editor", context -> {
			// The subcommand is player-only, so onCommand rejects other senders before this runs.
			final Player player = context.playerOrNull();
			this.editorOpener.accept(player);
			this.messages.send(player, this.adminMessages.editorOpened().path(),
					this.adminMessages.editorOpened().fallback());
			return true;
		}).usage("editor").playerOnly().build();
	}

	private void sendUsage(final CommandSender sender, final String label, final String usage) {
		this.messages.send(sender, this.adminMessages.usage().path(), this.adminMessages.usage().fallback(),
				Map.of("label", label, "usage", usage));
		// Every usage message counts as an error, so it also plays the error sound for players.
		this.playCommandError(sender);
	}

	private void playCommandError(final CommandSender sender) {
		// Sounds play only when a sound service was configured and the sender is a player. Other
		// senders get messages only.
		if (this.adminSounds != null && sender instanceof Player player) {
			this.adminSounds.updateError(player);
		}
	}

	private void playReloadSound(final CommandSender sender, final boolean error) {
		if (this.adminSounds != null && sender instanceof Player player) {
			if (error) {
				this.adminSounds.reloadError(player);
				return;
			}
			this.adminSounds.reload(player);
		}
	}

	private void playLatestVersionSound(final CommandSender sender) {
		if (this.adminSounds != null && sender instanceof Player player) {
			this.adminSounds.updateLatest(player);
		}
	}

	private String availableUsage(final CommandSender sender) {
		final List<String> names = this.visibleSubcommandNames(sender);
		return names.isEmpty() ? "<none>" : "<" + String.join("|", names) + ">";
	}

	/**
	 * Applies the same permission and player-only rules that onCommand enforces, so usage and
	 * completion never list a subcommand the sender would be refused.
	 */
	private List<String> visibleSubcommandNames(final CommandSender sender) {
		return this.subcommands.stream()
				.filter(subcommand -> hasPermission(sender, subcommand.permission()))
				.filter(subcommand -> !subcommand.playerOnly() || sender instanceof Player)
				.map(FoAdminSubcommand::name)
				.toList();
	}

	/**
	 * A null or blank permission means open access. Subcommands built without a permission store
	 * an empty string, so anyone who passed the root check can use them.
	 */
	private static boolean hasPermission(final CommandSender sender, final String permission) {
		return permission == null || permission.isBlank() || sender.hasPermission(permission);
	}

	/**
	 * Matches by normalized prefix but returns the original values, so 'RE' matches 'Reload' and
	 * the result keeps its case. Null entries from a completer are dropped.
	 */
	private static List<String> filter(final List<String> values, final String partial) {
		final String normalizedPartial = normalize(partial);
		return values.stream()
				.filter(Objects::nonNull)
				.filter(value -> normalize(value).startsWith(normalizedPartial))
				.toList();
	}

	private static String normalize(final String value) {
		return Objects.toString(value, "").trim().toLowerCase(Locale.ROOT);
	}

	/**
	 * Only trims, unlike normalize, so command names and permissions keep their case. Null or
	 * whitespace-only input returns the fallback.
	 */
	private static String clean(final String value, final String fallback) {
		final String cleaned = Objects.toString(value, "").trim();
		return cleaned.isBlank() ? fallback : cleaned;
	}

	/**
	 * Starts with values taken from the plugin's identity. The version subcommand is on by
	 * default, while reload, editor and sounds stay off until their hooks are set.
	 */
	public static final class Builder {
		private final JavaPlugin plugin;
		private final FoMessageService messages;
		private FoPluginIdentity identity;
		private String commandName;
		private String permission;
		private FoReloadRegistry reloadRegistry;
		private UpdateNoticeService updates;
		private Consumer<Player> editorOpener;
		private FoAdminExecutor defaultExecutor;
		private FoAdminMessages adminMessages = FoAdminMessages.defaults();
		private FoAdminSounds adminSounds;
		private boolean versionEnabled = true;
		private final List<FoAdminSubcommand> subcommands = new ArrayList<>();

		private Builder(final JavaPlugin plugin, final FoMessageService messages) {
			this.plugin = Objects.requireNonNull(plugin, "plugin");
			this.messages = Objects.requireNonNull(messages, "messages");
			this.identity = FoPluginIdentity.from(plugin);
			this.commandName = this.identity.adminCommand();
			this.permission = this.identity.adminPermission();
		}

		/**
		 * Replaces commandName and permission with the new identity's defaults. Call this before
		 * commandName or permission, or those settings are lost.
		 */
		public Builder identity(final FoPluginIdentity identity) {
			this.identity = Objects.requireNonNull(identity, "identity");
			this.commandName = identity.adminCommand();
			this.permission = identity.adminPermission();
			return this;
		}

		public Builder commandName(final String commandName) {
			this.commandName = commandName;
			return this;
		}

		public Builder permission(final String permission) {
			this.permission = permission;
			return this;
		}

		public Builder reloads(final FoReloadRegistry reloadRegistry) {
			this.reloadRegistry = reloadRegistry;
			return this;
		}

		public Builder updates(final UpdateNoticeService updates) {
			this.updates = updates;
			return this;
		}

		public Builder editor(final Consumer<Player> editorOpener) {
			this.editorOpener = editorOpener;
			return this;
		}

		public Builder defaultExecutor(final FoAdminExecutor defaultExecutor) {
			this.defaultExecutor = defaultExecutor;
			return this;
		}

		public Builder adminMessages(final FoAdminMessages adminMessages) {
			// Null restores the defaults, which keeps adminMessages non-null for every send call.
			this.adminMessages = Objects.requireNonNullElseGet(adminMessages, FoAdminMessages::defaults);
			return this;
		}

		public Builder adminSounds(final FoAdminSounds adminSounds) {
			this.adminSounds = adminSounds;
			return this;
		}

		public Builder versionCommand(final boolean enabled) {
			this.versionEnabled = enabled;
			return this;
		}

		public Builder addSubcommand(final FoAdminSubcommand subcommand) {
			this.subcommands.add(Objects.requireNonNull(subcommand, "subcommand"));
			return this;
		}

		public Builder addSubcommand(final String name, final FoAdminExecutor executor) {
			return this.addSubcommand(FoAdminSubcommand.of(name, executor));
		}

		public Builder addSubcommand(final String name, final FoAdminExecutor executor, final String... aliases) {
			return this.addSubcommand(FoAdminSubcommand.builder(name, executor).aliases(aliases).build());
		}

		public FoAdminCommand build() {
			return new FoAdminCommand(this);
		}

		/**
		 * Ignores whether registration succeeded. A missing plugin.yml command is reported to the
		 * console, and the built instance is returned anyway.
		 */
		public FoAdminCommand register() {
			final FoAdminCommand adminCommand = this.build();
			adminCommand.register();
			return adminCommand;
		}
	}
}
