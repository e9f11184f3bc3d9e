/*
 * Looks up switch values by key in the cart config held by CartConfigState, falling back to a
 * default whenever any level of that config is missing.
 */
package com.weltetia.common.utils;

import com.weltetia.common.cart.CartConfigState;
import com.weltetia.common.entity.cart.CartConfigInfo;

/**
 * Remote switches, read from the cart config the server gave (its switchInfoMap). The space
 * ("lastVersion", "cart") names the group of a switch; the keys are unique across groups, so one
 * map holds them all.
 */
public class JDMobileConfigUtils {

    /**
     * Uses null as the default, so absent switches read as null.
     */
    public static String getConfig(String space, String key) {
        return getConfig(space, key, null);
    }

    // The default stands until the config is loaded or when it lacks the key.
    public static String getConfig(String space, String key, String defValue) {
        // Only the key is looked up; space plays no part in the result.
        CartConfigInfo info = CartConfigState.getInstance().getCartConfigInfo();
        if (info == null || info.cartConfigDetail == null || info.cartConfigDetail.switchInfoMap == null) {
            return defValue;
        }
        String value = info.cartConfigDetail.switchInfoMap.get(key);
        return value == null ? defValue : value;
    }
}
