/*
 * Passes the bare key straight to the CartRouteParams constructor, so a key alone can travel as
 * route params.
 */
package app.cart.core.base.common.event;

import app.cart.core.params.CartRouteParams;

/**
 * A cart event with only a key; the presenters that listen for CartRouteParams get it.
 */
public class CartEvent extends CartRouteParams {

    public CartEvent(String key) {
        super(key);
    }
}
