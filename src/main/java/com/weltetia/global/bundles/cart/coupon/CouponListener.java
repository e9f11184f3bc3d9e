package com.weltetia.global.bundles.cart.coupon;

import app.cart.core.state.base.CartView;

/**
 * 优惠
 */
public interface CouponListener extends CartView {
}
