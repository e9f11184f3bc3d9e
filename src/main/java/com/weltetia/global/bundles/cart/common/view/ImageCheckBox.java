/*
 * ImageView that keeps a checked flag and exposes it as the checked drawable state, so a
 * state-list drawable can show either image. A performClick that comes within debounceInterval
 * milliseconds of the last accepted click is dropped. Touches can also be switched off altogether.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Checkable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.weltetia.global.bundles.cart.StyleableIds;

/**
 * チェック状態を持つImageView。連続クリックを抑制できる
 */
@SuppressLint("AppCompatCustomView")
public class ImageCheckBox extends ImageView implements Checkable {

    private static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    private boolean checked;
    private boolean debounceEnabled = true;
    private boolean touchable = true;
    private long lastClickTime;
    /**
     * Read from the first attribute in StyleableIds.styleableIds and defaulting to 0, which lets
     * every click through.
     */
    private int debounceInterval;

    public ImageCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);

        TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.styleableIds, 0, 0);
        debounceInterval = array.getInteger(0, 0);
        array.recycle();
    }

    public void setDebounceEnabled(boolean enabled) {
        this.debounceEnabled = enabled;
    }

    public void setTouchable(boolean enabled) {
        this.touchable = enabled;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for so that the checked state can be merged into the array
        // without overflowing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When not touchable, touches are reported as unhandled and produce no click, but a direct
        // performClick call still goes through.
        return touchable && super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        if (debounceEnabled) {
            long time = System.currentTimeMillis();
            // Only accepted clicks move lastClickTime. Example: with an interval of 500, clicks at
            // 1000 and 1300 ms drop the second one, so a click at 1500 is still accepted.
            boolean isFast = time - lastClickTime < debounceInterval;
            if (!isFast) {
                lastClickTime = time;
            }
            if (isFast) {
                return false;
            }
        }
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Only a real change refreshes the drawable state, so repeated calls with the same value
        // do no redraw work.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
