/*
 * Decides whether a player is a Bedrock client by calling the Floodgate and Geyser APIs through
 * reflection, so neither API is needed at compile time. Answers are cached per UUID, together with
 * a weak reference to the Player object they were computed for. When neither API can be reached,
 * all lookups answer false for five minutes before reflection is tried again. The cache is a
 * shared static map used by every caller.
 */
package me.norrerio.foOrders.libs.core.dialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

final class BedrockPlayerDetector {
    /**
     * Five minutes in nanoseconds: 5 × 60 × 1,000,000,000.
     */
    private static final long PLATFORM_API_RETRY_NANOS = 5L * 60L * 1_000_000_000L;
    private static final int MAX_CACHE_ENTRIES = 2048;
    private static final Map<UUID, CacheEntry> CACHE = new ConcurrentHashMap<>();
    private static volatile long noPlatformApiRetryNanos;

    private BedrockPlayerDetector() {
    }

    static boolean isBedrock(Player player) {
        if (player == null) {
            return false;
        }
        UUID uniqueId = player.getUniqueId();
        if (uniqueId == null) {
            return false;
        }
        long now = System.nanoTime();
        CacheEntry cached = CACHE.get(uniqueId);
        // A cached answer is reused only for the identical Player object. A different object with
        // the same UUID triggers fresh detection.
        if (cached != null && cached.player().get() == player) {
            return cached.bedrock();
        }
        // Skip reflective lookups for a while after neither Floodgate nor Geyser was found.
        if (now < noPlatformApiRetryNanos) {
            return false;
        }

        Boolean floodgate = invokeBoolean(
                "org.geysermc.floodgate.api.FloodgateApi",
                "getInstance",
                "isFloodgatePlayer",
                uniqueId
        );
        Boolean geyser = invokeBoolean(
                "org.geysermc.geyser.api.GeyserApi",
                "api",
                "isBedrockPlayer",
                uniqueId
        );
        // Only the case where neither API is reachable sets the back-off. Results from that case
        // are not cached, so detection is retried once the back-off window has passed.
        if (floodgate == null && geyser == null) {
            noPlatformApiRetryNanos = now + PLATFORM_API_RETRY_NANOS;
            return false;
        }
        noPlatformApiRetryNanos = 0L;
        // Either API reporting true is enough. One missing API (null) does not block the answer
        // from the other.
        boolean bedrock = Boolean.TRUE.equals(floodgate) || Boolean.TRUE.equals(geyser);
        cache(uniqueId, player, bedrock);
        return bedrock;
    }

    /**
     * At 2048 entries, entries whose Player has been garbage-collected are removed first. If the
     * map is still full, it is cleared completely rather than trimmed.
     */
    private static void cache(UUID uniqueId, Player player, boolean bedrock) {
        if (CACHE.size() >= MAX_CACHE_ENTRIES) {
            CACHE.entrySet().removeIf(entry -> entry.getValue().player().get() == null);
            if (CACHE.size() >= MAX_CACHE_ENTRIES) {
                CACHE.clear();
            }
        }
        CACHE.put(uniqueId, new CacheEntry(new WeakReference<>(player), bedrock));
    }

    /**
     * Returns null when the class, the accessor or the call fails in any way. A non-true result
     * from the call becomes false, so null means only that the API could not be reached.
     */
    private static Boolean invokeBoolean(String className, String instanceMethod, String playerMethod, UUID uniqueId) {
        try {
            Class<?> apiClass = Class.forName(className, false, BedrockPlayerDetector.class.getClassLoader());
            Object api = apiClass.getMethod(instanceMethod).invoke(null);
            Method method = apiClass.getMethod(playerMethod, UUID.class);
            return Boolean.TRUE.equals(method.invoke(api, uniqueId));
        } catch (ReflectiveOperationException | RuntimeException | LinkageError ignored) {
            return null;
        }
    }

    private record CacheEntry(WeakReference<Player> player, boolean bedrock) {
    }
}
