/*
 * Draws three text labels over a strip of five bitmaps that alternates the two decoded resources,
 * with each label centered on one of the three copies of the first bitmap. Callers set the public
 * text fields, and the drawable paints them at draw time; one Paint is used for both the bitmaps
 * and the bold text.
 */
package com.jd.lib.cart.core.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public class TripleLabelDrawable extends Drawable {
    private Context context;
    private Paint textPaint;

    private int textColor = android.graphics.Color.BLACK;
    private float textSize = 35;

    /**
     * Drawing is skipped only when all three are empty; an empty one among them simply leaves its
     * slot without text.
     */
    public String firstText = "";
    public String secondText = "";
    public String thirdText = "";

    private Bitmap iconBitmap;
    private Bitmap altIconBitmap;

    public TripleLabelDrawable(Context context) {
        this.context = context;

        DPIUtil.dip2px(1);
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(FontsUtil.getTypeFace(this.context));

        textColor = this.context.getResources().getColor(com.weltetia.common.R.color.white);
        // Replaces the field defaults with white text at 12sp, converted to pixels.
        textSize = DPIUtil.sp2px(this.context, 12);
        iconBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bi);
        altIconBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.bj);
    }

    @Override
    public void draw(Canvas canvas) {
        if (TextUtils.isEmpty(firstText) && TextUtils.isEmpty(secondText) && TextUtils.isEmpty(thirdText)) {
            return;
        }

        if (iconBitmap == null) {
            return;
        }
        float iconWidth = iconBitmap.getWidth();
        float iconH = iconBitmap.getHeight();

        float altIconWidth = altIconBitmap.getWidth();

        canvas.drawBitmap(iconBitmap, 0, 0, textPaint);
        canvas.drawBitmap(altIconBitmap, iconWidth, 0, textPaint);

        canvas.drawBitmap(iconBitmap, iconWidth + altIconWidth, 0, textPaint);
        // With iconWidth 40 and altIconWidth 10, icons start at x 0, 40, 50, 90 and 100.
        canvas.drawBitmap(altIconBitmap, iconWidth*2 + altIconWidth, 0, textPaint);
        canvas.drawBitmap(iconBitmap, (iconWidth + altIconWidth)*2, 0, textPaint);

        // The text settings are applied after the bitmaps are drawn, so only the labels use them.
        textPaint.setColor(textColor);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(textSize);

        textPaint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers the text box vertically in the icon height: iconH 40, top -30, bottom 8 puts the
        // baseline at 31.
        float baseLine = (iconH - fm.top - fm.bottom) / 2;//计算基准线

        // With center alignment each x is the center of a label's icon; with iconWidth 40 and
        // altIconWidth 10 these are 20, 70 and 120.
        canvas.drawText(firstText, iconWidth/2, baseLine, textPaint);
        canvas.drawText(secondText, iconWidth*3/2 + altIconWidth, baseLine, textPaint);
        canvas.drawText(thirdText, iconWidth*5/2 + altIconWidth*2, baseLine, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter cf) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
