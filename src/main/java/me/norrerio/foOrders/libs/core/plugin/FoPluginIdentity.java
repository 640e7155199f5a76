/*
 * Derives every command, permission and id name of a plugin from its name. from() builds the ids
 * from the plugin meta name and then takes the display name from FoPluginTitle. fromName
 * lowercases the name and strips it to letters and digits to make the base id, then adds suffixes
 * to it.
 */
package me.norrerio.foOrders.libs.core.plugin;

import java.util.Locale;
import java.util.Objects;

import org.bukkit.plugin.java.JavaPlugin;

public record FoPluginIdentity(
        String displayName,
        String pluginId,
        String adminCommand,
        String adminAlias,
        String adminPermission,
        String modrinthProjectId
) {

    public static FoPluginIdentity from(JavaPlugin plugin) {
        Objects.requireNonNull(plugin, "plugin");
        return fromName(plugin.getPluginMeta().getName())
                .withDisplayName(FoPluginTitle.resolve(plugin));
    }

    public static FoPluginIdentity fromName(String displayName) {
        // A null or blank name becomes "FoPlugin", which gives the id "foplugin".
        String safeDisplayName = Objects.toString(displayName, "FoPlugin").trim();
        if (safeDisplayName.isBlank()) {
            safeDisplayName = "FoPlugin";
        }

        String pluginId = safeDisplayName.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        // For example, "FoOrders" gives id "foorders", command "foordersadmin", alias
        // "ordersadmin" and permission "foorders.admin". A bare "fo" keeps the prefix, so its
        // alias is "foadmin".
        String aliasBase = pluginId.startsWith("fo") && pluginId.length() > 2 ? pluginId.substring(2) : pluginId;

        return new FoPluginIdentity(
                safeDisplayName,
                pluginId,
                pluginId + "admin",
                aliasBase + "admin",
                pluginId + ".admin",
                pluginId
        );
    }

    public String modrinthUrl() {
        return "https://modrinth.com/plugin/" + modrinthProjectId;
    }

    /**
     * A blank argument keeps the current display name. The ids always stay unchanged, even when
     * the display name changes.
     */
    public FoPluginIdentity withDisplayName(String displayName) {
        String safeDisplayName = Objects.toString(displayName, "").trim();
        if (safeDisplayName.isBlank()) {
            safeDisplayName = this.displayName;
        }
        return new FoPluginIdentity(safeDisplayName, pluginId, adminCommand, adminAlias, adminPermission, modrinthProjectId);
    }

    public String editorUsage() {
        return "/" + adminCommand + " editor";
    }
}
