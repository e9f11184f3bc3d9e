/*
 * Builds the JSON parameters of one coupon operation. The sku list is serialized with fastjson and
 * parsed again as an org.json array, and the operation type is added only when it is not null.
 */
package com.weltetia.common.entity.cart;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One coupon operation of a request: the skus it concerns.
 */
public class CartRequestOperateCoupon {
    private final ArrayList<CartCouponSummary> skus;
    /** null for the plain coupon list. */
    private final String operationType;

    public CartRequestOperateCoupon(ArrayList<CartCouponSummary> skus, String operationType) {
        this.skus = skus;
        this.operationType = operationType;
    }

    /** {"skus": [CartCouponSummary fields...], "operationType": ...}. */
    public JSONObject toParams() {
        JSONObject params = new JSONObject();
        try {
            // A null list is sent as an empty array, so the "skus" key is always present.
            params.put("skus", new JSONArray(JSON.toJSONString(skus == null ? new ArrayList<>() : skus)));
            // putOpt skips a null value, so the key is absent for the plain coupon list.
            params.putOpt("operationType", operationType);
        } catch (JSONException e) {
            // Not reached: the text is fastjson's own output.
        }
        return params;
    }
}
