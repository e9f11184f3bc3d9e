/*
 * Builds a fixed row in the constructor: the discount text, a detail text that stretches, and a
 * text styled as a button. Callers then fill it: setData writes the coupon's figures, while the
 * button's text and click handler come from separate setters. Each setter writes straight into the
 * view it owns.
 */
package com.weltetia.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weltetia.common.R;
import com.weltetia.common.entity.CouponInfoEntity;
import com.weltetia.common.entity.SmartCoupon;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * The smart coupon's card in the cart list, built in code: the discount, the coupon's quota and
 * limit, and its button.
 */
public class PDLuckyCouponView extends FrameLayout {
    private final TextView discountView;
    private final TextView detailView;
    private final TextView buttonView;

    public PDLuckyCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10dp goes around the row and beside the detail text; the button gets half of it
        // vertically.
        int pad = DPIUtil.dip2px(10);
        int red = ContextCompat.getColor(context, R.color.c_F23030);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad, pad);
        discountView = new TextView(context);
        discountView.setTextSize(20);
        discountView.setTypeface(Typeface.DEFAULT_BOLD);
        discountView.setTextColor(red);
        detailView = new TextView(context);
        detailView.setTextSize(12);
        detailView.setTextColor(ContextCompat.getColor(context, R.color.c_888888));
        detailView.setPadding(pad, 0, pad, 0);
        buttonView = new TextView(context);
        buttonView.setTextSize(12);
        buttonView.setTextColor(Color.WHITE);
        buttonView.setBackgroundColor(red);
        buttonView.setPadding(pad, pad / 2, pad, pad / 2);
        row.addView(discountView);
        // Width 0 and weight 1 give the detail text the space left between the discount and the
        // button.
        row.addView(detailView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(buttonView);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setData(SmartCoupon coupon) {
        CouponInfoEntity info = coupon.couponInfo;
        // coupon itself must not be null. Without couponInfo the discount is cleared, so a reused
        // view keeps no old discount, and the detail shows discountInfo instead.
        if (info == null) {
            discountView.setText(null);
            detailView.setText(coupon.discountInfo);
            return;
        }
        discountView.setText(info.discount);
        StringBuilder detail = new StringBuilder();
        // Joins the non-empty ones of quota and limit with line breaks: quota "A" and limit "B"
        // give "A\nB", an empty quota gives just "B", and both empty give an empty detail.
        for (String part : new String[]{info.quota, info.limit}) {
            if (!TextUtils.isEmpty(part)) {
                detail.append(detail.length() > 0 ? "\n" : "").append(part);
            }
        }
        detailView.setText(detail);
    }

    public void setCouponButtonText(String text) {
        buttonView.setText(text);
    }

    public void setCouponClickListener(View.OnClickListener listener) {
        buttonView.setOnClickListener(listener);
    }
}
