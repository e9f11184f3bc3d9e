/*
 * Shows the text of a CartTextBean in a single TextView. The bean is kept in a field that is
 * replaced on each bind.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;
import android.widget.TextView;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.cart.feature.R;

import app.cart.core.bean.CartTextBean;
import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

public class CartTextHolder extends CartPresenterHolder<CartCheckPresenter, CartListView> {

    private CartTextBean item;
    private TextView textView;

    public CartTextHolder(View itemView) {
        super(itemView);
        textView = itemView.findViewById(R.id.ch);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int pos) {
        super.bind(activity, data, pos);
        // data must be a CartTextBean; any other type throws ClassCastException here.
        item = (CartTextBean) data;
        textView.setText(item.getText());
    }
}
