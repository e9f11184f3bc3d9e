/*
 * Callback for a coupon operation's outcome, handed over as a string on success or on error.
 */
package com.weltetia.global.bundles.cart.coupon;

public interface CouponResultCallback {

    void onSuccess(String result);

    void onError(String result);
}
