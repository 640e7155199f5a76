/*
 * The base class loads and enables the plug-in on the test server before each test. These tests
 * check the files and command binding that enable leaves behind, that disable stops the file log,
 * how the admin command answers by argument, alias and permission, and that a failing reload step
 * is named in the reply.
 */
package me.norrerio.foOrders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import me.norrerio.foOrders.dialog.PaperDialogInputService;
import me.norrerio.foOrders.libs.core.command.FoAdminCommand;
import me.norrerio.foOrders.libs.core.message.FoMessageService;
import me.norrerio.foOrders.libs.core.reload.FoReloadRegistry;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class FoOrdersTest extends StandInServerTest {
    @Test
    void enableWritesFilesBindsCommandAndDisableShutsDown() throws Exception {
        // Nothing is written before enable here, so config.yml and the three dialog files must
        // come from enable itself.
        for (String file : List.of("config.yml", "dialogs/search.yml", "dialogs/amount.yml", "dialogs/money.yml")) {
            assertTrue(Files.exists(dataFolder().resolve(file)), file);
        }
        assertInstanceOf(FoAdminCommand.class, plugin.getCommand("foordersadmin").getExecutor());
        assertInstanceOf(PaperDialogInputService.class, plugin.dialogInputService());

        // After disable, a warning through the file logger must leave latest.log at the same size,
        // which shows that writing stopped.
        server.getPluginManager().disablePlugin(plugin);
        assertTrue(Files.readString(dataFolder().resolve("logs/latest.log")).contains("[INFO] File logging enabled"));
        long size = Files.size(dataFolder().resolve("logs/latest.log"));
        plugin.fileLogger().warn("after disable");
        assertEquals(size, Files.size(dataFolder().resolve("logs/latest.log")));
    }

    @Test
    void adminCommandAnswersByArgumentAndPermission() {
        var console = server.getConsoleSender();
        // ordersadmin is an alias for the same command; both the bare and the unknown form print
        // usage, and each call adds exactly one console line, in this order.
        server.dispatchCommand(console, "foordersadmin version");
        server.dispatchCommand(console, "ordersadmin reload");
        server.dispatchCommand(console, "foordersadmin");
        server.dispatchCommand(console, "foordersadmin nonsense");
        assertEquals(List.of(
                "FoOrders » You have the latest version: 1.0.0",
                "FoOrders » Reloaded.",
                "FoOrders » Usage: /foordersadmin <version|reload>",
                "FoOrders » Usage: /foordersadmin <version|reload>"), plain(console.received()));

        // A plain player is refused and gets no completions; the console completes by prefix, and
        // an op gets both subcommands through the alias.
        Player alex = server.join("Alex");
        alex.chat("/foordersadmin reload");
        assertEquals(List.of("FoOrders » No permission."), plain(alex.received()));
        assertEquals(List.of(), server.getPluginManager().tabComplete(alex, "foordersadmin "));
        assertEquals(List.of("reload"), server.getPluginManager().tabComplete(console, "foordersadmin re"));
        alex.setOp(true);
        assertEquals(List.of("version", "reload"), server.getPluginManager().tabComplete(alex, "ordersadmin "));
    }

    @Test
    void reloadNamesTheFailingStep() {
        // Registers the command again with a dialogs step that throws; the first reply line must
        // carry both the step name and the exception message.
        FoAdminCommand.builder(plugin, FoMessageService.load(plugin))
                .reloads(FoReloadRegistry.create().addConfig(plugin).add("dialogs", () -> {
                    throw new IOException("disk gone");
                }))
                .register();
        server.dispatchCommand(server.getConsoleSender(), "foordersadmin reload");
        String answer = plain(server.getConsoleSender().received()).getFirst();
        assertTrue(answer.contains("dialogs") && answer.contains("disk gone"), answer);
    }
}
