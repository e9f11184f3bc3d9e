/*
 * Shows one SKU property as a text cell whose background, text color, strike-through and text
 * alpha follow a state held by a separate StateController: 0 disabled, 1 available, 2 selected.
 * setController registers this view as the controller's listener and applies the current state at
 * once. setState and getState delegate to the controller, and each state change is also forwarded
 * to this view's own listener.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.weltetia.global.bundles.cart.feature.R;

public class SkuTextPropertyView extends TextView implements StateController, StateController.OnStateChangedListener {
    private StateController controller;
    private OnStateChangedListener listener;

    public SkuTextPropertyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SkuTextPropertyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * 属性: 0 - 属性不可用; 1 - 属性可用但未选中; 2 - 属性可用并已选中
     *
     * @see DefaultStateController
     */
    @Override
    public void onStateChanged(int oldState, int newState) {
        switch (newState) {
            case 1: {
                setBackgroundResource(R.drawable.al);
                setTextColor(Color.parseColor("#262626"));
                // setFlags(0) resets every paint flag, which removes the strike-through set for
                // state 0.
                getPaint().setFlags(0);
                // The text color must be set before this call, because setTextAlpha rewrites the
                // alpha of the current color.
                setTextAlpha(255);
            }
            break;
            case 0: {
                setBackgroundResource(R.drawable.ak);
                setTextColor(Color.parseColor("#BFBFBF"));
                getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // Example: #BFBFBF parses to 0xFFBFBFBF, and alpha 128 turns it into 0x80BFBFBF.
                setTextAlpha(128);
            }
            break;
            case 2: {
                setBackgroundResource(R.drawable.am);
                setTextColor(Color.parseColor("#F2270C"));
                getPaint().setFlags(0);
                setTextAlpha(255);
            }
            break;
        }

        // Requests a redraw so the paint flag change shows.
        invalidate();

        if (listener != null) {
            listener.onStateChanged(oldState, newState);
        }
    }

    @Override
    public int setState(int state) {
        if (controller != null) {
            return controller.setState(state);
        } else {
            return -1;
        }
    }

    @Override
    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Precondition: controller must be a DefaultStateController, or the cast throws
     * ClassCastException. oldState is -1 when nothing was attached, so a first controller in state
     * 1 gets its look applied at once.
     */
    public void setController(StateController controller) {
        int oldState = -1;
        if (this.controller != null) {
            this.controller.setOnStateChangedListener(null);
            oldState = this.controller.getState();
        }
        this.controller = controller;
        ((DefaultStateController) controller).setOnStateChangedListener(this);
        int newState = this.controller.getState();
        if (newState != oldState) {
            onStateChanged(oldState, newState);
        }
    }

    @Override
    public int getState() {
        if (controller != null) {
            return controller.getState();
        } else {
            return -1;
        }
    }

    private void setTextAlpha(@IntRange(from = 0, to = 255) int alpha) {
        int color = getTextColors().getDefaultColor();
        // Keeps the RGB bits and replaces the top byte with alpha. Because & binds tighter than |,
        // this is (color & 0x00ffffff) | (alpha << 24).
        color = color & 0x00ffffff | alpha << 24;
        setTextColor(color);
    }
}
