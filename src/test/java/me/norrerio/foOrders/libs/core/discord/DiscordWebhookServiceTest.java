/*
 * Tests DiscordWebhookService against a local JDK HttpServer. Each request's Content-Type and body
 * are queued in received, so tests compare the exact JSON that was sent, and every send is checked
 * by its Status. Setup enables the webhook in the plugin config and points it at /hook before
 * creating the service. Config changes made later in a test affect the next send, so the service
 * reads its settings at send time.
 */
package me.norrerio.foOrders.libs.core.discord;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoPluginCore;
import me.norrerio.foOrders.libs.core.discord.DiscordWebhookResult.Status;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DiscordWebhookServiceTest extends StandInServerTest {
    /**
     * The field value contains quotes to test JSON escaping, and 0x00FF00 is written in the JSON
     * as 65280.
     */
    private static final DiscordWebhookEmbed EMBED = DiscordWebhookEmbed.builder()
            .title("New order").color(0x00FF00).field("Item", "Diamond \"x64\"", true).footer("FoOrders").build();
    private static final String EMBED_JSON = "{\"title\":\"New order\",\"color\":65280,\"fields\":[{\"name\":\"Item\","
            + "\"value\":\"Diamond \\\"x64\\\"\",\"inline\":true}],\"footer\":{\"text\":\"FoOrders\"}}";
    /**
     * answer adds one entry per HTTP request, and take() blocks until the asynchronous send has
     * arrived.
     */
    private final BlockingQueue<String> received = new LinkedBlockingQueue<>();
    private HttpServer receiver;
    private DiscordWebhookService webhooks;
    private String base;

    @BeforeEach
    void startReceiver() throws IOException {
        receiver = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        receiver.createContext("/hook", exchange -> answer(exchange, 204, ""));
        receiver.createContext("/broken", exchange -> answer(exchange, 400, "bad webhook"));
        receiver.start();
        base = "http://127.0.0.1:" + receiver.getAddress().getPort();
        plugin.getConfig().set("discord-webhook.enabled", true);
        plugin.getConfig().set("discord-webhook.webhook-url", base + "/hook");
        plugin.getConfig().set("discord-webhook.username", "Orders");
        webhooks = FoPluginCore.create(plugin).createDiscordWebhookService();
    }

    @AfterEach
    void stopReceiver() {
        receiver.stop(0);
    }

    private void answer(HttpExchange exchange, int status, String body) throws IOException {
        received.add(exchange.getRequestHeaders().getFirst("Content-Type") + " "
                + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        // A length of -1 tells HttpServer there is no response body, which is what the 204 reply
        // needs.
        exchange.sendResponseHeaders(status, body.isEmpty() ? -1 : body.length());
        exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
        exchange.close();
    }

    private DiscordWebhookResult send(String eventId, DiscordWebhookMessage message) {
        // join() blocks on the returned future so that the result can be compared directly.
        return webhooks.send(eventId, message).join();
    }

    @Test
    void messageAndEmbedArriveAsJsonWithConfiguredUsername() throws InterruptedException {
        DiscordWebhookMessage message = DiscordWebhookMessage.builder()
                .content("Order \"A\" by C:\\x\nsecond line\t!").embed(EMBED).build();
        assertEquals(new DiscordWebhookResult(Status.SUCCESS, 204, ""), send("order-created", message));
        // Besides the content and the configured username, the body always carries
        // allowed_mentions with an empty parse list.
        assertEquals("application/json; charset=utf-8 {\"content\":\"Order \\\"A\\\" by C:\\\\x\\nsecond line\\t!\","
                + "\"username\":\"Orders\",\"allowed_mentions\":{\"parse\":[]},\"embeds\":[" + EMBED_JSON + "]}", received.take());

        // A blank configured username falls back to "FoOrders", and an empty content leaves the
        // content key out of the JSON.
        plugin.getConfig().set("discord-webhook.username", " ");
        assertTrue(webhooks.sendEmbed("", EMBED).join().sent());
        assertEquals("application/json; charset=utf-8 {\"username\":\"FoOrders\",\"allowed_mentions\":{\"parse\":[]},"
                + "\"embeds\":[" + EMBED_JSON + "]}", received.take());
    }

    @Test
    void skipsAndFailuresReportTheirStatusWithoutSending() {
        DiscordWebhookMessage message = DiscordWebhookMessage.content("hello");
        // Content made only of whitespace counts as empty, whatever the event id.
        assertEquals(Status.EMPTY_MESSAGE, send("", DiscordWebhookMessage.content("  \n")).status());
        plugin.getConfig().set("discord-webhook.events.order-created", false);
        // "Order Created" matches the config key order-created, so event ids are normalised.
        // Events that are not switched off still send.
        assertEquals(Status.EVENT_DISABLED, send("Order Created", message).status());
        assertEquals(Status.SUCCESS, send("order-cancelled", message).status());
        // A placeholder string, a non-HTTP scheme and a host containing a space each give
        // INVALID_URL without any request.
        for (String url : new String[] {"WEBHOOK_HERE", "ftp://127.0.0.1/hook", "http://bad host/"}) {
            plugin.getConfig().set("discord-webhook.webhook-url", url);
            assertEquals(Status.INVALID_URL, send("", message).status(), url);
        }
        plugin.getConfig().set("discord-webhook.webhook-url", base + "/broken");
        // The error message is "HTTP " plus the status and the response body.
        assertEquals(new DiscordWebhookResult(Status.HTTP_ERROR, 400, "HTTP 400: bad webhook"), send("", message));
        receiver.stop(0);
        assertEquals(Status.REQUEST_FAILED, send("", message).status());
        plugin.getConfig().set("discord-webhook.enabled", false);
        assertEquals(Status.DISABLED, send("", message).status());
        // The config is still disabled here, yet the result is PLUGIN_DISABLED, so the plugin
        // state is checked before the enabled flag.
        server.getPluginManager().disablePlugin(plugin);
        assertEquals(Status.PLUGIN_DISABLED, send("", message).status());
        // Only the order-cancelled send and the /broken request reached the server. Every other
        // case returned without sending.
        assertEquals(2, received.size());
    }
}
