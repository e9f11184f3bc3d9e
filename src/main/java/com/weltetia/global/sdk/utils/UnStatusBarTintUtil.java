/*
 * Answers whether an activity draws its content under the status bar, and how tall that bar is,
 * from the window flags and a system dimension resource.
 */
package com.weltetia.global.sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * The status bar of an activity whose content is laid out under it (translucent status bar).
 */
public class UnStatusBarTintUtil {

    // True when the window draws its content under the status bar.
    public static boolean isEnable(Activity activity) {
        int flags = activity.getWindow().getAttributes().flags;
        int ui = activity.getWindow().getDecorView().getSystemUiVisibility();
        // Either the translucent-status window flag or the layout-fullscreen UI visibility bit is
        // enough.
        return (flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0
                || (ui & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) != 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the platform has no such dimension, and the height is then
        // 0.
        return id == 0 ? 0 : activity.getResources().getDimensionPixelSize(id);
    }
}
