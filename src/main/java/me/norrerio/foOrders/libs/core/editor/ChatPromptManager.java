/*
 * Captures a player's next chat message as the answer to an editor prompt. open and openRaw store
 * one PromptSession per player and print the prompt lines. handleChatInput removes that session
 * and hands the cancel or submit callback to the FoScheduler; both the Bukkit AsyncPlayerChatEvent
 * handler and a Paper AsyncChatEvent executor registered by reflection feed it, and each cancels
 * its event when it returns true. A one-tick record of the consumed text also cancels a second
 * event carrying the same message, so it is not broadcast.
 */
package me.norrerio.foOrders.libs.core.editor;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import me.norrerio.foOrders.libs.core.dialog.DialogIcons;
import me.norrerio.foOrders.libs.core.scheduler.FoScheduler;
import me.norrerio.foOrders.libs.core.text.PromptNormalizer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.java.JavaPlugin;

public final class ChatPromptManager implements Listener, AutoCloseable {
    /**
     * How long, in ticks, a consumed message keeps being swallowed when it reaches the other chat
     * listener.
     */
    private static final long DUPLICATE_CHAT_CAPTURE_TICKS = 1L;

    private final FoScheduler scheduler;
    /**
     * At most one pending prompt per player; open and openRaw replace an existing one without
     * running its cancel callback.
     */
    private final Map<UUID, PromptSession> sessions = new ConcurrentHashMap<>();
    private final Map<UUID, RecentChatCapture> recentCaptures = new ConcurrentHashMap<>();

    public ChatPromptManager(JavaPlugin plugin) {
        this(plugin, FoScheduler.create(plugin));
    }

    public ChatPromptManager(JavaPlugin plugin, FoScheduler scheduler) {
        this.scheduler = Objects.requireNonNull(scheduler, "scheduler");
        // Registers the AsyncPlayerChatEvent handler; the Paper event is added separately because
        // it is only present on some servers.
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
        registerModernChatListener(plugin);
    }

    public void open(Player player, EditorPromptRequest request, Consumer<String> onSubmit, Runnable onCancel) {
        // open never checks the cancel keyword for blank, and normalizeInput true means the submit
        // callback receives PromptNormalizer's output.
        sessions.put(player.getUniqueId(), new PromptSession(
            request.cancelKeyword(),
            true,
            onSubmit,
            onCancel
        ));

        for (String line : request.lines()) {
            player.sendMessage(DialogIcons.render(player, line));
        }
    }

    public void openRaw(Player player, List<String> lines, Consumer<String> onSubmit, Runnable onCancel) {
        openRaw(player, lines, "cancel", onSubmit, onCancel);
    }

    public void openRaw(
        Player player,
        List<String> lines,
        String cancelKeyword,
        Consumer<String> onSubmit,
        Runnable onCancel
    ) {
        // A null or blank keyword falls back to "cancel", so the prompt always has a working way
        // out.
        String cleanCancelKeyword = cancelKeyword == null || cancelKeyword.isBlank()
            ? "cancel"
            : cancelKeyword;
        sessions.put(player.getUniqueId(), new PromptSession(
            cleanCancelKeyword,
            false,
            onSubmit,
            onCancel
        ));

        // A null line list sends nothing but still opens the prompt.
        for (String line : lines == null ? List.<String>of() : lines) {
            player.sendMessage(DialogIcons.render(player, line));
        }
    }

    public boolean hasPrompt(Player player) {
        return sessions.containsKey(player.getUniqueId());
    }

    public void cancel(Player player) {
        PromptSession session = sessions.remove(player.getUniqueId());
        // Dropping the capture as well stops a pending duplicate check from swallowing the
        // player's next chat line.
        recentCaptures.remove(player.getUniqueId());
        if (session != null && session.onCancel() != null) {
            // Runs on the caller's thread, unlike a cancel typed in chat, which goes through the
            // scheduler.
            session.onCancel().run();
        }
    }

    public void clear(Player player) {
        sessions.remove(player.getUniqueId());
        recentCaptures.remove(player.getUniqueId());
    }

    /**
     * LOWEST priority runs this handler before other listeners, so the prompt answer is cancelled
     * before they process it.
     */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onAsyncChat(AsyncPlayerChatEvent event) {
        if (!handleChatInput(event.getPlayer(), event.getMessage())) {
            return;
        }

        event.setCancelled(true);
    }

