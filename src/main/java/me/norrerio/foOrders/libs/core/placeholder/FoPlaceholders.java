/*
 * Builds a set of named placeholders for one plugin and hands a copy of them to PlaceholderAPI.
 * Each registration method normalizes its key and ends by storing an OfflinePlayerPlaceholder
 * through offline(). Player-only resolvers and global resolvers are wrapped to fit that one shape,
 * and the number methods add a "_raw" twin through formattedRaw or offlineFormattedRaw. Call
 * registerIfAvailable after all keys are added, because it copies the map at that moment. Keys
 * added later never reach the registered expansion.
 */
package me.norrerio.foOrders.libs.core.placeholder;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import me.norrerio.foOrders.libs.core.number.NumberFormatters;
import me.norrerio.foOrders.libs.core.plugin.FoPluginIdentity;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Fluent PlaceholderAPI helper for FoPlugin modules.
 *
 * <pre>{@code
 * FoPlaceholders.register(this)
 *         .formattedRaw("balance",
 *                 player -> economy.getBalanceFormatted(player),
 *                 player -> economy.getBalance(player))
 *         .player("status", player -> status(player))
 *         .global("miners_online", () -> miners())
 *         .registerIfAvailable();
 * }</pre>
 *
 * Raw versions use the same key with a {@code _raw} suffix. The helper is a no-op when PlaceholderAPI is missing.
 */
public final class FoPlaceholders {

    static final String PLACEHOLDER_API_PLUGIN = "PlaceholderAPI";

    private final JavaPlugin plugin;
    private final String identifier;
    /**
     * Insertion order is kept so the log line lists keys in registration order. Putting a key
     * again replaces its resolver but keeps its first position.
     */
    private final Map<String, OfflinePlayerPlaceholder> placeholders = new LinkedHashMap<>();
    private String author;
    /**
     * Both settings are read only inside registerIfAvailable, so changes after that call have no
     * effect on the registered expansion.
     */
    private boolean persist = true;
    private boolean logRegistration = true;

