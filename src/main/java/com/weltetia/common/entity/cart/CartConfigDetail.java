/*
 * Holds the cart's remote settings: switches as strings and two maps of texts and switches.
 */
package com.weltetia.common.entity.cart;

import java.util.HashMap;

/**
 * Switches ("1" on) and texts of the cart, by key.
 */
public class CartConfigDetail {
    /**
     * Switches are strings, not booleans, so "1" means on and anything else, null included, means
     * off.
     */
    public String cartEditOn;
    public String cartNavEditOn;
    public String cartScrambleOn;
    public String showRecommendViewOn;
    public HashMap<String, String> textInfoMap;
    // The screen's remote switches ("1" on) by key, read by JDMobileConfigUtils.
    public HashMap<String, String> switchInfoMap;
}
