/*
 * A record with no components, so all its instances are equal and carry no data.
 */
package me.norrerio.foOrders;

record AdminCustomItemBrowserContext() {}
