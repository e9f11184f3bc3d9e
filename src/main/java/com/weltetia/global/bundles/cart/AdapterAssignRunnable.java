/*
 * When run, sets the fragment's cartAdapter on its cartRecyclerView, reading both fields at run
 * time rather than when constructed.
 */
package com.weltetia.global.bundles.cart;

/** 适配器绑定 Runnable */
class AdapterAssignRunnable implements Runnable {
    final JDShoppingCartFragment fragment;

    AdapterAssignRunnable(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.cartRecyclerView.setAdapter(this.fragment.cartAdapter);
    }
}
