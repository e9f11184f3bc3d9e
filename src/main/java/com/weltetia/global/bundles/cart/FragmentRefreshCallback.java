/*
 * Forwards tab-change notifications to the cart fragment so it updates its title bar state,
 * ignoring the edit flag it receives.
 */
package com.weltetia.global.bundles.cart;

import com.weltetia.global.bundles.cart.common.view.TabMenuView;

class FragmentRefreshCallback implements TabMenuView.OnTabsChangedListener {
    final JDShoppingCartFragment fragment;

    FragmentRefreshCallback(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabsChanged(boolean isEdit) {
        this.fragment.updateTitleBarState();
    }
}
