/*
 * Callbacks a cart screen implements so the cart logic can redraw the whole cart or one SKU row by
 * index, update the item count, show results and open details.
 */
package com.weltetia.global.bundles.cart.common.view;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.global.bundles.cart.adapter.CartSkuAdapter;

public interface CartView extends IBaseUI {

    void refreshCart();

    void updateSku(CartResponseSku sku, boolean isPack,
                   boolean canEdit, int index);

    void updateCartCount(int count);

    void showMessage(int result, String message);

    void showDetail(CartSkuAdapter cartSkuAdapter);
}
