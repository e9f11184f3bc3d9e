package com.weltetia.global.bundles.cart.interactor;

import com.weltetia.cleanmvp.ui.BaseFragment;

/**
 * A main view that also exposes its fragment and the coupon icon toggle.
 */
public interface CartFragmentView extends CartMainView {
	BaseFragment getBaseFragment();
	void showCouponIcon(boolean show);
}
