package me.norrerio.foOrders.libs.core.sound;

import java.util.Objects;

import org.bukkit.entity.Player;

/**
 * Predefined generic editor sound keys.
 */
public final class FoEditorSounds {
    /**
     * These keys use the "editor." prefix and are separate from the "gui." keys in FoGuiSounds,
     * even where the method names match.
     */
    public static final String OPEN = "editor.open";
    public static final String BACK = "editor.back";
    public static final String PAGE_NEXT = "editor.page-next";
    public static final String PAGE_PREVIOUS = "editor.page-previous";
    public static final String SEARCH = "editor.search";
    public static final String CLEAR_SEARCH = "editor.clear-search";
    public static final String TOGGLE_ON = "editor.toggle-on";
    public static final String TOGGLE_OFF = "editor.toggle-off";
    public static final String ADD = "editor.add";
    public static final String DELETE = "editor.delete";
    public static final String CYCLE = "editor.cycle";
    public static final String SAVE = "editor.save";
    public static final String ERROR = "editor.error";

    private final FoSoundService sounds;

    private FoEditorSounds(FoSoundService sounds) {
        // A null service fails here, when the helper is created, rather than on the first play
        // call.
        this.sounds = Objects.requireNonNull(sounds, "sounds");
    }

    /**
     * Creates predefined editor sounds.
     *
     * @param sounds sound service
     * @return editor sound helper
     */
    public static FoEditorSounds create(FoSoundService sounds) {
        return new FoEditorSounds(sounds);
    }

    /**
     * Plays an editor open cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean open(Player player) {
        return sounds.play(player, OPEN);
    }

    /**
     * Plays an editor back cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean back(Player player) {
        return sounds.play(player, BACK);
    }

    /**
     * Plays an editor next-page cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean nextPage(Player player) {
        return sounds.play(player, PAGE_NEXT);
    }

    /**
     * Plays an editor previous-page cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean previousPage(Player player) {
        return sounds.play(player, PAGE_PREVIOUS);
    }

    /**
     * Plays an editor search cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean search(Player player) {
        return sounds.play(player, SEARCH);
    }

    /**
     * Plays an editor clear-search cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean clearSearch(Player player) {
        return sounds.play(player, CLEAR_SEARCH);
    }

    /**
     * Plays an editor boolean toggle cue for the resulting value.
     *
     * @param player recipient
     * @param enabled resulting state
     * @return {@code true} if configured
     */
    public boolean toggle(Player player, boolean enabled) {
        // The key follows the state after the toggle: true plays TOGGLE_ON and false plays
        // TOGGLE_OFF.
        return sounds.play(player, enabled ? TOGGLE_ON : TOGGLE_OFF);
    }

    /**
     * Plays an editor add cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean add(Player player) {
        return sounds.play(player, ADD);
    }

    /**
     * Alias for editors that describe adding as adding an item.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean addItem(Player player) {
        // This delegates to add, so both methods share the ADD key and any change to add affects
        // both.
        return add(player);
    }

    /**
     * Plays an editor delete cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean delete(Player player) {
        return sounds.play(player, DELETE);
    }

    /**
     * Plays an editor cycle cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean cycle(Player player) {
        // Only cycle goes through playWithPitchVariation. It passes the same 0.04f as
        // FoGuiSounds.cycle, while every other cue uses plain play.
        return sounds.playWithPitchVariation(player, CYCLE, 0.04f);
    }

    /**
     * Plays an editor save cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean save(Player player) {
        return sounds.play(player, SAVE);
    }

    /**
     * Plays an editor error cue.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean error(Player player) {
        return sounds.play(player, ERROR);
    }

    /**
     * Alias for editors that describe the rejected operation as an add-item failure.
     *
     * @param player recipient
     * @return {@code true} if configured
     */
    public boolean addItemError(Player player) {
        // This shares the ERROR key with error, so a rejected add sounds the same as any other
        // editor error.
        return error(player);
    }
}
