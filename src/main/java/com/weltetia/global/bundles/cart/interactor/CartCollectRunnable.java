/*
 * Deferred step of collecting after login: it reads the arguments its CartLoginCallback captured
 * and passes them to the presenter's cart interactor to move the items to favorites.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.view.ViewGroup;

import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

class CartCollectRunnable implements Runnable {
    final CartLoginCallback callback;

    CartCollectRunnable(CartLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        CartMainPresenter presenter = this.callback.presenter;
        IMyActivity activity = callback.activity;
        ArrayList skuList = callback.skuList;
        ArrayList packList = callback.packList;
        boolean selectAll = callback.selectAll;
        ViewGroup group = callback.group;
        // With no interactor the task does nothing and no error is raised.
        if (presenter.cartDelegate != null) {
            presenter.cartDelegate.moveToFavorites(activity, skuList, packList, selectAll, group);
        }
    }
}
