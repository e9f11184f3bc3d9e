/*
 * Builds JDDialog instances in fixed styles through one shared instance that holds no state. Each
 * method only picks which constructor parts are set, and the red style also recolors its button.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weltetia.common.R;

/**
 * The app's dialog styles. Two-button styles take the left (negative) text before the right
 * (positive) one.
 */
public class JDDialogFactory {
    /**
     * Created when the class loads; getInstance always returns this same object.
     */
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    // A message and one button on red; the button is the left one.
    public JDDialog createJdDialogWithStyle1_redbg(Context context, String message, String buttonText) {
        // With text only on the left, the right button is GONE and the left one spans the row.
        JDDialog dialog = new JDDialog(context, null, message, 0, null, buttonText, null);
        dialog.leftButton.setBackgroundColor(ContextCompat.getColor(context, R.color.c_F23030));
        dialog.leftButton.setTextColor(Color.WHITE);
        return dialog;
    }

    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, null, message, 0, null, leftText, rightText);
    }

    public JDDialog createJdDialogWithStyle9(Context context, String title, String message, View content, String leftText, String rightText) {
        return new JDDialog(context, title, message, 0, content, leftText, rightText);
    }

    /**
     * An imageRes of 0 shows no image.
     */
    public JDDialog createJdDialogWithStyleGlobal1(Context context, String message, int imageRes, String leftText, String rightText) {
        return new JDDialog(context, null, message, imageRes, null, leftText, rightText);
    }
}
