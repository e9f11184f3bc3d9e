// Stand-in for the title themes of the larger app's modules, which are not rebuilt here: only the
// default theme, a white title with dark content ("DARK"); it never changes, so change listeners
// are never called and are not kept.
package com.weltetia.global.sdk.ui.title.theme;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.weltetia.common.R;

public class ThemeTitleHelper {

    public static String getThemeTitleColorStyle(String moduleId) {
        return "DARK";
    }

    public static int getTitleTextColor(Context context, String moduleId) {
        return ContextCompat.getColor(context, R.color.c_1A1A1A);
    }

    public static int getButtonTextColor(Context context, String moduleId) {
        return ContextCompat.getColor(context, R.color.c_1A1A1A);
    }

    public static void setThemeTitleChangeListener(String moduleId, IThemeChangeListener listener) {
    }

    public static void removeThemeTitleChangeListener(IThemeChangeListener listener) {
    }
}
