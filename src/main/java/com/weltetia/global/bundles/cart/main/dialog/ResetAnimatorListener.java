/*
 * Clears CouponDialog's animationStarted flag whenever the animator reports a start through the
 * two-argument callback, so the content fade can run again on a replay.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ResetAnimatorListener extends AnimatorListenerAdapter {
  final CouponDialog dialog;

  ResetAnimatorListener(CouponDialog dialog) {
    this.dialog = dialog;
  }
  
  public void onAnimationEnd(Animator animator, boolean isReverse) {}
  
  public void onAnimationStart(Animator animator, boolean isReverse) {
    this.dialog.animationStarted = false;
  }
}
