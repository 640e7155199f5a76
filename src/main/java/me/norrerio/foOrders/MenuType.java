/*
 * Names each menu screen, from the main list through ordering, delivery, history and admin item
 * editing.
 */
package me.norrerio.foOrders;

enum MenuType {
    MAIN,
    YOUR_ORDERS,
    NEW_ORDER,
    ITEM_SELECT,
    ENCHANT_SELECT,
    MANAGE_ORDER,
    CLAIM_ORDER,
    DELIVER,
    DELIVERY_CONFIRM,
    HISTORY,
    ADMIN_ORDER_ACTIONS,
    ADMIN_ITEM_EDITOR,
    ADMIN_ITEM_EDIT
}
