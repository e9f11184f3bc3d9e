/*
 * Renders plain text in at most two lines that it breaks itself, ending the last line with an
 * ellipsis when text is left over, instead of using TextView's own layout. onMeasure stores the
 * measured width in viewWidth and resizes the height to the estimated number of lines; onDraw then
 * splits the text using that width, so a measure pass must come before drawing. setText requests a
 * new layout so each new string is measured again.
 */
package com.jd.lib.cart.core.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.corelib.utils.Log;
import com.weltetia.jdsdk.utils.DPIUtil;

public class SimpleRTFTextView extends TextView {

    private static final int INDENT = DPIUtil.dip2px(3);
    private static final int LINE_GAP = DPIUtil.dip2px(0);
    private static final int BASELINE_OFFSET = DPIUtil.dip2px(0 + 3);

    /**
     * Upper bound on drawn lines; onMeasure also uses it to cap the height.
     */
    private int maxLines = 2;
    private Paint textPaint;
    private Paint linePaint = new Paint();
    /**
     * Written in onMeasure and read by onDraw as the width limit of each line.
     */
    private int viewWidth;

    public SimpleRTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String textString = getText().toString();
        textPaint = getPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(getCurrentTextColor());
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        //文字的高度
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;
        if (Log.D) {
            Log.i("SimpleRTFTextView", " onDraw --> descent : " + fontMetrics.descent);
            Log.d("SimpleRTFTextView", " onDraw --> ascent : " + fontMetrics.ascent);
            Log.d("SimpleRTFTextView", " onDraw --> fontHeight : " + fontHeight);
        }
        //起始的x值，为LINE_GAP
        int startX = LINE_GAP;

        if (Log.D) {
            Log.d("SimpleRTFTextView", " onDraw ---> prefixBitmap.size() : -1");
        }
        textPaint.setTextAlign(Paint.Align.LEFT);

        int textLength = textString.length();
        float[] widths = new float[textLength];//用于存储文字的长度
        // getTextWidths fills one advance per char, and its return value bounds the loop below.
        int textCount = textPaint.getTextWidths(textString, 0, textLength, widths);//文字长度

        //第一行的y值
        int y = (int) (fontHeight - BASELINE_OFFSET);
        // The baseline of line j is fontHeight times (j + 1) minus BASELINE_OFFSET; startNum and
        // endNum mark the chars of the current line, and endNum carries over as the next line's
        // start.
        int startNum = 0;
        int endNum = 0;
        int totalWidth = 0;
        for (int j = 0; j < maxLines; j++) {//循环几行
            int maxWidth = viewWidth - startX;//每一行的文字的显示长度
            // Greedy fill: chars are added while the running width stays under maxWidth, and the
            // char that reaches it is left for the next line. With every char 10px wide and
            // maxWidth 45, the sums 10 to 40 keep chars 0 to 3 and the fifth char (sum 50) stops
            // the loop.
            for (int i = startNum; i < textCount; i++) {//遍历该行所能容纳的所有文字个数
                totalWidth += widths[i];
                if (totalWidth >= maxWidth) {//超出了最大显示长度则停止
                    break;
                }
                endNum++;
            }
            // If all text already fit on earlier lines, startNum equals endNum and an empty string
            // is drawn.
            String textSubstring = textString.substring(startNum, endNum);
            // Only the last line gets the ellipsis, and only when it ran out of width; two chars
            // are dropped to make room, so efgh becomes ef..., and a line of two or fewer chars is
            // replaced by the ellipsis alone.
            if (j == maxLines - 1 && totalWidth >= maxWidth) {
                if (textSubstring.length() > 2) {
                    textSubstring = textSubstring.substring(0, textSubstring.length() - 2);
                    textSubstring += "...";
                } else {
                    textSubstring = "...";
                }
            }
            canvas.drawText(textSubstring, startX, y, textPaint);
            if (Log.D) {
                Log.d("SimpleRTFTextView", " onDraw --> eachLineText : " + textSubstring);
            }
            if (j == 0) {
                startX = LINE_GAP;
            }
            y = (int) (fontHeight + y);
            startNum = endNum;
            // The sum restarts for each line because it had counted the char that overflowed,
            // which opens the next line.
            totalWidth = 0;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth(); //获取宽度
        int height = getMeasuredHeight();//获取高度
        textPaint = getPaint();
        if (Log.D) {
            Log.i("SimpleRTFTextView", " onMeasure ---> getText : " + getText());
        }
        // The width of the whole text on one line, plus LINE_GAP, is compared with viewWidth to
        // estimate how many lines it needs.
        float w = textPaint.measureText(getText().toString());//文字的宽度
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        //文字的高度
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;

        float totalWidth = 0;
        totalWidth += w;
        totalWidth += LINE_GAP;
        if (Log.D) {
            Log.d("SimpleRTFTextView", " onMeasure ---> totalWidth : " + totalWidth);
            Log.d("SimpleRTFTextView", " onMeasure ---> width : " + viewWidth);
            Log.d("SimpleRTFTextView", " onMeasure --> height : " + height);
        }
        if (totalWidth > viewWidth) {
            // Ceiling division: width 250 with viewWidth 100 gives 2 plus 1 for the remainder, 3
            // lines, then capped to maxLines 2.
            int lineCount = (int) (totalWidth / viewWidth);
            if (totalWidth % viewWidth > 0) {
                lineCount += 1;
            }

            // TextView's own line count, capped to maxLines, turns the height from super into a
            // per-line height: 1 line at 40px with lineCount 2 gives 40 / 1 * 2 = 80. The division
            // is integer, so the per-line part is truncated first.
            int currentLineCount = getLineCount();
            //最大的显示行数
            currentLineCount = currentLineCount > maxLines ? maxLines : currentLineCount;

            //实际的行数
            lineCount = lineCount > maxLines ? maxLines : lineCount;
            if (Log.D) {
                Log.d("SimpleRTFTextView", " onMeasure --> currentLineCount : " + currentLineCount);
                Log.d("SimpleRTFTextView", " onMeasure --> lineCount : " + lineCount);
            }
            //设置高度
            height = height / currentLineCount * lineCount;
            setMeasuredDimension(viewWidth, height);
            if (Log.D) {
                Log.i("SimpleRTFTextView", " onMeasure --> height : " + height);
            }
        } else {
            if (Log.D) {
                Log.d("SimpleRTFTextView", " onMeasure else--> height : " + height);
            }
            // Text that fits on one line still gets maxLines times the measured height, so 40px
            // becomes 80px.
            setMeasuredDimension(viewWidth, maxLines * height);
        }
        if (Log.D) {
            Log.d("SimpleRTFTextView", " onMeasure --> width : " + viewWidth);
            Log.d("SimpleRTFTextView", " onMeasure --> heitht : " + height);
            Log.d("SimpleRTFTextView", " onMeasure --> fontHeight : " + fontHeight);
        }
    }

    /**
     * Returning false lets the framework apply view alpha without an offscreen buffer.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Forces a new measure so viewWidth and the height are recomputed for the new text.
        requestLayout();
        super.setText(text, type);
    }
}
