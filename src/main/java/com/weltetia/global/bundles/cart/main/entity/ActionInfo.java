package com.weltetia.global.bundles.cart.main.entity;

/**
 * The new-user price of an item: the name of its icon and the price, both null until assigned.
 */
public class ActionInfo {
    public String priceIcon;
    public String price;
}
