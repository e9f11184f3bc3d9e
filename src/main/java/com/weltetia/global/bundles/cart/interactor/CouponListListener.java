/*
 * Turns a shop's coupon query response into a cart event. ShopCartInteractor.loadCoupons creates
 * one listener per request, holding the shop and its shop type. The HTTP group then calls onEnd or
 * onError, and either result goes back through the interactor's postEvent as a CartRouteParams
 * route.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.os.Bundle;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import app.cart.core.params.CartRouteParams;

import java.util.ArrayList;

class CouponListListener implements HttpGroup.OnAllListener {
    final ShopCartInteractor interactor;
    final CartResponseShop shop;
    final int shopType;

    CouponListListener(ShopCartInteractor interactor, CartResponseShop shop, int shopType) {
        this.interactor = interactor;
        this.shop = shop;
        this.shopType = shopType;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // Without a shop there is no name or venderId to tag the coupons with, so a response for a
        // null shop posts nothing.
        if (shop == null) {
            return;
        }
        JDJSONObject resultObj = response.getFastJsonObject();
        JDJSONArray coupons = resultObj.optJSONArray("coupons");
        JDJSONArray useableCoupons = resultObj.optJSONArray("usableCoupons");
        String imageDomain = resultObj.optString("imageDomain");
        // Both arrays go through the same conversion with the same shop name, shop type and image
        // domain, so entries in either list carry identical shop context; only the source array
        // differs.
        ArrayList<CartCouponEntry> couponsList = CartCouponEntry.toList(coupons, shop.shopName, shopType, imageDomain);
        ArrayList<CartCouponEntry> usefulCouponsList = CartCouponEntry.toList(useableCoupons, shop.shopName, shopType, imageDomain);

        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("coupons", couponsList);
        bundle.putParcelableArrayList("usableCoupons", usefulCouponsList);
        bundle.putInt("shopType", shopType);
        bundle.putInt("venderId", shop.venderId);
        bundle.putParcelable("shop", shop);
        interactor.postEvent(new CartRouteParams("cartCouponListEnd", bundle));
    }

    @Override
    public void onError(HttpError error) {
        String msg = error.getMessage();
        // A failure whose message is null posts no error event, so the receiver hears nothing for
        // that request.
        if (msg != null) {
            interactor.postEvent(new CartRouteParams("cartCouponListError", msg));
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onProgress(int max, int progress) {

    }
}
