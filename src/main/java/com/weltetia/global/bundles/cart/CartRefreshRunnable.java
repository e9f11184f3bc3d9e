/*
 * When run, calls the fragment's static showSmartCouponDialog, using the fragment held by the
 * stored CouponCpsCallback.
 */
package com.weltetia.global.bundles.cart;

public final class CartRefreshRunnable implements Runnable {
    public final CouponCpsCallback callback;

    @Override
    public final void run() {
        JDShoppingCartFragment.showSmartCouponDialog(this.callback.fragment);
    }

    public CartRefreshRunnable(CouponCpsCallback couponCpsCallback) {
        this.callback = couponCpsCallback;
    }
}
