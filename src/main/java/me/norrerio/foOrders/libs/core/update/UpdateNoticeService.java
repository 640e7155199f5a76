/*
 * Tells a plugin's admins whether a newer release is on Modrinth. At startup it logs a check
 * result, on join it messages players holding the admin permission after a delay, and on request
 * it reports the version to any command sender. Every check goes through checkAsync, which also
 * caches the result in latestResult; sendVersion and notifyIfOutdated reuse that result and only
 * check again while it is null. Checks may complete on a worker thread, so message and sound work
 * for senders is handed back through FoScheduler. Instances come from Builder, whose unset parts
 * fall back to the plugin's identity, metadata and defaults.
 */
package me.norrerio.foOrders.libs.core.update;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import me.norrerio.foOrders.libs.core.message.FoMessageService;
import me.norrerio.foOrders.libs.core.plugin.FoPluginIdentity;
import me.norrerio.foOrders.libs.core.plugin.FoPluginTitle;
import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;
import me.norrerio.foOrders.libs.core.sound.FoAdminSounds;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;

public final class UpdateNoticeService implements Listener {

    private final JavaPlugin plugin;
    private final UpdateMessenger messages;
    private final FoPluginIdentity identity;
    private final ModrinthUpdateChecker checker;
    private final FoScheduler scheduler;
    private final String currentVersion;
    private final String permission;
    private final long joinDelayTicks;
    private final FoAdminSounds adminSounds;
    /**
     * Written by whichever thread completes a check and read from server threads, hence volatile;
     * null until the first check finishes.
     */
    private volatile UpdateCheckResult latestResult;
    /**
     * Guards registerJoinListener so the same instance is not registered twice.
     */
    private boolean registered;

    private UpdateNoticeService(Builder builder) {
        this.plugin = builder.plugin;
        this.messages = builder.messages;
        this.identity = builder.identity;
        // A null checker means neither a checker nor a project id was given, so the id comes from
        // the plugin's identity.
        this.checker = builder.checker == null ? ModrinthUpdateChecker.forPlugin(plugin) : builder.checker;
        this.scheduler = builder.scheduler == null ? FoScheduler.create(plugin) : builder.scheduler;
        // Blank or whitespace-only values fall back: the version to the plugin metadata, the
        // permission to the identity's admin permission.
        this.currentVersion = clean(builder.currentVersion, plugin.getPluginMeta().getVersion());
        this.permission = clean(builder.permission, identity.adminPermission());
        this.joinDelayTicks = builder.joinDelayTicks;
        this.adminSounds = builder.adminSounds;
    }

    public static UpdateNoticeService create(JavaPlugin plugin, FoMessageService messages) {
        return builder(plugin, messages).build();
    }

    public static UpdateNoticeService create(JavaPlugin plugin, UpdateMessenger messages) {
        return builder(plugin, messages).build();
    }

    public static Builder builder(JavaPlugin plugin, FoMessageService messages) {
        return new Builder(plugin, wrap(messages));
    }

    public static Builder builder(JavaPlugin plugin, UpdateMessenger messages) {
        return new Builder(plugin, messages);
    }

    public UpdateNoticeService start() {
        // The log callback runs on whatever thread completes the check, and it stays quiet if the
        // plugin was disabled by then.
        checkAsync().thenAccept(this::logStartupResult);
        registerJoinListener();
        return this;
    }

    public CompletableFuture<UpdateCheckResult> checkAsync() {
        CompletableFuture<UpdateCheckResult> future = checker.checkAsync(currentVersion);
        // Caches the result as a side dependent; the returned future is the checker's own, not
        // this stage.
        future.thenAccept(result -> latestResult = result);
        return future;
    }

    public UpdateCheckResult latestResult() {
        return latestResult;
    }

    public void sendVersion(CommandSender sender) {
        UpdateCheckResult result = latestResult;
        if (result == null) {
            // With no cached result yet, falls back to a live check that shows a progress line
            // first.
            checkAndSendVersion(sender);
            return;
        }
        sendVersion(sender, result);
        playVersionSound(sender, result);
    }

