/*
 * Plain coupon entry with no fields of its own, tagged type 1.
 */
package com.weltetia.global.bundles.cart.coupon2;

public class PlainCouponItem extends CouponItemBase {
      {
        type = 1;
    }
}
