// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public abstract class Command {
    private List<String> aliases = new ArrayList<>();
    private String usage = "";
    private String permission;
    private String permissionMessage;

    public List<String> getAliases() {
        return aliases;
    }

    public Command setAliases(List<String> aliases) {
        this.aliases = new ArrayList<>(aliases);
        return this;
    }

    public String getUsage() {
        return usage;
    }

    public Command setUsage(String usage) {
        this.usage = usage == null ? "" : usage;
        return this;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public void setPermissionMessage(String permissionMessage) {
        this.permissionMessage = permissionMessage;
    }

    public boolean testPermissionSilent(CommandSender sender) {
        // Bukkit splits the permission on semicolons and accepts any one of them, while this stub
        // checks the whole string as one permission.
        return permission == null || permission.isEmpty() || sender.hasPermission(permission);
    }

    public boolean testPermission(CommandSender sender) {
        if (testPermissionSilent(sender)) {
            return true;
        }
        sender.sendMessage(permissionMessage == null
                ? "I'm sorry, but you do not have permission to perform this command." : permissionMessage);
        return false;
    }
}
