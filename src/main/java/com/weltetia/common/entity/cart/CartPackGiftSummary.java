/*
 * Carries a pack, its quantity and the chosen promotions or gifts of its skus as one request item.
 */
package com.weltetia.common.entity.cart;

import java.util.ArrayList;

/**
 * A pack and the promotions or gifts chosen for its skus, for a request.
 */
public class CartPackGiftSummary {
    public String packId;
    public int num;
    public ArrayList<CartSkuGiftSummary> skus;
    public String sType;

    public CartPackGiftSummary(String packId, int num, ArrayList<CartSkuGiftSummary> skus, String sType) {
        this.packId = packId;
        this.num = num;
        this.skus = skus;
        this.sType = sType;
    }
}
