/*
 * Bundles message-file migrations into an immutable ordered list and runs them against a
 * configuration, reporting whether any of them changed it. The Builder collects steps in call
 * order, each a lambda over the path and values captured when it was added, and build returns
 * either the shared empty instance or a copy of that list. apply runs every step in order, so each
 * step sees the edits of the steps before it. addMissingToken is a standalone helper that inserts
 * a token, normalized by DialogIcons, after an anchor in a string or in each string of a list.
 */
package me.norrerio.foOrders.libs.core.message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import me.norrerio.foOrders.libs.core.dialog.DialogIcons;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Composable message-file migrations for plugin-specific copied-default cleanup.
 */
public final class FoMessageMigrations {
    /**
     * Shared by none() and by empty builders; its apply runs no steps and returns false.
     */
    private static final FoMessageMigrations NONE = new FoMessageMigrations(List.of());

    private final List<FoMessageMigration> migrations;

    private FoMessageMigrations(List<FoMessageMigration> migrations) {
        // List.copyOf takes an unmodifiable snapshot, so later Builder.add calls do not reach an
        // instance that was already built.
        this.migrations = List.copyOf(migrations);
    }

    /**
     * Returns a message migration set that changes nothing.
     */
    public static FoMessageMigrations none() {
        return NONE;
    }

    /**
     * Creates a builder for common message migration operations.
     */
    public static Builder create() {
        return new Builder();
    }

    /**
     * Inserts a missing icon/token into copied plugin-specific message strings.
     */
    public static boolean addMissingToken(FileConfiguration config, String path, String token, String anchor) {
        Objects.requireNonNull(config, "config");
        // If the normalized token is blank or the path is absent, the method returns without
        // touching the config.
        String normalizedToken = DialogIcons.token(token);
        if (normalizedToken.isBlank() || !config.contains(path)) {
            return false;
        }
        if (config.isList(path)) {
            List<?> values = config.getList(path);
            if (values == null || values.isEmpty()) {
                return false;
            }
            boolean changed = false;
            // Non-string list entries are copied as they are, and the list is written back only
            // when at least one string gained the token.
            List<Object> migrated = new ArrayList<>(values.size());
            for (Object value : values) {
                if (value instanceof String text) {
                    String updated = addMissingToken(text, normalizedToken, anchor);
                    migrated.add(updated);
                    changed |= !text.equals(updated);
                } else {
                    migrated.add(value);
                }
            }
            if (changed) {
                config.set(path, migrated);
            }
            return changed;
        }

        String current = config.getString(path);
        if (current == null) {
            return false;
        }
        String updated = addMissingToken(current, normalizedToken, anchor);
        if (current.equals(updated)) {
            return false;
        }
        config.set(path, updated);
        return true;
    }

    /**
     * Inserts a missing icon/token right after the prefix of a copied plugin-specific message string.
     */
    public static boolean addMissingToken(FileConfiguration config, String path, String token) {
        return addMissingToken(config, path, token, "{prefix}");
    }

    /**
     * Worked example with token T and anchor "{prefix}": "{prefix}Hello" becomes "{prefix}T
     * Hello", and "{prefix} Hello" also becomes "{prefix}T Hello" because no extra space is added.
     * Without the anchor the result is "T Hello". Only the first anchor occurrence is used, and
     * text that already contains the token is returned unchanged.
     */
    private static String addMissingToken(String text, String token, String anchor) {
        if (text == null || text.isBlank() || containsToken(text, token)) {
            return text;
        }
        if (anchor == null || anchor.isBlank()) {
            return token + " " + text;
        }
        int anchorEnd = text.indexOf(anchor);
        if (anchorEnd < 0) {
            return token + " " + text;
        }
        anchorEnd += anchor.length();
        String suffix = text.substring(anchorEnd);
        String separator = suffix.startsWith(" ") ? "" : " ";
        return text.substring(0, anchorEnd) + token + separator + suffix;
    }

    private static boolean containsToken(String text, String token) {
        return DialogIcons.containsToken(text, token);
    }

