// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Starts the server in ./server with the plug-in jar given, then runs each line of standard input
 * as a console command, or "@name command" as typed by that player ("@name" alone: the player joins
 * with nothing typed). Ends with the input.
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%6$s%n");
        Server server = new Server(new File("server"));
        JavaPlugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = input.readLine()) != null; ) {
            if (line.isBlank()) {
                continue;
            }
            System.out.println("> " + line);
            CommandSender sender = server.getConsoleSender();
            if (line.startsWith("@")) {
                String[] typed = line.substring(1).split(" ", 2);
                sender = server.getPlayerExact(typed[0]) != null ? server.getPlayerExact(typed[0]) : server.join(typed[0]);
                line = typed.length > 1 ? typed[1] : "";
            }
            if (!line.isBlank()) {
                server.dispatchCommand(sender, line);
            }
            server.scheduler().tick();
        }
        server.scheduler().runUntilIdle(Duration.ofSeconds(5));
        server.shutdown();
    }
}
