/*
 * Listens to CouponDialog's content fade and, when it ends, makes the dialog's close and content
 * views visible so they stay shown after the animation; start and repeat events are ignored.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import android.view.View;
import android.view.animation.Animation;

class ShowViewsAnimationListener implements Animation.AnimationListener {
  final CouponDialog dialog;

  ShowViewsAnimationListener(CouponDialog dialog) {
    this.dialog = dialog;
  }
  
  public void onAnimationEnd(Animation animation) {
    // Both views start INVISIBLE in the CouponDialog constructor.
    this.dialog.closeView.setVisibility(View.VISIBLE);
    this.dialog.contentView.setVisibility(View.VISIBLE);
  }
  
  public void onAnimationRepeat(Animation animation) {}
  
  public void onAnimationStart(Animation animation) {}
}
