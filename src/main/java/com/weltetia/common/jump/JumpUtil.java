/*
 * Builds an intent from the destination name and bundle, then starts it from the activity with -1
 * as the third argument.
 */
package com.weltetia.common.jump;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/** Opens the screen a destination name ("worthbuy_list", "inventory", ...) stands for. */
public class JumpUtil {

    public static void execJumpByDes(String des, BaseActivity activity, Bundle bundle) {
        DeepLinkCommonHelper.start(activity, DeepLinkCommonHelper.intent(des, bundle), -1);
    }
}
