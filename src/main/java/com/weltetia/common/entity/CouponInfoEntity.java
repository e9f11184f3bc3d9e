/*
 * Holds one coupon's fields inside a smart coupon offer, all as plain strings. It is Serializable
 * so a SmartCoupon carrying it can travel in a Bundle.
 */
package com.weltetia.common.entity;

import java.io.Serializable;

/**
 * The coupon of a smart coupon offer.
 */
public class CouponInfoEntity implements Serializable {
    public String batchId;
    public String ruleId;
    public String encryptedKey;
    public String trackId;
    /** "1" while the coupon can be taken, "2" once taken. */
    public String state;
    public String couponStyle;
    public String discount;
    public String quota;
    public String limit;
    public String beginTime;
    public String endTime;
    public String getCouponMsg;
    public String getCouponTips;
}
