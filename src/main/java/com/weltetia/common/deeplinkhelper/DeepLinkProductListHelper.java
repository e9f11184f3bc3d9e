/*
 * Opens three product list screens from an activity, each with the caller's bundle as extras. Only
 * the converge screen can be started for a result.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;

public class DeepLinkProductListHelper {

    public static void startProductListActivity(BaseActivity activity, Bundle bundle) {
        DeepLinkCommonHelper.start(activity, "productList", bundle);
    }

    public static void startProductListConvergeActivityForResult(BaseActivity activity, Bundle bundle, int requestCode) {
        // Builds the intent itself so it can pass the caller's request code. With a code of 0 or
        // more, the result comes back to the activity's onActivityResult.
        DeepLinkCommonHelper.start(activity, DeepLinkCommonHelper.intent("productListConverge", bundle), requestCode);
    }

    public static void startPurchaseListActivity(BaseActivity activity, Bundle bundle) {
        DeepLinkCommonHelper.start(activity, "purchaseList", bundle);
    }
}
