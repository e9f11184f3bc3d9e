/*
 * Holds the flash sale block of a reply: the remaining time, a link and the products.
 */
package com.weltetia.common.entity.cart;

import java.util.List;

/**
 * The flash sale shown under an empty cart.
 */
public class ScrambleInfo {
    public String timeRemain;
    public String url;
    public List<ScrambleSkuInfo> scrambleSkuInfos;
}
