/*
 * Reads and writes booleans in the app's shared preferences. A null Boolean argument fails on
 * unboxing, and writes reach disk asynchronously through apply.
 */
package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

public class CommonUtil {

    public static boolean getBooleanFromPreference(String key, Boolean defValue) {
        return SharedPreferencesUtil.getSharedPreferences().getBoolean(key, defValue);
    }

    public static void putBooleanToPreference(String key, Boolean value) {
        SharedPreferencesUtil.getSharedPreferences().edit().putBoolean(key, value).apply();
    }
}
