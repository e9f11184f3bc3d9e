/*
 * Redirects a click to the holder's imageView through performClick, so the tapped view shares the
 * image's click handling. It has no repeat-click guard of its own.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

class ProxyClickListener implements View.OnClickListener {
    final CartListSkuViewHolder holder;

    ProxyClickListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.imageView.performClick();
    }
}
