// Stand-in for the Paper API (not served here): a plain in-memory server for the plug-in and its tests.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import io.papermc.paper.connection.PlayerGameConnection;
import io.papermc.paper.dialog.Dialog;
import io.papermc.paper.dialog.DialogResponseView;
import io.papermc.paper.event.player.PlayerCustomClickEvent;
import io.papermc.paper.registry.data.dialog.ActionButton;
import io.papermc.paper.registry.data.dialog.DialogBase;
import io.papermc.paper.registry.data.dialog.action.DialogAction;
import io.papermc.paper.registry.data.dialog.input.DialogInput;
import net.kyori.adventure.dialog.DialogLike;
import net.kyori.adventure.text.Component;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.SoundCategory;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerCommandSendEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * An online player: what it receives (messages, sounds, dialogs, menus) is kept for the client side
 * to read, and what it does (chat, commands) goes through the server.
 */
public class Player implements CommandSender, OfflinePlayer {
    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private final Inventory inventory = new Inventory(null, 36, "Inventory");
    private final List<String> received = new ArrayList<>();
    private final List<Component> receivedComponents = new ArrayList<>();
    private final List<String> sounds = new ArrayList<>();
    private final Set<String> permissions = new HashSet<>();
    private List<String> commands = List.of();
    private Location location;
    private InventoryView openInventory;
    private DialogLike dialog;
    private boolean op;
    private boolean online = true;
    private int protocolVersion = 772;

    public Player(Server server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.location = location;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        System.out.println("[" + name + "] " + ChatColor.stripColor(message));
    }

    /**
     * The messages received so far, as legacy text.
     */
    public List<String> received() {
        return received;
    }

    /**
     * A component is kept as sent (click events included) and also arrives as legacy text.
     */
    @Override
    public void sendMessage(Component message) {
        receivedComponents.add(message);
        CommandSender.super.sendMessage(message);
    }

    /**
     * The components received so far.
     */
    public List<Component> receivedComponents() {
        return receivedComponents;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op || permissions.contains(permission);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Location getLocation() {
        return location.clone();
    }

    public org.bukkit.World getWorld() {
        return location.getWorld();
    }

    public Inventory getInventory() {
        return inventory;
    }

    public InventoryView openInventory(Inventory top) {
        openInventory = new InventoryView(top);
        return openInventory;
    }

    public InventoryView getOpenInventory() {
        return openInventory;
    }

    public void closeInventory() {
        openInventory = null;
    }

    public void playSound(Location location, String sound, SoundCategory category, float volume, float pitch) {
        sounds.add(org.bukkit.World.soundKey(sound));
    }

    /**
     * The keys of the sounds played to this player.
     */
    public List<String> sounds() {
        return sounds;
    }

    @Override
    public void showDialog(DialogLike dialog) {
        this.dialog = dialog;
    }

    /**
     * The client's protocol: that of Minecraft 1.21.8, the server's version, unless a test sets another.
     */
    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    /**
     * The dialog the player sees, or null.
     */
    public DialogLike dialog() {
        return dialog;
    }

    /**
     * The client presses a button of the shown dialog (the exit button last), with values for its
     * inputs; text inputs not given keep their initial text.
     */
    public void pressDialogButton(int index, Map<String, Object> inputs) {
        Dialog shown = (Dialog) dialog;
        ActionButton button = shown.type().buttons().get(index);
        Map<String, Object> values = new HashMap<>();
        shown.base().inputs().forEach(input -> values.put(input.key(), ((DialogInput.Text) input).initial()));
        values.putAll(inputs);
        DialogResponseView view = new DialogResponseView(values);
        if (shown.base().afterAction() == DialogBase.DialogAfterAction.CLOSE) {
            dialog = null;
        }
        if (button.action() instanceof DialogAction.CustomClick click) {
            server.getPluginManager().callEvent(new PlayerCustomClickEvent(click.id(), new PlayerGameConnection(this), view));
        } else if (button.action() instanceof DialogAction.Callback callback && callback.use()) {
            callback.callback().accept(view, this);
        }
    }

    /**
     * The player types a chat line: a command when it starts with a slash.
     */
    public void chat(String message) {
        if (message.startsWith("/")) {
            server.dispatchCommand(this, message.substring(1));
            return;
        }
        org.bukkit.event.player.AsyncPlayerChatEvent event = new org.bukkit.event.player.AsyncPlayerChatEvent(this, message);
        server.getPluginManager().callEvent(event);
        // Paper's chat event follows with the same line, cancelled when the legacy one was.
        io.papermc.paper.event.player.AsyncChatEvent chat = new io.papermc.paper.event.player.AsyncChatEvent(this,
                net.kyori.adventure.text.Component.text(event.getMessage()), event.isCancelled());
        server.getPluginManager().callEvent(chat);
        if (!chat.isCancelled()) {
            server.getOnlinePlayers().forEach(player -> player.sendMessage("<" + name + "> " + event.getMessage()));
        }
    }

    /**
     * Sends the player its command list again, through PlayerCommandSendEvent.
     */
    public void updateCommands() {
        PlayerCommandSendEvent event = new PlayerCommandSendEvent(this, server.getPluginManager().commandNames(this));
        server.getPluginManager().callEvent(event);
        commands = List.copyOf(event.getCommands());
    }

    /**
     * The command labels the player was last sent.
     */
    public List<String> commands() {
        return commands;
    }
}
