package me.norrerio.foOrders.libs.core.message;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Applies one in-memory message-file migration.
 */
@FunctionalInterface
public interface FoMessageMigration {
    /**
     * Applies the migration to the supplied configuration.
     *
     * @param config the mutable message configuration to migrate
     * @return true when the configuration changed
     */
    boolean apply(FileConfiguration config);
}
