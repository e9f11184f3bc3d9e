/*
 * Binds a cart list row to a shop entry. bind stores the activity and position in inherited
 * fields, then casts the data to CartResponseShop, which throws ClassCastException for any other
 * type.
 */
package com.jd.lib.cart.core.holder;

import android.view.View;

import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseShop;

public class CartShopHolder<P extends CartCheckPresenter, V extends CartListView> extends CartPresenterHolder<P, V> {
    public CartResponseShop shop;

    public CartShopHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        this.activity = activity;
        this.position = position;
        shop = (CartResponseShop) data;
    }
}
