/*
 * Reports the remaining jbean balance back to the cart as a cartJbeanBalance event. The caller
 * hands in the pack summary, sku summary and promotion the query was made for. onEnd reads
 * remainNum from the response and posts it together with those three objects through the
 * interactor, so the receiver can match the balance to the item. onReady and onError do nothing,
 * so a failed query posts no event.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import app.cart.core.params.CartRouteParams;

class JbeanBalanceListener implements HttpGroup.OnCommonListener {
    final ShopCartInteractor interactor;
    final CartPackSummary packSummary;
    final CartSkuSummary skuSummary;
    final CartPromotion jbeanPromotion;

    JbeanBalanceListener(ShopCartInteractor interactor, CartPackSummary packSummary, CartSkuSummary skuSummary, CartPromotion jbeanPromotion) {
        this.interactor = interactor;
        this.packSummary = packSummary;
        this.skuSummary = skuSummary;
        this.jbeanPromotion = jbeanPromotion;
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    @Override
    public void onEnd(HttpResponse response) {
        // The whole response body is read as one JSON object, and only remainNum is taken from it.
        JDJSONObject jsonObject = response.getFastJsonObject();
        int remainJbean = jsonObject.optInt("remainNum");
        if (Log.D) {
            Log.d("ShopCartInteractor", " queryJBeansBalance ---> remainNum : " + remainJbean);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("remainJbean", remainJbean);
        bundle.putParcelable("packsummary", packSummary);
        bundle.putParcelable("skusummary", skuSummary);
        bundle.putParcelable("jbeanpromotion", jbeanPromotion);
        // The route is built from its name alone and the bundle is attached afterwards with
        // setExtras.
        CartRouteParams params = new CartRouteParams("cartJbeanBalance");
        params.setExtras(bundle);
        interactor.postEvent(params);
    }

    @Override
    public void onError(HttpError error) {
    }
}