    private FoPlaceholders(JavaPlugin plugin, String identifier) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        // When the given identifier cleans down to nothing, the plugin id is used instead.
        this.identifier = cleanIdentifier(identifier, FoPluginIdentity.from(plugin).pluginId());
        this.author = defaultAuthor(plugin);
    }


    /**
     * Creates a placeholder group using the FoPlugin identity id as the PAPI identifier.
     */
    public static FoPlaceholders register(JavaPlugin plugin) {
        return new FoPlaceholders(plugin, FoPluginIdentity.from(plugin).pluginId());
    }

    /**
     * Creates a placeholder group using a custom PlaceholderAPI identifier.
     */
    public static FoPlaceholders register(JavaPlugin plugin, String identifier) {
        return new FoPlaceholders(plugin, identifier);
    }

    /**
     * A null or blank argument keeps the current author, which starts as the default from the
     * plugin description.
     */
    public FoPlaceholders author(String author) {
        String cleanAuthor = Objects.toString(author, "").trim();
        if (!cleanAuthor.isBlank()) {
            this.author = cleanAuthor;
        }
        return this;
    }

    public FoPlaceholders persist(boolean persist) {
        this.persist = persist;
        return this;
    }

    public FoPlaceholders logRegistration(boolean logRegistration) {
        this.logRegistration = logRegistration;
        return this;
    }

    /**
     * Registers {@code %identifier_key%}.
     */
    public FoPlaceholders player(String key, PlayerPlaceholder placeholder) {
        Objects.requireNonNull(placeholder, "placeholder");
        // The wrapper calls the resolver only when the offline player is actually an online Player
        // instance. Offline lookups get an empty string.
        return offline(key, offline -> offline instanceof Player online ? placeholder.resolve(online) : "");
    }

    /**
     * Registers {@code %identifier_key%} for both online and offline players.
     */
    public FoPlaceholders offline(String key, OfflinePlayerPlaceholder placeholder) {
        // A blank key after normalizing throws here. A key that normalizes to one already stored
        // replaces the earlier resolver.
        placeholders.put(cleanKey(key), Objects.requireNonNull(placeholder, "placeholder"));
        return this;
    }

    /**
     * Registers {@code %identifier_key%}; no player context is required.
     */
    public FoPlaceholders global(String key, GlobalPlaceholder placeholder) {
        Objects.requireNonNull(placeholder, "placeholder");
        return offline(key, ignored -> placeholder.resolve());
    }

    /**
     * Registers a formatted placeholder and its raw companion in one call.
     */
    public FoPlaceholders formattedRaw(
            String key,
            PlayerPlaceholder formatted,
            PlayerPlaceholder raw
    ) {
        // The base key is normalized once, and "_raw" is appended after that. For example,
        // "Balance" registers "balance" and "balance_raw".
        String baseKey = cleanBaseNumericKey(key);
        player(baseKey, formatted);
        player(baseKey + "_raw", raw);
        return this;
    }

    /**
     * Registers a formatted placeholder and its raw companion in one call.
     */
    public FoPlaceholders offlineFormattedRaw(
            String key,
            OfflinePlayerPlaceholder formatted,
            OfflinePlayerPlaceholder raw
    ) {
        String baseKey = cleanBaseNumericKey(key);
        offline(baseKey, formatted);
        offline(baseKey + "_raw", raw);
        return this;
    }

    /**
     * Registers grouped numeric output, using {@link NumberFormatters#decimal(BigDecimal)}, plus {@code _raw}
     * using {@link NumberFormatters#raw(BigDecimal)}.
     */
    public FoPlaceholders number(String key, PlayerNumberPlaceholder placeholder) {
        Objects.requireNonNull(placeholder, "placeholder");
        // Each lambda calls the number resolver itself, so one request for the formatted key and
        // one for the raw key each run the resolver separately.
        return formattedRaw(
                key,
                player -> formatNumber(placeholder.resolve(player)),
                player -> rawNumber(placeholder.resolve(player))
        );
    }

    /**
     * Helper for currency-like numbers using FoPlugin's decimal formatter.
     */
    public FoPlaceholders money(String key, PlayerNumberPlaceholder placeholder) {
        return number(key, placeholder);
    }

    public FoPlaceholders offlineNumber(String key, OfflinePlayerNumberPlaceholder placeholder) {
        Objects.requireNonNull(placeholder, "placeholder");
        return offlineFormattedRaw(
                key,
                player -> formatNumber(placeholder.resolve(player)),
                player -> rawNumber(placeholder.resolve(player))
        );
    }

    public FoPlaceholders offlineMoney(String key, OfflinePlayerNumberPlaceholder placeholder) {
        return offlineNumber(key, placeholder);
    }

    public FoPlaceholders globalNumber(String key, GlobalNumberPlaceholder placeholder) {
        Objects.requireNonNull(placeholder, "placeholder");
        return offlineFormattedRaw(
                key,
                ignored -> formatNumber(placeholder.resolve()),
                ignored -> rawNumber(placeholder.resolve())
        );
    }

    /**
     * Registers with PlaceholderAPI only when the plugin is present and at least one placeholder exists.
     */
    public boolean registerIfAvailable() {
        // Returns false without touching the server when nothing was registered.
        if (placeholders.isEmpty()) {
            return false;
        }
        if (!plugin.getServer().getPluginManager().isPluginEnabled(PLACEHOLDER_API_PLUGIN)) {
            return false;
        }

        try {
            // The expansion receives an unmodifiable copy of the map, so later calls on this
            // builder cannot change what PlaceholderAPI serves.
            boolean registered = new FoPlaceholderExpansion(
                    identifier,
                    author,
                    plugin.getDescription().getVersion(),
                    persist,
                    Collections.unmodifiableMap(new LinkedHashMap<>(placeholders))
            ).register();
            // Logging needs both a successful register() and logRegistration left on. A failed
            // registration only shows up in the returned false.
            if (registered && logRegistration) {
                plugin.getLogger().info("Registered PlaceholderAPI placeholders: " + String.join(", ", placeholderNames()));
            }
            return registered;
        } catch (NoClassDefFoundError error) {
            plugin.getLogger().warning("PlaceholderAPI is enabled but its API was not available: " + error.getMessage());
            return false;
        }
    }

    /**
     * Looks up and resolves a key exactly as FoPlaceholderExpansion.resolve does. Null params, an
     * unknown key or a null result give an empty string.
     */
    String resolve(OfflinePlayer player, String params) {
        if (params == null) {
            return "";
        }
        OfflinePlayerPlaceholder placeholder = placeholders.get(normalizeKey(params));
        if (placeholder == null) {
            return "";
        }
        return Objects.toString(placeholder.resolve(player), "");
    }

    /**
     * Builds the full tokens for the log line. For example, identifier "foorders" and key
     * "balance" give "%foorders_balance%".
     */
    private List<String> placeholderNames() {
        List<String> names = new ArrayList<>(placeholders.size());
        for (String key : placeholders.keySet()) {
            names.add("%" + identifier + "_" + key + "%");
        }
        return names;
    }

    /**
     * The description's authors are joined with commas, so ["A", "B"] becomes "A, B". A null or
     * empty list falls back to a fixed name.
     */
    private static String defaultAuthor(JavaPlugin plugin) {
        List<String> authors = plugin.getDescription().getAuthors();
        if (authors != null && !authors.isEmpty()) {
            return String.join(", ", authors);
        }
        return "Maplewick";
    }

    /**
     * PlaceholderAPI splits a placeholder at its first underscore, so the identifier keeps none.
     */
    private static String cleanIdentifier(String input, String fallback) {
        // For example, "Fo_Orders" normalizes to "fo_orders", and removing underscores gives
        // "foorders". If both the input and the fallback clean to blank, the result is "foplugin".
        String clean = normalizeKey(input).replace("_", "");
        if (clean.isBlank()) {
            clean = normalizeKey(fallback).replace("_", "");
        }
        return clean.isBlank() ? "foplugin" : clean;
    }

    private static String cleanKey(String input) {
        String key = normalizeKey(input);
        if (key.isBlank()) {
            throw new IllegalArgumentException("Placeholder key cannot be blank.");
        }
        return key;
    }

    private static String cleanBaseNumericKey(String input) {
        String key = cleanKey(input);
        // A base key ending in "_raw" would clash with the raw twin of another key. Its own twin
        // would also become "x_raw_raw".
        if (key.endsWith("_raw")) {
            throw new IllegalArgumentException("Register numeric placeholders with the formatted base key, not _raw.");
        }
        return key;
    }

    /**
     * Null becomes an empty string. The input is then trimmed, dashes and spaces become
     * underscores, it is lowercased, and every other character is dropped. For example, "
     * Miners-Online! " becomes "miners_online".
     */
    static String normalizeKey(String input) {
        return Objects.toString(input, "")
                .trim()
                .replace('-', '_')
                .replace(' ', '_')
                .toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9_]", "");
    }

    private static String formatNumber(Number value) {
        return NumberFormatters.decimal(decimal(value));
    }

    private static String rawNumber(Number value) {
        return NumberFormatters.raw(decimal(value));
    }

    /**
     * Null, NaN, infinities and any value whose toString cannot be parsed all become zero, so the
     * formatters always get a number.
     */
    private static BigDecimal decimal(Number value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal decimal) {
            return decimal;
        }
        if (value instanceof BigInteger integer) {
            return new BigDecimal(integer);
        }
        if (value instanceof Byte || value instanceof Short || value instanceof Integer || value instanceof Long) {
            // longValue is exact for these four integer types.
            return BigDecimal.valueOf(value.longValue());
        }
        if (value instanceof Float || value instanceof Double) {
            double doubleValue = value.doubleValue();
            // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 instead of its
            // long binary expansion.
            return Double.isFinite(doubleValue) ? BigDecimal.valueOf(doubleValue) : BigDecimal.ZERO;
        }
        try {
            // Other Number types, such as AtomicInteger, are parsed from their text. For example,
            // "42" gives 42.
            return new BigDecimal(value.toString());
        } catch (NumberFormatException exception) {
            return BigDecimal.ZERO;
        }
    }

    @FunctionalInterface
    public interface PlayerPlaceholder {
        String resolve(Player player);
    }

    @FunctionalInterface
    public interface PlayerNumberPlaceholder {
        Number resolve(Player player);
    }

    @FunctionalInterface
    public interface OfflinePlayerPlaceholder {
        String resolve(OfflinePlayer player);
    }

    @FunctionalInterface
    public interface OfflinePlayerNumberPlaceholder {
        Number resolve(OfflinePlayer player);
    }

    @FunctionalInterface
    public interface GlobalPlaceholder {
        String resolve();
    }

    @FunctionalInterface
    public interface GlobalNumberPlaceholder {
        Number resolve();
    }
}
