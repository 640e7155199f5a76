// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

/**
 * The console: it may run everything, and what it receives is kept and printed as plain text.
 */
public final class ConsoleCommandSender implements CommandSender {
    private final List<String> received = new ArrayList<>();

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[console] " + org.bukkit.ChatColor.stripColor(message));
    }

    /**
     * The messages received so far, as legacy text.
     */
    public List<String> received() {
        return received;
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
