/*
 * Drives ScrollTitleLayout's nested pre-scroll directly. Each scroll call offers a vertical
 * distance as the list would, and the consumed array returns how much the layout used to move the
 * title. The title is set as the header after the list is added and always measures 300 px. setUp
 * measures and lays out once, so offsets start from placed views: the title can move up 200 px
 * before only its pinned 100 px remain.
 */
package com.weltetia.global.bundles.cart.common.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A 300 px title over the list, of which 100 px stay when the list is scrolled up. */
@RunWith(RobolectricTestRunner.class)
public class ScrollTitleLayoutTest {

    private ScrollTitleLayout layout;
    private View title;
    private View list;

    @Before
    public void setUp() {
        layout = new ScrollTitleLayout(RuntimeEnvironment.getApplication(), null);
        list = new View(RuntimeEnvironment.getApplication());
        layout.addView(list);
        // Measures 300 px high whatever spec it is given, so the title height does not depend on
        // the layout's measure mode.
        title = new View(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 300);
            }
        };
        layout.setHeaderView(title);
        layout.setPinnedHeight(100);
        layOut();
    }

    private void layOut() {
        // Exact 360 × 1000 specs, then layout at the same bounds, as a parent would do.
        layout.measure(MeasureSpec.makeMeasureSpec(360, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY));
        layout.layout(0, 0, 360, 1000);
    }

    private int[] scroll(int dy) {
        int[] consumed = new int[2];
        // The layout writes the y distance it used into consumed[1].
        layout.onNestedPreScroll(list, 0, dy, consumed);
        return consumed;
    }

    @Test
    public void aFlingUpPastTheLimitTakesTheTitleToItsPinnedPart() {
        // Moves the title 150 of its 200 px, leaving 50 before the pinned part.
        scroll(150);
        // Of 120, the 50 left to the limit move the title; the list scrolls the rest itself.
        assertEquals(50, scroll(120)[1]);
        assertEquals(-200, title.getTop());
        assertEquals(100, list.getTop());
        // A layout pass puts the views where they already are.
        layout.requestLayout();
        layOut();
        assertEquals(-200, title.getTop());
    }

    @Test
    public void aFlingDownPastTheTopShowsTheWholeTitle() {
        scroll(120);
        // After 120 up, a 200 px move down is only taken for the 120 the title had moved, and the
        // list keeps the other 80.
        assertEquals(-120, scroll(-200)[1]);
        assertEquals(0, title.getTop());
        assertEquals(300, list.getTop());
        // The offset is already zero here, so a reset must leave the title where it is.
        layout.resetOffset();
        assertEquals(0, title.getTop());
    }
}
