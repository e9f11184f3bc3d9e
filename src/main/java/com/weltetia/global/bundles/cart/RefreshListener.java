/*
 * On pull-to-refresh, calls the presenter's initRecommend when no recommend manager exists yet.
 * Otherwise it calls resetRecommend on the existing manager.
 */
package com.weltetia.global.bundles.cart;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jd.lib.cart.core.ui.CartRecyclerView;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<CartRecyclerView> {
  final ShoppingCartViewSimilarActivity activity;

  RefreshListener(ShoppingCartViewSimilarActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh(PullToRefreshBase<CartRecyclerView> refreshView) {
    if (activity.getPresenter().recommendManager == null) {
      activity.getPresenter().initRecommend(activity);
    } else {
      activity.getPresenter().recommendManager.resetRecommend();
    }
  }
}
