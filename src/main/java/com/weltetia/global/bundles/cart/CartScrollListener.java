package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.sdk.log.Log;

/**
 * 購物車のリスト部分のスクロールイベントの処理
 */
class CartScrollListener extends RecyclerView.OnScrollListener {
    /**
     * Holds the fragment whose layout manager, flags and views this listener reads and updates.
     */
    final JDShoppingCartFragment fragment;

    CartScrollListener(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        Log.d("JDShoppingCartFragment", " onScrollStateChanged ---> newState : " + newState);

        // scrollState stores the latest scroll state. onScrolled reads it to decide
        // whether to move the pinned header.
        this.fragment.scrollState = newState;
        // The remind toast needs an idle list resting at its very top: first position 0 and the
        // first child's top at 0. A missing child counts as top 0.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.layoutManager.findFirstVisibleItemPosition() == 0) {
            View childAt = recyclerView.getChildAt(0);
            // remindRefresh is cleared before the toast is shown, so each pending flag gives one
            // toast.
            if ((childAt == null ? 0 : childAt.getTop()) == 0 && this.fragment.getPresenter().remindRefresh) {
                this.fragment.getPresenter().remindRefresh = false;
                this.fragment.showCustomToast(CartUtil.getConfigTextOrDefault("remindRefreshCart", this.fragment.thisActivity.getResources().getString(R.string.cv)));
            }
        }
        // onScrolled sets nearListEnd when the list is near its end. Loading more waits until the
        // scroll has settled.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && this.fragment.nearListEnd) {
            this.fragment.loadMoreHelper.loadRecommendData();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int findFirstVisibleItemPosition = this.fragment.layoutManager.findFirstVisibleItemPosition();
        int findLastVisibleItemPosition = this.fragment.layoutManager.findLastVisibleItemPosition();
        int itemCount = this.fragment.layoutManager.getItemCount();
        // visibleSpan is the visible row span. The end counts as near when the items left from the first
        // visible one fit in twice that span. Example: 40 items, first 32, last 36 gives 8 <= 8,
        // so it is near.
        int visibleSpan = findLastVisibleItemPosition - findFirstVisibleItemPosition;
        Log.d("JDShoppingCartFragment", " onScrolled ---> firstVisibleItemPosition : " + findFirstVisibleItemPosition);
        Log.d("JDShoppingCartFragment", " onScrolled ---> curScrollState : " + this.fragment.scrollState);
        // A nonzero state means dragging or settling.
        if (this.fragment.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            Log.d("JDShoppingCartFragment", " onScrolled ---> SCROLL_STATE_IDLE : ");
            this.fragment.cartRecyclerView.updatePosition(findFirstVisibleItemPosition, true);
            this.fragment.cartRecyclerView.refresh();
        }
        // While the pinned refresh view is hidden, the load flag, the back-to-top
        // button and the popup are left as they are.
        if (this.fragment.pullRefreshList.getVisibility() == View.GONE) {
            return;
        }
        if (itemCount - findFirstVisibleItemPosition <= visibleSpan * 2) {
            Log.d("JDShoppingCartFragment", " onScroll ---> loadRecommendData ");
            this.fragment.nearListEnd = true;
        } else {
            this.fragment.nearListEnd = false;
        }
        // With more than 6 items the button shows once the first visible position passes 5. With 6
        // or fewer, it shows only when the first visible item is the last one.
        if (itemCount > 6) {
            if (findFirstVisibleItemPosition > 5) {
                this.fragment.scrollTopButton.setVisibility(View.VISIBLE);
            } else {
                this.fragment.scrollTopButton.setVisibility(View.GONE);
            }
        } else if (findFirstVisibleItemPosition >= itemCount - 1) {
            this.fragment.scrollTopButton.setVisibility(View.VISIBLE);
        } else {
            this.fragment.scrollTopButton.setVisibility(View.GONE);
        }
        if (this.fragment.popupWindow != null) {
            this.fragment.popupWindow.dismiss();
            this.fragment.popupWindow = null;
        }
    }
}
