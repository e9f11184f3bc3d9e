/*
 * Handles a delete tap that passes the fragment's click-rate check. It sends a
 * Shopcart_EdittoDelete click event with the parameter # for page Shopcart_Main, tied to the
 * fragment. Only after that event is sent does it open the fragment's bulk action dialog in mode
 * 1.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.state.CartState;

import android.view.View;

import com.weltetia.global.bundles.cart.core.MtaAction;

class EditDeleteClickListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  EditDeleteClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.isClickTooFrequent()) {
      return;
    }
    MtaAction.Builder builder = new MtaAction.Builder(fragment.getContext());
    builder.setEventId("Shopcart_EdittoDelete");
    CartState.getInstance().getSelectedSkuMap().values().iterator();
    builder.addClickParamsIfPresent("#");
    builder.setPageId("Shopcart_Main")
            .setPageId("Shopcart_Main")
            .setPage(fragment)
            .build()
            .sendClick();
    JDShoppingCartFragment.showBulkActionDialog(fragment, 1);
  }
}
