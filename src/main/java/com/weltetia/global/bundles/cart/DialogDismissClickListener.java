package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final JDDialog dialog;

    /**
     * The checkout listener argument is not kept.
     */
    DialogDismissClickListener(CheckoutClickListener checkoutClickListener, JDDialog jDDialog) {
        this.dialog = jDDialog;
    }

    @Override
    public void onClick(View view) {
        JDDialog jDDialog = this.dialog;
        // A null or already-closed dialog is skipped, so repeat clicks do nothing.
        if (jDDialog != null && jDDialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
