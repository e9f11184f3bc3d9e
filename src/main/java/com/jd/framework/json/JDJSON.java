/*
 * Wraps fastjson's static parsers, so callers get the opt-style JDJSONObject for objects and a
 * plain typed list for arrays.
 */
package com.jd.framework.json;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * Static entry points of the JSON types, on fastjson.
 */
public final class JDJSON {

    private JDJSON() {
    }

    public static JDJSONObject parseObject(String text) {
        JSONObject object = JSON.parseObject(text);
        // A null result from fastjson stays null rather than becoming an empty wrapper.
        return object == null ? null : new JDJSONObject(object);
    }

    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        return JSON.parseArray(text, clazz);
    }
}
