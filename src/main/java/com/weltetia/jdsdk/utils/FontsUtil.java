/*
 * Lazily creates one condensed sans-serif typeface, cached for the process, and applies it to text
 * views with either a chosen style or their current one.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The typeface of prices and counts.
 */
public class FontsUtil {

    // The callers' font types: 0x1002 regular, 0x1003 bold.
    private static final int BOLD = 0x1003;

    private static Typeface typeface;

    public static Typeface getTypeFace(Context context) {
        if (typeface == null) {
            typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
        }
        return typeface;
    }

    // Keeps the view's own style (bold, italic).
    public static void changeTextFont(TextView textView) {
        Typeface current = textView.getTypeface();
        // A view with no typeface yet gets NORMAL.
        textView.setTypeface(getTypeFace(textView.getContext()), current == null ? Typeface.NORMAL : current.getStyle());
    }

    public static void changeTextFont(TextView textView, int type) {
        // Only BOLD maps to bold; every other type, the regular one included, gives normal.
        textView.setTypeface(getTypeFace(textView.getContext()), type == BOLD ? Typeface.BOLD : Typeface.NORMAL);
    }
}
