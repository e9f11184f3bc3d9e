/*
 * Wraps a BitmapDrawable and reports a size scaled to one bound, computed once in the constructor.
 * Drawing stretches the wrapped bitmap to whatever bounds this drawable has at that moment.
 */
package com.weltetia.global.sdk.ui.view.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * A bitmap scaled to a bound, keeping its aspect ratio: the bound is its height (byHeight) or its
 * width. An icon 40x20 px with a height bound of 12 is 24x12.
 */
public class BoundScaleDrawable extends Drawable {
    private final BitmapDrawable drawable;
    private final int width;
    private final int height;

    public BoundScaleDrawable(BitmapDrawable drawable, boolean byHeight, int bound) {
        this.drawable = drawable;
        // Clamping to 1 avoids dividing by zero when the bitmap reports no intrinsic size (0 or
        // -1).
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        // With a width bound the height follows the same ratio: 40x20 px with bound 30 gives
        // round(20*30/40) = 15.
        width = byHeight ? Math.round((float) w * bound / h) : bound;
        height = byHeight ? bound : Math.round((float) h * bound / w);
        setBounds(0, 0, width, height);
    }

    @Override
    public void draw(Canvas canvas) {
        // Copies the bounds on every draw, so a caller's later setBounds still reaches the wrapped
        // bitmap.
        drawable.setBounds(getBounds());
        drawable.draw(canvas);
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public void setAlpha(int alpha) {
        drawable.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return drawable.getOpacity();
    }
}
