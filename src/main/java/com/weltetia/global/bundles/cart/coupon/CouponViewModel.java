/*
 * Mutable bag of package-private fields with no logic. Each field starts at its Java default
 * (false, 0 or null) until filled, so a limitType left at 0 selects the beginTime-to-endTime
 * reading.
 */
package com.weltetia.global.bundles.cart.coupon;

/** What a coupon row shows, worked out from its CartCouponEntry by CouponViewHolder. */
class CouponViewModel {
    /** False for rank 0. */
    boolean active;
    boolean unavailable;
    Integer type;
    String name;
    String statusMessage;
    /** "0" full reduction, "1" and "2" discount coupons. */
    String level;
    String discountValue;
    boolean percent;
    boolean showDiscountPanel;
    boolean overlap;
    String quota;
    boolean specialApp;
    boolean soonTimeOut;
    /** 1: valid for validDays from today; otherwise from beginTime to endTime. */
    int limitType;
    String validDays;
    String beginTime;
    String endTime;
}
