/*
 * Handles a tap on a product's check box outside edit mode. It logs the tap with the sku id, then
 * asks the holder's presenter to select or unselect that sku.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import app.cart.core.CartUtil;
import com.weltetia.global.bundles.cart.common.view.ImageCheckBox;

class CheckProdClickListener implements View.OnClickListener {

    final CartListSkuViewHolder holder;

    CheckProdClickListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The cast requires that this listener is set only on an ImageCheckBox.
        ImageCheckBox checkBox = (ImageCheckBox) v;
        // The label prefixes the sku id with the direction. Example: an unchecked box for sku 100
        // sends "1_100".
        CartUtil.sendCartEvent(holder.activity, "Shopcart_CheckProd", (!checkBox.isChecked() ? "1_" : "0_") + holder.sku.getSkuId(), holder.getFragment(), "");

        // An unchecked box reports "1_" and calls selectOneProductOrPack. A checked box reports "0_" and
        // calls unSelectOneProductOrPack.
        if (!checkBox.isChecked()) {
            // With no presenter, only the event is sent.
            if (holder.presenter != null) {
                holder.presenter.selectOneProductOrPack(holder.activity, holder.sku, null, null);
            }
        } else {
            if (holder.presenter != null) {
                holder.presenter.unSelectOneProductOrPack(holder.activity, holder.sku, null, null);
            }
        }
    }

}
