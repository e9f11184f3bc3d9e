/*
 * A ViewGroup that places visible children left to right and wraps to a new row when the next
 * child would pass the content width. A maxLines value other than -1 caps the number of rows.
 * onMeasure measures each child and stores the largest child height plus verticalSpacing in
 * rowHeight. onLayout repeats the same wrapping walk and steps each row down by that stored
 * rowHeight, so it depends on onMeasure having run first.
 */
package com.jd.lib.cart.core.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.jdsdk.utils.DPIUtil;

public class PDFlowLayout extends ViewGroup {

    private int maxLines = -1;
    /**
     * Gap added after every child in a row, converted from 15 dp to pixels when the view is
     * created.
     */
    private int horizontalSpacing = DPIUtil.dip2px(15);
    private int verticalSpacing = DPIUtil.dip2px(15);
    /**
     * Written by onMeasure and read by onLayout; one shared height for every row, spacing
     * included.
     */
    private int rowHeight;

    public PDFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getHorizontalSpacing() {
        return horizontalSpacing;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l - getPaddingLeft() - getPaddingRight();

        int xPos = getPaddingLeft(), yPos = getPaddingTop();
        int rows = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v.getVisibility() == View.GONE) continue;
            int w = v.getMeasuredWidth();
            int h = v.getMeasuredHeight();
            if (xPos + w > width) {
                rows++;
                xPos = getPaddingLeft();
                yPos += rowHeight;
            }
            // Once the wrap count reaches maxLines, this child and all later ones are left
            // unplaced in this pass.
            if (maxLines == -1 || (maxLines != -1 && rows < maxLines)) {
                v.layout(xPos, yPos, xPos + w, yPos + h);
                // The spacing is counted before the next wrap test. With a width of 300, children
                // 140 wide and spacing 15, the second child ends at 295 and fits, but the third
                // would start at 310, so it wraps.
                xPos += w + horizontalSpacing;
            } else {
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int childCount = getChildCount();
        int x = getPaddingLeft();
        int y = getPaddingTop();

        // Children get a height cap only when the parent spec is AT_MOST; under EXACTLY or
        // UNSPECIFIED their height is unconstrained.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        rowHeight = 0;
        int rows = 0;
        int wrappedRows = 0;
        for (int index = 0; index < childCount; index++) {
            View child = getChildAt(index);
            if (child.getVisibility() != View.GONE) {
                child.measure(MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST), childHeightSpec);
                int width = child.getMeasuredWidth();
                // rowHeight is the maximum over all visible children, not the maximum within each
                // row.
                rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + verticalSpacing);

                if (x + width > maxWidth) {
                    rows++;
                    // Wraps past maxLines add no row, so the measured height covers at most
                    // maxLines rows.
                    if (maxLines == -1 || (maxLines != -1 && rows < maxLines)) {
                        x = getPaddingLeft();
                        wrappedRows++;
                    }
                }

                x = x + width + horizontalSpacing;
            }
        }
        // Every row advances by the final rowHeight, as in onLayout, so a taller child in a later
        // row moves the earlier rows down too.
        y += wrappedRows * rowHeight;
        // maxHeight leaves out the top padding, which y includes.
        int realHeight = maxHeight + getPaddingTop();
        // Under EXACTLY neither branch runs, so the requested height is kept. Under AT_MOST with a
        // 400 limit and 10 px padding on each side, two wrapped rows of 55 give 10 + 110 + 55 =
        // 175, plus 10 bottom padding, for a height of 185.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            realHeight = y + rowHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            int contentHeight = y + rowHeight;
            realHeight = contentHeight < realHeight ? contentHeight : realHeight;
        }
        int heightSize = realHeight + getPaddingBottom();
        // The width always takes the size from the spec, whatever its mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), heightSize);


    }


}
