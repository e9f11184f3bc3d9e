/*
 * Describes one checked sku for coupon requests. The constructor sets the core fields, and
 * skuUuid, storeId and vskuId are assigned afterwards when known.
 */
package com.weltetia.common.entity.cart;

/**
 * A checked sku as the coupon requests describe it.
 */
public class CartCouponSummary {
    public String skuId;
    public int cid;
    /** The suit the sku is in, or null. */
    public String packId;
    public boolean globalPurchase;
    public boolean canUseJQ;
    public boolean canUseDQ;
    public int stockCode;
    /**
     * Left null by the constructor; set them after construction when the request needs them.
     */
    public String skuUuid;
    public String storeId;
    public String vskuId;

    public CartCouponSummary(String skuId, int cid, String packId, boolean globalPurchase, boolean canUseJQ,
                             boolean canUseDQ, int stockCode) {
        this.skuId = skuId;
        this.cid = cid;
        this.packId = packId;
        this.globalPurchase = globalPurchase;
        this.canUseJQ = canUseJQ;
        this.canUseDQ = canUseDQ;
        this.stockCode = stockCode;
    }
}
