/*
 * Marks the coupon row of an empty cart, read from the reply's "cartRecCoupon" object, and reports
 * a fixed view type to the cart list.
 */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

/**
 * The coupon row an empty cart shows to a signed-in user; its holder reads the smart coupon.
 */
public class CartRecCoupon implements ICartBeanType {

    /** Shown by the smart coupon row. */
    @Override
    public int getType() {
        return 53;
    }
}
