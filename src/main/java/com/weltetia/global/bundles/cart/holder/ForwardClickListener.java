/*
 * Forwards each click on the view it is attached to into a click on the holder's imageView, so
 * both trigger one handler.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final CartListSkuViewHolder holder;

    ForwardClickListener(CartListSkuViewHolder holder){
        this.holder=holder;
    }

    @Override
    public void onClick(View v) {
        holder.imageView.performClick();
    }
}
