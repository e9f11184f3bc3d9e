/*
 * Shows the refresh-reminder toast once the cart view is at its top. In the empty state the inner
 * scroll view must be visible and scrolled to 0; in the list state the first visible item must be
 * position 0 with its top at 0. The text comes from config key remindRefreshCart, falling back to
 * string resource cv.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import app.cart.core.CartUtil;
import com.weltetia.global.bundles.cart.feature.R;

class RemindRefreshRunnable implements Runnable {
    final JDShoppingCartFragment fragment;

    RemindRefreshRunnable(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // In the empty-state branch, remindRefresh is cleared here but not checked first.
        if (this.fragment.emptyScrollView != null && this.fragment.emptyScrollView.getVisibility() == View.VISIBLE &&
                this.fragment.emptyInnerScrollView != null && this.fragment.emptyInnerScrollView.getVisibility() == View.VISIBLE &&
                this.fragment.emptyInnerScrollView.getScrollY() == 0) {
            this.fragment.getPresenter().remindRefresh = false;
            this.fragment.showCustomToast(CartUtil.getConfigTextOrDefault("remindRefreshCart", (this.fragment.thisActivity.getResources().getString(R.string.cv))));
        }else if (this.fragment.pullRefreshList != null && this.fragment.pullRefreshList.getVisibility() == View.VISIBLE &&
                this.fragment.cartRecyclerView != null && this.fragment.cartRecyclerView.getVisibility() == View.VISIBLE &&
                this.fragment.layoutManager.findFirstVisibleItemPosition() == 0) {
            // With no attached first child the top is taken as 0, so the check then rests on the
            // presenter flag alone.
            View firstChild = this.fragment.cartRecyclerView.getChildAt(0);
            int firstChildTop = 0;
            if (firstChild != null) {
                firstChildTop = firstChild.getTop();
            }
            // In this branch the toast shows only while remindRefresh is true, and it is then
            // cleared so it shows once.
            if(firstChildTop == 0 && this.fragment.getPresenter().remindRefresh) {
                this.fragment.getPresenter().remindRefresh = false;
                this.fragment.showCustomToast(CartUtil.getConfigTextOrDefault("remindRefreshCart", (this.fragment.thisActivity.getResources().getString(R.string.cv))));
            }
        }
    }
}
