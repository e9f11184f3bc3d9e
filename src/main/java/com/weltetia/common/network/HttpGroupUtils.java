/*
 * Holds one HttpGroup, created when the class loads, and hands that same instance to every caller.
 */
package com.weltetia.common.network;

import com.weltetia.jdsdk.network.toolbox.HttpGroup;

public class HttpGroupUtils {

    private static final HttpGroup ASYN_POOL = new HttpGroup();

    // The app's shared group: its requests reach the server one after another, in order.
    public static HttpGroup getHttpGroupaAsynPool() {
        return ASYN_POOL;
    }
}
