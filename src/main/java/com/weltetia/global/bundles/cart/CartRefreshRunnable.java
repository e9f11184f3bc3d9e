package com.weltetia.global.bundles.cart;

public final class CartRefreshRunnable implements Runnable {
    public final CouponCpsCallback fragment;

    @Override
    public final void run() {
        // When run, reaches the fragment through the callback's own fragment field and shows the
        // smart coupon dialog.
        JDShoppingCartFragment.showSmartCouponDialog(this.fragment.fragment);
    }

    public CartRefreshRunnable(CouponCpsCallback couponCpsCallback) {
        this.fragment = couponCpsCallback;
    }
}
