/*
 * A sku-level summary shared by request building and the reply. It fixes itemType to 1, which
 * separates a sku from a pack, and adds the sku id, the promotion ids, and a display name and
 * price.
 */
package com.weltetia.common.entity.cart;

/**
 * A sku of the cart; built by the code it names a sku and its quantity for a request.
 */
public class CartSkuSummary extends CartSummary {
    String skuId;
    public int activePromotionId;
    public int skuPromotionId;
    public String showName;
    public String showPrice;
    /**
     * Starts non-null, so getExtFlag gives a holder even when the reply has no extFlag.
     */
    ExtFlag extFlag = new ExtFlag();

    public static class ExtFlag {
        /** Who delivers the item. */
        public String dist;
        /** "1" for a service item. */
        public String service;
    }

    /**
     * Every construction sets itemType 1, because the two-argument constructor calls this one
     * first.
     */
    public CartSkuSummary() {
        itemType = 1;
    }

    public CartSkuSummary(String skuId, int num) {
        this();
        this.skuId = skuId;
        this.num = num;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public ExtFlag getExtFlag() {
        return extFlag;
    }

    /** An item sold by a local store (O2O) names that store. */
    public boolean isO2OProduct() {
        // storeId comes from CartSummary; null or empty means the item is not O2O.
        return storeId != null && !storeId.isEmpty();
    }

    public void setActivePromotionId(int activePromotionId) {
        this.activePromotionId = activePromotionId;
    }

    public void setSkuPromotionId(int skuPromotionId) {
        this.skuPromotionId = skuPromotionId;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }
}
