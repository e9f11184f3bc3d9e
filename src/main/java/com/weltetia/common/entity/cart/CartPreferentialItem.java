/*
 * One line of the savings detail: a type, a name, a price and optional sub-item names.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/**
 * A line of the savings detail under the bottom bar.
 */
public class CartPreferentialItem {
    public String itemType;
    public String itemName;
    public String price;
    public ArrayList<String> subItemNames;
}
