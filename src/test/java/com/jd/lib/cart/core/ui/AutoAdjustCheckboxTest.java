/*
 * Checks that AutoAdjustCheckbox can be drawn at widths too small for its text. The checkbox is
 * built from three text attributes, laid out twice and drawn each time, and the test asserts
 * nothing, so it passes as long as neither draw throws.
 */
package com.jd.lib.cart.core.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AutoAdjustCheckboxTest {

    @Test
    public void drawsWhenTheTextCannotFitItsWidth() {
        AutoAdjustCheckbox checkbox = new AutoAdjustCheckbox(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.frontText, "Selected ")
                .addAttribute(R.attr.middleText, "3")
                .addAttribute(R.attr.behindText, " items")
                .build());
        // A 10 by 40 pixel bitmap is enough to draw into, because it matches the widest layout
        // used below.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 40, Bitmap.Config.ARGB_8888));
        // No width at all, then a width narrower than the margin the fit test keeps.
        checkbox.layout(0, 0, 0, 40);
        checkbox.draw(canvas);
        checkbox.layout(0, 0, 10, 40);
        checkbox.draw(canvas);
    }
}
