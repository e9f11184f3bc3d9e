package app.cart.core.state.base;

import app.cart.presenter.view.CartListView;

public class CartCheckPresenter<UI extends CartListView> extends CartEventPresenter<UI> {
    /**
     * Holders read this through hasPendingUpdate; it stays false until something sets it.
     */
    public boolean loaded = false;
}
