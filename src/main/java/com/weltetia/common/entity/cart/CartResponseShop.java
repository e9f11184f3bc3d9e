/*
 * A shop row of the cart list, read from the reply with its items in cartSummary. It reports view
 * type 1. The derived checks isO2OStore and isBelowMoney treat a null or empty string as absent,
 * so a blank storeId means an ordinary shop and a blank belowMoney means the minimum is met.
 */
package com.weltetia.common.entity.cart;

import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;

import java.util.ArrayList;

/**
 * A shop of the cart with its items in display order.
 */
public class CartResponseShop extends CartParcel implements ICartBeanType {
    public int shopId;
    public String shopName;
    public int venderId;
    public String venderName;
    public int venderType;
    /** The local store (O2O) the items come from, if any. */
    public String storeId;
    public String storeName;
    public String iconUrl;
    public String linkUrl;
    /** Checked when all its items are. */
    public boolean isChecked;
    /**
     * The items are read by the reader EntityJson registers for CartSummary, which makes each one
     * a sku or a pack according to its itemType.
     */
    ArrayList<CartSummary> cartSummary;
    /** For a local store: what the checked items lack of its minimum amount; empty when none. */
    public String belowMoney;
    boolean inCoverage;
    /** 1 while the local store is open. */
    public int djStatus;
    public String djStatusDesc;
    public String outDelivery;
    /** 0 show the service time, 1 show the minimum amount. */
    public int serviceStatus;
    public String serviceTime;
    public int hasCoupon;
    public boolean fansCoupon;
    public boolean isTakeCouponPlanB;
    public int fareType;
    public boolean isFreeShipping;
    /** The checked amount of the shop and the amount that ships free. */
    public double vendorPrice;
    public double freeFreight;
    public int totalJBean;
    public String promotionId;
    public String skuOfPromotion;
    public String tipOfPromotion;
    public String seeMoreMsg;

    // Row state set by CartLineParser.
    public int parentPosition;

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<CartSummary> getCartSummary() {
        return cartSummary;
    }

    public boolean isO2OStore() {
        // Example: a storeId of "" or null gives false; any non-empty id, even one made only of
        // spaces, gives true.
        return storeId != null && !storeId.isEmpty();
    }

    /** Whether the local store delivers to the user's address. */
    public boolean isInCoverage() {
        return inCoverage;
    }

    public boolean isBelowMoney() {
        return belowMoney != null && !belowMoney.isEmpty();
    }

    @Override
    public int getType() {
        return 1;
    }
}
