/*
 * Click listener that dismisses its CouponDialog, which then runs the dialog's onDismiss cleanup.
 */
package com.weltetia.global.bundles.cart.coupon;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CouponDialog dialog;

    DismissClickListener(CouponDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
