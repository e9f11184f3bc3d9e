/*
 * Builds and splits language_COUNTRY codes, taking the first locale of a context's configuration.
 */
package com.weltetia.sdk.language;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

public class LanguageUtil {

    /**
     * The app's language as "language_COUNTRY" from the context's configuration, e.g. "th_TH".
     */
    public static String getAppLanguageCode(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        // A locale without a country yields a trailing underscore, such as "th_".
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    /**
     * The country part of a "language_COUNTRY" code; null when the code has none.
     */
    public static String getCountryFromLanguageCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        int index = code.indexOf('_');
        // Splits at the first underscore: "th_TH" gives "TH" and "zh_Hant_TW" gives "Hant_TW",
        // while "en" and "th_" give null.
        if (index < 0 || index == code.length() - 1) {
            return null;
        }
        return code.substring(index + 1);
    }
}
