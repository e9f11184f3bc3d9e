/*
 * Handles a click that adds a cart item to the wishlist. If a user is logged in,
 * CartListSkuViewHolder.addToWishlist runs at once with the stored holder, sku and suit. Otherwise
 * the login helper receives the holder's activity and a runnable that makes the same call.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

class PackLoginClickListener implements View.OnClickListener {
    final CartListSkuViewHolder holder;
    final CartResponseSku sku;
    final CartResponseSuit suit;

    PackLoginClickListener(CartListSkuViewHolder holder, CartResponseSku sku, CartResponseSuit suit) {
        this.holder = holder;
        this.sku = sku;
        this.suit = suit;
    }

    @Override
    public void onClick(View view) {
        if (LoginUserBase.hasLogin()) {
            CartListSkuViewHolder.addToWishlist(this.holder, this.sku, this.suit);
        } else {
            LoginUserHelper.getInstance().executeLoginRunnable(this.holder.activity, new Runnable() {
                @Override
                public void run() {
                    CartListSkuViewHolder.addToWishlist(PackLoginClickListener.this.holder, PackLoginClickListener.this.sku, PackLoginClickListener.this.suit);
                }
            });
        }
    }
}
