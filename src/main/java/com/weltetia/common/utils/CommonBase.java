/*
 * Reads an int from the app's shared preferences, returning defValue when the key is absent.
 */
package com.weltetia.common.utils;

import com.weltetia.jdsdk.utils.SharedPreferencesUtil;

public class CommonBase {

    public static int getIntFromPreference(String key, int defValue) {
        return SharedPreferencesUtil.getSharedPreferences().getInt(key, defValue);
    }
}
