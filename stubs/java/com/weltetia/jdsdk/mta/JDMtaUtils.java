// Stand-in for the analytics (MTA) service, which is not rebuilt here: logs each event it is given.
package com.weltetia.jdsdk.mta;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class JDMtaUtils {

    private static final String TAG = "JDMtaUtils";

    public static void sendCommonData(Context context, String eventId, String eventParam, String eventFunc, String page,
                                      String pageParam, String nextClassName, String nextPageParam, String pageId) {
        sendCommonDataWithExt(context, eventId, eventParam, eventFunc, page, pageParam, nextClassName, nextPageParam, pageId, null);
    }

    public static void sendCommonDataWithExt(Context context, String eventId, String eventParam, String eventFunc, Object page,
                                             String pageParam, String nextClassName, String nextPageParam, String pageId,
                                             HashMap<String, String> ext) {
        Log.d(TAG, "event " + eventId + " param=" + eventParam + " func=" + eventFunc + " page=" + page
                + " pageParam=" + pageParam + " next=" + nextClassName + " nextParam=" + nextPageParam
                + " pageId=" + pageId + " ext=" + ext);
    }

    public static void sendPagePv(Context context, Object page, String pageParam, String pageId, String shopId) {
        Log.d(TAG, "pv page=" + page + " pageParam=" + pageParam + " pageId=" + pageId + " shopId=" + shopId);
    }
}
