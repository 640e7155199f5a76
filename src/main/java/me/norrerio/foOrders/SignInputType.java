/*
 * A public enum naming the four kinds of sign-entered input: amount, price and two searches.
 */
package me.norrerio.foOrders;

public enum SignInputType {
    AMOUNT,
    PRICE,
    MAIN_SEARCH,
    ITEM_SEARCH
}
