/*
 * A gift sku: all the CartResponseSku fields plus the award type read from the reply.
 */
package com.weltetia.common.entity.cart;

/**
 * A gift or accessory that comes with a sku or a pack.
 */
public class CartResponseGift extends CartResponseSku {
    /** 1 for a gift the buyer may drop. */
    int awardType;

    public int getAwardType() {
        return awardType;
    }
}
