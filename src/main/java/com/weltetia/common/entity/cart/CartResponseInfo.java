/*
 * Holds the cart body of a reply, read field by field from the "info" object: the shops in order,
 * the checked lines and their totals, price texts and display settings. Package-private fields are
 * filled by field name and exposed through getters; public fields are read directly.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cart: its shops and the totals of the checked items.
 */
public class CartResponseInfo extends CartParcel {
    /**
     * Null when the reply lacks the key; each shop holds its own items.
     */
    ArrayList<CartResponseShop> cartResponseShops;
    /** The checked lines, with their quantities. */
    ArrayList<CartSkuSummary> checkedStatisticsSkuList;
    /**
     * Stays 0 when the reply omits it, because a primitive field keeps its default value.
     */
    int checkedWareNum;
    public String priceShow;
    double rePrice;
    public List<CartPreferentialItem> preferentialDetail;
    String creditGrayHint;
    public String newPriceText;
    public int checkedNewPriceNum;
    public List<CartTabMenuItem> tabMenuList;
    /** Coupons to offer at checkout. */
    public JDJSONArray promotionCouponList;
    boolean batchFollowAvailable;
    public HashMap<String, String> abCards;
    public int configVersion;
    /** Bit mask of display switches. */
    public int specialId;

    /**
     * Returns the stored list itself, not a copy, so changes to it show in this object.
     */
    public ArrayList<CartResponseShop> getCartResponseShops() {
        return cartResponseShops;
    }

    public ArrayList<CartSkuSummary> getCheckedStatisticsSkuList() {
        return checkedStatisticsSkuList;
    }

    public int getCheckedWareNum() {
        return checkedWareNum;
    }

    public String getPriceShow() {
        return priceShow;
    }

    /** What the promotions take off the checked items. */
    public double getRePrice() {
        return rePrice;
    }

    public String getCreditGrayHint() {
        return creditGrayHint;
    }

    /** Whether the checked items may be moved to the favourites all at once. */
    public boolean isBatchFollowAvailable() {
        return batchFollowAvailable;
    }
}
