/*
 * A single instance, created eagerly, holds the current CartConfigInfo, which setCartConfigInfo
 * replaces as a whole on each load.
 */
package com.weltetia.common.cart;

import com.weltetia.common.entity.cart.CartConfigInfo;

/**
 * Holds the cart configuration loaded from the server (CartCommonUtil.loadConfig); null until
 * then.
 */
public class CartConfigState {
    private static final CartConfigState INSTANCE = new CartConfigState();

    private CartConfigInfo cartConfigInfo;

    public static CartConfigState getInstance() {
        return INSTANCE;
    }

    public CartConfigInfo getCartConfigInfo() {
        return cartConfigInfo;
    }

    public void setCartConfigInfo(CartConfigInfo cartConfigInfo) {
        // Null is accepted and means there is no config.
        this.cartConfigInfo = cartConfigInfo;
    }
}
