/*
 * A CheckBox that paints its own label as three strings taken from XML attributes: front, middle
 * and behind, drawn side by side and centred, with the middle part in its own color. onDraw joins
 * the three and asks calcTextSize to shrink the view's text size until the joined text fits. It
 * then measures each part at that size and draws them in order. Both methods work on the shared
 * paint, so onDraw sets the size again before measuring. Because super.onDraw is not called, only
 * these three strings are painted.
 */
package com.jd.lib.cart.core.ui;

import app.cart.core.CartResourceIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.weltetia.corelib.utils.Log;

public class AutoAdjustCheckbox extends CheckBox implements CompoundButton.OnCheckedChangeListener {

    /**
     * Drawn after the middle part in the current text color.
     */
    private String behindText;

    private String frontText;

    private String middleText;

    /**
     * Color of middleText; getColor falls back to 0, a fully transparent color, when the attribute
     * is absent.
     */
    private int middleColor;

    /**
     * Lower bound for calcTextSize; getDimension returns 8 pixels when the attribute is absent.
     */
    private float minTextSize;

    /**
     * Shared by calcTextSize and onDraw, so whichever call runs last decides its size and color.
     */
    private Paint paint = null;

    public AutoAdjustCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new TextPaint();

        // Attributes are read by position in CartResourceIds.autoAdjustCheckboxAttrs, so
        // reordering that array changes which value each field gets.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, CartResourceIds.autoAdjustCheckboxAttrs);
        frontText = typedArray.getString(1);
        behindText = typedArray.getString(0);
        middleText = typedArray.getString(3);
        middleColor = typedArray.getColor(2, 0);
        minTextSize = typedArray.getDimension(4, 8);

        if (Log.D) {
            Log.d("AutoAdjustCheckbox", "AutoAdjustCheckbox  --> frontText : " + frontText);
            Log.d("AutoAdjustCheckbox", "AutoAdjustCheckbox  --> middleText : " + middleText);
            Log.d("AutoAdjustCheckbox", "AutoAdjustCheckbox  --> behindText : " + behindText);
            Log.d("AutoAdjustCheckbox", "AutoAdjustCheckbox  --> middleColor : " + middleColor);
            Log.d("AutoAdjustCheckbox", "AutoAdjustCheckbox  --> minTextSize : " + minTextSize);
        }
        // All values are copied out before recycling, since the TypedArray must not be read
        // afterwards.
        typedArray.recycle();
    }

    /**
     * 逐步减小字号，直到文本能放入给定宽度。
     *
     * @param viewWidth      视图宽度
     * @param text           文本
     * @param currentTextSize 当前字体大小
     * @return 字体大小
     */
    private float calcTextSize(float viewWidth, String text, float currentTextSize) {
        // The last recursive call leaves the paint at the size it returns.
        paint.setTextSize(currentTextSize);
        // The limit leaves 1.2 px per character plus 5 px of margin. For example, 10 characters in
        // 200 px must measure under 183 px. The size never drops below minTextSize, so text that
        // cannot fit is drawn at that size.
        if (currentTextSize - 1f >= minTextSize
                && paint.measureText(text) >= (viewWidth - text.length() * 1.2f - 5)) {
            if (Log.D) {
                Log.d("AutoAdjustCheckbox", " caleTextSize ---> in : ");
            }
            // Each recursive call lowers the size by 1, so recursion depth equals the number of
            // steps needed to fit or to reach minTextSize.
            return calcTextSize(viewWidth, text, currentTextSize - 1f);
        } else {
            if (Log.D) {
                Log.d("AutoAdjustCheckbox", " caleTextSize ---> out : ");
            }
            // Reached when the text fits or when one more step would go below minTextSize. With a
            // minimum of 8, a size of 9 can still step down to 8, but a size of 8.5 stops there,
            // because 7.5 is under the minimum.
            return currentTextSize;
        }
    }

    /**
     * 居中绘制前、中、后三段文本，中间段使用单独的颜色。
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Shrinking starts from the view's own text size on every draw, so the label is never
        // drawn larger than that size.
        float currentTextSize = this.getTextSize();
        // If an attribute is missing, its null turns into the literal "null" in this joined
        // string.
        String text = frontText + middleText + behindText;
        if (Log.D) {
            Log.d("AutoAdjustCheckbox", " onDraw ---> text : " + text);
            Log.d("AutoAdjustCheckbox", " onDraw ---> currentTextSize : " + currentTextSize);
            Log.d("AutoAdjustCheckbox", " onDraw ---> minTextSize : " + minTextSize);
        }
        // Before layout the width is 0, so the limit is negative and the size drops straight to
        // minTextSize.
        currentTextSize = calcTextSize(getWidth(), text, currentTextSize);

        paint.setTextSize(currentTextSize);

        float frontWidth = paint.measureText(frontText);

        float middleWidth = paint.measureText(middleText);

        float behindWidth = paint.measureText(behindText);


        if (Log.D) {
            Log.d("AutoAdjustCheckbox", "onDraw  --> finalTextSize :  " + currentTextSize);
            Log.d("AutoAdjustCheckbox", "onDraw  --> frontWidth :  " + frontWidth);
            Log.d("AutoAdjustCheckbox", "onDraw  --> middleWidth :  " + middleWidth);

            Log.d("AutoAdjustCheckbox", "onDraw  --> frontText : " + frontText);
            Log.d("AutoAdjustCheckbox", "onDraw  --> middleText : " + middleText);
            Log.d("AutoAdjustCheckbox", "onDraw  --> behindText : " + behindText);
            Log.d("AutoAdjustCheckbox", "onDraw  --> middleColor : " + middleColor);
            Log.d("AutoAdjustCheckbox", "onDraw  --> minTextSize : " + minTextSize);
        }


        paint.setAntiAlias(true);

        // Centres the three parts as one block. For example, a width of 300 and parts measuring
        // 40, 60 and 80 give startX = 60. Wider text gives a negative start and is clipped on both
        // sides.
        int startX = (int) ((getWidth() - frontWidth - middleWidth - behindWidth) / 2);
        if (Log.D) {
            Log.d("AutoAdjustCheckbox", " onDraw ---> getWidth() : " + getWidth());
            Log.d("AutoAdjustCheckbox", " onDraw ---> getHeight() : " + getHeight());
            Log.d("AutoAdjustCheckbox", " onDraw ---> startX : " + startX);
        }

        // Puts the baseline a third of the text size below the vertical centre, so the glyphs sit
        // near the middle. For example, a height of 60 and a size of 30 give a baseline at 40.
        float startY = currentTextSize / 3f + getHeight() / 2f;

        // getCurrentTextColor follows the text color state list, so the outer parts change with
        // the checked or pressed state.
        paint.setColor(getCurrentTextColor());
        canvas.drawText(frontText, startX, startY, paint);

        paint.setColor(middleColor);
        // The middle part is drawn 2 px higher than its neighbours and starts right after the
        // front part's measured width.
        canvas.drawText(middleText, startX + frontWidth, startY - 2, paint);

        paint.setColor(getCurrentTextColor());
        canvas.drawText(behindText, startX + frontWidth + middleWidth, startY, paint);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }
}
