/*
 * Shows a fixed string resource as the title of a hint row each time the row is bound; the text
 * does not depend on the bound item.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;
import android.widget.TextView;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.global.bundles.cart.feature.R;

import app.cart.core.bean.CartCountBean;
import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

public class CartHintHolder extends CartPresenterHolder<CartCheckPresenter, CartListView> {

    private final TextView titleView;

    public CartHintHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.h3);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int pos) {
        super.bind(activity, data, pos);
        // data must be a CartCountBean; any other type fails this cast.
        CartCountBean item = (CartCountBean) data;

        String title = activity.getResources().getString(R.string.aq);
        int count = item.count;

        titleView.setText(title);
    }
}
