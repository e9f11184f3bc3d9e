/*
 * Handles a tap on a shop's coupon entry. After the repeat-click guard it builds coupon summaries
 * from the holder's shop and asks the presenter to receive them for that shop's vendor type. It
 * then logs a cart event whose value encodes the vendor type and the vendor id.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.view.View;

import com.weltetia.common.entity.cart.CartCouponSummary;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.tracking.CartBusinessGlobalUtils;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

class CouponClickListener implements View.OnClickListener {
    final CartShopViewHolder holder;

    CouponClickListener(CartShopViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Log.d("CartShopViewHolder", " onClick ---> takeCouponTv : ");
        if (holder.isRecentlyClicked()) {
            return;
        }
        ArrayList<CartCouponSummary> cartCoupons = CartBusinessGlobalUtils.getCouponSummaryListAlt(holder.shop);
        ShopGlobalCarPresenter presenter = holder.presenter;
        if (presenter != null) {
            presenter.receiveCoupon(holder.activity, holder.shop, cartCoupons, holder.shop.venderType);
        }
        // The prefix is inverted: venderType 1 logs "0_" and venderType 0 logs "1_", so vendor 42
        // of type 1 gives "0_42". Any other type sends no event, though receiveCoupon has already
        // run.
        if (1 == holder.shop.venderType) {
            CartUtil.sendCartEvent(holder.activity, "Shopcart_Coupon", "0_" + holder.shop.venderId,
                    holder.getFragment(), "");
        } else {
            if (holder.shop.venderType == 0) {
                CartUtil.sendCartEvent(holder.activity, "Shopcart_Coupon", "1_" + holder.shop.venderId,
                        holder.getFragment(), "");
            }
        }
    }
}
