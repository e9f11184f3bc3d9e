package com.weltetia.global.plugin.address;

import android.app.AlertDialog;

import com.weltetia.common.BaseActivity;

/** The app's delivery address: the one chosen last in the address switch dialog. */
public class AddressManagerProxy {

    public static final AddressManagerProxy INSTANCE = new AddressManagerProxy();

    private GlobalAddress globalAddress;

    /** Null until an address is chosen. */
    public GlobalAddress getGlobalAddress() {
        return globalAddress;
    }

    /** Lists the param's addresses; the one tapped becomes the global address and the listener hears of it. */
    public void showGlobalAddressSwitchDialog(BaseActivity activity, AddressSwitchParam param, AddressSwitchEventListener listener) {
        final String[] addresses = param.addresses.toArray(new String[0]);
        new AlertDialog.Builder(activity)
                .setItems(addresses, (dialog, which) -> {
                    globalAddress = new GlobalAddress(addresses[which]);
                    listener.onEvent(new AddressSwitchEvent());
                })
                .show();
    }

    public static class GlobalAddress {
        private final String where;

        GlobalAddress(String where) {
            this.where = where;
        }

        public String getWhere() {
            return where;
        }
    }
}
