/*
 * Adds nothing; every navigation method is inherited from BaseNavigator.
 */
package com.weltetia.global.bundles.cart.core.presenter;

import com.weltetia.cleanmvp.presenter.BaseNavigator;

public class CartNavigator extends BaseNavigator {
}
