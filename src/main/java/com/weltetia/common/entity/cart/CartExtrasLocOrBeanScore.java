/*
 * A list row that holds no text of its own. It points at its sku row and says which of that sku's
 * lines to draw.
 */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

/**
 * A row under a sku showing one of its texts (local delivery, beans, a coupon line); the text is
 * the parent sku's.
 */
public class CartExtrasLocOrBeanScore implements ICartBeanType {
    public int cartBeanType;
    /**
     * The list position of the sku row whose text this row shows.
     */
    public int parentPosition;
    /** Which of the sku's coupon texts. */
    public int lineNo;

    @Override
    public int getType() {
        return cartBeanType;
    }
}
