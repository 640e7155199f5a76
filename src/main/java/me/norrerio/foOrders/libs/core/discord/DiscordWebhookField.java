/*
 * A single embed field whose name and value are never blank: the constructor substitutes "Field"
 * and "-" for blank input and caps them at 256 and 1024 characters. toJson writes name, value and
 * inline for DiscordWebhookEmbed.toJson to place in its fields array.
 */
package me.norrerio.foOrders.libs.core.discord;

import java.util.Objects;

public record DiscordWebhookField(String name, String value, boolean inline) {
    /**
     * For example, a name of "  " becomes "Field", and a 1030-character value becomes its first
     * 1021 characters plus "...".
     */
    public DiscordWebhookField {
        name = truncate(cleanOrDefault(name, "Field"), 256);
        value = truncate(cleanOrDefault(value, "-"), 1024);
    }

    public static DiscordWebhookField of(String name, String value) {
        return new DiscordWebhookField(name, value, false);
    }

    public static DiscordWebhookField inline(String name, String value) {
        return new DiscordWebhookField(name, value, true);
    }

    String toJson() {
        StringBuilder builder = new StringBuilder(96);
        builder.append('{');
        DiscordJson.property(builder, "name", name);
        DiscordJson.property(builder, "value", value);
        DiscordJson.property(builder, "inline", inline);
        builder.append('}');
        return builder.toString();
    }

    private static String cleanOrDefault(String value, String fallback) {
        String cleaned = Objects.toString(value, "").trim();
        return cleaned.isBlank() ? fallback : cleaned;
    }

    private static String truncate(String value, int maxLength) {
        return value.length() <= maxLength ? value : value.substring(0, maxLength - 3) + "...";
    }
}
