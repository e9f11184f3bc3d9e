package com.weltetia.global.bundles.cart.minskudetail;

import app.cart.core.state.base.CartView;

/**
 * Contract the mini-info presenter drives, covering the loaded info, the picked sku, dismissal and
 * the error view.
 */
public interface CartMiniInfoView extends CartView
{
    void showWareInfo(String needAttr);

    public void reportSelectedSku();

    public void postDismiss();

    void showError();

}
