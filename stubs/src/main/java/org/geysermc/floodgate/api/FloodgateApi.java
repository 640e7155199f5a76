// Stand-in for Floodgate (not served here): knows which players joined from Bedrock through Geyser.
package org.geysermc.floodgate.api;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Floodgate API: the unique ids of the players who came in from a Bedrock client.
 */
public final class FloodgateApi {
    private static final FloodgateApi INSTANCE = new FloodgateApi();

    private final Set<UUID> players = ConcurrentHashMap.newKeySet();

    private FloodgateApi() {
    }

    public static FloodgateApi getInstance() {
        return INSTANCE;
    }

    public boolean isFloodgatePlayer(UUID uuid) {
        return players.contains(uuid);
    }

    /**
     * A Bedrock client joins through Geyser: Floodgate counts the player as its own from then on.
     */
    public void addPlayer(UUID uuid) {
        players.add(uuid);
    }
}
