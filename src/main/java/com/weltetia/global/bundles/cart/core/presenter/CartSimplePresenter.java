package com.weltetia.global.bundles.cart.core.presenter;

import app.cart.core.state.base.CartStateMap;

/**
 * Adds nothing of its own; all behaviour comes from CartStateMap.
 */
public class CartSimplePresenter extends CartStateMap {
}
