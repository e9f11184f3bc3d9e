package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import app.cart.core.state.CartState;

class PackCloseClickListener implements View.OnClickListener {
    final CartListSkuViewHolder holder;

    PackCloseClickListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Closing hides the action overlay and also resets the shared CartState.selectedIndex to -1.
        this.holder.actionOverlay.setVisibility(View.GONE);
        CartState.selectedIndex = -1;
    }
}
