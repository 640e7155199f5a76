package me.norrerio.foOrders.libs.core.message;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Shared text style contract for FoPlugins.
 *
 * <p>Brand-colored prefix, muted arrow, white action text, and readable token colors. Keeping these
 * values centralized lets every plugin use the same palette without duplicating fallback strings.</p>
 */
public final class FoStyle {
    /** Shared plugin brand color. */
    public static final String THEME = "#03fc88";
    /** Shared arrow/punctuation color. */
    public static final String MUTED = "#a7b8b0";
    /** Shared emphasized body text color. */
    public static final String WHITE = "#ffffff";
    /** Shared secondary emphasis color when a plugin needs a warm highlight. */
    public static final String YELLOW = "#ffd966";
    /** Shared positive/active token color. */
    public static final String GOOD = "#3ecf8e";
    /** Shared warning/error token color. */
    public static final String BAD = "#ff5d73";

    private FoStyle() {
    }

    /** Builds the canonical FoPlugins chat prefix for a plugin display name. */
    public static String defaultPrefix(String pluginName) {
        // Example: defaultPrefix("Orders") gives "#03fc88Orders &8» #a7b8b0". A null name falls
        // back to "FoPlugin".
        return THEME + Objects.toString(pluginName, "FoPlugin") + " &8" + '\u00BB' + " " + MUTED;
    }

    /** Builds the canonical FoPlugins chat prefix template with a runtime {@code {plugin}} token. */
    public static String defaultPrefixTemplate() {
        // Same layout as defaultPrefix but keeps {plugin} for later token resolution.
        return THEME + "{plugin} &8" + '\u00BB' + " " + MUTED;
    }

    /** Creates the default token set used by FoPlugins message files. */
    public static Map<String, String> defaultTokens(String pluginName) {
        Map<String, String> tokens = new LinkedHashMap<>();
        // The prefix entry relies on {plugin}, which only runtimeTokens adds.
        tokens.put("prefix", defaultPrefixTemplate());
        tokens.put("theme", THEME);
        tokens.put("muted", MUTED);
        tokens.put("white", WHITE);
        tokens.put("good", GOOD);
        tokens.put("bad", BAD);
        return tokens;
    }

    /** Creates the runtime token map for the given plugin display name. */
    public static Map<String, String> runtimeTokens(String pluginName) {
        Map<String, String> tokens = new LinkedHashMap<>(defaultTokens(pluginName));
        // Added after the defaults so the {plugin} reference in the prefix template can be
        // resolved.
        tokens.put("plugin", Objects.toString(pluginName, "FoPlugin"));
        return tokens;
    }
}
