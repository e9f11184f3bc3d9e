/*
 * Parses the cart server's reply from a JDJSONObject into fields when the object is constructed.
 * Scalars are read directly, and nested objects go through EntityJson.read into their entity
 * classes. The raw text is kept in jsonObjectStr, and dataLoadedTime records when the parse
 * happened. As a CartParcel it can also be rebuilt from a parcel through the private no-arg
 * constructor.
 */
package com.weltetia.common.entity.cart;

import com.jd.framework.json.JDJSONObject;

/**
 * The cart server's reply to a cart request.
 */
public class CartResponse extends CartParcel {
    /** The reply as it came. */
    public String jsonObjectStr;
    public CartConfigCards cartConfigCards;
    public CartRecCoupon cartRecCoupon;
    private int resultCode;
    private String resultMsg;
    private String message;
    private String solve;
    private int refresh;
    private CartResponseInfo info;
    private ScrambleInfo scrambleInfo;
    private long dataLoadedTime;

    /** For reading a parcel. */
    private CartResponse() {
    }

    public CartResponse(JDJSONObject json) {
        jsonObjectStr = json.toString();
        // optInt gives 0 for a missing resultCode, and getResultCode treats 0 as success.
        resultCode = json.optInt("resultCode");
        resultMsg = json.getString("resultMsg");
        message = json.getString("message");
        solve = json.getString("solve");
        refresh = json.optInt("refresh");
        // A missing key gives null from get, and EntityJson.read returns null for null, so each
        // absent section leaves its field null.
        info = EntityJson.read(json.get("info"), CartResponseInfo.class);
        cartConfigCards = EntityJson.read(json.get("cartConfigCards"), CartConfigCards.class);
        cartRecCoupon = EntityJson.read(json.get("cartRecCoupon"), CartRecCoupon.class);
        scrambleInfo = EntityJson.read(json.get("scrambleInfo"), ScrambleInfo.class);
        // Stamped with the device clock at parse time, not with any time sent by the server.
        dataLoadedTime = System.currentTimeMillis();
    }

    /** 0 when the request went through. */
    public int getResultCode() {
        return resultCode;
    }

    /** A message to show the user as a toast. */
    public String getResultMsg() {
        return resultMsg;
    }

    /** With an error code: what went wrong, and what to do about it (solve). */
    public String getMessage() {
        return message;
    }

    public String getSolve() {
        return solve;
    }

    /** 1 when the user may retry. */
    public int getRefresh() {
        return refresh;
    }

    public CartResponseInfo getInfo() {
        return info;
    }

    public ScrambleInfo getScrambleInfo() {
        return scrambleInfo;
    }

    public long getDataLoadedTime() {
        return dataLoadedTime;
    }
}
