/*
 * Converts units with the system display metrics, except sp2px, which uses the given context's
 * metrics.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes from the display's metrics.
 */
public class DPIUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before the int cast rounds: 5dp at density 2.75 is 13.75, plus 0.5 is 14.25,
        // so 14 px.
        return (int) (dp * metrics().density + 0.5f);
    }

    public static float sp2px(Context context, int sp) {
        return sp * context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getWidth() {
        return metrics().widthPixels;
    }

    public static int getHeight() {
        return metrics().heightPixels;
    }
}
