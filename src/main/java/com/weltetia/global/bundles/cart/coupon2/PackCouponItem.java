package com.weltetia.global.bundles.cart.coupon2;

public class PackCouponItem extends CouponItemBase {
    /**
     * Stays -1 until assigned; type 2 identifies header items.
     */
    public int rank=-1;
    {
        type = 2;
    }
}
