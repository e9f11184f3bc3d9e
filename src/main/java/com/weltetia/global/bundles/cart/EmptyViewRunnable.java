/*
 * Switches the fragment to its empty login state by hiding the back-to-top button and the cart
 * list, showing the login tip container and empty scroll view, and then adding the login tip view.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import com.weltetia.sdk.log.Log;

class EmptyViewRunnable implements Runnable {
    final JDShoppingCartFragment fragment;

    EmptyViewRunnable(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Log.d("JDShoppingCartFragment", " showEmptyView4NoRecAndNoScramble --->  : ");
        this.fragment.scrollTopButton.setVisibility(View.GONE);
        this.fragment.cartRecyclerView.setVisibility(View.GONE);
        this.fragment.loginTipContainer.setVisibility(View.VISIBLE);
        this.fragment.emptyScrollView.setVisibility(View.VISIBLE);
        JDShoppingCartFragment.addLoginTipView(this.fragment);
    }
}
