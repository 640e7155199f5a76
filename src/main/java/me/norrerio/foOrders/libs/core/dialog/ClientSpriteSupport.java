/*
 * Decides whether a player's client protocol is at least a required number, with 773 as the
 * default threshold. The protocol comes from ViaVersion through reflection when that plugin is
 * enabled, and otherwise from Paper's Player.getProtocolVersion when that method exists. Known
 * protocols are cached per UUID against a weak reference to the Player object, while unknown
 * results are never cached. The ViaVersion accessor is shared static state: it is rebuilt when the
 * plugin instance changes and retried at most once a second after a failed build.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

final class ClientSpriteSupport {
    /**
     * Clients reporting this protocol number or higher count as supported by the one-argument
     * supports.
     */
    private static final int FIRST_SPRITE_PROTOCOL = 773;
    private static final int MAX_CACHE_ENTRIES = 2048;
    /**
     * One second in nanoseconds; the wait before rebuilding a failed ViaVersion accessor for the
     * same plugin instance.
     */
    private static final long VIA_ACCESS_RETRY_NANOS = 1_000_000_000L;
    /**
     * Resolved once when the class loads. It stays null if Player has no getProtocolVersion
     * method, and every Paper lookup then returns null.
     */
    private static final Method PAPER_PROTOCOL_METHOD = findPaperProtocolMethod();
    private static final Map<UUID, CacheEntry> CACHE = new ConcurrentHashMap<>();
    private static volatile ViaVersionAccess viaVersionAccess;
    private static volatile Plugin viaVersionPlugin;
    private static volatile long viaVersionAccessRetryNanos;

    private ClientSpriteSupport() {
    }

    static boolean supports(Player player) {
        return supports(player, FIRST_SPRITE_PROTOCOL);
    }

    /**
     * A null player counts as supported. A player without a UUID is detected directly and never
     * cached.
     */
    static boolean supports(Player player, int requiredProtocol) {
        if (player == null) {
            return true;
        }
        UUID uniqueId = player.getUniqueId();
        if (uniqueId == null) {
            Detection detection = detect(player);
            return detection.protocol() != null && detection.protocol() >= requiredProtocol;
        }
        CacheEntry cached = CACHE.get(uniqueId);
        // A cached protocol is reused only for the identical Player object, and only then is it
        // compared against the required protocol.
        if (cached != null && cached.player().get() == player) {
            return cached.protocol() != null && cached.protocol() >= requiredProtocol;
        }

        Detection detection = detect(player);
        // Only a known protocol is cached. An unknown result removes any old entry, so the next
        // call detects again.
        if (detection.cacheable()) {
            cache(uniqueId, player, detection.protocol());
        } else {
            CACHE.remove(uniqueId);
        }
        return detection.protocol() != null && detection.protocol() >= requiredProtocol;
    }

    /**
     * When ViaVersion is enabled its answer is final: an unknown result there does not fall back
     * to Paper.
     */
    private static Detection detect(Player player) {
        ViaVersionResult viaVersion = viaVersionProtocol(player);
        if (viaVersion.available()) {
            return viaVersion.protocol() == null
                    ? Detection.unknown()
                    : Detection.fromProtocol(viaVersion.protocol());
        }

        Integer paperProtocol = paperProtocol(player);
        return paperProtocol == null ? Detection.unknown() : Detection.fromProtocol(paperProtocol);
    }

    private static Integer paperProtocol(Player player) {
        if (PAPER_PROTOCOL_METHOD == null) {
            return null;
        }
        try {
            return positiveProtocol(PAPER_PROTOCOL_METHOD.invoke(player));
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return null;
        }
    }

    private static ViaVersionResult viaVersionProtocol(Player player) {
        Plugin plugin;
        try {
            plugin = Bukkit.getPluginManager().getPlugin("ViaVersion");
        } catch (RuntimeException | LinkageError ignored) {
            return ViaVersionResult.unavailable();
        }
        if (plugin == null || !plugin.isEnabled()) {
            return ViaVersionResult.unavailable();
        }

        // Rebuild the reflective access when the plugin instance changes; back off after a failed attempt.
        ViaVersionAccess access = viaVersionAccess;
        // For example, if the accessor build failed for this plugin instance 0.4 seconds ago, the
        // call answers unknown without reflection. A new plugin instance rebuilds the accessor
        // immediately.
        if (access == null || viaVersionPlugin != plugin) {
            long now = System.nanoTime();
            if (viaVersionPlugin == plugin && now < viaVersionAccessRetryNanos) {
                return ViaVersionResult.unknown();
            }
            access = createViaVersionAccess(plugin);
            viaVersionPlugin = plugin;
            viaVersionAccess = access;
            // The retry deadline is set only on failure and reset to zero on success, so the check
            // above can only skip a rebuild after a failed build.
            viaVersionAccessRetryNanos = access == null ? now + VIA_ACCESS_RETRY_NANOS : 0L;
        }
        if (access == null) {
            return ViaVersionResult.unknown();
        }
        Integer protocol = access.protocol(player);
        return protocol == null ? ViaVersionResult.unknown() : ViaVersionResult.known(protocol);
    }

    /**
     * Loads the API through the plugin's own class loader and collects every one-parameter
     * getPlayerVersion overload, sorted UUID first, then Player-compatible, then the rest. It
     * returns null if there is no API instance, no overload or any reflective failure.
     */
    private static ViaVersionAccess createViaVersionAccess(Plugin plugin) {
        try {
            ClassLoader classLoader = plugin.getClass().getClassLoader();
            Class<?> viaClass = Class.forName("com.viaversion.viaversion.api.Via", false, classLoader);
            Object api = viaClass.getMethod("getAPI").invoke(null);
            if (api == null) {
                return null;
            }
            List<Method> methods = Arrays.stream(api.getClass().getMethods())
                    .filter(method -> method.getName().equals("getPlayerVersion"))
                    .filter(method -> method.getParameterCount() == 1)
                    .sorted(Comparator.comparingInt(ClientSpriteSupport::protocolMethodPriority))
                    .toList();
            return methods.isEmpty() ? null : new ViaVersionAccess(api, methods);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return null;
        }
    }

    /**
     * UUID parameters rank 0, Player or any supertype of Player rank 1, and anything else ranks 2.
     */
    private static int protocolMethodPriority(Method method) {
        Class<?> parameter = method.getParameterTypes()[0];
        if (parameter == UUID.class) {
            return 0;
        }
        if (parameter.isAssignableFrom(Player.class)) {
            return 1;
        }
        return 2;
    }

    /**
     * Anything that is not a Number, or is zero or negative, counts as unknown, so -1 and 0 both
     * give null.
     */
    private static Integer positiveProtocol(Object value) {
        if (value instanceof Number number) {
            int protocol = number.intValue();
            return protocol > 0 ? protocol : null;
        }
        return null;
    }

    private static Method findPaperProtocolMethod() {
        try {
            return Player.class.getMethod("getProtocolVersion");
        } catch (NoSuchMethodException | LinkageError ignored) {
            return null;
        }
    }

    /**
     * At 2048 entries, entries whose Player has been collected are removed first, and the map is
     * cleared completely if it is still full.
     */
    private static void cache(UUID uniqueId, Player player, Integer protocol) {
        if (CACHE.size() >= MAX_CACHE_ENTRIES) {
            CACHE.entrySet().removeIf(entry -> entry.getValue().player().get() == null);
            if (CACHE.size() >= MAX_CACHE_ENTRIES) {
                CACHE.clear();
            }
        }
        CACHE.put(uniqueId, new CacheEntry(new WeakReference<>(player), protocol));
    }

    private record CacheEntry(WeakReference<Player> player, Integer protocol) {
    }

    /**
     * cacheable is true only when a protocol was found, which keeps unknown results out of the
     * cache.
     */
    private record Detection(Integer protocol, boolean cacheable) {
        private static Detection fromProtocol(int protocol) {
            return new Detection(protocol, true);
        }

        private static Detection unknown() {
            return new Detection(null, false);
        }
    }

    /**
     * available is true whenever ViaVersion is enabled, even if its protocol is unknown. That is
     * what stops the Paper fallback.
     */
    private record ViaVersionResult(boolean available, Integer protocol) {
        private static ViaVersionResult unavailable() {
            return new ViaVersionResult(false, null);
        }

        private static ViaVersionResult unknown() {
            return new ViaVersionResult(true, null);
        }

        private static ViaVersionResult known(int protocol) {
            return new ViaVersionResult(true, protocol);
        }
    }

    private record ViaVersionAccess(Object api, List<Method> protocolMethods) {
        /**
         * Tries the overloads in priority order and returns the first positive protocol. Overloads
         * it cannot supply an argument for, or that throw, are skipped.
         */
        private Integer protocol(Player player) {
            UUID uniqueId = player.getUniqueId();
            for (Method method : protocolMethods) {
                Object argument = protocolArgument(method.getParameterTypes()[0], player, uniqueId);
                if (argument == null) {
                    continue;
                }
                try {
                    Integer protocol = positiveProtocol(method.invoke(api, argument));
                    if (protocol != null) {
                        return protocol;
                    }
                } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
                    // Try the next matching method.
                }
            }
            return null;
        }

        /**
         * The argument is chosen by parameter type: the UUID if the parameter accepts it,
         * otherwise the Player if the parameter accepts that, otherwise null, which skips the
         * overload.
         */
        private static Object protocolArgument(Class<?> parameter, Player player, UUID uniqueId) {
            if (uniqueId != null && parameter.isInstance(uniqueId)) {
                return uniqueId;
            }
            return parameter.isInstance(player) ? player : null;
        }
    }
}
