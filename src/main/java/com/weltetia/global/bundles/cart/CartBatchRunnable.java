package com.weltetia.global.bundles.cart;

import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

import java.util.ArrayList;

class CartBatchRunnable implements Runnable {
    final JDShoppingCartFragment fragment;
    final ArrayList items;
    final String text;

    CartBatchRunnable(JDShoppingCartFragment fragment, ArrayList arrayList, String str) {
        this.fragment = fragment;
        this.items = arrayList;
        this.text = str;
    }

    @Override
    public void run() {
        // An exception from tracking is printed and swallowed, so it does not propagate out of
        // run().
        try {
            CartTrackHelper.trackBeginCheckout(this.items, this.fragment.thisActivity, this.fragment, this.text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
