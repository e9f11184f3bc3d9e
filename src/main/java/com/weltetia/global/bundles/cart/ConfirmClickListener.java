/*
 * On click, asks the presenter to unselect the given shops, anchoring any popup at the fragment's
 * popup anchor layout. It then dismisses the dialog if it is showing, without waiting for the
 * unselect result.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
    final CheckoutClickListener checkoutClickListener;
    final List shops;
    final JDDialog dialog;

    ConfirmClickListener(CheckoutClickListener checkoutClickListener, List shops, JDDialog dialog) {
        this.checkoutClickListener = checkoutClickListener;
        this.shops = shops;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        checkoutClickListener.fragment.getPresenter().unSelectShops(this.shops, checkoutClickListener.fragment.getPopupAnchorLayout());
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
