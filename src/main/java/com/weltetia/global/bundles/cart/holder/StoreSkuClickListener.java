/*
 * On tap, asks the holder's view to show its dialog for the captured sku's id and storeId, and
 * does nothing when the view is null. Unlike the promotion listeners, it has no repeat-click
 * guard.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSku;

class StoreSkuClickListener implements View.OnClickListener {
    final CartExtraViewHolder holder;
    final  CartResponseSku sku;

    StoreSkuClickListener(CartExtraViewHolder holder, CartResponseSku sku) {
        this.holder = holder;
        this.sku=sku;
    }

    @Override
    public void onClick(View v) {
        if (holder.view != null) {
            holder.view.showDialog(sku.getSkuId(), sku.storeId);
        }
    }
}