    public void checkAndSendVersion(CommandSender sender) {
        messages.send(sender, "{prefix}:piston: {muted}Checking for updates...", Map.of());
        // The check may finish on a worker thread, so sending and the sound are handed back
        // through runForSender.
        checkAsync().thenAccept(checked -> runForSender(sender, () -> {
            sendVersion(sender, checked);
            playVersionSound(sender, checked);
        }));
    }

    public void notifyIfOutdated(Player player) {
        if (player == null || !player.isOnline() || !player.hasPermission(permission)) {
            return;
        }
        UpdateCheckResult result = latestResult;
        if (result == null) {
            // The captured player is checked again in the overload once the check completes, on
            // the player's scheduler.
            checkAsync().thenAccept(checked -> scheduler.runForPlayer(player, () -> notifyIfOutdated(player, checked)));
            return;
        }
        notifyIfOutdated(player, result);
    }

    public void registerJoinListener() {
        if (registered) {
            return;
        }
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        registered = true;
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (!player.hasPermission(permission)) {
            return;
        }
        // Delays the notice by joinDelayTicks (40 by default); the permission is checked here and
        // again when the task runs.
        scheduler.runLaterForPlayer(player, () -> notifyIfOutdated(player), joinDelayTicks);
    }

    private void sendVersion(CommandSender sender, UpdateCheckResult result) {
        // An offline player may be the target of a late async callback, and nothing is sent then;
        // console and other senders always get the message.
        if (sender instanceof Player player && !player.isOnline()) {
            return;
        }
        if (!result.successful()) {
            messages.send(sender, "{prefix}:redstone: {bad}Update check failed. {muted}{error}", placeholders(result));
            return;
        }
        if (result.updateAvailable()) {
            messages.sendClickable(
                    sender,
                    "{prefix}:bell: {bad}Update available: {theme}{latest_version}{muted}. {url}",
                    result.projectUrl(),
                    placeholders(result)
            );
            return;
        }
        messages.send(sender, "{prefix}:emerald: {good}You have the latest version: {theme}{current_version}", placeholders(result));
    }

    private void notifyIfOutdated(Player player, UpdateCheckResult result) {
        // Repeats the guard because this may run after a delay or a check, when the player may
        // have left or lost the permission.
        if (player == null || !player.isOnline() || !player.hasPermission(permission)) {
            return;
        }
        if (result.successful() && result.updateAvailable()) {
            messages.sendClickable(
                    player,
                    "{prefix}:bell: {bad}Update available: {theme}{latest_version}{muted}. {url}",
                    result.projectUrl(),
                    placeholders(result)
            );
            if (adminSounds != null) {
                adminSounds.updateAvailable(player);
            }
        }
    }

    private void logStartupResult(UpdateCheckResult result) {
        // Skips logging when the plugin was disabled before the check returned.
        if (!plugin.isEnabled()) {
            return;
        }
        if (!result.successful()) {
            plugin.getLogger().warning("Update check failed: " + result.errorMessage());
            return;
        }
        if (result.updateAvailable()) {
            plugin.getLogger().warning("Update available: " + result.currentVersion() + " -> " + result.latestVersion() + " " + result.projectUrl());
            return;
        }
        plugin.getLogger().info("You have the latest version: " + result.currentVersion());
    }

    private void runForSender(CommandSender sender, Runnable runnable) {
        // Players get the task on their own scheduler, while console and other senders use the
        // global one.
        if (sender instanceof Player player) {
            scheduler.runForPlayer(player, runnable);
            return;
        }
        scheduler.runGlobal(runnable);
    }

    private void playVersionSound(CommandSender sender, UpdateCheckResult result) {
        // Sounds only go to online players, and only when a sound set was configured.
        if (adminSounds == null || !(sender instanceof Player player) || !player.isOnline()) {
            return;
        }
        if (!result.successful()) {
            adminSounds.updateError(player);
        } else if (result.updateAvailable()) {
            adminSounds.updateAvailable(player);
        } else {
            adminSounds.updateLatest(player);
        }
    }

