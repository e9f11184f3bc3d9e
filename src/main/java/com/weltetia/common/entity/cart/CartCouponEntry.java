/*
 * A shop coupon read from a coupon list reply. toList turns the JSON array into entries, filling
 * in defaults from the shop. Entries extend CartParcel so they can go into a Bundle. getCouponFlag
 * gives the key that lets a list find a coupon again after it is taken or reloaded.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A shop coupon: one to take (the shop's list) or one taken that the cart can use.
 */
public class CartCouponEntry extends CartParcel {
    /**
     * Package-private, like tips, so the JSON reader fills it but only getId reads it from
     * outside.
     */
    String id;
    public String couponId;
    public String mBatchId;
    /** Key to take the coupon with. */
    public String act;
    public String name;
    public Integer type;
    /** 3 a percentage/discount coupon (discounFaceDesc), any other an amount off (discount above quota). */
    public int couponStyle;
    public int couponKind;
    public int discount;
    public String quota;
    public String needMoney;
    public String discountDesc;
    public String discounFaceDesc;
    public int discountLevel;
    /** 1: valid for addDays days from taking; otherwise from beginTime to endTime. */
    public int limitType;
    public int addDays;
    public String beginTime;
    public String endTime;
    /** 2 when the validity is to the hour (beginHour, endHour). */
    public int hourCoupon;
    public String beginHour;
    public String endHour;
    /** Whether the coupon can still be taken. */
    public boolean applicability;
    public boolean specialApp;
    public boolean soonTimeOut;
    public int isOverLapOpen;
    public int shopType;
    String tips;
    public ArrayList<CartCouponsSkuInfo> skus;

    public CartCouponEntry() {
    }

    /**
     * The entries of a coupon list reply. A coupon without a name takes the shop's, and sku image
     * paths are relative to imageDomain.
     */
    public static ArrayList<CartCouponEntry> toList(JDJSONArray array, String shopName, int shopType, String imageDomain) {
        ArrayList<CartCouponEntry> list = new ArrayList<>();
        // A null array gives an empty list, not null.
        for (int i = 0; array != null && i < array.size(); i++) {
            // An object the reader cannot turn into an entry yields null and is skipped, so the
            // list can be shorter than the array.
            CartCouponEntry entry = EntityJson.read(array.optJSONObject(i), CartCouponEntry.class);
            if (entry != null) {
                if (entry.name == null) {
                    // The shop name replaces only a missing name; an empty string is kept.
                    entry.name = shopName;
                }
                // Always overwrites whatever shopType the JSON held with the caller's value.
                entry.shopType = shopType;
                for (int j = 0; entry.skus != null && j < entry.skus.size(); j++) {
                    CartCouponsSkuInfo sku = entry.skus.get(j);
                    if (sku.imgUrl != null && !sku.imgUrl.startsWith("http") && imageDomain != null) {
                        sku.imgUrl = imageDomain + sku.imgUrl;
                    }
                }
                list.add(entry);
            }
        }
        return list;
    }

    public String getId() {
        return id;
    }

    /**
     * The coupon's key in the list: its batch, which stays the same when the coupon is taken, so
     * both forms give it and the list finds the coupon again after a reload.
     */
    public String getCouponFlag() {
        return mBatchId;
    }

    /**
     * The flag is ignored and the batch id is returned either way.
     */
    public String getCouponFlag(boolean unTaken) {
        return getCouponFlag();
    }

    public List<CartCouponsSkuInfo> getSkuInfoList() {
        return skus;
    }

    public String getTips() {
        return tips;
    }
}
