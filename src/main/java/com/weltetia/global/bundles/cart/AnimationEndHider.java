/*
 * Animation listener that hides the fragment's coupon icon layout once an animation ends, while
 * the start and repeat callbacks do nothing.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;
import android.view.animation.Animation;

/**
 * アニメーションが終わったら非表示にする
 */
class AnimationEndHider implements Animation.AnimationListener {
    final JDShoppingCartFragment fragment;

    AnimationEndHider(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE also takes the layout out of measuring, unlike INVISIBLE.
        this.fragment.couponIconLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