    private Map<String, String> placeholders(UpdateCheckResult result) {
        // Fills several alias keys with the same value so templates can use any of them; latest
        // becomes unknown when no version was found, for example after a failed check.
        Map<String, String> placeholders = new HashMap<>();
        placeholders.put("plugin", FoPluginTitle.resolve(plugin));
        placeholders.put("current_version", result.currentVersion());
        placeholders.put("latest_version", result.latestVersion());
        placeholders.put("url", result.projectUrl());
        placeholders.put("error", result.errorMessage());
        placeholders.put("current", result.currentVersion());
        placeholders.put("version", result.currentVersion());
        placeholders.put("latest", result.latestVersion().isBlank() ? "unknown" : result.latestVersion());
        placeholders.put("update_status", updateStatus(result));
        return placeholders;
    }

    private String updateStatus(UpdateCheckResult result) {
        if (!result.successful()) {
            return "Check failed: " + result.errorMessage();
        }
        if (result.updateAvailable()) {
            return "Update available: " + result.latestVersion();
        }
        return "Latest version";
    }

    private static String clean(String value, String fallback) {
        // Null turns into an empty string before trimming, so null, "" and "  " all pick the
        // fallback.
        String cleaned = Objects.toString(value, "").trim();
        return cleaned.isBlank() ? fallback : cleaned;
    }

    private static UpdateMessenger wrap(FoMessageService messages) {
        FoMessageService service = Objects.requireNonNull(messages, "messages");
        // Adapts FoMessageService to UpdateMessenger so both creation paths share the same sending
        // code.
        return new UpdateMessenger() {
            @Override
            public void send(CommandSender sender, String template, Map<String, String> placeholders) {
                service.sendTemplate(sender, template, placeholders);
            }

            @Override
            public void sendClickable(CommandSender sender, String template, String url, Map<String, String> placeholders) {
                service.sendClickableTemplate(sender, template, url, placeholders);
            }
        };
    }

    public interface UpdateMessenger {
        void send(CommandSender sender, String template, Map<String, String> placeholders);

        void sendClickable(CommandSender sender, String template, String url, Map<String, String> placeholders);
    }

    /**
     * Collects optional settings; the constructor fills identity, version and permission from the
     * plugin, so build works with no setters called.
     */
    public static final class Builder {
        private final JavaPlugin plugin;
        private final UpdateMessenger messages;
        private FoPluginIdentity identity;
        private ModrinthUpdateChecker checker;
        private FoScheduler scheduler;
        private String currentVersion;
        private String permission;
        private long joinDelayTicks = 40L;
        private FoAdminSounds adminSounds;

        private Builder(JavaPlugin plugin, UpdateMessenger messages) {
            this.plugin = Objects.requireNonNull(plugin, "plugin");
            this.messages = Objects.requireNonNull(messages, "messages");
            this.identity = FoPluginIdentity.from(plugin);
            this.currentVersion = plugin.getPluginMeta().getVersion();
            this.permission = identity.adminPermission();
        }

        public Builder identity(FoPluginIdentity identity) {
            this.identity = Objects.requireNonNull(identity, "identity");
            // Also resets permission to this identity's admin permission, so call permission after
            // identity to keep a custom one.
            this.permission = identity.adminPermission();
            return this;
        }

        public Builder checker(ModrinthUpdateChecker checker) {
            // Null is allowed and makes the service build a checker from the plugin's identity.
            this.checker = checker;
            return this;
        }

        public Builder modrinthProjectId(String projectId) {
            // Trimmed first, so "  abc " becomes "abc" and an all-space id is rejected.
            String cleaned = UpdateNoticeService.clean(projectId, "");
            if (cleaned.isBlank()) {
                throw new IllegalArgumentException("projectId cannot be blank");
            }
            this.checker = new ModrinthUpdateChecker(cleaned);
            return this;
        }

        public Builder scheduler(FoScheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Builder currentVersion(String currentVersion) {
            this.currentVersion = currentVersion;
            return this;
        }

        public Builder permission(String permission) {
            this.permission = permission;
            return this;
        }

        public Builder joinDelayTicks(long joinDelayTicks) {
            // Negative delays are raised to zero.
            this.joinDelayTicks = Math.max(0L, joinDelayTicks);
            return this;
        }

        public Builder adminSounds(FoAdminSounds adminSounds) {
            this.adminSounds = adminSounds;
            return this;
        }

        public UpdateNoticeService build() {
            return new UpdateNoticeService(this);
        }
    }
}
