/*
 * Handles a click by sending a cart event, then opening the global address-switch dialog built
 * from fixed parameters. When the dialog reports an event, the listener asks the holder's
 * presenter to resync cart data and refreshes the holder's list view if one is set. The holder's
 * activity, presenter and view are read at each click and each event, not at construction, so they
 * follow the holder's current binding.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import app.cart.core.CartUtil;
import com.weltetia.global.plugin.address.AddressManagerProxy;
import com.weltetia.global.plugin.address.AddressSwitchEvent;
import com.weltetia.global.plugin.address.AddressSwitchEventListener;
import com.weltetia.global.plugin.address.AddressSwitchParam;

import app.cart.presenter.view.CartListView;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

class AddressChangeClickListener implements View.OnClickListener {

    final CartShopViewHolder holder;

    AddressChangeClickListener(CartShopViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {

        CartUtil.sendCartEvent(holder.activity, "Shopcart_ChangeAddressofSKU", "", holder.getFragment(), "");

        AddressSwitchParam addressSwitchParam = new AddressSwitchParam(
                1,
                new ArrayList<>(),
                true,
                27904,
                "Shopcart_Main"
        );
        AddressManagerProxy.INSTANCE.showGlobalAddressSwitchDialog(
                holder.activity,
                addressSwitchParam,

                new AddressSwitchEventListener() {
                    @Override
                    public void onEvent(@NotNull AddressSwitchEvent addressSwitchEvent) {
                        // Runs for every event the dialog reports; the event object itself is not
                        // read.
                        holder.presenter.syncCartData(15);
                        CartListView cartListView = holder.view;
                        // With no view, only the sync runs.
                        if(cartListView != null){
                            cartListView.refresh();
                        }
                    }
                });
    }
}
