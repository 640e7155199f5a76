/*
 * Holds the chat messages the admin command sends, each as a pair of a message path and a fallback
 * template that are passed together to the message service. defaults() builds an instance with
 * every default intact. The Builder lets callers replace individual messages while the rest keep
 * their default text. Placeholders in the fallbacks such as {command}, {error}, {step}, {label}
 * and {usage} are filled from maps that the admin command passes when sending.
 */
package me.norrerio.foOrders.libs.core.command;

public record FoAdminMessages(
		Message generalNoPermission,
		Message generalPlayerOnly,
		Message usage,
		Message commandMissing,
		Message commandFailed,
		Message reloadSuccess,
		Message reloadFailed,
		Message editorOpened,
		Message versionCurrent) {

	public static FoAdminMessages defaults() {
		return builder().build();
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * FoAdminCommand always passes the path and the fallback together in its send calls.
	 */
	public record Message(String path, String fallback) {
	}

	/**
	 * Every field starts at a default, so a builder with no setters called gives the same result
	 * as defaults().
	 */
	public static final class Builder {
		private Message generalNoPermission = new Message("general.no-permission", "{prefix}{bad}No permission.");
		private Message generalPlayerOnly = new Message("general.player-only", "{prefix}{bad}Player only.");
		private Message usage = new Message("admin.usage", "{prefix}{bad}Usage: {muted}/{label} {usage}");
		private Message commandMissing = new Message("admin.command-missing",
				"{prefix}{bad}Admin command is missing from plugin.yml: {theme}{command}");
		private Message commandFailed = new Message("admin.command-failed",
				"{prefix}{bad}Command failed. {muted}{error}");
		private Message reloadSuccess = new Message("general.reload", "{prefix}{good}Reloaded.");
		private Message reloadFailed = new Message("admin.reload-failed",
				"{prefix}{bad}Reload failed at {theme}{step}{bad}. {muted}{error}");
		private Message editorOpened = new Message("editor.opened", "{prefix}{theme}Editor opened.");
		private Message versionCurrent = new Message("", "{prefix}:emerald: {good}You have the latest version: {theme}{current_version}");

		private Builder() {
		}

		/**
		 * Each setter replaces both parts of one message. The path cannot be changed without also
		 * supplying a fallback, and the reverse is also true.
		 */
		public Builder generalNoPermission(final String path, final String fallback) {
			this.generalNoPermission = new Message(path, fallback);
			return this;
		}

		public Builder generalPlayerOnly(final String path, final String fallback) {
			this.generalPlayerOnly = new Message(path, fallback);
			return this;
		}

		public Builder usage(final String path, final String fallback) {
			this.usage = new Message(path, fallback);
			return this;
		}

		public Builder commandMissing(final String path, final String fallback) {
			this.commandMissing = new Message(path, fallback);
			return this;
		}

		public Builder commandFailed(final String path, final String fallback) {
			this.commandFailed = new Message(path, fallback);
			return this;
		}

		public Builder reloadSuccess(final String path, final String fallback) {
			this.reloadSuccess = new Message(path, fallback);
			return this;
		}

		public Builder reloadFailed(final String path, final String fallback) {
			this.reloadFailed = new Message(path, fallback);
			return this;
		}

		public Builder editorOpened(final String path, final String fallback) {
			this.editorOpened = new Message(path, fallback);
			return this;
		}

		public Builder versionCurrent(final String path, final String fallback) {
			this.versionCurrent = new Message(path, fallback);
			return this;
		}

		public FoAdminMessages build() {
			return new FoAdminMessages(
					this.generalNoPermission,
					this.generalPlayerOnly,
					this.usage,
					this.commandMissing,
					this.commandFailed,
					this.reloadSuccess,
					this.reloadFailed,
					this.editorOpened,
					this.versionCurrent);
		}
	}
}
