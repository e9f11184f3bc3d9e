/*
 * Records a Shopcart_MyMessage cart event when the message door view reports a click; nothing else
 * happens.
 */
package com.weltetia.global.bundles.cart;

import app.cart.core.CartUtil;

import com.weltetia.common.messagecenter.view.GlobalNoTitleMessageDoorView;

class MessageDoorClickListener implements GlobalNoTitleMessageDoorView.MessageClickListener {
  final JDShoppingCartFragment fragment;

  MessageDoorClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void OnMessageClick() {
    CartUtil.sendCartEvent(fragment.thisActivity, "Shopcart_MyMessage", "", fragment, "");
  }
}
