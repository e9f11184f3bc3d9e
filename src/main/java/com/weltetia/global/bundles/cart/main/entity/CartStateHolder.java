/*
 * Keeps one CartDisplayInfo in an eagerly created, process-wide instance, so code that sets the
 * state and code that reads it share it through getInstance.
 */
package com.weltetia.global.bundles.cart.main.entity;

import com.weltetia.global.bundles.cart.core.presenter.CartSimplePresenter;

public class CartStateHolder extends CartSimplePresenter {

    private static CartStateHolder instance = new CartStateHolder();

    public static CartStateHolder getInstance() {
        return instance;
    }

    private CartDisplayInfo state;

    public CartDisplayInfo getState() {
        return state;
    }

    /**
     * The tag is not read; any call drops the stored state.
     */
    public void clearState(int tag) {
        state = null;
    }

    public void setState(CartDisplayInfo state) {
        this.state = state;
    }

}
