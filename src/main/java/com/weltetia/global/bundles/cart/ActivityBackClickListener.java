/*
 * Closes the similar-items activity by calling finish on it when the back control of its common
 * title bar is tapped.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.common.widget.JDCommonTitle;

class ActivityBackClickListener implements JDCommonTitle.OnTitleClickListener {
  final ShoppingCartViewSimilarActivity activity;

  ActivityBackClickListener(ShoppingCartViewSimilarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onBackClicked(View view) {
    activity.finish();
  }
}
