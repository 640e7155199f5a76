/*
 * Tests update notices checked against the modrinth fixture, whose projects each test declares.
 * The version command replies first with a checking line, then with the result or the HTTP error.
 * ModrinthUpdateChecker picks the highest version by comparing numbers and reports failures as
 * error messages. The join listener tells only players who hold the admin permission.
 */
package me.norrerio.foOrders.libs.core.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;

import com.modrinth.standin.ModrinthStandIn;

import me.norrerio.foOrders.StandInServerTest;
import me.norrerio.foOrders.libs.core.FoCoreContext;
import me.norrerio.foOrders.libs.core.FoPluginCore;
import me.norrerio.foOrders.libs.core.message.FoMessageService;

import org.bukkit.entity.Player;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UpdateNoticeServiceTest extends StandInServerTest {
    /**
     * Serves the projects each test declares and is closed after every test.
     */
    private ModrinthStandIn modrinth;
    private FoCoreContext core;
    private FoMessageService messages;

    @BeforeEach
    void startModrinth() throws Exception {
        // A new fixture for each test keeps projects declared in one test from showing up in
        // another.
        modrinth = new ModrinthStandIn();
        core = FoPluginCore.create(plugin);
        messages = FoMessageService.load(plugin);
    }

    @AfterEach
    void stopModrinth() {
        modrinth.close();
    }

    /**
     * Ticks the server until the list holds the number of messages, or 10 seconds pass.
     */
    private List<String> await(List<String> received, int count) throws InterruptedException {
        // Sleeping between ticks gives the asynchronous check time to finish and schedule its
        // reply on the main thread.
        for (int i = 0; i < 2000 && received.size() < count; i++) {
            server.scheduler().tick();
            Thread.sleep(5);
        }
        return plain(received);
    }

    private String versionReply(String projectId) throws InterruptedException {
        List<String> received = server.getConsoleSender().received();
        // Clears earlier replies so that the first two lines received belong to this check.
        received.clear();
        core.createUpdateNotices(messages, projectId).checkAndSendVersion(server.getConsoleSender());
        List<String> answer = await(received, 2);
        assertEquals("FoOrders » Checking for updates...", answer.getFirst());
        return answer.getLast();
    }

    @Test
    void versionReplyFollowsModrinth() throws InterruptedException {
        // Versions are declared out of order; numeric comparison makes 1.10 the highest of 1.9,
        // 1.10 and 1.2.
        modrinth.project("foorders", "0.9", "1.0.0").project("orders-next", "1.9", "1.10", "1.2");
        assertEquals("FoOrders » You have the latest version: 1.0.0", versionReply("foorders"));
        assertEquals("FoOrders » Update available: 1.10. https://modrinth.com/plugin/orders-next", versionReply("orders-next"));
        // An unknown project fails with the HTTP status in the reply.
        assertEquals("FoOrders » Update check failed. HTTP 404", versionReply("unknown"));
    }

    @Test
    void checkerTakesTheHighestVersionByNumber() {
        modrinth.project("foorders", "1.2", "1.10", "1.2.1").project("empty");
        ModrinthUpdateChecker checker = new ModrinthUpdateChecker("foorders");
        // 1.2.1 is below 1.10 because the parts compare as numbers (10 > 2). The result carries
        // current, latest, the project page and the update flag.
        assertEquals(UpdateCheckResult.success("1.2.1", "1.10", "https://modrinth.com/plugin/foorders", true), checker.check("1.2.1"));
        assertFalse(checker.check("1.10").updateAvailable());
        // A leading v and a trailing .0 do not make the version count as older than 1.10.
        assertFalse(checker.check("v1.10.0").updateAvailable());
        // A project with no versions gives this error message.
        assertEquals("No version_number in Modrinth response", new ModrinthUpdateChecker("empty").check("1.0").errorMessage());
        modrinth.close();
        // Once the fixture is closed the request fails and the result is unsuccessful.
        assertFalse(checker.check("1.2").successful());
    }

    @Test
    void joinNoticeGoesToPermittedPlayersOnly() throws InterruptedException {
        modrinth.project("foorders", "1.0.0", "1.1.0");
        core.createUpdateNotices(messages, "foorders").registerJoinListener();
        // Grants the permission at login, as a permissions plug-in does.
        server.getPluginManager().registerEvent(PlayerJoinEvent.class, new Listener() { }, EventPriority.LOWEST, (listener, event) -> {
            if (((PlayerJoinEvent) event).getPlayer().getName().equals("Admin")) {
                ((PlayerJoinEvent) event).getPlayer().addPermission("foorders.admin");
            }
        }, plugin);
        Player alex = server.join("Alex");
        Player admin = server.join("Admin");
        // The notice arrives asynchronously, so the admin's messages are polled; Alex lacks
        // foorders.admin and receives nothing.
        assertEquals(List.of("FoOrders » Update available: 1.1.0. https://modrinth.com/plugin/foorders"), await(admin.received(), 1));
        assertEquals(List.of(), alex.received());
    }
}
