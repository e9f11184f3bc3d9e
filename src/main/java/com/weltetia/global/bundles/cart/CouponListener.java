/*
 * Handles the coupon-claim result for checkout. Both outcomes toast the returned text and then
 * call refreshCartShops, so a failed claim still leads to the fill-order page.
 */
package com.weltetia.global.bundles.cart;

import com.weltetia.global.bundles.cart.coupon.CouponResultCallback;
import com.weltetia.jdsdk.widget.ToastUtils;

class CouponListener implements CouponResultCallback {

  final CheckoutClickListener checkoutListener;

  CouponListener(CheckoutClickListener checkoutListener) {
    this.checkoutListener = checkoutListener;
  }

  @Override
  public void onError(String errorStr) {
    ToastUtils.showToastInCenter(errorStr);
    checkoutListener.refreshCartShops();
  }

  @Override
  public void onSuccess(String successOrderContent) {
    ToastUtils.showToastInCenter(successOrderContent);
    checkoutListener.refreshCartShops();
  }
}
