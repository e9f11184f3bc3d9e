package com.weltetia.global.bundles.cart.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.global.bundles.cart.CartScreen;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cartserver.CartServer;

/** A shop's coupons: the shop row's coupon entry opens the dialog of the coupons the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponDialogTest {

    @Rule
    public CartScreen screen = new CartScreen();

    private CouponDialog openShopCoupons() {
        screen.open();
        screen.row("Urban Gadgets").findViewById(R.id.cm).performClick();
        CartScreen.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        return (CouponDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void listsTheShopsCouponsAndReceivesOne() {
        CouponDialog dialog = openShopCoupons();
        // A header and the shop's two coupons; the first one shown with its amount and threshold.
        assertEquals(3, dialog.getRecyclerView().getAdapter().getItemCount());
        View coupon = dialog.getRecyclerView().getChildAt(1);
        assertTrue(CartScreen.texts(coupon).containsAll(Arrays.asList("100", "Min. spend ฿1000", "Applicable")));
        assertFalse(coupon.findViewById(R.id.fb).isShown());

        coupon.findViewById(R.id.em).performClick();
        CartScreen.waitUntil(() -> "Coupon received".equals(ShadowToast.getTextOfLatestToast()));
        // Shown as received, and so recorded by the server.
        CartScreen.waitUntil(() -> dialog.getRecyclerView().getChildAt(1).findViewById(R.id.fb).isShown());
        JSONObject list = CartServer.call("cartCouponList", new JSONObject().fluentPut("venderId", 1001));
        assertFalse(list.getJSONArray("coupons").getJSONObject(0).getBooleanValue("applicability"));
    }

    @Test
    public void aCouponReceivedHereIsRefusedAtTheGiftIcon() {
        CouponDialog dialog = openShopCoupons();
        dialog.getRecyclerView().getChildAt(1).findViewById(R.id.em).performClick();
        CartScreen.waitUntil(() -> "Coupon received".equals(ShadowToast.getTextOfLatestToast()));
        dialog.cancel();
        // The gift icon still offers the coupon it got with the cart: the server refuses it now.
        View gift = screen.fragment().getView().findViewById(R.id.ac);
        CartScreen.waitUntil(gift::isShown);
        gift.performClick();
        CartScreen.waitUntil(() -> "You have already received this coupon".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.weltetia.global.bundles.cart.main.dialog.CouponDialog);
    }
}
