/*
 * Process-wide singleton holding three ordered id lists without duplicates, one per recommendation
 * kind. Row binds feed them through the add methods, and reporting reads them either as the live
 * lists or as underscore-joined strings. No method is synchronized, so calls must come from one
 * thread.
 */
package com.weltetia.global.bundles.cart.core;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Ids of the recommendation entries shown in the cart list, each once, gathered as rows bind and
 * reported (then cleared) when the page pauses: pack promotion entries (add more), sku promotion
 * rows (select) and "view similar" entries.
 */
public class CartExposureCollector {
    private static final CartExposureCollector INSTANCE = new CartExposureCollector();
    private final ArrayList<String> addMoreExposures = new ArrayList<>();
    private final ArrayList<String> selectExposures = new ArrayList<>();
    private final ArrayList<String> similarityExposures = new ArrayList<>();

    public static CartExposureCollector getInstance() {
        return INSTANCE;
    }

    public void addPack(String packId) {
        add(addMoreExposures, packId);
    }

    public void addSelectSku(String skuId) {
        add(selectExposures, skuId);
    }

    public void addSimilaritySku(String skuId) {
        add(similarityExposures, skuId);
    }

    /**
     * Null and empty ids are dropped. contains makes each add a linear scan, so an id bound many
     * times is stored once, in first-seen order.
     */
    private static void add(ArrayList<String> list, String id) {
        if (!TextUtils.isEmpty(id) && !list.contains(id)) {
            list.add(id);
        }
    }

    /**
     * Returns the live list, not a copy, so clearing the returned list empties the collector.
     */
    public ArrayList<String> getAddMoreExposures() {
        return addMoreExposures;
    }

    public ArrayList<String> getSelectExposures() {
        return selectExposures;
    }

    public ArrayList<String> getSimilarityExposures() {
        return similarityExposures;
    }

    // The ids joined by "_", the form of the cart's other id lists in its events.
    public String getAddMoreParams() {
        // Ids "a" and "b" give "a_b"; an empty list gives an empty string.
        return TextUtils.join("_", addMoreExposures);
    }

    public String getSelectParams() {
        return TextUtils.join("_", selectExposures);
    }

    public String getSimilarityParams() {
        return TextUtils.join("_", similarityExposures);
    }
}
