/*
 * Handles the reply to an add-to-cart request started from a ScrambleSkuHolder. When the request
 * ends it flags the holder's presenter for a refresh and shows a centered toast: the success text
 * for result code 0 and the server message otherwise.
 */
package com.weltetia.global.bundles.cart.scramble;

import com.weltetia.common.R;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.jdsdk.widget.ToastUtils;

class SkuAddListener extends ShoppingBaseController.ShoppingSingleListener {
    final ScrambleSkuHolder holder;

    SkuAddListener(ScrambleSkuHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onEnd(CartResponse response) {
        super.onEnd(response);
        ShopGlobalCarPresenter presenter = holder.presenter;
        // When the holder has no presenter, no refresh flag is set and no toast is shown.
        if (presenter != null) {
            presenter.remindRefresh = true;
            if (response.getResultCode() == 0) {
                ToastUtils.showToastInCenter(holder.hostActivity, (byte) 2, holder.hostActivity.getString(R.string.recommend_add_shop_success), 0);
            } else {
                ToastUtils.showToastInCenter(holder.hostActivity, (byte) 2, response.getResultMsg(), 0);
            }
        }
    }

    @Override
    public void onError(String result) {
        super.onError(result);
    }

    @Override
    public void setSkuItem(CartSkuSummary summary) {
        super.setSkuItem(summary);
    }
}
