/*
 * Row holder for a suit shown under a parent row. On bind it casts the data to a suit, fetches the
 * row at the suit's parentPosition through the view, and records whether that parent is another
 * suit.
 */
package com.jd.lib.cart.core.holder;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSuit;

import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

public class SuitChildHolder<P extends CartCheckPresenter, V extends CartListView> extends CartPresenterHolder<P, V> {

    protected CartResponseSuit suit;
    protected CartResponseSuit parentSuit;
    protected boolean isParentSuit;

    public SuitChildHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);
        this.suit = (CartResponseSuit) data;
        // getItem returns null when no view is set, which falls through to the last branch.
        Object parentItem = getItem(this.suit.parentPosition);

        // Only a suit parent is kept. A shop, any other object or null leaves parentSuit null and
        // isParentSuit false, so both fields are reset on every rebind.
        if (parentItem instanceof CartResponseSuit) {
            isParentSuit = true;
            parentSuit = (CartResponseSuit) parentItem;
        } else if (parentItem instanceof CartResponseShop) {
            isParentSuit = false;
            parentSuit = null;
        } else {
            isParentSuit = false;
            parentSuit = null;
        }

    }
}
