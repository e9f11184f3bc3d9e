package com.weltetia.global.bundles.cart;

import android.view.View;

class CheckAllProxyClickListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  CheckAllProxyClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Forwards the tap so checkAllButton's own click listener runs.
    fragment.checkAllButton.performClick();
  }
}
