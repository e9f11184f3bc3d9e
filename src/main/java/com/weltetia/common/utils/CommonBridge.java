/*
 * Hands a URL to whatever app handles VIEW for it; if no app does, startActivity throws
 * ActivityNotFoundException.
 */
package com.weltetia.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CommonBridge {

    /**
     * Opens a mobile web page: a VIEW intent for the URL.
     */
    public static void goToMWithUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
