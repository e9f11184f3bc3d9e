/*
 * Deletes cart skus or packs through ShoppingBaseController and reports the result as cart route
 * events sent with postEvent from BaseCartPresenter. deleteProducts hands the request an
 * AddSkuListener that carries the caller's type. A failure posts cartMiniInfoAddError. Completion
 * posts cartMiniInfoAddEnd with a Bundle holding the type, the response's result code and, when a
 * PackInfo was given, the pack fields.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.main.entity.PackInfo;
import com.weltetia.global.bundles.cart.core.presenter.BaseCartPresenter;
import com.weltetia.sdk.log.Log;

import app.cart.core.params.CartRouteParams;

import java.util.ArrayList;

public class CartCIInteractor extends BaseCartPresenter {

    /**
     * Both lists go to the controller in one call, and the request starts when at least one of
     * them is non-null. The type is not read here; it only comes back as cartCIType in the
     * completion event.
     */
    public void deleteProducts(BaseActivity activity, ArrayList<CartSkuSummary> skuList, ArrayList<CartPackSummary> packList, int type) {
        if (skuList != null || packList != null) { // e.g 删除商品
            ShoppingBaseController.deleteProductOrPackList(activity, skuList, packList, new AddSkuListener(type), false, false, true);
        }
    }

    @Override
    public void clearState(int action) {

    }

    @Override
    public void cancleIO() {

    }

    /**
     * Bound to one request: type and the optional packInfo are set at construction and read only
     * when the request ends.
     */
    class AddSkuListener implements ShoppingBaseController.ShoppingListener {

        private int type;
        private PackInfo packInfo;

        public AddSkuListener(int type) {
            this.type = type;
        }

        public AddSkuListener(int type, PackInfo packInfo) {
            this.type = type;
            this.packInfo = packInfo;
        }

        @Override
        public void onError(String message) {
            // The message is dropped, so subscribers learn only that the request failed.
            postEvent(new CartRouteParams("cartMiniInfoAddError"));
        }

        @Override
        public void onReady() {

        }

        @Override
        public void onEnd(CartResponse response) {
            Log.d("CartCIInteractor", " run ---> type : " + type);
            Bundle params = new Bundle();
            params.putInt("cartCIType", type);
            params.putInt("cartCIAddResult", response.getResultCode());
            // Pack keys are present only when the listener was built with a PackInfo, so receivers
            // must treat cartCIPackId and the other pack keys as possibly absent.
            if (packInfo != null) {
                params.putString("cartCIPackId", packInfo.packId);
                params.putString("cartCISkuId", packInfo.skuId);
                params.putInt("cartCIPackNum", packInfo.packNum);
                params.putString("cartCIStype", packInfo.sType);
                params.putString("cartCIStoreId",packInfo.storeId);
                params.putString("cartCISkuUuid",packInfo.skuUuid);
            }
            CartRouteParams routeParams = new CartRouteParams("cartMiniInfoAddEnd");
            routeParams.setExtras(params);
            postEvent(routeParams);
        }
    }

}
