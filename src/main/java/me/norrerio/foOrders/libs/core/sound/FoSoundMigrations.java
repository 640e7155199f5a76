package me.norrerio.foOrders.libs.core.sound;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Ordered set of sound migrations.
 */
public final class FoSoundMigrations {
    /**
     * This single empty instance is shared: none() returns it, and so does build() when no steps
     * were added.
     */
    private static final FoSoundMigrations NONE = new FoSoundMigrations(List.of());

    private final List<FoSoundMigration> migrations;

    private FoSoundMigrations(List<FoSoundMigration> migrations) {
        // The list is copied, so steps added to the builder after build() do not change sets that
        // were already built.
        this.migrations = List.copyOf(migrations);
    }

    /**
     * Returns a no-op migration set.
     *
     * @return no-op set
     */
    public static FoSoundMigrations none() {
        return NONE;
    }

    /**
     * Creates a new migration builder.
     *
     * @return builder
     */
    public static Builder create() {
        return new Builder();
    }

    /**
     * Steps run in the order they were added, and the result is true if any step reported a
     * change.
     */
    boolean apply(FoSoundService sounds) {
        boolean changed = false;
        for (FoSoundMigration migration : migrations) {
            // The non-short-circuit |= makes every step run. With ||, the remaining steps would be
            // skipped after the first change.
            changed |= migration.apply(sounds);
        }
        return changed;
    }

    /**
     * Builder for sound migrations.
     */
    public static final class Builder {
        private final List<FoSoundMigration> migrations = new ArrayList<>();

        private Builder() {
        }

        /**
         * Adds a migration step.
         *
         * @param migration migration step
         * @return this builder
         */
        public Builder add(FoSoundMigration migration) {
            // Null steps are rejected here, when they are added, so apply never meets a null.
            migrations.add(Objects.requireNonNull(migration, "migration"));
            return this;
        }

        /**
         * Moves a sound out of the config.
         *
         * @param sourcePath source path
         * @param targetPath target path
         * @return this builder
         */
        public Builder moveFromConfig(String sourcePath, String targetPath) {
            // The paths are captured now but used only when apply runs. The same applies to the
            // other path-based builders.
            return add(sounds -> sounds.moveFromConfig(sourcePath, targetPath));
        }

        /**
         * Moves a sound out of the messages.
         *
         * @param sourcePath source path
         * @param targetPath target path
         * @return this builder
         */
        public Builder moveFromMessages(String sourcePath, String targetPath) {
            return add(sounds -> sounds.moveFromMessages(sourcePath, targetPath));
        }

        /**
         * Moves a sound.
         *
         * @param sourcePath source path
         * @param targetPath target path
         * @return this builder
         */
        public Builder move(String sourcePath, String targetPath) {
            return add(sounds -> sounds.move(sourcePath, targetPath));
        }

        /**
         * Copies a sound.
         *
         * @param sourcePath source path
         * @param targetPath target path
         * @return this builder
         */
        public Builder copy(String sourcePath, String targetPath) {
            return add(sounds -> sounds.copy(sourcePath, targetPath));
        }

        /**
         * Removes sound data from the config.
         *
         * @param path config sound path
         * @return this builder
         */
        public Builder removeFromConfig(String path) {
            return add(sounds -> sounds.removeFromConfig(path));
        }

        /**
         * Removes sound data from the messages.
         *
         * @param path messages sound path
         * @return this builder
         */
        public Builder removeFromMessages(String path) {
            return add(sounds -> sounds.removeFromMessages(path));
        }

        /**
         * Replaces a stored sound when it matches an expected value.
         *
         * @param path sound path
         * @param expected expected current value
         * @param replacement replacement value
         * @return this builder
         */
        public Builder replaceIfMatches(String path, FoSound expected, FoSound replacement) {
            return add(sounds -> sounds.replaceIfMatches(path, expected, replacement));
        }

        /**
         * Removes a sound.
         *
         * @param path sound path
         * @return this builder
         */
        public Builder remove(String path) {
            return add(sounds -> sounds.remove(path));
        }

        /**
         * Builds the migration set.
         *
         * @return migration set
         */
        public FoSoundMigrations build() {
            // An empty builder returns the shared no-op set instead of a new empty instance.
            return migrations.isEmpty() ? FoSoundMigrations.none() : new FoSoundMigrations(migrations);
        }
    }
}
