/*
 * Posts webhook messages asynchronously with Java's HttpClient and reports skips and failures as
 * DiscordWebhookResult values in a CompletableFuture. Each send reads settings from the supplier,
 * then checks in order that the plugin is enabled, the webhook is enabled, the event is enabled,
 * the message is non-empty and the URL is valid, with each failed check giving its own status. It
 * then builds a JSON POST request. Responses map to SUCCESS or HTTP_ERROR, and exceptions map to
 * REQUEST_FAILED. Two atomic flags ensure each kind of warning is logged once until a later
 * success re-arms it.
 */
package me.norrerio.foOrders.libs.core.discord;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Supplier;

import org.bukkit.plugin.java.JavaPlugin;

public final class DiscordWebhookService {
    private final JavaPlugin plugin;
    private final HttpClient httpClient;
    private final Supplier<DiscordWebhookSettings> settingsSupplier;
    /**
     * Set once the invalid-URL warning has been logged, and cleared after a request builds
     * successfully, so the warning only appears again after the URL has been valid in between.
     */
    private final AtomicBoolean invalidUrlWarningLogged = new AtomicBoolean();
    /**
     * Set once a send-failure warning has been logged, and cleared by the next 2xx response.
     */
    private final AtomicBoolean failureWarningLogged = new AtomicBoolean();

    private DiscordWebhookService(JavaPlugin plugin, Supplier<DiscordWebhookSettings> settingsSupplier) {
        this.plugin = Objects.requireNonNull(plugin, "plugin");
        this.settingsSupplier = Objects.requireNonNull(settingsSupplier, "settingsSupplier");
        // Uses a default client; the timeout is applied per request from settings instead.
        this.httpClient = HttpClient.newBuilder().build();
    }

    public static DiscordWebhookService create(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        // Rereads the plugin config on every send, so values from a reloaded config take effect
        // without recreating the service.
        return new DiscordWebhookService(plugin, () -> DiscordWebhookSettings.fromConfig(plugin));
    }

    public static DiscordWebhookService create(JavaPlugin plugin, DiscordWebhookSettings settings) {
        Objects.requireNonNull(settings, "settings");
        return new DiscordWebhookService(plugin, () -> settings);
    }

    public static DiscordWebhookService create(JavaPlugin plugin, Supplier<DiscordWebhookSettings> settingsSupplier) {
        return new DiscordWebhookService(plugin, settingsSupplier);
    }

    public CompletableFuture<DiscordWebhookResult> send(DiscordWebhookMessage message) {
        // A blank event id always passes eventEnabled, so messages sent this way are never blocked
        // by event toggles.
        return send("", message);
    }

    public CompletableFuture<DiscordWebhookResult> send(String eventId, DiscordWebhookMessage message) {
        // Settings are captured once per call and passed into the response handlers, so one send
        // uses the same settings from its checks through to its logging.
        DiscordWebhookSettings settings = this.settingsSupplier.get();
        // A null message throws immediately instead of producing a failed future.
        DiscordWebhookMessage safeMessage = Objects.requireNonNull(message, "message");

        // The order of checks decides the status reported: a disabled plugin sending an empty
        // message reports PLUGIN_DISABLED, not EMPTY_MESSAGE.
        if (!this.plugin.isEnabled())
            return completed(DiscordWebhookResult.Status.PLUGIN_DISABLED);
        if (!settings.enabled())
            return completed(DiscordWebhookResult.Status.DISABLED);
        if (!settings.eventEnabled(eventId))
            return completed(DiscordWebhookResult.Status.EVENT_DISABLED);
        if (safeMessage.isEmpty())
            return completed(DiscordWebhookResult.Status.EMPTY_MESSAGE);

        String webhookUrl = settings.normalizedWebhookUrl();
        if (webhookUrl.isBlank()) {
            warnInvalidUrl(settings);
            return completed(DiscordWebhookResult.Status.INVALID_URL);
        }

        HttpRequest request;
        // URI.create throws IllegalArgumentException for a URL that passes the prefix check but is
        // still malformed, such as one containing a space. Only the exception's class name is kept
        // in the result.
        try {
            request = HttpRequest.newBuilder(URI.create(webhookUrl))
                    .timeout(settings.timeout())
                    .header("Content-Type", "application/json; charset=utf-8")
                    .POST(HttpRequest.BodyPublishers.ofString(safeMessage.toJson(settings)))
                    .build();
        } catch (IllegalArgumentException exception) {
            warnInvalidUrl(settings);
            return CompletableFuture.completedFuture(
                    DiscordWebhookResult.failed(DiscordWebhookResult.Status.INVALID_URL, 0, exception.getClass().getSimpleName())
            );
        }
        // Reached only once the request has been built, which proves the URL parsed.
        invalidUrlWarningLogged.set(false);

        // exceptionally catches transport errors and anything thrown inside handleResponse, so the
        // future always completes with a result.
        return this.httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(response -> handleResponse(settings, response))
                .exceptionally(error -> handleFailure(settings, error));
    }

