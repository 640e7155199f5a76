/*
 * An immutable pairing of one order entry with its owner's UUID and name.
 */
package me.norrerio.foOrders;

import java.util.UUID;

import me.norrerio.foOrders.storage.PlayerDataStore;

record MainOrderView(UUID ownerId, String ownerName, PlayerDataStore.OrderEntry order) {
}
