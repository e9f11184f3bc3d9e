/*
 * Opens the coupon center screen with a single "from" extra holding the caller's value.
 */
package com.weltetia.common.deeplinkhelper;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;

public class DeepLinkCouponCenterHelper {

    public static void startCouponCenter(BaseActivity activity, String from) {
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        // The caller is an activity and the request code is -1, so the screen starts in the
        // caller's task without a result.
        DeepLinkCommonHelper.start(activity, "couponCenter", bundle);
    }
}
