/*
 * Describes one admin subcommand: a normalized name, optional aliases, an optional permission, a
 * player-only flag, usage text, an executor and a tab completer. The Builder collects raw values
 * and the private constructor normalizes them, after which build() rejects any result whose name
 * is blank. FoAdminCommand reads names() to build its lookup map. It calls execute and tabComplete
 * with a context it creates for each invocation.
 */
package me.norrerio.foOrders.libs.core.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class FoAdminSubcommand {
	private final String name;
	private final List<String> aliases;
	private final String permission;
	private final boolean playerOnly;
	private final String usage;
	private final FoAdminExecutor executor;
	private final FoAdminTabCompleter tabCompleter;

	/**
	 * Names and aliases are trimmed and lower-cased. Aliases that are blank, null or equal to the
	 * name are dropped and duplicates removed. For example, name ' Reload ' with aliases 'RL', '
	 * rl', 'reload' and '' gives name 'reload' with the single alias 'rl'.
	 */
	private FoAdminSubcommand(final Builder builder) {
		this.name = normalizeName(builder.name);
		this.aliases = builder.aliases.stream()
				.map(FoAdminSubcommand::normalizeName)
				.filter(alias -> !alias.isBlank() && !alias.equals(this.name))
				.distinct()
				.toList();
		this.permission = Objects.toString(builder.permission, "").trim();
		this.playerOnly = builder.playerOnly;
		// Only a null usage falls back to the name here. The builder default is empty, and usage()
		// later replaces an empty value with the name.
		this.usage = Objects.toString(builder.usage, this.name).trim();
		this.executor = Objects.requireNonNull(builder.executor, "executor");
		// Without a completer, tab completion past the first argument offers nothing.
		this.tabCompleter = builder.tabCompleter == null ? context -> List.of() : builder.tabCompleter;
	}

	public static FoAdminSubcommand of(final String name, final FoAdminExecutor executor) {
		return builder(name, executor).build();
	}

	public static Builder builder(final String name, final FoAdminExecutor executor) {
		return new Builder(name, executor);
	}

	public String name() {
		return this.name;
	}

	public List<String> aliases() {
		return this.aliases;
	}

	/**
	 * Lists the primary name first, then the aliases. The order matters because FoAdminCommand
	 * maps names on a first-come basis.
	 */
	public Collection<String> names() {
		final List<String> names = new ArrayList<>();
		names.add(this.name);
		names.addAll(this.aliases);
		return List.copyOf(names);
	}

	public String permission() {
		return this.permission;
	}

	public boolean playerOnly() {
		return this.playerOnly;
	}

	public String usage() {
		return this.usage.isBlank() ? this.name : this.usage;
	}

	public boolean execute(final FoAdminCommandContext context) {
		return this.executor.execute(context);
	}

	public List<String> tabComplete(final FoAdminCommandContext context) {
		return this.tabCompleter.complete(context);
	}

	private static String normalizeName(final String value) {
		return Objects.toString(value, "").trim().toLowerCase(Locale.ROOT);
	}

	public static final class Builder {
		private final String name;
		private final FoAdminExecutor executor;
		private final List<String> aliases = new ArrayList<>();
		private String permission = "";
		private boolean playerOnly;
		private String usage = "";
		private FoAdminTabCompleter tabCompleter;

		private Builder(final String name, final FoAdminExecutor executor) {
			this.name = Objects.requireNonNull(name, "name");
			this.executor = Objects.requireNonNull(executor, "executor");
		}

		/**
		 * A null array is ignored. Null entries inside it become empty names, which the
		 * constructor drops.
		 */
		public Builder aliases(final String... aliases) {
			if (aliases != null) {
				this.aliases.addAll(Arrays.asList(aliases));
			}
			return this;
		}

		public Builder permission(final String permission) {
			this.permission = permission;
			return this;
		}

		public Builder playerOnly() {
			this.playerOnly = true;
			return this;
		}

		public Builder usage(final String usage) {
			this.usage = usage;
			return this;
		}

		public Builder tabCompleter(final FoAdminTabCompleter tabCompleter) {
			this.tabCompleter = tabCompleter;
			return this;
		}

		/**
		 * The blank check runs after construction because the name is only trimmed there. A name
		 * made of spaces passes the builder's null check but fails here.
		 */
		public FoAdminSubcommand build() {
			final FoAdminSubcommand subcommand = new FoAdminSubcommand(this);
			if (subcommand.name().isBlank()) {
				throw new IllegalArgumentException("Subcommand name cannot be blank");
			}
			return subcommand;
		}
	}
}
