/*
 * Carries the options of one cart view request as public fields that the caller sets before the
 * request is made, either directly or through the two setters.
 */
package com.weltetia.common.entity.cart;

import android.view.ViewGroup;

import com.weltetia.common.utils.CartHttpCacheUtil;

/**
 * How to make a cart view request.
 */
public class CartRequest {
    /** Whether the reply is shown. */
    public boolean isEffect;
    /** Whether others are told of the reply. */
    public boolean isNotify;
    /** Whether the user asked for it. */
    public boolean isTouch;
    /** Where the loading view goes; null for none. */
    public ViewGroup loadingViewRoot;
    /**
     * The cache helper that goes with the request; null until setModelGroupUtil is called.
     */
    public CartHttpCacheUtil modelGroupUtil;

    public void setLoadingViewRoot(ViewGroup loadingViewRoot) {
        this.loadingViewRoot = loadingViewRoot;
    }

    public void setModelGroupUtil(CartHttpCacheUtil modelGroupUtil) {
        this.modelGroupUtil = modelGroupUtil;
    }
}
