/*
 * Formats text for inventory buttons: upper-case display names, lore blocks with an information
 * header, caller lines and a click hint, and a small-caps letter mapping. buttonLore calls
 * isButtonLore first and returns lore already in that layout unchanged, so formatting the same
 * lore twice does not nest it.
 */
package me.norrerio.foOrders.libs.core.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import me.norrerio.foOrders.libs.core.text.FoText;

public final class FoButtonStyle {

    public static final String INFO_HEADER = "&e\u24D8 Information \u2193";
    public static final String BLANK_LINE = " ";
    public static final String BUTTON_LABEL = "";

    private static final Pattern STATE_SUFFIX = Pattern.compile("");
    private static final String SMALL_CAPS_SOURCE = "abcdefghijklmnopqrstuvwxyz";
    private static final String SMALL_CAPS_TARGET = "ᴀʙᴄᴅᴇꜰɢʜɪᴊᴋʟᴍɴᴏᴘǫʀꜱᴛᴜᴠᴡxʏᴢ";

    private FoButtonStyle() {}

    public static String buttonName(String label) {
        return buttonName("", label);
    }

    /**
     * Formatting is stripped through FoText.plain before trimming; a blank result becomes
     * "Button", and the text is upper-cased with Locale.ROOT so it does not vary by system locale.
     * For example "shop" gives "SHOP", prefixed by the color when one is given.
     */
    public static String buttonName(String color, String label) {
        String cleanLabel = FoText.plain(Objects.toString(label, "")).trim();
        cleanLabel = STATE_SUFFIX.matcher(cleanLabel).replaceFirst("").trim();
        if (cleanLabel.isBlank()) {
            cleanLabel = "Button";
        }
        String nameColor = color == null || color.isBlank() ? "" : color;
        return nameColor + "" + cleanLabel.toUpperCase(Locale.ROOT);
    }

    /**
     * Null information still produces the header, blank lines and click hint.
     */
    public static List<String> buttonLore(Collection<String> information, String clickAction) {
        if (isButtonLore(information)) {
            return List.copyOf(information);
        }

        List<String> lore = new ArrayList<>();
        lore.add("");
        lore.add(BLANK_LINE);
        lore.add(INFO_HEADER);
        if (information != null) {
            for (String line : information) {
                lore.add(informationLine(line));
            }
        }
        lore.add(BLANK_LINE);
        lore.add(clickHint(clickAction));
        return List.copyOf(lore);
    }

    public static boolean isButtonLore(Collection<String> lore) {
        // The five-line minimum matches what buttonLore emits with no information lines. The
        // header check uses the third line with formatting stripped, compared against INFO_HEADER
        // without its leading &e prefix.
        if (lore == null || lore.size() < 5) {
            return false;
        }
        // Copied into a list because a Collection has no indexed access.
        List<String> lines = new ArrayList<>(lore);
        String first = FoText.plain(Objects.toString(lines.get(0), "")).trim();
        String header = FoText.plain(Objects.toString(lines.get(2), "")).trim();
        return first.equals("") && header.equals("\u24D8 Information \u2193");
    }

    public static String informationLine(String text) {
        return "" + Objects.toString(text, "");
    }

    public static String stateLine(boolean enabled) {
        return informationLine("State: " + stateText(enabled));
    }

    public static String stateLine(String state) {
        return informationLine("State: " + Objects.toString(state, ""));
    }

    public static String stateText(boolean enabled) {
        return enabled ? "" : "";
    }

    /**
     * Removes a case-insensitive leading "Click to " and any trailing periods, then falls back to
     * "continue" when nothing is left; for example "click to Open.." becomes "Open".
     */
    public static String clickHint(String action) {
        String cleanAction = Objects.toString(action, "").trim();
        if (cleanAction.regionMatches(true, 0, "Click to ", 0, "Click to ".length())) {
            cleanAction = cleanAction.substring("Click to ".length()).trim();
        }
        while (cleanAction.endsWith(".")) {
            cleanAction = cleanAction.substring(0, cleanAction.length() - 1).trim();
        }
        if (cleanAction.isBlank()) {
            cleanAction = "continue";
        }
        return "" + cleanAction + "";
    }

    /**
     * Each letter is lower-cased and looked up in the source alphabet, then replaced by the
     * character at the same index in the target string. Characters outside a to z, such as digits
     * and punctuation, keep their original form; for example "Go!" maps only 'g' and 'o' and
     * leaves '!' unchanged.
     */
    public static String smallCaps(String text) {
        String value = Objects.toString(text, "");
        StringBuilder result = new StringBuilder(value.length());
        for (int index = 0; index < value.length(); index++) {
            char character = Character.toLowerCase(value.charAt(index));
            int sourceIndex = SMALL_CAPS_SOURCE.indexOf(character);
            result.append(sourceIndex >= 0 ? SMALL_CAPS_TARGET.charAt(sourceIndex) : value.charAt(index));
        }
        return result.toString();
    }
}
