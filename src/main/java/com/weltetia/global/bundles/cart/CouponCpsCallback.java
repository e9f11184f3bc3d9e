/*
 * Receives the result of a coupon request made for one coupon entity on behalf of the cart
 * fragment. On error it shows a centered toast with the error text and sends a failure event. On
 * success it copies the presenter's smart coupon into the shared cart state, posts a cart refresh
 * and sends a success event. Both events are built from the entity's batch id and track id.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.CouponInfoEntity;
import com.weltetia.global.bundles.cart.coupon.CouponResultCallback;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

class CouponCpsCallback implements CouponResultCallback {
    final JDShoppingCartFragment fragment;
    final CouponInfoEntity entity;

    CouponCpsCallback(JDShoppingCartFragment fragment, CouponInfoEntity entity) {
        this.fragment = fragment;
        this.entity = entity;
    }

    @Override
    public void onError(String error) {
        ToastUtils.showToastInCenter(this.fragment.thisActivity, R.drawable.bm, error, 1);
    	CartUtil.sendCartEvent(this.fragment.thisActivity, "Shopcart_ShockCpsFail", CartUtil.buildCouponClickJson(this.entity.batchId, "1", this.entity.trackId, 1, "Shopcart_ShockCpsFail"), this.fragment, "");
    }

    @Override
    public void onSuccess(String response) {
        CartState.getInstance().smartCoupon = this.fragment.getPresenter().getSmartCoupon();
        BaseActivity baseActivity = this.fragment.thisActivity;
        // The refresh is posted only when the activity reference is non-null, but the success
        // event is sent either way.
        if (baseActivity != null) {
            baseActivity.post(new CartRefreshRunnable(this));
        }
    	CartUtil.sendCartEvent(this.fragment.thisActivity, "Shopcart_ShockCpsSuccess", CartUtil.buildCouponClickJson(this.entity.batchId, "1", this.entity.trackId, 1, "1"), this.fragment, "");
    }
}
