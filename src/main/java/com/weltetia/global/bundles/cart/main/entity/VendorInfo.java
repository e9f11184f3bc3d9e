/*
 * Builds a serializable, ordered picture of a vendor's cart entries from cart response objects.
 * getSortItems wraps each element in a SortedItem holding a flat Item copied from a
 * CartResponseSku or a CartResponseSuit. A suit's child items are converted by the same method
 * into Item.items, so the result nests as deeply as the suits do.
 */
package com.weltetia.global.bundles.cart.main.entity;

import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VendorInfo implements Serializable {
    public String storeId;
    public long vendorId;
    public int vendorType;
    public List<SortedItem> sorted;


    public static class SortedItem implements Serializable {
        public int itemType;
        public Item item;
    }

    public static class Item implements Serializable {
        /**
         * Filled only for suits, with their converted children; null for SKU entries.
         */
        public List<SortedItem> items;
        public String id;
        public String name;
        public int num;
        public String price;
        public String addPrice;
        public String priceShow;
        public int checkType;
        public int stockCode;
        public String vskuId;
        public int cid;
        public long timeStamp;
        public boolean globalPurchase;
    }

    /**
     * The wildcard lets callers pass lists typed as CartSummary or a supertype, and each element
     * is checked with instanceof.
     */
    public static List<SortedItem> getSortItems(List<? super CartSummary> list) {
        List<SortedItem> sortItems = new ArrayList<>();
        // A null or empty list yields a new empty list, never null. This also ends the recursion
        // for suits without children.
        if (list == null || list.size() == 0) {
            return sortItems;
        }
        for (Object o : list) {
            SortedItem sortedItem = new SortedItem();
            Item item = new Item();
            sortedItem.item = item;
            // Every element gets an entry even when it is neither a SKU nor a suit. Such an entry
            // keeps itemType 0 and an Item with default fields.
            sortItems.add(sortedItem);
            if (o instanceof CartResponseSku) {
                CartResponseSku sku = (CartResponseSku) o;
                sortedItem.itemType = sku.itemType;
                item.id = sku.getSkuId();
                item.cid = sku.getCid();
                item.name = sku.getName();
                item.num = sku.getNum();
                item.addPrice = sku.getAddPriceStr();
                item.price = sku.getPrice();
                item.priceShow = sku.getPriceShow();
                item.checkType = sku.getCheckType();
                item.stockCode = sku.getStockCode();
                item.globalPurchase = sku.globalPurchase;
                item.vskuId = sku.vskuId;
            } else if (o instanceof CartResponseSuit) {
                CartResponseSuit suit = (CartResponseSuit) o;
                sortedItem.itemType = suit.itemType;
                item.id = suit.getSuitId();
                item.name = suit.name;
                item.num = suit.getNum();
                item.price = suit.getPrice();
                item.priceShow = suit.getPriceShow();
                item.checkType = suit.checkType;
                // Suit entries leave fields such as cid, addPrice and stockCode at their defaults.
                // Example: a suit holding two SKUs becomes one entry whose item.items has two
                // entries.
                item.items = getSortItems(suit.getChildItems());
            }
        }
        return sortItems;
    }
}
