package me.norrerio.foOrders.libs.core.discord;

/**
 * Writes members into a JSON object or array being built. Each property adds its own comma, and
 * a blank string is left out, so unset text and URLs never reach Discord.
 */
final class DiscordJson {
    private DiscordJson() {
    }

    static void property(StringBuilder builder, String key, String value) {
        if (value == null || value.isBlank())
            return;
        rawProperty(builder, key, quote(value));
    }

    static void property(StringBuilder builder, String key, int value) {
        rawProperty(builder, key, Integer.toString(value));
    }

    static void property(StringBuilder builder, String key, boolean value) {
        rawProperty(builder, key, Boolean.toString(value));
    }

    /**
     * The value is written as given, so it must already be JSON.
     */
    static void rawProperty(StringBuilder builder, String key, String json) {
        commaIfNeeded(builder);
        builder.append(quote(key)).append(':').append(json);
    }

    /**
     * No comma goes first in an object or array, that is after '{' or '['.
     */
    static void commaIfNeeded(StringBuilder builder) {
        char last = builder.isEmpty() ? '{' : builder.charAt(builder.length() - 1);
        if (last != '{' && last != '[')
            builder.append(',');
    }

    private static String quote(String value) {
        StringBuilder quoted = new StringBuilder(value.length() + 2).append('"');
        for (char character : value.toCharArray()) {
            switch (character) {
                case '"' -> quoted.append("\\\"");
                case '\\' -> quoted.append("\\\\");
                case '\n' -> quoted.append("\\n");
                case '\r' -> quoted.append("\\r");
                case '\t' -> quoted.append("\\t");
                default -> quoted.append(character < 0x20 ? String.format("\\u%04x", (int) character) : String.valueOf(character));
            }
        }
        return quoted.append('"').toString();
    }
}
