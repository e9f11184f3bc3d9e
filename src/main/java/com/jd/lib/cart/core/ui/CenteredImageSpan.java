package com.jd.lib.cart.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class CenteredImageSpan extends ImageSpan {
    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    /**
     * Update the text line height, so the image can show centered
     * 
     * @see CenteredImageSpan#getSize(Paint, CharSequence, int, int,
     *      android.graphics.Paint.FontMetricsInt)
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        // fm is null when only the width is requested.
        if (fm != null) {
            // leading
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int fontHeight = pfm.bottom - pfm.top;
            int drHeight = rect.bottom - rect.top;
            int centerY = drHeight >> 1;
            // Half the drawable height is shared out around a quarter of the font height. Line
            // height stays equal to the drawable height: drawable 40 and font 32 give ascent -28
            // and descent 12.
            int fontCenterY = fontHeight >> 2;
            int descent = centerY - fontCenterY;
            fm.ascent = -(centerY + fontCenterY);
            fm.top = fm.ascent;
            fm.bottom = descent;
            fm.descent = descent;
        }
        // Width is bounds.right, so the drawable bounds must start at 0.
        return rect.right;
    }

    /**
     * Align the image center to the middle of the baseline
     * 
     * @see CenteredImageSpan#draw(Canvas, CharSequence, int, int, float, int,
     *      int, int, android.graphics.Paint)
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // Centres the drawable within the line box. For example, top 0, bottom 50 and a drawable
        // bottom of 40 shift it down by 5.
        int tranY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, tranY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
