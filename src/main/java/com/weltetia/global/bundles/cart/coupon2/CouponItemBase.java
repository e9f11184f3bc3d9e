/*
 * Base of the coupon list entries; each subclass overwrites the -1 type tag in its initializer.
 */
package com.weltetia.global.bundles.cart.coupon2;

public class CouponItemBase {
    public int type = -1;
}
