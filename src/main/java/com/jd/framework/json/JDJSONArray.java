/*
 * Extends fastjson's array with index readers that check the bounds first, so a bad index gives
 * null or an empty string instead of an exception.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

/**
 * A fastjson array with the opt-style readers (an index out of range gives null or "").
 */
public class JDJSONArray extends JSONArray {

    public JDJSONArray() {
    }

    public JDJSONArray(List list) {
        super(list);
    }

    public JDJSONObject optJSONObject(int index) {
        // An element that is not a map also gives null, through JDJSONObject.wrap. A map is
        // wrapped, so reads further down stay opt-style.
        return index >= 0 && index < size() ? JDJSONObject.wrap(get(index)) : null;
    }

    public String optString(int index) {
        Object value = index >= 0 && index < size() ? get(index) : null;
        return value == null ? "" : value.toString();
    }
}
