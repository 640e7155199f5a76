/*
 * Turns config text into Minecraft legacy color strings: named tokens such as {theme} become hex
 * codes, hex codes become the section-sign form, and then Bukkit translates the & codes. The list
 * and strip methods all go through color, so every path resolves tokens the same way.
 */
package me.norrerio.foOrders.libs.core.text;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public final class FoText {

    /**
     * Matches a six-digit hex color after #, with an optional leading &, in either letter case;
     * group 1 holds the six digits.
     */
    private static final Pattern HEX_COLOR = Pattern.compile("(?i)(?:&)?#([0-9a-f]{6})");

    private FoText() {
    }

    public static String color(String text) {
        if (text == null || text.isEmpty()) {
            return "";
        }
        text = resolveDefaultTokens(text);
        // Text with no & or # left after token resolution is returned as is, skipping the regex
        // and the Bukkit pass.
        if (text.indexOf('&') < 0 && text.indexOf('#') < 0) {
            return text;
        }
        return ChatColor.translateAlternateColorCodes('&', translateHexColors(text));
    }

    public static List<String> color(List<String> lines) {
        if (lines == null || lines.isEmpty()) {
            return List.of();
        }
        List<String> colored = new ArrayList<>(lines.size());
        for (String line : lines) {
            colored.add(color(line));
        }
        // Returns an unmodifiable copy; a null line becomes an empty string through color.
        return List.copyOf(colored);
    }

    public static String stripColor(String text) {
        // Colors first so that & and hex codes are converted and then removed along with any
        // existing section codes.
        return ChatColor.stripColor(color(text));
    }

    public static String plain(String text) {
        return stripColor(text);
    }

    private static String translateHexColors(String text) {
        if (text.indexOf('#') < 0) {
            return text;
        }
        Matcher matcher = HEX_COLOR.matcher(text);
        StringBuilder builder = new StringBuilder(text.length() + 32);
        while (matcher.find()) {
            String hex = matcher.group(1);
            matcher.appendReplacement(builder, Matcher.quoteReplacement(toLegacyHex(hex)));
        }
        matcher.appendTail(builder);
        return builder.toString();
    }

    private static String resolveDefaultTokens(String text) {
        String resolved = text;
        for (Map.Entry<String, String> entry : Map.of(
                "theme", "#03fc88",
                "muted", "#a7b8b0",
                "white", "#ffffff",
                "yellow", "#ffd966",
                "good", "#3ecf8e",
                "bad", "#ff5d73"
        ).entrySet()) {
            resolved = resolved.replace("{" + entry.getKey() + "}", entry.getValue());
        }
        return resolved;
    }

    private static String toLegacyHex(String hex) {
        // Builds the §x form with each hex digit prefixed by §; for example, ff0000 becomes
        // §x§f§f§0§0§0§0.
        StringBuilder builder = new StringBuilder("§x");
        for (char character : hex.toCharArray()) {
            builder.append('§').append(character);
        }
        return builder.toString();
    }
}
