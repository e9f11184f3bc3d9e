/*
 * Opens the "web" screen from an activity with the caller's bundle as extras.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;

public class DeepLinkMHelper {

    public static void startWebActivity(BaseActivity activity, Bundle bundle) {
        DeepLinkCommonHelper.start(activity, "web", bundle);
    }
}
