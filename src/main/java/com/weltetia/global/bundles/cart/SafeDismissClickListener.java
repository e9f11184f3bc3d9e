/*
 * On click, dismisses the dialog only when it is non-null and still showing, so repeated or late
 * clicks are harmless.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

class SafeDismissClickListener implements View.OnClickListener {
    final JDDialog dialog;

    SafeDismissClickListener(CheckoutClickListener checkoutClickListener, JDDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
