/*
 * On click, passes the fragment's activity to CartTrackHelper.goToLogin; thisActivity is read at
 * click time, not at construction.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

/** 点击跳转登录 */
class ActivityActionClickListener implements View.OnClickListener {
    final JDShoppingCartFragment fragment;

    ActivityActionClickListener(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        CartTrackHelper.goToLogin(this.fragment.thisActivity);
    }
}
