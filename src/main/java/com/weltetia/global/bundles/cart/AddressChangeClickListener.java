/*
 * Handles a tap on the address control. The tap is dropped when the fragment reports the click as
 * too frequent. Otherwise it records a Shopcart_ChangeAddress cart event, then opens the global
 * address switch dialog. The dialog's result goes to an AddressSwitchForwarder built on the same
 * fragment.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;

import android.view.View;

import com.weltetia.global.plugin.address.AddressManagerProxy;
import com.weltetia.global.plugin.address.AddressSwitchParam;

import java.util.ArrayList;

class AddressChangeClickListener implements View.OnClickListener{
  final JDShoppingCartFragment fragment;

  AddressChangeClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    if (fragment.isClickTooFrequent()) return;
    CartUtil.sendCartEvent(fragment.thisActivity, "Shopcart_ChangeAddress", "", fragment, "");
    AddressManagerProxy.INSTANCE.showGlobalAddressSwitchDialog(
            fragment.thisActivity,
            new AddressSwitchParam(1, new ArrayList<>(), true, 0x6D00, "Shopcart_Main"),
            new AddressSwitchForwarder(fragment));
  }
}
