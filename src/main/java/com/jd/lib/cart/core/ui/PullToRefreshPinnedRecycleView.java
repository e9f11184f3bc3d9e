/*
 * Plugs a CartRecyclerView into the pull-to-refresh base as its vertical refreshable view. The
 * base asks isReadyForPullStart and isReadyForPullEnd when deciding whether a pull may begin. A
 * pull from the start is allowed only when the list cannot scroll up any further, and a pull from
 * the end only when it cannot scroll down.
 */
package com.jd.lib.cart.core.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh around the cart's list (a CartRecyclerView).
 */
public class PullToRefreshPinnedRecycleView extends PullToRefreshBase<CartRecyclerView> {

    public PullToRefreshPinnedRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshPinnedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected CartRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        // Not given attrs: they hold this view's id and sizes.
        CartRecyclerView list = new CartRecyclerView(context);
        // The inner list gets no id from attrs, so generateViewId gives it one that is unique
        // among generated ids.
        list.setId(generateViewId());
        return list;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // canScrollVertically(-1) is false exactly when the list is at its top, including when it
        // is empty.
        return !getRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !getRefreshableView().canScrollVertically(1);
    }
}