    /**
     * The non-short-circuit |= keeps running later steps after one has changed the config.
     */
    boolean apply(FileConfiguration config) {
        boolean changed = false;
        for (FoMessageMigration migration : migrations) {
            changed |= migration.apply(config);
        }
        return changed;
    }

    /**
     * Builder for {@link FoMessageMigrations}.
     */
    public static final class Builder {
        private final List<FoMessageMigration> migrations = new ArrayList<>();

        private Builder() {
        }

        /**
         * Adds a custom migration.
         */
        public Builder add(FoMessageMigration migration) {
            // Null steps are rejected here, so apply never meets one.
            migrations.add(Objects.requireNonNull(migration, "migration"));
            return this;
        }

        /**
         * Removes one path if it exists.
         */
        public Builder remove(String path) {
            return add(config -> {
                if (!config.contains(path)) {
                    return false;
                }
                config.set(path, null);
                return true;
            });
        }

        /**
         * Removes one path only when the current string exactly matches one of the expected values.
         */
        public Builder removeExact(String path, String... values) {
            // The captured list views the varargs array; with no values given, the step never
            // removes anything.
            List<String> expectedValues = Arrays.asList(values);
            return add(config -> {
                String currentValue = config.getString(path);
                if (currentValue == null || !expectedValues.contains(currentValue)) {
                    return false;
                }
                config.set(path, null);
                return true;
            });
        }

        /**
         * Removes one string path whose value is a bogus MemorySection placeholder.
         */
        public Builder removeIfMemorySectionString(String path) {
            return add(config -> {
                // Sections are excluded before getString is called, so only a plain string holding
                // the printed form of a section is matched and removed.
                String value = config.isConfigurationSection(path) ? null : config.getString(path);
                if (value == null) {
                    return false;
                }
                String unprefixed = value.startsWith("{prefix}")
                        ? value.substring("{prefix}".length())
                        : value;
                if (!unprefixed.equals("MemorySection[path='" + path + "', root='YamlConfiguration']")) {
                    return false;
                }
                config.set(path, null);
                return true;
            });
        }

        /**
         * Replaces one string path only when the current value exactly matches the expected old value.
         */
        public Builder replaceExact(String path, String oldValue, String newValue) {
            return add(config -> {
                // Objects.equals lets a null oldValue match a missing path, in which case newValue
                // is added there.
                if (!Objects.equals(oldValue, config.getString(path))) {
                    return false;
                }
                config.set(path, newValue);
                return true;
            });
        }

        /**
         * Replaces a literal token inside one string path.
         */
        public Builder replaceInString(String path, String token, String replacement) {
            return add(config -> {
                String currentValue = config.getString(path);
                // Every occurrence is replaced, e.g. "a {x} b {x}" with "{x}" to "y" gives "a y b
                // y"; the contains check makes the step report no change when the token is absent.
                if (currentValue == null || !currentValue.contains(token)) {
                    return false;
                }
                config.set(path, currentValue.replace(token, replacement));
                return true;
            });
        }

        /**
         * Adds the message prefix to copied top-level string messages.
         */
        public Builder prefixTopLevelStrings(String prefixToken, Set<String> ignoredRootKeys) {
            // A null set ignores nothing; the copy keeps later edits to the caller's set from
            // affecting the step.
            Set<String> ignored = ignoredRootKeys == null ? Set.of() : Set.copyOf(ignoredRootKeys);
            return add(config -> {
                boolean changed = false;
                for (String key : config.getKeys(false)) {
                    // Only direct root keys holding strings are touched, so sections and lists are
                    // skipped. Blank values and values already containing the prefix token
                    // anywhere are left alone, so repeated runs do not stack prefixes.
                    if (ignored.contains(key) || !config.isString(key)) {
                        continue;
                    }
                    String value = config.getString(key);
                    if (value == null || value.isBlank() || value.contains(prefixToken)) {
                        continue;
                    }
                    config.set(key, prefixToken + value);
                    changed = true;
                }
                return changed;
            });
        }

        /**
         * Builds a migration set.
         */
        public FoMessageMigrations build() {
            // An empty builder returns the shared no-op instance instead of a new one.
            if (migrations.isEmpty()) {
                return FoMessageMigrations.none();
            }
            return new FoMessageMigrations(migrations);
        }
    }
}
