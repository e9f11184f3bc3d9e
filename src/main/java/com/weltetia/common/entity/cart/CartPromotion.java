/*
 * A promotion an item can take. It is Parcelable through CartParcel and also serves as a list row
 * via cartBeanType.
 */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

/**
 * A promotion or special price that an item may take.
 */
public class CartPromotion extends CartParcel implements ICartBeanType {
    public int id;
    public String title;
    /** 1 for the promotion in force. */
    public int checkType;
    public String price;
    public String priceIcon;
    /** Beans it costs, for a bean promotion. */
    public int needJBeanNum;

    // Row state set by CartLineParser.
    public int cartBeanType;
    public int parentPosition;
    public boolean isShowWhiteLine;

    /**
     * Returns the row type the parser set, not the promotion id.
     */
    @Override
    public int getType() {
        return cartBeanType;
    }
}
