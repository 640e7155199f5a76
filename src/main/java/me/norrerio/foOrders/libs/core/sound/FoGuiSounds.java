package me.norrerio.foOrders.libs.core.sound;

import java.util.Objects;

import org.bukkit.entity.Player;

/**
 * Predefined generic GUI sound keys.
 */
public final class FoGuiSounds {
    /**
     * These keys use the "gui." prefix and are separate from the "editor." keys in FoEditorSounds,
     * even where the method names match.
     */
    public static final String OPEN = "gui.open";
    public static final String CLICK = "gui.click";
    public static final String BACK = "gui.back";
    public static final String PAGE_NEXT = "gui.page-next";
    public static final String PAGE_PREVIOUS = "gui.page-previous";
    public static final String SEARCH = "gui.search";
    public static final String CLEAR_SEARCH = "gui.clear-search";
    public static final String SORT = "gui.sort";
    public static final String FILTER = "gui.filter";
    public static final String SELECT = "gui.select";
    public static final String CYCLE = "gui.cycle";
    public static final String CONFIRM = "gui.confirm";
    public static final String CANCEL = "gui.cancel";
    public static final String ERROR = "gui.error";

    private final FoSoundService sounds;

    private FoGuiSounds(FoSoundService sounds) {
        // A null service fails here, when the helper is created, rather than on the first play
        // call.
        this.sounds = Objects.requireNonNull(sounds, "sounds");
    }

    /**
     * Creates predefined GUI sounds.
     *
     * @param sounds sound service
     * @return GUI sound helper
     */
    public static FoGuiSounds create(FoSoundService sounds) {
        return new FoGuiSounds(sounds);
    }

    /**
     * Plays a GUI open cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean open(Player player) {
        return sounds.play(player, OPEN);
    }

    /**
     * Plays a generic GUI click cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean click(Player player) {
        // Click and select use separate keys, so the two cues can be set up differently.
        return sounds.play(player, CLICK);
    }

    /**
     * Plays a GUI back cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean back(Player player) {
        return sounds.play(player, BACK);
    }

    /**
     * Plays a GUI next-page cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean nextPage(Player player) {
        return sounds.play(player, PAGE_NEXT);
    }

    /**
     * Plays a GUI previous-page cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean previousPage(Player player) {
        return sounds.play(player, PAGE_PREVIOUS);
    }

    /**
     * Plays a GUI search cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean search(Player player) {
        return sounds.play(player, SEARCH);
    }

    /**
     * Plays a GUI clear-search cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean clearSearch(Player player) {
        return sounds.play(player, CLEAR_SEARCH);
    }

    /**
     * Plays a GUI sort cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean sort(Player player) {
        return sounds.play(player, SORT);
    }

    /**
     * Plays a GUI filter cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean filter(Player player) {
        return sounds.play(player, FILTER);
    }

    /**
     * Plays a generic GUI select cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean select(Player player) {
        return sounds.play(player, SELECT);
    }

    /**
     * Plays a GUI cycle cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean cycle(Player player) {
        // Only cycle goes through playWithPitchVariation. It passes the same 0.04f as
        // FoEditorSounds.cycle.
        return sounds.playWithPitchVariation(player, CYCLE, 0.04f);
    }

    /**
     * Plays a GUI confirm cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean confirm(Player player) {
        return sounds.play(player, CONFIRM);
    }

    /**
     * Plays a GUI cancel cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean cancel(Player player) {
        return sounds.play(player, CANCEL);
    }

    /**
     * Plays a GUI error cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean error(Player player) {
        return sounds.play(player, ERROR);
    }
}
