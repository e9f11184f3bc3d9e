/*
 * Holds the server's two card lists: notice cards shown over the cart and the cards of the empty
 * cart.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards the server sets: notices over the cart and the cards of an empty cart.
 */
public class CartConfigCards {
    public List<CartCard> noticeCards;
    public ArrayList<CartCard> emptyCards;
}
