/*
 * Declares no members; all behavior comes from CouponListInteractor.
 */
package com.weltetia.global.bundles.cart.core.presenter;

public class BaseCartPresenter extends app.cart.core.state.base.CouponListInteractor {
}