    public boolean handleChatInput(Player player, String rawMessage) {
        UUID playerId = player.getUniqueId();
        String raw = rawMessage == null ? "" : rawMessage.trim();
        // Normalizes the untrimmed message; raw only trims it, which is what openRaw sessions
        // submit.
        String normalized = PromptNormalizer.normalize(rawMessage);
        // The atomic remove means only one of the two chat events for a message can consume the
        // session.
        PromptSession session = sessions.remove(playerId);
        if (session == null) {
            // No session: the message is swallowed only if it matches the text just captured,
            // checked in both forms because the session may have stored either.
            RecentChatCapture capture = recentCaptures.get(playerId);
            return capture != null
                && (capture.message().equals(normalized) || capture.message().equals(raw));
        }

        String submittedInput = session.normalizeInput() ? normalized : raw;
        RecentChatCapture capture = new RecentChatCapture(submittedInput);
        recentCaptures.put(playerId, capture);
        // Two-argument remove deletes the entry only while it still equals this capture; records
        // compare by message, so a newer capture with different text survives.
        scheduler.runLaterForPlayer(
            player,
            () -> recentCaptures.remove(playerId, capture),
            DUPLICATE_CHAT_CAPTURE_TICKS
        );

        // The cancel check always uses the normalized text and ignores case, even for raw prompts.
        if (normalized.equalsIgnoreCase(session.cancelKeyword())) {
            scheduler.runForPlayer(player, () -> {
                if (session.onCancel() != null) {
                    session.onCancel().run();
                }
            });
            return true;
        }

        scheduler.runForPlayer(player, () -> {
            // Only submission checks the player is still online; a cancel callback runs
            // regardless.
            if (player.isOnline() && session.onSubmit() != null) {
                session.onSubmit().accept(submittedInput);
            }
        });
        return true;
    }

    @Override
    public void close() {
        sessions.clear();
        recentCaptures.clear();
        // Also removes the reflectively registered executor, since it was registered with this
        // same listener.
        HandlerList.unregisterAll(this);
    }

    private void registerModernChatListener(JavaPlugin plugin) {
        try {
            // Loads Paper's event and the Adventure plain-text serializer by name; any missing
            // class ends in the catch below.
            Class<? extends Event> asyncChatEventClass = Class.forName("io.papermc.paper.event.player.AsyncChatEvent")
                .asSubclass(Event.class);
            Method getPlayerMethod = asyncChatEventClass.getMethod("getPlayer");
            Method messageMethod = asyncChatEventClass.getMethod("message");
            Method setCancelledMethod = asyncChatEventClass.getMethod("setCancelled", boolean.class);
            Method plainTextMethod = Class.forName("net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer")
                .getMethod("plainText");
            Method serializeMethod = plainTextMethod.getReturnType()
                .getMethod("serialize", Class.forName("net.kyori.adventure.text.Component"));

            EventExecutor executor = (listener, event) -> {
                // Skips any event that is not an AsyncChatEvent before calling its methods
                // reflectively.
                if (!asyncChatEventClass.isInstance(event)) {
                    return;
                }

                try {
                    Player player = (Player) getPlayerMethod.invoke(event);
                    // plainText is static, hence the null receiver; the message Component is
                    // flattened to plain text before the shared handling.
                    Object serializer = plainTextMethod.invoke(null);
                    Object component = messageMethod.invoke(event);
                    String message = (String) serializeMethod.invoke(serializer, component);
                    if (handleChatInput(player, message)) {
                        setCancelledMethod.invoke(event, true);
                    }
                } catch (ReflectiveOperationException exception) {
                    // Wraps reflective failures so Bukkit reports them as a failure of this
                    // listener.
                    throw new EventException(exception);
                }
            };

            // The last argument false means the executor also runs for events another listener
            // already cancelled.
            Bukkit.getPluginManager().registerEvent(
                asyncChatEventClass,
                this,
                EventPriority.LOWEST,
                executor,
                plugin,
                false
            );
        } catch (ClassNotFoundException ignored) {
            // Older platforms still use AsyncPlayerChatEvent.
        } catch (ReflectiveOperationException | LinkageError exception) {
            plugin.getLogger().warning("Failed to register Paper chat prompt fallback listener: " + exception.getMessage());
        }
    }

    /**
     * normalizeInput selects whether the submit callback receives the normalized or the trimmed
     * raw text.
     */
    private record PromptSession(
        String cancelKeyword,
        boolean normalizeInput,
        Consumer<String> onSubmit,
        Runnable onCancel
    ) {
    }

    private record RecentChatCapture(String message) {
    }
}
