/*
 * Row holder for a card-list row that, after the common bind, keeps the row data as a
 * CartCardListBean.
 */
package com.jd.lib.cart.core.holder;

import android.view.View;

import com.weltetia.common.BaseActivity;

import app.cart.core.bean.CartCardListBean;
import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

public class CartInfoHolder<P extends CartCheckPresenter, V extends CartListView> extends CartPresenterHolder<P, V> {

    protected CartCardListBean cartInfo;

    public CartInfoHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);
        // Binding data of another type to this holder throws ClassCastException here.
        cartInfo = (CartCardListBean) data;
    }
}
