/*
 * On tap, asks the holder's view to update the captured sku with two false flags and the value 4.
 * The call is skipped when the view is null, and there is no repeat-click guard.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSku;

class SkuActionClickListener implements View.OnClickListener {
    final CartExtraViewHolder holder;
    final CartResponseSku sku;

    SkuActionClickListener(CartExtraViewHolder holder, CartResponseSku sku) {
        this.holder = holder;
        this.sku=sku;
    }

    @Override
    public void onClick(View v) {
        if (holder.view != null) {
            holder.view.updateSku(sku, false, false, 4);
        }
    }
}
