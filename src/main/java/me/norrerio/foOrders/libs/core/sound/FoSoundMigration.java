package me.norrerio.foOrders.libs.core.sound;

/**
 * Sound migration operation applied to a sound service.
 */
@FunctionalInterface
public interface FoSoundMigration {
    /**
     * Applies the migration and reports whether sound data changed.
     *
     * @param sounds sound service
     * @return {@code true} when data changed
     */
    boolean apply(FoSoundService sounds);
}