    public CompletableFuture<DiscordWebhookResult> sendEmbed(String eventId, DiscordWebhookEmbed embed) {
        return send(eventId, DiscordWebhookMessage.embed(embed));
    }

    private DiscordWebhookResult handleResponse(DiscordWebhookSettings settings, HttpResponse<String> response) {
        int status = response.statusCode();
        // Any 2xx code counts as success; for example, Discord's 204 with no body returns SUCCESS
        // with httpStatus 204.
        if (status >= 200 && status < 300) {
            this.failureWarningLogged.set(false);
            return DiscordWebhookResult.success(status);
        }

        String body = response.body();
        // For example, a 404 with a JSON body gives "HTTP 404: " followed by at most 300
        // characters of that body.
        String error = body == null || body.isBlank()
                ? "HTTP " + status
                : "HTTP " + status + ": " + truncate(body, 300);
        warnFailure(settings, error);
        return DiscordWebhookResult.failed(DiscordWebhookResult.Status.HTTP_ERROR, status, error);
    }

    private DiscordWebhookResult handleFailure(DiscordWebhookSettings settings, Throwable error) {
        // Unwraps one level because exceptionally usually receives a CompletionException wrapping
        // the real error. If the message is null, the class name is used instead.
        Throwable cause = error.getCause() == null ? error : error.getCause();
        String message = cause.getMessage() == null ? cause.getClass().getSimpleName() : cause.getMessage();
        warnFailure(settings, message);
        return DiscordWebhookResult.failed(DiscordWebhookResult.Status.REQUEST_FAILED, 0, message);
    }

    private CompletableFuture<DiscordWebhookResult> completed(DiscordWebhookResult.Status status) {
        return CompletableFuture.completedFuture(DiscordWebhookResult.skipped(status));
    }

    private void warnInvalidUrl(DiscordWebhookSettings settings) {
        // With logFailures off nothing is logged. compareAndSet lets only one thread log while the
        // flag is down.
        if (settings.logFailures() && this.invalidUrlWarningLogged.compareAndSet(false, true))
            this.plugin.getLogger().warning("Discord webhook is enabled, but webhook-url is missing or invalid.");
    }

    private void warnFailure(DiscordWebhookSettings settings, String error) {
        if (settings.logFailures() && this.failureWarningLogged.compareAndSet(false, true))
            this.plugin.getLogger().warning("Discord webhook send failed: " + truncate(error, 300));
    }

    /**
     * Null input becomes "", and the result is at most maxLength characters, ending in "..." when
     * cut.
     */
    private String truncate(String input, int maxLength) {
        String safeInput = Objects.toString(input, "");
        return safeInput.length() <= maxLength ? safeInput : safeInput.substring(0, maxLength - 3) + "...";
    }
}
