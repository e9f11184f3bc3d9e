/*
 * End-to-end address switching on the cart screen. CartServer holds the cart and CartScreen opens
 * the activity. Each switch taps a view, picks an entry from the address dialog that follows, and
 * waits for the reload. A product is added on the server between the dialog appearing and the
 * pick, so its name shows only if the pick led to a fresh cart load.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.plugin.address.AddressManagerProxy;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import cartserver.CartServer;

/** Switching the delivery address, from the title and from a local store's delivery row, reloads the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class AddressSwitchTest {

    @Rule
    public CartScreen screen = new CartScreen();

    private static void add(String skuId) {
        CartServer.call("cartAdd", JSONObject.parseObject("{skus: [{skuId: '" + skuId + "'}]}"));
    }

    /** Taps the view, picks the address in the dialog that comes, and waits for the cart to show the product added meanwhile. */
    private void switchAddress(View view, int address, String skuId, String name) {
        // The dialog shown before the tap is kept so the wait can tell a newly opened dialog from
        // an old one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        view.performClick();
        CartScreen.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        add(skuId);
        // The address is chosen by its position in the dialog's list. Positions 1 and 0 below give
        // different addresses, and each is checked after its switch.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(address);
        CartScreen.waitUntil(() -> screen.texts().contains(name));
    }

    @Test
    public void theCartReloadsForTheChosenAddress() {
        // A cart of a local store that doesn't deliver to the address: its row offers the switch.
        CartServer.empty();
        add("200011");
        ShoppingCartNewActivity activity = screen.open();
        switchAddress((View) activity.findViewById(R.id.f7).getParent(), 1, "400001", "Travel Mug");
        assertEquals("88 Nimmanhaemin Rd, Chiang Mai", ((TextView) activity.findViewById(R.id.ge)).getText().toString());
        switchAddress(screen.row("Corner Fresh Market Old Town").findViewById(R.id.ft), 0, "400002", "Tea Sampler");
        assertEquals("12 Sukhumvit Rd, Khlong Toei, Bangkok", AddressManagerProxy.INSTANCE.getGlobalAddress().getWhere());
    }
}
