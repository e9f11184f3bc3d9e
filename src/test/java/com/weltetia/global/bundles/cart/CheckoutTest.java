/*
 * Each test arranges the cart on CartServer, or edits the CartState held in memory, then opens the
 * screen through the CartScreen rule and taps the view R.id.ce. It then checks what follows: a
 * dialog, a toast, the checked skus or the fill-order intent. checkout() gives the decor view of a
 * newly shown dialog or null, and tapCheckout() reuses the screen already open. checked() walks a
 * parcelled or held cart for checked sku ids, and started() waits for the activity the screen
 * launches and consumes its intent.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cart.core.state.CartState;
import cartserver.CartServer;

/** Checkout (the bottom bar's button) and the checks it makes before the fill-order page opens. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    @Rule
    public CartScreen screen = new CartScreen();

    /**
     * Set by checkout() or by the test itself; tapCheckout() and started() both need it.
     */
    private ShoppingCartNewActivity activity;

    /** Opens the cart with these products added and taps checkout; gives the dialog it shows, if any. */
    private View checkout(String... addedSkuIds) {
        for (String skuId : addedSkuIds) {
            // Added before open(), so the screen's first load already holds these items.
            CartServer.call("cartAdd", JSONObject.parseObject("{skus: [{skuId: '" + skuId + "'}]}"));
        }
        activity = screen.open();
        // The dialog from before the tap is remembered, so one left from earlier is not taken for
        // the one this tap shows.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.ce).performClick();
        CartScreen.waitUntil(() -> true); // lets a dialog lay out its list
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null unless a different dialog is now showing. When no dialog has ever shown, both are
        // null and the comparison stops there.
        return dialog != before && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    /** Taps checkout on the cart as it is now held; gives the dialog it shows. */
    private View tapCheckout() {
        activity.findViewById(R.id.ce).performClick();
        CartScreen.waitUntil(() -> true);
        // Unlike checkout(), this assumes the tap shows a dialog and does not compare with an
        // earlier one.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** The ids of the checked skus, those in packs too. */
    private static List<String> checked(CartResponseInfo info) {
        List<String> ids = new ArrayList<>();
        for (CartResponseShop shop : info.getCartResponseShops()) {
            List<CartSummary> items = new ArrayList<>(shop.getCartSummary());
            // The index loop rereads size(), so the child items of a pack appended here are
            // visited too; packs themselves add no id. A shop holding sku A and then a pack of B
            // gives A, then B. Any other summary is cast to CartResponseSku.
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof CartResponseSuit) {
                    items.addAll(((CartResponseSuit) items.get(i)).getChildItems());
                } else if (((CartResponseSku) items.get(i)).isChecked()) {
                    ids.add(((CartResponseSku) items.get(i)).getSkuId());
                }
            }
        }
        return ids;
    }

    private Intent started() {
        // peek leaves the intent in place while waiting; getNextStartedActivity then takes it, so
        // a second call waits for a later start.
        CartScreen.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void shopsBelowTheirMinimumAreUncheckedThenTheFillOrderPageOpens() {
        // Three earbuds take Urban Gadgets over the minimum of its checkout coupon.
        CartServer.call("cartChangeNum", JSONObject.parseObject("{skus: [{skuId: '100001', num: 3}]}"));
        // checkout() must give a dialog here, and its R.string.o text is tapped to go on.
        CartScreen.tap(checkout(), activity.getString(R.string.o));
        Intent fillOrder = started();
        assertEquals("app://fillOrder", fillOrder.getDataString());
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(FillOrder.NORMAL, fillOrder.getIntExtra("orderType", -1));
        // Corner Fresh Market's items are left out, and the checkout coupon was taken first.
        assertEquals(Arrays.asList("100001", "100003", "100004", "300001"), checked(fillOrder.getParcelableExtra("cartResponseInfo")));
        assertEquals("1 coupon(s) received", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nothingCheckedShowsItsToastAndStartsNothing() {
        // Every item is unchecked on the server before the screen loads.
        CartServer.call("cartCheck", JSONObject.parseObject("{checked: false, all: true}"));
        assertNull(checkout());
        assertEquals(activity.getString(R.string.c3), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void signedOutGoesToSignIn() {
        // Overrides the true that the rule's before() set, ahead of open().
        System.setProperty("cart.signedIn", "false");
        assertNull(checkout());
        assertTrue(LoginUserBase.hasLogin());
        assertEquals(activity.getString(R.string.br), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreThanOneNewPriceItemStopsAtItsNotice() {
        // Two items are added at once; the notice appears, and tapping R.string.z dismisses it
        // without starting anything.
        View notice = checkout("400011", "400012");
        assertTrue(CartScreen.texts(notice).contains(activity.getString(R.string.v)));
        CartScreen.tap(notice, activity.getString(R.string.z));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void itemsOfSeveralStoresOfOneLocalVendorAreUncheckedOnConfirm() {
        // With 200011 added, the dialog names both Corner Fresh Market stores.
        View dialog = checkout("200011");
        List<String> shown = CartScreen.texts(dialog);
        assertTrue(shown.containsAll(Arrays.asList("Corner Fresh Market Riverside", "Corner Fresh Market Old Town")));
        CartScreen.tap(dialog, activity.getString(R.string.au));
        // Waits for the count to settle at 6 before reading CartState.
        CartScreen.waitUntil(() -> screen.texts().contains("Check out (6)"));
        assertEquals(Arrays.asList("100001", "100003", "100004", "300001"), checked(CartState.getInstance().responseInfo));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aLocalStoreWithACheckedPackAndItemsIsOneStore() {
        CartResponseSku yoghurt = new CartResponseSku();
        yoghurt.checkType = 1;
        CartResponseSuit pack = new CartResponseSuit("P3001", 1, "3");
        pack.itemType = 3;
        pack.checkType = 1;
        pack.addSku(yoghurt);
        // The edits below go to the held CartState after loading, not to CartServer. That is why
        // tapCheckout() is used rather than checkout(), which would open the screen again and
        // reload it.
        activity = screen.open();
        // Put first in Corner Fresh Market Riverside, a local store with two checked items.
        CartState.getInstance().responseInfo.getCartResponseShops().get(1).getCartSummary().add(0, pack);
        // One store of its vendor: no list of stores to choose from, only its delivery minimum.
        List<String> shown = CartScreen.texts(tapCheckout());
        assertTrue(shown.contains(activity.getString(R.string.p)));
        assertFalse(shown.contains(activity.getString(R.string.d0)));
    }

    @Test
    public void aLocalStorePackWithoutItemsLeavesCheckoutGoing() {
        CartServer.call("cartAdd", JSONObject.parseObject("{skus: [{skuId: '200011'}]}"));
        activity = screen.open();
        // Green Valley Books as a local store of its own, with a pack that has no item list.
        for (CartResponseShop shop : CartState.getInstance().responseInfo.getCartResponseShops()) {
            // Matched by vendor id 1003; the new storeId and the pack with no items are set only
            // on that shop, in memory.
            if (shop.venderId == 1003) {
                shop.storeId = "S4001";
                shop.getCartSummary().add(0, new CartResponseSuit("P4001", 1, "3"));
            }
        }
        List<String> shown = CartScreen.texts(tapCheckout());
        // Both stores still being listed shows checkout went on past the pack with no items.
        assertTrue(shown.containsAll(Arrays.asList("Corner Fresh Market Riverside", "Corner Fresh Market Old Town")));
    }
}
