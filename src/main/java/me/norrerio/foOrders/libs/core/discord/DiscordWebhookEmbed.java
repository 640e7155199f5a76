/*
 * Immutable Discord embed that cleans and length-limits its text in the compact constructor and
 * serializes itself to JSON. The Builder collects values and build passes them through the
 * constructor, so every embed is cleaned whichever way it is created. DiscordWebhookMessage.toJson
 * calls toJson on each embed, and each field contributes its own JSON through
 * DiscordWebhookField.toJson. Properties are written through DiscordJson.
 */
package me.norrerio.foOrders.libs.core.discord;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public record DiscordWebhookEmbed(
        String title,
        String description,
        String url,
        Integer color,
        List<DiscordWebhookField> fields,
        String footerText,
        String footerIconUrl,
        String timestamp
) {
    /**
     * Null text becomes "" and is trimmed before the limits are applied: 256 characters for the
     * title, 4096 for the description and 2048 for the footer. Null field entries are dropped and
     * only the first 25 are kept. Because stream toList builds a new unmodifiable list, later
     * changes to a Builder's field list do not reach an embed that was already built. Color is
     * kept as given and may be null.
     */
    public DiscordWebhookEmbed {
        title = truncate(clean(title), 256);
        description = truncate(clean(description), 4096);
        url = clean(url);
        fields = fields == null ? List.of() : fields.stream()
                .filter(Objects::nonNull)
                .limit(25)
                .toList();
        footerText = truncate(clean(footerText), 2048);
        footerIconUrl = clean(footerIconUrl);
        timestamp = clean(timestamp);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Also stamps the current time, so each call produces a different timestamp.
     */
    public static DiscordWebhookEmbed simple(String title, String description, int color) {
        return builder()
                .title(title)
                .description(description)
                .color(color)
                .timestampNow()
                .build();
    }

    String toJson() {
        StringBuilder builder = new StringBuilder(384);
        builder.append('{');
        DiscordJson.property(builder, "title", title);
        DiscordJson.property(builder, "description", description);
        DiscordJson.property(builder, "url", url);
        // Color is written only when one was set; a Builder that never calls color passes null.
        if (color != null)
            DiscordJson.property(builder, "color", color);

        // The fields array is assembled separately and inserted as raw JSON, and only when at
        // least one field exists.
        if (!fields.isEmpty()) {
            StringBuilder fieldsJson = new StringBuilder(128);
            fieldsJson.append('[');
            for (DiscordWebhookField field : fields) {
                DiscordJson.commaIfNeeded(fieldsJson);
                fieldsJson.append(field.toJson());
            }
            fieldsJson.append(']');
            DiscordJson.rawProperty(builder, "fields", fieldsJson.toString());
        }

        // The footer object is written when either its text or its icon URL is non-blank, so an
        // icon without text still produces a footer.
        if (!footerText.isBlank() || !footerIconUrl.isBlank()) {
            StringBuilder footer = new StringBuilder(96);
            footer.append('{');
            DiscordJson.property(footer, "text", footerText);
            DiscordJson.property(footer, "icon_url", footerIconUrl);
            footer.append('}');
            DiscordJson.rawProperty(builder, "footer", footer.toString());
        }

        DiscordJson.property(builder, "timestamp", timestamp);
        builder.append('}');
        return builder.toString();
    }

    private static String clean(String value) {
        return Objects.toString(value, "").trim();
    }

    /**
     * Keeps maxLength minus 3 characters and appends "...", so the result is exactly maxLength
     * long. For example, a 300-character title becomes its first 253 characters plus "...", which
     * is 256.
     */
    private static String truncate(String value, int maxLength) {
        return value.length() <= maxLength ? value : value.substring(0, maxLength - 3) + "...";
    }

    /**
     * String fields start as "" and color starts as null. The field list is mutable and keeps
     * growing across field calls.
     */
    public static final class Builder {
        private String title = "";
        private String description = "";
        private String url = "";
        private Integer color;
        private final List<DiscordWebhookField> fields = new ArrayList<>();
        private String footerText = "";
        private String footerIconUrl = "";
        private String timestamp = "";

        private Builder() {
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder description(String description) {
            this.description = description;
            return this;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder color(int color) {
            // Clamps to the 24-bit RGB range: -5 becomes 0, and 0x1FFFFFF becomes 0xFFFFFF.
            this.color = Math.max(0, Math.min(0xFFFFFF, color));
            return this;
        }

        public Builder field(String name, String value) {
            // Adds a non-inline field; blank names and values are replaced by the field's own
            // defaults.
            this.fields.add(DiscordWebhookField.of(name, value));
            return this;
        }

        public Builder field(String name, String value, boolean inline) {
            this.fields.add(new DiscordWebhookField(name, value, inline));
            return this;
        }

        /**
         * Leaves any previously set icon URL unchanged.
         */
        public Builder footer(String text) {
            this.footerText = text;
            return this;
        }

        public Builder footer(String text, String iconUrl) {
            this.footerText = text;
            this.footerIconUrl = iconUrl;
            return this;
        }

        public Builder timestamp(Instant timestamp) {
            // A null Instant clears the timestamp; otherwise Instant.toString gives the ISO-8601
            // UTC form.
            this.timestamp = timestamp == null ? "" : timestamp.toString();
            return this;
        }

        public Builder timestampNow() {
            this.timestamp = Instant.now().toString();
            return this;
        }

        /**
         * Can be called more than once, and each call produces a fresh, separately cleaned embed.
         */
        public DiscordWebhookEmbed build() {
            return new DiscordWebhookEmbed(
                    this.title,
                    this.description,
                    this.url,
                    this.color,
                    this.fields,
                    this.footerText,
                    this.footerIconUrl,
                    this.timestamp
            );
        }
    }
}
