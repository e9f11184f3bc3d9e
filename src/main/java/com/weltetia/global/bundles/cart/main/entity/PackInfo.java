/*
 * Plain data with public mutable fields and no logic. CartInfoPresenter's addToCart and updatePack
 * take it and pass it into each AddSkuListener they create for a cart change.
 */
package com.weltetia.global.bundles.cart.main.entity;

import com.weltetia.common.entity.cart.CartResponseSku;

import java.util.ArrayList;

/**
 * What the mini sku detail dialog is opened with: the item, its pack and its properties.
 */
public class PackInfo {
    public String skuId;
    public String skuUuid;
    public String storeId;
    public int cid;
    public String price;
    public int stockCode;
    public String imageUrl;
    public int defaultNum;
    /** The quantity shown in the row. */
    public int secondaryNum;
    public String packId;
    public int packNum;
    public String sType;
    public int sourceType;
    /** The item's property tags, each "title:value". */
    public String color;
    public String size;
    /** The services bound to the item. */
    public ArrayList<CartResponseSku> skuList;
}
