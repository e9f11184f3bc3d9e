/*
 * A tab's name and its two product counts, filled from the reply's tabMenuList.
 */
package com.weltetia.common.entity.cart;

/**
 * A tab over the cart list, with the count of its products.
 */
public class CartTabMenuItem {
    public String tabName;
    public int productNum;
    public int otherProductNum;
}
