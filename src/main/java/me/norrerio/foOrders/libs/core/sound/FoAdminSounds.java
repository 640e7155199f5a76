package me.norrerio.foOrders.libs.core.sound;

import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Predefined admin notification sound keys.
 */
public final class FoAdminSounds {
    /**
     * Each method passes one of these keys to FoSoundService, so renaming a key changes which
     * entry that method plays.
     */
    public static final String RELOAD = "admin.reload";
    public static final String RELOAD_ERROR = "admin.reload-error";
    public static final String UPDATE_LATEST = "admin.update-latest";
    public static final String UPDATE_AVAILABLE = "admin.update-available";
    public static final String UPDATE_ERROR = "admin.update-error";

    private final FoSoundService sounds;

    private FoAdminSounds(FoSoundService sounds) {
        // A null service fails here, when the helper is created, rather than on the first play
        // call.
        this.sounds = Objects.requireNonNull(sounds, "sounds");
    }

    /**
     * Creates predefined admin sounds.
     *
     * @param sounds sound service
     * @return admin sound helper
     */
    public static FoAdminSounds create(FoSoundService sounds) {
        return new FoAdminSounds(sounds);
    }

    /**
     * Plays a reload-success notification.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean reload(Player player) {
        return sounds.play(player, RELOAD);
    }

    /**
     * Plays a reload-error notification.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean reloadError(Player player) {
        return sounds.play(player, RELOAD_ERROR);
    }

    /**
     * Plays an update-latest notification.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean updateLatest(Player player) {
        return sounds.play(player, UPDATE_LATEST);
    }

    /**
     * Plays an update-available notification.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean updateAvailable(Player player) {
        return sounds.play(player, UPDATE_AVAILABLE);
    }

    /**
     * Plays an update-check-error notification.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean updateError(Player player) {
        return sounds.play(player, UPDATE_ERROR);
    }

    /**
     * Plays an update-check-error notification to a command sender.
     *
     * <p>Non-player senders are ignored.</p>
     *
     * @param sender command sender
     * @return {@code true} only when a player sender played the notification
     */
    public boolean updateError(CommandSender sender) {
        // Console, other non-player senders and null all fail the pattern match, so they return
        // false and play nothing.
        return sender instanceof Player player && updateError(player);
    }
}
