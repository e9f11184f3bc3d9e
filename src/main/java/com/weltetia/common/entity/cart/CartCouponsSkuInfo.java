/*
 * An item a coupon covers, read from JSON. The fields are package-private so
 * CartCouponEntry.toList can rewrite imgUrl.
 */
package com.weltetia.common.entity.cart;

/**
 * An item of the cart that a coupon applies to.
 */
public class CartCouponsSkuInfo {
    /**
     * Read-only from outside the package through the getters; only skuUuid, storeId and vskuId are
     * public.
     */
    String skuId;
    int num;
    /** 1 a sku, any other a pack (packageId). */
    int itemType;
    String packageId;
    int checkType;
    /**
     * May be rewritten to an absolute URL by CartCouponEntry.toList.
     */
    String imgUrl;
    String pricedesc;
    String numdesc;
    public String skuUuid;
    public String storeId;
    public String vskuId;

    public String getSkuId() {
        return skuId;
    }

    public int getNum() {
        return num;
    }

    public int getItemType() {
        return itemType;
    }

    public String getPackageId() {
        return packageId;
    }

    public int getCheckType() {
        return checkType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPricedesc() {
        return pricedesc;
    }

    public String getNumdesc() {
        return numdesc;
    }
}
