package me.norrerio.foOrders.libs.core.selector;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import me.norrerio.foOrders.libs.core.gui.GuiTitles;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Tri-state entry builders for world-name selection screens.
 */
public final class WorldSelectionEntries {
    /**
     * Default title used for world-selection tri-state inventories.
     */
    public static final String DEFAULT_TITLE = "ᴡᴏʀʟᴅ ꜱᴇʟᴇᴄᴛɪᴏɴ";

    /**
     * These lore lines also mark entries: isWorldEntry compares them exactly, so changing either
     * text changes which requests count as world selections.
     */
    private static final String LOADED_LORE = "#a7b8b0Loaded world.";
    private static final String UNLOADED_LORE = "#a7b8b0Configured but not loaded.";

    private WorldSelectionEntries() {
    }

    /**
     * Returns the default world-selection title.
     *
     * @return default title
     */
    public static String defaultTitle() {
        return DEFAULT_TITLE;
    }

    /**
     * Builds tri-state entries for all currently loaded Bukkit worlds.
     *
     * @return loaded world entries
     */
    public static List<TriStateSelectionEntry> loaded() {
        return loadedAndConfigured(List.of());
    }

    /**
     * Builds tri-state entries for all worlds currently loaded on the plugin's server.
     *
     * @param plugin plugin whose server is queried
     * @return loaded world entries
     */
    public static List<TriStateSelectionEntry> loaded(JavaPlugin plugin) {
        return loadedAndConfigured(plugin, List.of());
    }

    /**
     * Builds tri-state entries from loaded worlds plus configured names.
     *
     * @param configuredNames configured world names
     * @return loaded and configured world entries
     */
    public static List<TriStateSelectionEntry> loadedAndConfigured(Collection<String> configuredNames) {
        return loadedAndConfigured(null, configuredNames);
    }

    /**
     * Builds tri-state entries from the plugin server's loaded worlds plus configured names.
     *
     * @param plugin plugin whose server is queried, or {@code null} for the global server
     * @param configuredNames configured world names
     * @return loaded and configured world entries
     */
    public static List<TriStateSelectionEntry> loadedAndConfigured(JavaPlugin plugin, Collection<String> configuredNames) {
        // The case-insensitive map merges names that differ only by case into one entry, and it
        // returns entries sorted alphabetically without regard to case.
        Map<String, Boolean> worlds = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        List<World> loadedWorlds = plugin == null ? Bukkit.getWorlds() : plugin.getServer().getWorlds();
        for (World world : loadedWorlds) {
            // Loaded worlds go in first. Because putIfAbsent never overwrites, a world that is
            // both loaded and configured stays marked loaded and keeps its loaded spelling.
            worlds.putIfAbsent(world.getName(), true);
        }
        if (configuredNames != null) {
            for (String configuredName : configuredNames) {
                // Null names become empty and are skipped, and surrounding spaces are trimmed. For
                // example, " world " matches a loaded "World" and is not added twice.
                String name = configuredName == null ? "" : configuredName.trim();
                if (!name.isBlank()) {
                    worlds.putIfAbsent(name, false);
                }
            }
        }
        List<TriStateSelectionEntry> entries = new ArrayList<>();
        for (Map.Entry<String, Boolean> world : worlds.entrySet()) {
            entries.add(TriStateSelectionEntry.of(
                    world.getKey(),
                    world.getKey(),
                    List.of(world.getValue() ? LOADED_LORE : UNLOADED_LORE)));
        }
        return entries;
    }

    // Detected by explicit flag, default title, or all entries carrying world lore.
    static boolean isWorldSelection(TriStateSelectionRequest request) {
        if (request == null) {
            return false;
        }
        if (request.worldSelection()) {
            return true;
        }
        // The request title is compared after GuiTitles.format, not as raw text.
        if (DEFAULT_TITLE.equals(GuiTitles.format(request.title()))) {
            return true;
        }
        // The isEmpty check is needed because allMatch is true on an empty stream. Without it,
        // every untitled request with no entries would count as a world selection.
        return !request.entries().isEmpty()
                && request.entries().stream().allMatch(WorldSelectionEntries::isWorldEntry);
    }

    private static boolean isWorldEntry(TriStateSelectionEntry entry) {
        return entry != null && (entry.lore().contains(LOADED_LORE) || entry.lore().contains(UNLOADED_LORE));
    }
}
