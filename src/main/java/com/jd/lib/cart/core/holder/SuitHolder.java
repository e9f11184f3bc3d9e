/*
 * Row holder for a suit row that, after the common bind, stores the row data as a CartResponseSuit
 * for subclasses.
 */
package com.jd.lib.cart.core.holder;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseSuit;

import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

public class SuitHolder<P extends CartCheckPresenter, V extends CartListView> extends CartPresenterHolder<P, V> {

    protected CartResponseSuit suit;

    public SuitHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);
        // Data of another type makes this cast throw ClassCastException, while null is stored as
        // null.
        this.suit = (CartResponseSuit) data;
    }


}
