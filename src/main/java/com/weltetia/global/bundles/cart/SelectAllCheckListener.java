/*
 * Handles clicks on a select-all check box. It sends a Shopcart_EditSelectAll click carrying 1 or
 * 0 for the box's state. When checked, it selects every shop in the loaded cart response through
 * CartLineParser. When unchecked, it empties the selected sku and pack maps and zeroes the
 * selected count. Each branch redraws through showCartInfo.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;
import app.cart.parse.CartLineParser;

import android.view.View;
import android.widget.CheckBox;

import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.global.bundles.cart.core.MtaAction;

import java.util.ArrayList;
import java.util.Objects;

class SelectAllCheckListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  SelectAllCheckListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // Views other than check boxes are ignored, since the checked state drives every later step.
    if (!(v instanceof CheckBox)) return;
    CheckBox allCheckBox = (CheckBox) v;

    // A click on a check box toggles it before listeners run, so isChecked already gives the new
    // state.
    MtaAction.Builder mtaBuilder = new MtaAction.Builder(fragment.getContext())
            .setEventId("Shopcart_EditSelectAll")
            .addClickParams(allCheckBox.isChecked() ? "1" : "0")
            .setPageId("Shopcart_Main")
            .setPage(fragment);
    mtaBuilder.build().sendClick();

    if (allCheckBox.isChecked()) {
      // Checking with no adapter or no loaded response info selects nothing and skips the redraw.
      if (fragment.cartAdapter != null && CartState.getInstance().responseInfo != null) {
        ArrayList<CartResponseShop> cartResponseShops = CartState.getInstance().responseInfo.getCartResponseShops();
        if (cartResponseShops != null && cartResponseShops.size() != 0) {
          for (CartResponseShop cartResponseShop : cartResponseShops) {
            CartLineParser.selectShop(cartResponseShop);
          }
        }
        fragment.showCartInfo(null, true);
      }
    } else {
      // Both maps and the count are reset together so the selection stays consistent with an empty
      // state.
      CartState.getInstance().getSelectedPackMap().clear();
      CartState.getInstance().getSelectedSkuMap().clear();
      CartState.getInstance().selectedCount = 0;
      fragment.showCartInfo(null, true);
    }

    if (CartState.getInstance().selectedCount != 0 && CartState.getInstance().selectedCount == CartUtil.countCartItems()) {
      Objects.requireNonNull(fragment);
    } else {
      Objects.requireNonNull(fragment);
    }
  }
}
