/*
 * Defers receiving one coupon: run passes the dialog's activity, the coupon and its list position
 * to presenter.helper.receiveCoupon, and the cast requires presenter.view to be a CouponDialog.
 */
package com.weltetia.global.bundles.cart.coupon;

import com.weltetia.common.entity.cart.CartCouponEntry;

class CouponSelectRunnable implements Runnable {
    final CartCouponCombineOrderPresenter presenter;
    final CartCouponEntry coupon;
    final int position;
    CouponSelectRunnable(CartCouponCombineOrderPresenter presenter, CartCouponEntry coupon, int position) {
        this.presenter = presenter;
        this.coupon = coupon;
        this.position = position;
    }

    @Override
    public void run() {
        presenter.helper.receiveCoupon(((CouponDialog) presenter.view).getActivity(), coupon, position);

    }
}
