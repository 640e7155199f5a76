/*
 * Immutable webhook payload holding content, an optional per-message username and avatar, up to
 * ten embeds and a mention-suppression flag. The compact constructor cleans and limits these
 * values, and the Builder collects them. DiscordWebhookService checks isEmpty before sending, then
 * calls toJson with the current settings, which fill in a blank username or avatar.
 */
package me.norrerio.foOrders.libs.core.discord;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public record DiscordWebhookMessage(
        String content,
        String username,
        String avatarUrl,
        List<DiscordWebhookEmbed> embeds,
        boolean suppressMentions
) {
    /**
     * Limits are 2000 characters for content and 80 for username. A null embed list becomes empty,
     * null entries are dropped, and only the first 10 embeds are kept.
     */
    public DiscordWebhookMessage {
        content = truncate(clean(content), 2000);
        username = truncate(clean(username), 80);
        avatarUrl = clean(avatarUrl);
        embeds = embeds == null ? List.of() : embeds.stream()
                .filter(Objects::nonNull)
                .limit(10)
                .toList();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static DiscordWebhookMessage content(String content) {
        return builder().content(content).build();
    }

    public static DiscordWebhookMessage embed(DiscordWebhookEmbed embed) {
        return builder().embed(embed).build();
    }

    /**
     * A message with blank content and no embeds counts as empty; the service reports
     * EMPTY_MESSAGE for it instead of posting.
     */
    public boolean isEmpty() {
        return this.content.isBlank() && this.embeds.isEmpty();
    }

    String toJson(DiscordWebhookSettings settings) {
        StringBuilder builder = new StringBuilder(512);
        builder.append('{');
        DiscordJson.property(builder, "content", content);
        // A per-message username or avatar takes precedence; when blank, the value from settings
        // is used, and fromSection fills that username with the plugin name when the config leaves
        // it blank.
        DiscordJson.property(builder, "username", username.isBlank() ? settings.username() : username);
        DiscordJson.property(builder, "avatar_url", avatarUrl.isBlank() ? settings.avatarUrl() : avatarUrl);

        // An allowed_mentions object with an empty parse list stops Discord from turning
        // @everyone, role and user mentions in the content into pings.
        if (suppressMentions)
            DiscordJson.rawProperty(builder, "allowed_mentions", "{\"parse\":[]}");

        if (!embeds.isEmpty()) {
            StringBuilder embedsJson = new StringBuilder(256);
            embedsJson.append('[');
            for (DiscordWebhookEmbed embed : embeds) {
                DiscordJson.commaIfNeeded(embedsJson);
                embedsJson.append(embed.toJson());
            }
            embedsJson.append(']');
            DiscordJson.rawProperty(builder, "embeds", embedsJson.toString());
        }

        builder.append('}');
        return builder.toString();
    }

    private static String clean(String value) {
        return Objects.toString(value, "").trim();
    }

    private static String truncate(String value, int maxLength) {
        return value.length() <= maxLength ? value : value.substring(0, maxLength - 3) + "...";
    }

    public static final class Builder {
        private String content = "";
        private String username = "";
        private String avatarUrl = "";
        private final List<DiscordWebhookEmbed> embeds = new ArrayList<>();
        /**
         * Mentions are suppressed unless a caller explicitly turns suppression off.
         */
        private boolean suppressMentions = true;

        private Builder() {
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder username(String username) {
            this.username = username;
            return this;
        }

        public Builder avatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }

        public Builder embed(DiscordWebhookEmbed embed) {
            // Null embeds are ignored here; the constructor also filters out nulls from lists
            // passed directly.
            if (embed != null)
                this.embeds.add(embed);
            return this;
        }

        public Builder suppressMentions(boolean suppressMentions) {
            this.suppressMentions = suppressMentions;
            return this;
        }

        public DiscordWebhookMessage build() {
            return new DiscordWebhookMessage(
                    this.content,
                    this.username,
                    this.avatarUrl,
                    this.embeds,
                    this.suppressMentions
            );
        }
    }
}
