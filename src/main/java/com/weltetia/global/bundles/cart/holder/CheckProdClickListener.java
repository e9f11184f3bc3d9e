package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import app.cart.core.CartUtil;
import com.weltetia.global.bundles.cart.common.view.ImageCheckBox;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;

class CheckProdClickListener implements View.OnClickListener {

    final CartSkuViewHolder2 holder;

    CheckProdClickListener(CartSkuViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ImageCheckBox checkBox = (ImageCheckBox) v;
        CartUtil.sendCartEvent(holder.activity, "Shopcart_CheckProd", (!checkBox.isChecked() ? "1_" : "0_") + holder.sku.getSkuId(), holder.getFragment(), "");

        // An unchecked box reports "1_" and calls selectOneProductOrPack. A checked box reports "0_" and
        // calls unSelectOneProductOrPack.
        if (!checkBox.isChecked()) {
            // The presenter is cast to ShopGlobalCarPresenter. With no presenter, only the event
            // is sent.
            if (holder.presenter != null) {
                ((ShopGlobalCarPresenter) holder.presenter).selectOneProductOrPack(holder.activity, holder.sku, null, null);
            }
        } else {
            if (holder.presenter != null) {
                ((ShopGlobalCarPresenter) holder.presenter).unSelectOneProductOrPack(holder.activity, holder.sku, null, null);
            }
        }
    }

}
