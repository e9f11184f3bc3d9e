/*
 * Opens the rank home screen, adding a "from" value to whatever extras the caller supplies.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;

public class DeepLinkRankHelper {

    public static void startToRankHome(BaseActivity activity, Bundle bundle, String from) {
        // A null bundle becomes an empty one. Otherwise the bundle is copied, so the caller's
        // bundle never gains the "from" key.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        extras.putString("from", from);
        DeepLinkCommonHelper.start(activity, "rankHome", extras);
    }
}
