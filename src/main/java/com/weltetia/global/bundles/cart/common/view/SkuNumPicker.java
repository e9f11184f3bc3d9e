/*
 * A quantity stepper with plus, minus and a tappable number. All three share one click listener.
 * It ignores taps when no listener is set or when they come inside the debounce interval, sends a
 * cart analytics event for plus or minus, and reports the proposed number together with the
 * current one. The picker never changes num itself: the caller must call setNum. The min and max
 * bounds only drive the buttons' activated state and the isOutOfRange and clampNum helpers.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.cart.core.CartUtil;
import com.weltetia.global.bundles.cart.StyleableIds;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.FontsUtil;

/**
 * 购物车列表购物数量调整控件
 */
public class SkuNumPicker extends LinearLayout {

    private RelativeLayout plusLayout;
    private RelativeLayout minusLayout;
    private TextView numText;
    private int num = 1;
    private int minNum = 1;
    private int maxNum = 1;
    private String skuId = "";
    private OnNumChangeListener listener;
    /**
     * Proposes num ± 1 without checking bounds. For example, with num 5 and max 5, plus reports
     * (6, 5), and the caller decides with isOutOfRange or clampNum.
     */
    private View.OnClickListener clickListener = v -> {
        if (listener == null) return;

        // The null-listener return comes first, so taps made without a listener never update
        // lastClickTime.
        if (this.debounceEnabled && isDebounced()) return;

        if (v == plusLayout || v == minusLayout) {
            boolean isPlus = v == plusLayout;
            int originNum = num;
            int newNum = isPlus ? num + 1 : num - 1;
            if (isPlus) {
                CartUtil.sendCartEvent(getContext(),
                        "Shopcart_AddOneItem",
                        this.skuId,
                        "Shopcart_Main",
                        "");
            } else {
                CartUtil.sendCartEvent(getContext(),
                        "Shopcart_CutOneItem",
                        this.skuId,
                        "Shopcart_Main",
                        "");
            }
            listener.onNumChanged(this, newNum, originNum);
        } else if (v == numText) {
            listener.onCenterClick(this, this.num);
        }
    };

    private boolean debounceEnabled = true;
    private long lastClickTime;
    /**
     * Read from styleable attribute index 0 with default 0; with 0, no tap is dropped unless the
     * clock moves backwards.
     */
    private int debounceInterval;

    public SkuNumPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.aa, this);
        plusLayout = findViewById(R.id.g3);
        minusLayout = findViewById(R.id.g4);
        numText = findViewById(R.id.cu);
        numText.setClickable(true);

        plusLayout.setOnClickListener(clickListener);
        minusLayout.setOnClickListener(clickListener);
        numText.setOnClickListener(clickListener);

        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.styleableIds, 0, 0);
        debounceInterval = ta.getInteger(0, 0);
        ta.recycle();
    }

    /**
     * Only accepted taps move lastClickTime, so the interval counts from the last accepted tap.
     * With 500 ms, taps at 0, 300 and 600 are accepted, dropped and accepted.
     */
    private boolean isDebounced() {
        long now = System.currentTimeMillis();
        boolean debounce = now - lastClickTime < debounceInterval;
        if (!debounce) lastClickTime = now;
        return debounce;
    }

    public void setOnNumChangeListener(OnNumChangeListener listener) {
        this.listener = listener;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * Not clamped to the min/max bounds; the text and button states follow whatever value is
     * passed.
     */
    public void setNum(int num) {
        this.num = num;
        updateButtonStates();
        FontsUtil.changeTextFont(numText);
        numText.setText(String.valueOf(this.num));
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
        updateButtonStates();
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        updateButtonStates();
    }

    public int getMaxNum() {
        return this.maxNum;
    }

    public int getMinNum() {
        return this.minNum;
    }

    public boolean isOutOfRange(int num) {
        return num < minNum || num > maxNum;
    }

    /**
     * With min 1 and max 10, 0 becomes 1, 12 becomes 10 and 5 stays 5.
     */
    public int clampNum(int num) {
        if (num >= minNum && num <= maxNum) return num;
        return num < minNum ? minNum : maxNum;
    }

    /**
     * Only the activated (drawn) state changes; both buttons stay clickable at the bounds.
     */
    private void updateButtonStates() {
        plusLayout.setActivated(num < maxNum);
        minusLayout.setActivated(num > minNum);
    }

    public void setDebounceEnabled(boolean debounceEnabled) {
        this.debounceEnabled = debounceEnabled;
    }

    public interface OnNumChangeListener {
        void onNumChanged(SkuNumPicker v, int newNum, int originNum);
        void onCenterClick(SkuNumPicker v, int num);
    }

}
