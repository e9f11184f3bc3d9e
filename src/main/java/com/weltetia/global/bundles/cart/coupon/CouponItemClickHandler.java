/*
 * Base for coupon row listeners that keeps the presenter for subclasses. Subclasses supply
 * onCouponClick, and onDetailClick falls back to it, so a detail tap acts like a coupon tap unless
 * a subclass overrides it.
 */
package com.weltetia.global.bundles.cart.coupon;

/**
 * The click listener a coupon row is given: a tap on the coupon goes to the presenter, a tap on
 * its details (discount panel, condition row, sku panel) opens or closes them.
 */
abstract class CouponItemClickHandler implements CartCouponAdapter.CouponActionListener {

    final CartCouponCombineOrderPresenter presenter;

    CouponItemClickHandler(CartCouponCombineOrderPresenter presenter) {
        this.presenter = presenter;
    }

    void onDetailClick(int pos) {
        onCouponClick(pos);
    }

    public abstract void onCouponClick(int pos);
}
