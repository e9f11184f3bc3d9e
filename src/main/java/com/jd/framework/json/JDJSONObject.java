/*
 * Extends fastjson's object so that every read of a nested value hands back the opt-style types.
 * getJSONObject is redirected to optJSONObject, and a map or list found under a key is wrapped
 * before it is returned. The int and boolean readers catch fastjson's conversion failures and fall
 * back to a default. Because wrap is shared with JDJSONArray, both types keep wrapping each other
 * as a caller walks down a tree.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * A fastjson object with the opt-style readers: a missing key or a value of another type gives
 * null, 0 or false instead of throwing.
 */
public class JDJSONObject extends JSONObject {

    public JDJSONObject() {
    }

    public JDJSONObject(Map<String, Object> map) {
        super(map);
    }

    @Override
    public JDJSONObject getJSONObject(String key) {
        // Overriding the base getter sends nested object reads, including calls made through
        // fastjson's own JSONObject type, to the wrapping reader.
        return optJSONObject(key);
    }

    public JDJSONObject optJSONObject(String key) {
        return wrap(get(key));
    }

    public JDJSONArray optJSONArray(String key) {
        Object value = get(key);
        if (value instanceof JDJSONArray) {
            return (JDJSONArray) value;
        }
        // A plain list is wrapped in a new JDJSONArray. Anything else, including a missing key,
        // gives null.
        return value instanceof List ? new JDJSONArray((List) value) : null;
    }

    public String optString(String key) {
        Object value = get(key);
        return value == null ? "" : value.toString();
    }

    public int optInt(String key) {
        try {
            // If fastjson cannot turn the stored value into an int, it throws a runtime exception,
            // which is caught below and gives 0.
            return getIntValue(key);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    public boolean optBoolean(String key) {
        return optBoolean(key, false);
    }

    public boolean optBoolean(String key, boolean defaultValue) {
        try {
            Boolean value = getBoolean(key);
            // A missing or null value gives the caller's default, the same as a value that fails
            // to convert.
            return value == null ? defaultValue : value;
        } catch (RuntimeException e) {
            return defaultValue;
        }
    }

    /**
     * Package-level so that JDJSONArray can share it. An existing JDJSONObject is returned as it
     * is, any other map is wrapped, and everything else, null included, gives null.
     */
    static JDJSONObject wrap(Object value) {
        if (value instanceof JDJSONObject) {
            return (JDJSONObject) value;
        }
        return value instanceof Map ? new JDJSONObject((Map<String, Object>) value) : null;
    }
}
