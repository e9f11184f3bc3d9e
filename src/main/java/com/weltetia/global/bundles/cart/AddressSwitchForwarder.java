package com.weltetia.global.bundles.cart;

import com.weltetia.global.plugin.address.AddressSwitchEvent;
import com.weltetia.global.plugin.address.AddressSwitchEventListener;

import org.jetbrains.annotations.NotNull;

/** 地址切换监听器 */
class AddressSwitchForwarder implements AddressSwitchEventListener {
    final JDShoppingCartFragment fragment;

    AddressSwitchForwarder(JDShoppingCartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(@NotNull AddressSwitchEvent event) {
        // Shows the new address first, then reloads the cart; 15 is the load type passed for
        // this trigger.
        fragment.showAddress();
        fragment.getPresenter().syncCartData(15);
    }
}
