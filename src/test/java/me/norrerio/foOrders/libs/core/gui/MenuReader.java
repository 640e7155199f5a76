package me.norrerio.foOrders.libs.core.gui;

import java.util.List;
import java.util.function.Function;
import java.util.function.IntFunction;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Reads what a chest menu shows a player: plain names and lore by slot, and clicks as text.
 */
public final class MenuReader {
    /**
     * The 21 entry slots of the 54-slot choosers and the entry browser.
     */
    public static final int[] CONTENT = {10, 11, 12, 13, 14, 15, 16, 19, 20, 21, 22, 23, 24, 25, 28, 29, 30, 31, 32, 33, 34};

    private MenuReader() {
    }

    public static Inventory top(Player player) {
        return player.getOpenInventory().getTopInventory();
    }

    public static String name(Inventory inventory, int slot) {
        ItemStack item = inventory.getItem(slot);
        return item == null ? null : ChatColor.stripColor(item.getItemMeta().getDisplayName());
    }

    public static List<String> lore(Inventory inventory, int slot) {
        return inventory.getItem(slot).getItemMeta().getLore().stream().map(ChatColor::stripColor).toList();
    }

    public static List<String> names(Inventory inventory, int... slots) {
        return IntStream.of(slots).mapToObj(slot -> name(inventory, slot)).toList();
    }

    /**
     * A click on a slot told by the parts of its result, e.g. "NEXT_PAGE 1 LOG".
     */
    @SafeVarargs
    public static <C> IntFunction<String> clicks(IntFunction<C> click, Function<C, Object>... parts) {
        return slot -> {
            C result = click.apply(slot);
            return Stream.of(parts).map(part -> String.valueOf(part.apply(result))).collect(Collectors.joining(" "));
        };
    }

    /**
     * Clicks on previous page, next page, search, clear search, back and a filler corner, each
     * described by the click function (e.g. "ACTION page filter").
     */
    public static List<String> buttonClicks(IntFunction<String> click) {
        return IntStream.of(45, 53, 51, 52, 49, 0).mapToObj(click).toList();
    }
}
