/*
 * Opens the "seckillList" screen from any Context with the caller's bundle as extras.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

public class DeepLinkMiaoShaHelper {

    public static void startMiaoShaList(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, "seckillList", bundle);
    }
}
