/*
 * Forwards the status bar height query to the global SDK's helper of the same name, adding
 * nothing.
 */
package com.weltetia.common.unification.statusbar;

import android.app.Activity;

public class UnStatusBarTintUtil {

    // The system's status bar height in px (0 where it has none).
    public static int getStatusBarHeight(Activity activity) {
        return com.weltetia.global.sdk.utils.UnStatusBarTintUtil.getStatusBarHeight(activity);
    }
}
