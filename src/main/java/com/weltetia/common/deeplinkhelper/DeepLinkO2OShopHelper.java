/*
 * Opens the o2o shop screen identified by a vender id and a store id, both passed as string
 * extras.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;

public class DeepLinkO2OShopHelper {

    public static void goToO2OShop(BaseActivity activity, String venderId, String storeId) {
        Bundle bundle = new Bundle();
        bundle.putString("venderId", venderId);
        bundle.putString("storeId", storeId);
        // Null ids are still put into the bundle as null values, not left out.
        DeepLinkCommonHelper.start(activity, "o2oShop", bundle);
    }
}
