/*
 * One flash sale product with its texts, prices, sale flag and tracking data; all the plain values
 * are strings.
 */
package com.weltetia.common.entity.cart;

/**
 * A product of the flash sale.
 */
public class ScrambleSkuInfo {
    public String skuId;
    public String name;
    public String pictureUrl;
    public String pPrice;
    public String pcpPrice;
    public String discount;
    public String canSell;
    public ScrambleExtInfo extInfo;
}
