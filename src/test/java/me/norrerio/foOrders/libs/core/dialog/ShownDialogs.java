package me.norrerio.foOrders.libs.core.dialog;

import io.papermc.paper.dialog.Dialog;

import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.legacy.LegacyComponentSerializer;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Reads the dialog a stand-in player sees, as its client would.
 */
public final class ShownDialogs {
    private ShownDialogs() {
    }

    public static Dialog shown(Player player) {
        return (Dialog) player.dialog();
    }

    public static String text(Component component) {
        return LegacyComponentSerializer.legacySection().serialize(component);
    }

    /**
     * The plain labels of the shown dialog's buttons, the exit button last.
     */
    public static List<String> labels(Player player) {
        return shown(player).type().buttons().stream().map(button -> ChatColor.stripColor(text(button.label())).trim()).toList();
    }

    /**
     * The client presses the button whose label reads so, with values for the inputs.
     */
    public static void press(Player player, String label, Map<String, Object> inputs) {
        player.pressDialogButton(labels(player).indexOf(label), inputs);
    }
}
