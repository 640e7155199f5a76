/*
 * Outcome of one send attempt: a status, the HTTP status code, and error text. The code is 0 when
 * no response was received. The factories never leave the error null, and skipped is used for
 * checks that stop before any request is made. sent() is true only for SUCCESS.
 */
package me.norrerio.foOrders.libs.core.discord;

public record DiscordWebhookResult(Status status, int httpStatus, String error) {
    public static DiscordWebhookResult skipped(Status status) {
        return new DiscordWebhookResult(status, 0, "");
    }

    public static DiscordWebhookResult success(int httpStatus) {
        return new DiscordWebhookResult(Status.SUCCESS, httpStatus, "");
    }

    public static DiscordWebhookResult failed(Status status, int httpStatus, String error) {
        return new DiscordWebhookResult(status, httpStatus, error == null ? "" : error);
    }

    public boolean sent() {
        return this.status == Status.SUCCESS;
    }

    public enum Status {
        SUCCESS,
        DISABLED,
        EVENT_DISABLED,
        EMPTY_MESSAGE,
        INVALID_URL,
        PLUGIN_DISABLED,
        HTTP_ERROR,
        REQUEST_FAILED
    }
}
