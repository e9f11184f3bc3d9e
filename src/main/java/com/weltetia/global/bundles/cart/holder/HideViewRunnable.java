package com.weltetia.global.bundles.cart.holder;

import android.view.View;

/**
 * Sets the hideView, reached through its owner's outer holder, to GONE each time it runs.
 */
public final class HideViewRunnable implements Runnable {
    public final HideViewHolder.HideOwner owner;

    @Override
    public final void run() {
        owner.outer.hideView.setVisibility(View.GONE);
    }

    public HideViewRunnable(HideViewHolder.HideOwner outer) {
        this.owner = outer;
    }
}
