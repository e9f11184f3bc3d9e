package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

import java.util.List;

class ConfirmClickListener implements View.OnClickListener {
    final CheckoutClickListener checkoutClickListener;
    final List list;
    final JDDialog dialog;

    ConfirmClickListener(CheckoutClickListener checkoutClickListener, List list, JDDialog jDDialog) {
        this.checkoutClickListener = checkoutClickListener;
        this.list = list;
        this.dialog = jDDialog;
    }

    @Override
    public void onClick(View view) {
        checkoutClickListener.fragment.getPresenter().showShopGroups(this.list, checkoutClickListener.fragment.getPopupAnchorLayout());
        JDDialog jDDialog = this.dialog;
        // The dismiss is skipped when the dialog is null or already closed.
        if (jDDialog != null && jDDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
