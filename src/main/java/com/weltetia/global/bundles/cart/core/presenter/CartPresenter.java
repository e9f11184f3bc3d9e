/*
 * Adds no members to CartEventPresenter and keeps its generic view type.
 */
package com.weltetia.global.bundles.cart.core.presenter;

import app.cart.core.state.base.CartEventPresenter;
import app.cart.core.state.base.CartView;

public class CartPresenter<UI extends CartView> extends CartEventPresenter<UI> {

}
