package com.weltetia.global.bundles.cart.interactor;

import androidx.fragment.app.Fragment;

/**
 * A main view that also exposes its Fragment and a loading toggle.
 */
public interface CartFragmentView extends CartMainView {
	Fragment getFragment2();
	void setLoading(boolean looading);
}
