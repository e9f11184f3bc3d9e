/*
 * Routes the horizontal list's load-more callback to ScrambleSectionView.openMore, so scrolling
 * past the end does the same as tapping the footer.
 */
package com.weltetia.global.bundles.cart.scramble;

import com.weltetia.global.bundles.cart.common.view.HorizontalMoreRecyclerView;

class MoreScrollListener implements HorizontalMoreRecyclerView.LoadMoreListener {
    final ScrambleSectionView owner;

    MoreScrollListener(ScrambleSectionView owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore() {
        ScrambleSectionView.openMore(owner);
    }
}
