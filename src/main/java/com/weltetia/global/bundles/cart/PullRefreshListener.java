/*
 * Pull-to-refresh handler for a ScrollView, which the log line marks as the empty state. Each pull
 * sends the Shopcart_Refresh_Auto event, then asks the presenter to resync the cart with load type
 * 4.
 */
package com.weltetia.global.bundles.cart;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import app.cart.core.CartUtil;
import com.weltetia.sdk.log.Log;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final JDShoppingCartFragment fragment;

    PullRefreshListener(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        Log.d("JDShoppingCartFragment", " onRefresh -->> empty ");
        CartUtil.sendCartEvent(this.fragment.thisActivity, "Shopcart_Refresh_Auto", "", this.fragment, "");
        this.fragment.getPresenter().syncCartData(4);
    }
}
