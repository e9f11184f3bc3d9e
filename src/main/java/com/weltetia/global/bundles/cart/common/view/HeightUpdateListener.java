/*
 * Expands the preferential panel frame by frame: each animator update writes the animated integer
 * into the panel's layout height and requests a relayout, so the panel grows from 0 to its target
 * height.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.animation.ValueAnimator;

class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener{

    final PreferentialPanel preferentialPanel;

    HeightUpdateListener(PreferentialPanel preferentialPanel)
    {
        this.preferentialPanel = preferentialPanel;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        this.preferentialPanel.panel.getLayoutParams().height = ((Integer)valueAnimator.getAnimatedValue()).intValue();
        this.preferentialPanel.panel.requestLayout();
    }
}
