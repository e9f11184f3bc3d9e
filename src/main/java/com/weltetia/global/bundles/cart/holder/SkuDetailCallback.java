/*
 * Receives the sku detail dialog's callbacks for one cart row. Choosing another sku records its id
 * as the cart state's source and asks the presenter to reload the cart. A detail request opens the
 * view's dialog with the given sku id and the pack info's storeId.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.state.CartState;

import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.global.bundles.cart.main.entity.PackInfo;
import com.weltetia.global.bundles.cart.minskudetail.SkuDetailDialog;
import com.weltetia.sdk.log.Log;

class SkuDetailCallback implements SkuDetailDialog.SkuSelectionListener{
    final CartListSkuViewHolder holder;
    final PackInfo detailInfo;

    SkuDetailCallback(CartListSkuViewHolder holder,PackInfo detailInfo) {
        this.holder = holder;
        this.detailInfo=detailInfo;
    }

    @Override
    public void onSkuSelected(String newId) {
        CartState.getInstance().source = newId;
        // The reload request has isEffect true, isNotify false and no loading-view root, and it is
        // passed to requestCart with -1 as its last argument.
        final CartRequest request = new CartRequest();
        request.isEffect = true;
        request.isNotify = false;
        request.setLoadingViewRoot(null);
        if (holder.presenter != null) {
            holder.presenter.requestCart(holder.activity, request, -1);
        }
    }

    @Override
    public void onDetailRequested(String skuId) {
        String storeId = detailInfo.storeId;
        if (holder.sku != null) {
            Log.d("CartSkuViewHolder", " skuSeeDetail ---> onClick : " + holder.sku.getName());
            if (holder.view != null) {
                holder.view.showDialog(skuId, storeId);
            }
        }
    }
}
