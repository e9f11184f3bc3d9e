/*
 * On click, dismisses the dialog without checking for null or showing state, so the dialog must be
 * non-null.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

/** 弹窗关闭点击监听器 */
class DismissDialogClickListener implements View.OnClickListener {
    final JDDialog dialog;

    DismissDialogClickListener(JDShoppingCartFragment fragment, JDDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
