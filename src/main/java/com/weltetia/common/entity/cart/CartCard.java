/*
 * A server-configured card made of elements. It also serves as a row of the cart list through its
 * row type.
 */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

import java.util.List;

/**
 * A card the server configures: a notice above the cart, or a card of the empty cart.
 */
public class CartCard implements ICartBeanType {
    /** 3 the plain empty cart, 4 a banner, 6 the cold-chain empty cart. */
    public int cardId;
    public List<CartElement> elements;

    // Row type set by CartLineParser.
    public int cartBeanType;

    /**
     * Returns the row type stored by the parser, not the cardId.
     */
    @Override
    public int getType() {
        return cartBeanType;
    }
}
