/*
 * Forwards a tap on a promotion entry to the holder's view as onPromotionSelected, passing the
 * suit, sku and promotion captured at construction. Repeat clicks caught by the holder's guard are
 * dropped, and nothing happens when the view is null.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;

class PromotionClickListener implements View.OnClickListener {
    final CartExtraViewHolder holder;
    final  CartResponseSuit suit;
    final  CartResponseSku sku;
    final  CartPromotion promotion;

    PromotionClickListener(CartExtraViewHolder holder,CartResponseSuit suit, CartResponseSku sku,CartPromotion promotion ) {
        this.holder = holder;
        this.suit=suit;
        this.sku=sku;
        this.promotion=promotion;
    }

    @Override
    public void onClick(View v) {
        if (holder.isRecentlyClicked()) {
            return;
        }
        if (holder.view != null) {
            holder.view.onPromotionSelected(suit, sku, promotion);
        }
    }
}
