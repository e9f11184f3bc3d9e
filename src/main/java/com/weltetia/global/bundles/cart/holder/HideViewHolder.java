/*
 * Holds one view reference. HideOwner builds its own HideViewHolder around the view it is given
 * and keeps that holder in outer.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

/** Keeps a view that a posted HideViewRunnable hides later. */
public class HideViewHolder {

    final View hideView;

    HideViewHolder(View hideView) {
        this.hideView = hideView;
    }

    public static class HideOwner {
        final HideViewHolder outer;

        public HideOwner(View hideView) {
            this.outer = new HideViewHolder(hideView);
        }
    }
}
