/*
 * Draws a rounded-corner drop shadow behind its children as the layout's own background. The
 * constructors read corner radius, shadow radius, x and y offset and shadow color from styled
 * attributes and pad the layout so children sit inside the shadow. onSizeChanged then rebuilds the
 * background bitmap at the new size through drawShadowBackground, so the shadow follows the
 * current width and height. The attributes must be read before any size change, because the bitmap
 * is built from these fields.
 */
package com.jd.lib.cart.core.ui;

import app.cart.core.CartResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.weltetia.jdsdk.utils.DPIUtil;

public class ShadowLayout extends FrameLayout {
    /**
     * Starts true, so every size change with a nonzero width and height repaints the shadow even
     * when a background is already set.
     */
    private boolean redrawOnSizeChange = true;
    private float cornerRadius;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    private int shadowColor;

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // The numbers passed to getDimension and getColor below are positions in
        // CartResourceIds.shadowLayoutAttrs, not attribute ids, so reordering that array changes
        // which value each read gets.
        TypedArray attributes = context.obtainStyledAttributes(attrs, CartResourceIds.shadowLayoutAttrs, 0, 0);
        if (attributes != null) {
            try {
                // Defaults are a 4dp corner and blur radius, no offset, and a translucent grey
                // color.
                cornerRadius = attributes.getDimension(0, DPIUtil.dip2px(4));
                shadowRadius = attributes.getDimension(4, DPIUtil.dip2px(4));
                shadowDx = attributes.getDimension(1, 0);
                shadowDy = attributes.getDimension(2, 0);
                shadowColor = attributes.getColor(3, Color.parseColor("#88757575"));
            } finally {
                attributes.recycle();
            }
        }

        //需要增加padding，否则绘制出来的阴影会被裁剪掉
        int padding = (int) (shadowRadius + Math.abs(shadowDx));
        int paddingV = (int) (shadowRadius + Math.abs(shadowDy));
        // Each side gets the blur radius plus the absolute offset on its axis, with fractions
        // truncated: shadowRadius 8, shadowDx 2, shadowDy -3 gives horizontal padding 10 and
        // vertical padding 11.
        setPadding(padding, paddingV, padding, paddingV);
    }

    /**
     * Returning 0 here and for the height keeps the size of the previously set shadow bitmap from
     * acting as a minimum, so the view can still shrink after the background is rebuilt.
     */
    @Override
    protected int getSuggestedMinimumWidth() {
        return 0;
    }

    @Override
    protected int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //如果w，h为0就不绘制了
        if (w > 0 && h > 0) {
            if (getBackground() == null || redrawOnSizeChange) {
                drawShadowBackground(w, h);
            }
        }
    }

    private void drawShadowBackground(int w, int h) {
        float cornerRadius = this.cornerRadius;
        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        int shadowColor = this.shadowColor;

        // ALPHA_8 keeps only the alpha channel, so the bitmap stores the shadow's opacity but not
        // its hue; the bitmap covers the full view, padding included.
        Bitmap outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Canvas outputCanvas = new Canvas(outputBitmap);

        // The rectangle is inset by the blur radius, then by the absolute x and y offsets on both
        // sides, so the shifted blur stays inside the bitmap: w 100, h 60, shadowRadius 8, dx 2,
        // dy -3 gives left 10, top 11, right 90, bottom 49.
        final RectF boundsRectF = new RectF(shadowRadius,
                shadowRadius,
                w - shadowRadius,
                h - shadowRadius);

        if (shadowDy > 0) {
            boundsRectF.top += shadowDy;
            boundsRectF.bottom -= shadowDy;
        } else if (shadowDy < 0) {
            boundsRectF.top += Math.abs(shadowDy);
            boundsRectF.bottom -= Math.abs(shadowDy);
        }

        if (shadowDx > 0) {
            boundsRectF.left += shadowDx;
            boundsRectF.right -= shadowDx;
        } else if (shadowDx < 0) {
            boundsRectF.left += Math.abs(shadowDx);
            boundsRectF.right -= Math.abs(shadowDx);
        }

        final Paint shadowPaint = new Paint();
        shadowPaint.setAntiAlias(true);
        // The fill is transparent, so only the shadow layer drawn around the rectangle shows in
        // the bitmap.
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setStyle(Paint.Style.FILL);
        // In the layout editor no shadow layer is set, which leaves the background bitmap fully
        // transparent.
        if (!this.isInEditMode()) {
            shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        outputCanvas.drawRoundRect(boundsRectF, cornerRadius, cornerRadius, shadowPaint);

        setBackground(new BitmapDrawable(getResources(), outputBitmap));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
