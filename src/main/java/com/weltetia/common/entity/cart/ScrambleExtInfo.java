package com.weltetia.common.entity.cart;

/**
 * Tracking data of a flash sale product.
 */
public class ScrambleExtInfo {
    /** The url to call when the product is shown. */
    public String adSkuExpoVal;
}
