/*
 * Forwards a tap to the fragment's edit check-all box through performClick, so that the box's own
 * click listener runs.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

class EditProxyClickListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  EditProxyClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.editCheckAllBox.performClick();
  }
}
