/*
 * Opens the cart's main screen by handing the caller's bundle to DeepLinkCommonHelper as the
 * "cartMain" screen's extras.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public class DeepLinkCartHelper {

    public static void startCartMain(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, "cartMain", bundle);
    }
}
