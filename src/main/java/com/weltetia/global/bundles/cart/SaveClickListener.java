/*
 * Click handler for the cart's savings summary. It logs a click event, then closes the drop-down
 * when it is open, or otherwise passes the task's response info to updatePreferentialDetail, so
 * taps toggle it.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import app.cart.core.CartUtil;

class SaveClickListener implements View.OnClickListener {

  final ShowCartDataTask task;

  SaveClickListener(ShowCartDataTask task) {
    this.task = task;
  }

  @Override
  public void onClick(View v) {
    CartUtil.sendCartEvent(task.fragment.thisActivity, "Shopcart_SaveClk", "", "Shopcart_Main", "");
    if (task.fragment.dropDownHelper.isShowing()) {
      JDShoppingCartFragment.closeDropDown(task.fragment);
    } else {
      JDShoppingCartFragment.updatePreferentialDetail(task.fragment, task.info);
    }
  }
}
