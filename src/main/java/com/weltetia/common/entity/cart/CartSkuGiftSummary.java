/*
 * Describes one sku, with an optional gift, promotion and bean promotion, for a request. The
 * fields are public, and the caller sets them after construction.
 */
package com.weltetia.common.entity.cart;

/**
 * A sku and the promotion or gift chosen for it, for a request.
 */
public class CartSkuGiftSummary {
    public String skuId;
    /** The gift sku, when a gift is chosen. */
    public String giftId;
    public int num;
    public String sType;
    public int promotionId;
    /** The bean promotion chosen; -1 to drop it. */
    public long jBeanPromotionId;

    public CartSkuGiftSummary(String skuId, int num) {
        this.skuId = skuId;
        this.num = num;
    }

    /**
     * The Integer num is unboxed when it is passed on, so a null num throws NullPointerException.
     */
    public CartSkuGiftSummary(String skuId, String giftId, Integer num) {
        this(skuId, num);
        this.giftId = giftId;
    }

    public void setsType(String sType) {
        this.sType = sType;
    }
}
