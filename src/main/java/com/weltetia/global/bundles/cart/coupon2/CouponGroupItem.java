/*
 * Coupon group entry: holds the coupon, its cart summaries and a rank left at -1 until set, with
 * type tag 0.
 */
package com.weltetia.global.bundles.cart.coupon2;

import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartSummary;

import java.util.ArrayList;

public class CouponGroupItem extends CouponItemBase{


    public ArrayList<? super CartSummary> summaries;

    public CartCouponEntry coupon;

    public int rank=-1;

    {
        type = 0;
    }
}
