package com.weltetia.global.bundles.cart.minskudetail;

import app.cart.core.state.base.CartView;

/**
 * Contract the mini-info presenter drives, covering messages, dismissal, refresh and the error
 * view.
 */
public interface CartMiniInfoView extends CartView
{
    void showMessage(String message);

    public void dismissDialog();

    public void refreshView();

    void showError();

}
