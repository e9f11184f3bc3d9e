/*
 * Handles a tap on a product check box in edit mode. It logs the tap as "1_" or "0_" plus the sku
 * id, then passes the inverse of the box's checked state to the holder's updateSelection.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import app.cart.core.CartUtil;
import com.weltetia.global.bundles.cart.common.view.ImageCheckBox;

class EditCheckClickListener implements View.OnClickListener {

    final CartListSkuViewHolder holder;


    EditCheckClickListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ImageCheckBox checkBox = (ImageCheckBox) v;
        CartUtil.sendCartEvent(holder.activity, "Shopcart_EditCheckProd", (!checkBox.isChecked() ? "1_" : "0_") + holder.sku.getSkuId(), holder.getFragment(), "");
        holder.updateSelection(!checkBox.isChecked(), null, holder.sku, null);
    }
}
