/*
 * Bottom-anchored dialog for the cart: the constructor applies a bottom dialog theme. show() sets
 * the window's animation style once the dialog is up, and losing focus swaps in a second style.
 * Subclasses call setHeightRatio to make the window full width, anchor it to the bottom and size
 * it as a share of screen height.
 */
package com.jd.lib.cart.core.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * cart底部弹窗公用Diaog，根据需求可自己定制
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context) {
        super(context, R.style.JD_Dialog_From_Bottom);
    }

    /**
     * A ratio of 0 or less keeps the current height. For example, 0.5 on a 1920-pixel-high screen
     * gives 960.
     */
    protected void setHeightRatio(float heightRatio) {
        Window window = getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        if (heightRatio > 0) {
            int screenHeight = DPIUtil.getHeight();
            wl.height = (int) (screenHeight * heightRatio);
        }
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!hasFocus) {
            getWindow().setWindowAnimations(R.style.dialog_annim_bottom_exit_style);
        }
    }

    @Override
    public void show() {
        super.show();
        getWindow().setWindowAnimations(R.style.dialog_annim_bottom_style);
    }
}
