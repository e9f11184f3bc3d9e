/*
 * Starts the fill-order screen from a parameter bundle plus an order type. The nested builder
 * assembles that bundle from cart data. Callers build the params with FillOrderParamsBuilder, then
 * pass build() into startFillOrder.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseInfo;

public class DeepLinkFillOrderHelper {

    public static void startFillOrder(BaseActivity activity, Bundle params, int orderType, int requestCode) {
        // Copies params before adding orderType, so the caller's bundle gains no key. A null
        // params would fail here.
        Bundle bundle = new Bundle(params);
        bundle.putInt("orderType", orderType);
        // A requestCode of 0 or more starts the screen for a result on the activity; a negative
        // one starts it plainly.
        DeepLinkCommonHelper.start(activity, DeepLinkCommonHelper.intent("fillOrder", bundle), requestCode);
    }

    /**
     * build() returns the same Bundle instance, not a copy, so setters called after build() still
     * change a bundle already handed out.
     */
    public static class FillOrderParamsBuilder {
        private final Bundle bundle = new Bundle();

        public void setFromCart(boolean fromCart) {
            bundle.putBoolean("fromCart", fromCart);
        }

        public void setO2O(boolean o2o) {
            bundle.putBoolean("o2o", o2o);
        }

        public void setCartResponseInfo(CartResponseInfo info) {
            // putParcelable stores the info as a Parcelable, so it crosses to the next screen
            // through CartParcel's JSON parcelling.
            bundle.putParcelable("cartResponseInfo", info);
        }

        public Bundle build() {
            return bundle;
        }
    }
}
