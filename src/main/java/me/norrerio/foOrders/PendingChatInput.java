/*
 * Immutable record holding only the input type of one pending text entry.
 */
package me.norrerio.foOrders;

record PendingChatInput(SignInputType inputType) {
}
