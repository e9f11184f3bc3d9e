/*
 * A list row for a service product chosen for a sku: it wraps that service's sku and reports view
 * type 9.
 */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

/**
 * A service product chosen for a sku.
 */
public class CartResonseYBSelected implements ICartBeanType {
    /**
     * Package-private, so it is filled from JSON by field name rather than through a setter.
     */
    CartResponseSku ybSku;

    // Row state set by CartLineParser.
    public int parentPosition;
    public int giftNo;

    public CartResponseSku getYbSku() {
        return ybSku;
    }

    @Override
    public int getType() {
        return 9;
    }
}
