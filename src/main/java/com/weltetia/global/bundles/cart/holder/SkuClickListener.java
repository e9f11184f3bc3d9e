/*
 * On tap, opens the holder's service-delete dialog for the sku captured at construction. No
 * repeat-click guard or null check is applied.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSku;

class SkuClickListener implements View.OnClickListener {
    final CartExtraViewHolder holder;
    final CartResponseSku sku;

    SkuClickListener(CartExtraViewHolder holder, CartResponseSku sku) {
        this.holder = holder;
        this.sku=sku;
    }

    @Override
    public void onClick(View v) {
        holder.showServiceDeleteDialog(sku);
    }
}
