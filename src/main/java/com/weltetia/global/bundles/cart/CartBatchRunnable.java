/*
 * When run, reports the begin-checkout tracking event for the given shops and price text through
 * CartTrackHelper.
 */
package com.weltetia.global.bundles.cart;

import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

import java.util.ArrayList;

class CartBatchRunnable implements Runnable {
    final JDShoppingCartFragment fragment;
    final ArrayList shops;
    final String priceShow;

    CartBatchRunnable(JDShoppingCartFragment fragment, ArrayList shops, String priceShow) {
        this.fragment = fragment;
        this.shops = shops;
        this.priceShow = priceShow;
    }

    @Override
    public void run() {
        // Any Exception from tracking is caught and printed, so it never propagates out of run.
        try {
            CartTrackHelper.trackBeginCheckout(this.shops, this.fragment.thisActivity, this.fragment, this.priceShow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
