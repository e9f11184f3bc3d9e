/*
 * Completion callback: onSuccess carries nothing, onError carries a message.
 */
package com.jd.lib.cart.core.view;

public abstract interface CartCallback {
    abstract public void onSuccess();
    abstract public void onError(String msg);
}
