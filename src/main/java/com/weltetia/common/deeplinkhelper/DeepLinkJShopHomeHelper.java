/*
 * Opens the shop home screen with the caller's bundle, unchanged, as its extras.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;

public class DeepLinkJShopHomeHelper {

    public static void gotoJShopHome(BaseActivity activity, Bundle bundle) {
        DeepLinkCommonHelper.start(activity, "shopHome", bundle);
    }
}
