/*
 * Reads the smart coupon out of the response to the cartBizData request sent by
 * ShopCartInteractor.queryCartBizData. It hands the coupon back through the interactor as a
 * cartBizDataSuccess event, stored under the key cartBizData. onError only logs a warning, so a
 * failed request posts no event.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.SmartCoupon;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import app.cart.core.params.CartRouteParams;

class SmartCouponListener implements HttpGroup.OnCommonListener {
    final ShopCartInteractor interactor;

    SmartCouponListener(ShopCartInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse response) {
        SmartCoupon data = null;
        try {
            JDJSONObject jsonObject = response.getFastJsonObject();
            // The coupon sits two levels down, at data.bizData.smartCoupon. The event is posted
            // only after the whole path is read, and any exception thrown along the way ends onEnd
            // without posting anything.
            jsonObject = jsonObject.getJSONObject("data");
            jsonObject = jsonObject.getJSONObject("bizData");
            data = jsonObject.getObject("smartCoupon", SmartCoupon.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("cartBizData", data);
            CartRouteParams params = new CartRouteParams("cartBizDataSuccess");
            params.setExtras(bundle);
            interactor.postEvent(params);
        } catch (Exception e) {

        }
    }

    @Override
    public void onError(HttpError httpError) {
        Log.w("ShopCartInteractor", httpError.toString());
    }
}
