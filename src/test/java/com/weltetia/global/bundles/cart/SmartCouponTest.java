/*
 * Opens the cart, waits for the view R.id.ac to show and taps it, then checks the result. With the
 * server up, that is a CouponDialog with the coupon's texts, the coupon's state on CartServer and
 * the list scrolled to its item. With the server stopped, it is an error toast and no dialog. The
 * last test calls CartCouponController.fetchCoupon directly with a null callback and the server
 * stopped, and checks only that the activity keeps running.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.global.bundles.cart.common.view.ImageCheckBox;
import com.weltetia.global.bundles.cart.coupon.CartCouponController;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.main.dialog.CouponDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cartserver.CartServer;

/** The smart coupon: the gift icon receives the coupon the server picked for an item of the cart. */
@RunWith(RobolectricTestRunner.class)
public class SmartCouponTest {

    @Rule
    public CartScreen screen = new CartScreen();

    @Test
    public void giftIconReceivesTheCouponShowsItAndGoesToItsItem() {
        screen.open();
        // The coupon's item, unchecked first so that applying the coupon shows.
        screen.row("Wireless Earbuds").findViewById(R.id.cs).performClick();
        CartScreen.waitUntil(() -> !itemChecked());
        JDShoppingCartFragment fragment = screen.fragment();
        CartScreen.waitUntil(() -> fragment.getView().findViewById(R.id.ac).isShown());

        fragment.getView().findViewById(R.id.ac).performClick();
        CartScreen.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Three seconds of looper time let the dialog finish whatever it posts before its texts
        // are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(CartScreen.texts(dialog.getWindow().getDecorView())
                .containsAll(Arrays.asList("100", "1000", "฿100 off orders over ฿1000", "2025.01.01 - 2026.12.31")));
        // Asks CartServer itself for vendor 1001's coupons, not through the screen; the first
        // coupon's applicability must be false.
        JSONObject list = CartServer.call("cartCouponList", new JSONObject().fluentPut("venderId", 1001));
        assertFalse(list.getJSONArray("coupons").getJSONObject(0).getBooleanValue("applicability"));

        CartScreen.tap(dialog.getWindow().getDecorView(), "OK");
        // The list goes to the coupon's item, which is checked again.
        CartScreen.waitUntil(this::itemChecked);
        // Cast to ShopGlobalCarPresenter to reach getSkuIndex. The earbuds' sku 100001 must sit
        // past index 0 and be the first visible row.
        int item = ((ShopGlobalCarPresenter) fragment.getPresenter()).getSkuIndex("100001");
        assertTrue(item > 0);
        assertEquals(item, fragment.layoutManager.findFirstVisibleItemPosition());
    }

    private boolean itemChecked() {
        // Looked up again on each call, since the list may rebind its rows; row() throws if the
        // earbuds' row is not laid out.
        return ((ImageCheckBox) screen.row("Wireless Earbuds").findViewById(R.id.cs)).isChecked();
    }

    @Test
    public void giftIconWithoutTheServerSaysSo() {
        screen.open();
        CartScreen.waitUntil(() -> screen.fragment().getView().findViewById(R.id.ac).isShown());
        // Stopped only after the icon shows, so the screen has loaded normally first.
        CartServer.stop();
        screen.fragment().getView().findViewById(R.id.ac).performClick();
        CartScreen.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No answer from the cart server"));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CouponDialog);
    }

    @Test
    public void aCouponTakenWithoutTheServerNorACallbackLeavesTheScreenRunning() {
        screen.open();
        CartServer.stop();
        CartCouponEntry entry = new CartCouponEntry();
        entry.couponId = "C1001";
        new CartCouponController().fetchCoupon(screen.controller.get(), entry, null);
        // Time for the failure to come back to the main thread.
        long end = System.currentTimeMillis() + 2000;
        // The condition turns true only after two seconds of wall-clock time, and waitUntil keeps
        // idling the looper in 20 ms steps meanwhile.
        CartScreen.waitUntil(() -> System.currentTimeMillis() > end);
        assertFalse(screen.controller.get().isFinishing());
    }
}
