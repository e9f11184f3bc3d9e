// Stand-in for the AppsFlyer tracking service, which is not rebuilt here: logs each event it is given.
package com.weltetia.common.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerTrackUtil {

    public static void appsflyerTrack(Context context, String eventName, Map<String, Object> values) {
        Log.d("AppsFlyerTrackUtil", "event " + eventName + " " + values);
    }
}
