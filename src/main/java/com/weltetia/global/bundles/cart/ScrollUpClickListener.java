/*
 * On the scroll-up control, records a Shopcart_Up event, then refreshes the cart view and resets
 * the scrolling title layout's offset.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;

import android.view.View;

class ScrollUpClickListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  ScrollUpClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    CartUtil.sendCartEvent(fragment.thisActivity, "Shopcart_Up", "", fragment, "");
    fragment.refreshCartView();
    fragment.scrollTitleLayout.resetOffset();
  }
}
