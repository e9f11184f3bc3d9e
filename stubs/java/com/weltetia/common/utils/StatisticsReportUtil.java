// Stand-in for the statistics service, which is not rebuilt here: the cart's device id is a random
// UUID, one for the whole run.
package com.weltetia.common.utils;

import java.util.UUID;

public class StatisticsReportUtil {

    private static final String CART_UUID = UUID.randomUUID().toString();

    public static String readCartUUID() {
        return CART_UUID;
    }
}
