/*
 * Names a coupon that can be taken at checkout by its batch id only.
 */
package com.weltetia.common.entity.cart;

/**
 * A coupon that can be taken at checkout (an entry of promotionCouponList).
 */
public class CartCanGetCoupon {
    public String batchId;
}
