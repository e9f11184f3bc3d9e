/*
 * Starts the login flow when the cart's login button is tapped. The holder's activity is read at
 * tap time, so it follows the latest bind.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

/**
 * 登录点击事件监听器
 */
class LoginClickListener implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartLoginViewHolder holder;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     */
    LoginClickListener(CartLoginViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 处理登录点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        CartTrackHelper.goToLogin(holder.activity);
    }
}
