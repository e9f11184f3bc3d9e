/*
 * Toggles selection of the whole cart from the check-all button, keyed on the presenter's
 * allChecked flag. When everything is checked, it records Shopcart_CheckAll with 0 and unselects
 * all. Otherwise it records the event with 1 and selects all. In both cases an open drop-down is
 * closed afterwards.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;

import android.view.View;

class CheckAllClickListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  CheckAllClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.getPresenter().allChecked) {
      CartUtil.sendCartEvent(fragment.thisActivity, "Shopcart_CheckAll", "0", fragment, "");
      fragment.getPresenter().unSelectAll(fragment.thisActivity, fragment.popupAnchorLayout);
    } else {
      CartUtil.sendCartEvent(fragment.thisActivity, "Shopcart_CheckAll", "1", fragment, "");
      fragment.getPresenter().selectAll(fragment.thisActivity, fragment.popupAnchorLayout);
    }
    if (fragment.dropDownHelper.isShowing()) {
      JDShoppingCartFragment.closeDropDown(fragment);
    }
  }
}
