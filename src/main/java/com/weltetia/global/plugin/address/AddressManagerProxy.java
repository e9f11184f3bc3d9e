/*
 * Keeps one process-wide delivery address in the INSTANCE singleton. showGlobalAddressSwitchDialog
 * requests the address list from the cart host and shows the returned strings in a pick list. A
 * tap stores the picked string as the new GlobalAddress and then notifies the listener. Each pick
 * replaces the stored address, which is read through getGlobalAddress.
 */
package com.weltetia.global.plugin.address;

import android.app.AlertDialog;

import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

/** The app's delivery address: the one chosen last in the address switch dialog. */
public class AddressManagerProxy {

    public static final AddressManagerProxy INSTANCE = new AddressManagerProxy();

    private GlobalAddress globalAddress;

    /** Null until an address is chosen. */
    public GlobalAddress getGlobalAddress() {
        return globalAddress;
    }

    /**
     * Lists the user's addresses, which the server gives (addressList); the one tapped becomes the
     * global address and the listener hears of it.
     */
    public void showGlobalAddressSwitchDialog(BaseActivity activity, AddressSwitchParam param, AddressSwitchEventListener listener) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCartHost());
        setting.setFunctionId("addressList");
        setting.setListener(new HttpGroup.OnEndListener() {
            @Override
            public void onEnd(HttpResponse response) {
                // The response must hold an "addresses" array of strings. The same array feeds the
                // dialog and the tap handler, so which indexes straight into it.
                final String[] addresses = response.getFastJsonObject().getJSONArray("addresses").toJavaList(String.class).toArray(new String[0]);
                new AlertDialog.Builder(activity)
                        .setItems(addresses, (dialog, which) -> {
                            // The address is set before the listener is told, so a listener that
                            // reads getGlobalAddress sees the new pick.
                            globalAddress = new GlobalAddress(addresses[which]);
                            listener.onEvent(new AddressSwitchEvent());
                        })
                        .show();
            }

            // On error no dialog is shown and the stored address stays as it was.
            @Override
            public void onError(HttpError error) {
            }
        });
        activity.getHttpGroupaAsynPool().add(setting);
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
