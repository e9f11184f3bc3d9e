/*
 * A coupon offer tied to one cart item, with its coupon details nested in couponInfo. It is
 * Serializable for passing between screens.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * A coupon offered for one item of the cart (locateSku).
 */
public class SmartCoupon implements Serializable {
    public CouponInfoEntity couponInfo;
    public String locateSku;
    public String discountInfo;
    public String icon;
    public String couponRedirectType;
    public String venderId;
}
