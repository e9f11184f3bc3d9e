/*
 * Builds the dialog's whole view tree in the constructor: a vertical white panel holding the
 * title, an optional image, the message, optional content and a button row. Text views and buttons
 * with empty text are still created but set GONE, so the fields are never null. The factories in
 * this package call the constructor, may restyle the package-visible views afterwards, and callers
 * then attach click listeners.
 */
package com.weltetia.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltetia.common.R;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * The app's alert, built in code: an optional title, image, message and content view over a row
 * of up to two buttons. The left button is the negative one, the right button the positive one;
 * a button without text is not shown.
 */
public class JDDialog extends Dialog {
    /**
     * Package-visible so the factories can restyle these views after construction.
     */
    final TextView messageView;
    final Button leftButton;
    final Button rightButton;

    JDDialog(Context context, String title, String message, int imageRes, View content, String leftText, String rightText) {
        super(context);
        // Must come before setContentView, because a window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = DPIUtil.dip2px(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = text(context, title, 17, R.color.c_1A1A1A);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);
        // 0 means no image; it is never a valid resource id.
        if (imageRes != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(imageRes);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_HORIZONTAL;
            root.addView(imageView, params);
        }
        messageView = text(context, message, 14, R.color.c_1A1A1A);
        root.addView(messageView);
        if (content != null) {
            FrameLayout contentLayout = new FrameLayout(context);
            contentLayout.addView(content);
            root.addView(contentLayout);
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setPadding(0, pad, 0, 0);
        leftButton = button(context, leftText);
        rightButton = button(context, rightText);
        rightButton.setTextColor(ContextCompat.getColor(context, R.color.c_F23030));
        // Width 0 with weight 1 splits the row evenly; a GONE button takes no share, so a lone
        // visible button spans the whole row.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
    }

    private static TextView text(Context context, String text, int sizeSp, int colorRes) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, DPIUtil.dip2px(6), 0, DPIUtil.dip2px(6));
        // TextUtils.isEmpty counts null as empty, so a null title or message hides its view.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return view;
    }

    private static Button button(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setAllCaps(false);
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return button;
    }

    // A Gravity value, e.g. Gravity.LEFT (3).
    public void setMessagePosition(int gravity) {
        messageView.setGravity(gravity);
    }

    /**
     * Clicks don't dismiss the dialog; a listener that should close it must call dismiss itself.
     */
    public void setOnLeftButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnRightButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }

    /**
     * Same as the left-button setter, because the negative button is the left one.
     */
    public void setOnNegButtonClickListener(View.OnClickListener listener) {
        leftButton.setOnClickListener(listener);
    }

    public void setOnPosButtonClickListener(View.OnClickListener listener) {
        rightButton.setOnClickListener(listener);
    }
}
