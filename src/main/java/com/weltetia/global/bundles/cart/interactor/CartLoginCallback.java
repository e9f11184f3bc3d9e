/*
 * Login callback that CartMainPresenter.collectWithLogin builds to hold the collect request's
 * arguments across the login flow. When login succeeds with the "cartCollect" token, it posts a
 * CartCollectRunnable to the activity, and that runnable reads these fields back.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.view.ViewGroup;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.ILogin;

import java.util.ArrayList;

class CartLoginCallback implements ILogin {
    final CartMainPresenter presenter;
    final IMyActivity activity;
    final ArrayList skuList;
    final ArrayList packList;
    final boolean selectAll;
    final ViewGroup group;

    CartLoginCallback(CartMainPresenter presenter, IMyActivity activity, ArrayList skuList, ArrayList packList, boolean selectAll, ViewGroup group) {
        this.presenter = presenter;
        this.activity = activity;
        this.skuList = skuList;
        this.packList = packList;
        this.selectAll = selectAll;
        this.group = group;
    }

    @Override
    public void onSuccess(String token) {
        // Any other token is ignored, so only the login started for collecting resumes the move to
        // favorites.
        if ("cartCollect".equals(token)) {
            activity.post(new CartCollectRunnable(this));
        }
    }
}
