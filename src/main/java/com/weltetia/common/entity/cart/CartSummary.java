/*
 * The base of every cart item row. It holds what skus and packs share: kind, quantity, checked
 * state, names, prices and the row's view type. getType returns cartBeanType, so the view type is
 * whatever was assigned to the row, and 0 until then, unlike the fixed types of the other rows.
 */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

/**
 * An item of the cart: a sku (itemType 1) or a pack of items (any other itemType).
 */
public class CartSummary extends CartParcel implements ICartBeanType {
    public int itemType;
    int num;
    /** 1 when the item is checked. */
    public int checkType;
    public String name;
    String price;
    public String priceShow;
    public int maxNum;
    String sType;
    public String skuUuid;
    public String storeId;
    public String vskuId;

    // Row state set by CartLineParser.
    public int cartBeanType;
    public int parentPosition;
    public boolean isLastForShop;
    public boolean isLastForPack;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceShow() {
        return priceShow;
    }

    public boolean isChecked() {
        // Only 1 counts as checked; 0, 2 or any other value reads as unchecked.
        return checkType == 1;
    }

    public String getsType() {
        return sType;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }

    @Override
    public int getType() {
        return cartBeanType;
    }
}
