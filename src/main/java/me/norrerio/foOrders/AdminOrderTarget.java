/*
 * An immutable triple that ties one order entry to its owner's UUID and player data.
 */
package me.norrerio.foOrders;

import java.util.UUID;

import me.norrerio.foOrders.storage.PlayerDataStore;

record AdminOrderTarget(UUID ownerId, PlayerDataStore.PlayerData ownerData, PlayerDataStore.OrderEntry order) {}
