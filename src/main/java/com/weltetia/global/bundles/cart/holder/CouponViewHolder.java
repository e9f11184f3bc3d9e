/*
 * Binds the cart's smart-coupon row from the shared CartState singleton, showing it only when a
 * coupon with coupon info is stored there. bind picks the button label from the coupon state,
 * routes clicks to handleCouponClick and sends an exposure event once, guarded by a counter in
 * CartState's countMap. On click, a coupon in state "1" is claimed through the presenter, whose
 * callback sets the state to "2" on success or hides the row on failure. Any other state leads to
 * a shop home page or a product list, depending on couponRedirectType, and every click ends by
 * sending a click event.
 */
package com.weltetia.global.bundles.cart.holder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.entity.CouponInfoEntity;
import com.weltetia.common.entity.SmartCoupon;
import com.weltetia.common.ui.PDLuckyCouponView;
import com.weltetia.global.bundles.cart.coupon.CouponResultCallback;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.jdsdk.widget.ToastUtils;

import org.json.JSONObject;

public class CouponViewHolder extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {
    PDLuckyCouponView couponView;

    public CouponViewHolder(View container) {
        super(container);

        couponView = container.findViewById(R.id.y);
    }

    @Override
    public void bind(final BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);

        // The row's content comes from CartState rather than the data argument, so each bind shows
        // whatever smart coupon is currently stored there.
        SmartCoupon smartCoupon = CartState.getInstance().smartCoupon;

        // setData below still runs when couponInfo is null, but the view stays hidden in that
        // case.
        couponView.setVisibility((smartCoupon != null && smartCoupon.couponInfo != null)
                ? View.VISIBLE : View.GONE);
        if (smartCoupon != null) {
            couponView.setData(smartCoupon);
            final CouponInfoEntity couponInfoEntity = smartCoupon.couponInfo;
            if (couponInfoEntity != null) {
                // Only state "1" gets the first label; any other state, null included, gets the
                // second, and "1".equals never throws on a null state.
                if ("1".equals(couponInfoEntity.state)) {
                    couponView.setCouponButtonText(activity.getString(R.string.bb));
                } else {
                    couponView.setCouponButtonText(activity.getString(R.string.be));
                }
                // The lambda captures this bind's entity, so a later bind replaces the listener
                // along with the coupon it acts on.
                couponView.setCouponClickListener(v -> handleCouponClick(couponInfoEntity, activity, smartCoupon, v));
                // The exposure event fires only while the counter at key 22 reads 0; writing 1
                // afterwards stops later binds from resending it until the counter is reset
                // elsewhere.
                if (CartState.getInstance().countMap.get(22) == 0) {
                    //埋点
                    CartUtil.sendCartEvent(activity, "Shopcart_ShockCpsExpo",
                            CartUtil.buildCouponClickJson(couponInfoEntity.batchId, couponInfoEntity.state, couponInfoEntity.trackId, 2, null),
                            getBaseFragment(), "");
                    CartState.getInstance().countMap.put(22, 1);
                }
            }
        }
    }

    private void handleCouponClick(CouponInfoEntity couponInfoEntity, BaseActivity activity, SmartCoupon smartCoupon, View v) {
        // The state is read at click time, so after a successful claim sets it to "2", the next
        // click skips claiming and takes a redirect branch instead.
        if ("1".equals(couponInfoEntity.state)) {
            presenter.receiveCouponEntry(activity, presenter.createCouponEntry(), new CouponResultCallback() {
                @Override
                public void onSuccess(String msg) {
                    // This changes the shared entity in place; the button label only follows it on
                    // the next bind.
                    couponInfoEntity.state = "2";
                    ToastUtils.showToastInCenter(activity, R.drawable.bm, msg, 1);
                    presenter.getUI().dismissLoading();
                    //埋点，领取成功
                    String cpsInfo = CartUtil.buildCouponClickJson(couponInfoEntity.batchId, couponInfoEntity.state, couponInfoEntity.trackId, 2, "1");
                    CartUtil.sendCartEvent(activity, "Shopcart_ShockCpsSuccess", cpsInfo, getBaseFragment(), "");
                }

                @Override
                public void onError(String errMsg) {
                    String tipMsg;
                    // A null or empty error message falls back to the literal text "error" so the
                    // toast is never blank.
                    if (TextUtils.isEmpty(errMsg)) {
                        tipMsg = "error";
                    } else {
                        tipMsg = errMsg;
                    }
                    ToastUtils.showToastInCenter(activity, R.drawable.bm, tipMsg, 1);
                    // Hiding is posted to the view's message queue, so it runs after this callback
                    // returns rather than inside it.
                    couponView.post(new HideViewRunnable(new HideViewHolder.HideOwner(couponView)));
                    //埋点，领取失败
                    String cpsInfo = CartUtil.buildCouponClickJson(couponInfoEntity.batchId, couponInfoEntity.state, couponInfoEntity.trackId, 2, "0");
                    CartUtil.sendCartEvent(activity, "Shopcart_ShockCpsFail", cpsInfo, getBaseFragment(), "");
                }
            });
        } else if ("2".equals(smartCoupon.couponRedirectType)) {
            Bundle shopBundle = new Bundle();
            JSONObject json = new JSONObject();
            try {
                json.put("venderId", smartCoupon.venderId);
                shopBundle.putString("brand.json", json.toString());
                CartTrackHelper.openJShopHome(activity, shopBundle);
            } catch (Exception e) {
            }
        } else if ("1".equals(smartCoupon.couponRedirectType)) {
            //跳转商品列表页面
            Intent couponActivityIntent = new Intent();
            // Redirect type "1" passes the coupon batch id and inlet 1 to the product list,
            // started for a result with request code 1234; any other redirect type only sends the
            // click event.
            Bundle couponBundle = new Bundle();
            couponBundle.putString("CouponbatchID", smartCoupon.couponInfo.batchId);
            couponBundle.putInt("inlet", 1);
            couponActivityIntent.putExtras(couponBundle);
            DeepLinkProductListHelper.startProductListConvergeActivityForResult(activity, couponActivityIntent.getExtras(), 1234);
        }
        //点击一次埋点
        CartUtil.sendCartEvent(activity, "Shopcart_ShockCps", CartUtil.buildCouponClickJson(couponInfoEntity.batchId, couponInfoEntity.state, couponInfoEntity.trackId, 2, null), getBaseFragment(), "");
    }
}
