/*
 * Measure and layout checks for PDFlowLayout, fed with plain views whose size stays fixed whatever
 * the measure specs say. This makes the row breaks and heights depend only on the numbers given
 * here.
 */
package com.jd.lib.cart.core.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PDFlowLayoutTest {

    /**
     * The specs are ignored, so the cell always reports width by height and the row arithmetic
     * stays predictable.
     */
    private static View cell(int width, int height) {
        return new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(width, height);
            }
        };
    }

    @Test
    public void exactHeightIsKeptWithTopPadding() {
        PDFlowLayout layout = new PDFlowLayout(RuntimeEnvironment.getApplication(), null);
        layout.setPadding(0, 10, 0, 5);
        layout.addView(cell(60, 20));
        // With an exact height of 200, the measured height must stay 200. It must not grow or
        // shrink to fit the 10 top and 5 bottom padding around one 20-high cell.
        layout.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY));
        assertEquals(200, layout.getMeasuredHeight());
    }

    @Test
    public void aTallerCellInALaterRowStillFits() {
        PDFlowLayout layout = new PDFlowLayout(RuntimeEnvironment.getApplication(), null);
        // One cell a row; the third is the tallest.
        layout.addView(cell(60, 10));
        layout.addView(cell(60, 10));
        View last = cell(60, 50);
        layout.addView(last);
        // A width of 100 fits one 60-wide cell but not two, which gives three rows. The
        // unspecified height lets the layout pick its own height, and that height must still reach
        // the bottom of the 50-high last row.
        layout.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        assertTrue(last.getBottom() + " > " + layout.getMeasuredHeight(), last.getBottom() <= layout.getMeasuredHeight());
    }
}
