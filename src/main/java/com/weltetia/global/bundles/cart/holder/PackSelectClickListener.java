package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;

class PackSelectClickListener implements View.OnClickListener {
    final CartListSkuViewHolder holder;
    final CartResponseSku sku;
    final CartResponseSuit suit;

    PackSelectClickListener(CartListSkuViewHolder holder, CartResponseSku sku, CartResponseSuit suit) {
        this.holder = holder;
        this.sku = sku;
        this.suit = suit;
    }

    @Override
    public void onClick(View view) {
        // The last flag is true only when a suit is attached. The click is then forwarded to
        // actionOverlay, so its own click handling runs as well.
        this.holder.deleteItem(this.sku, this.suit, null, this.suit != null);
        this.holder.actionOverlay.performClick();
    }
}
