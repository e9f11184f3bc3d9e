/*
 * Opens the fragment's bulk action dialog with mode 2 on a tap, unless the fragment reports the
 * click as too frequent.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

class CartModeClickListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  CartModeClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.isClickTooFrequent()) return;
    JDShoppingCartFragment.showBulkActionDialog(fragment, 2);
  }
}
