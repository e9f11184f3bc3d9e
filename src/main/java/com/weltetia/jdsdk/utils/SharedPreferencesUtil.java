/*
 * Reads and writes booleans in the private cart_preferences file of the application instance.
 */
package com.weltetia.jdsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.weltetia.common.BaseApplication;

/**
 * The app's one preferences file.
 */
public class SharedPreferencesUtil {

    public static SharedPreferences getSharedPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("cart_preferences", Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, yet a getBoolean right after it already sees the
        // new value.
        getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
