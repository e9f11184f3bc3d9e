/*
 * Checks the shop coupon dialog against the coupons CartServer holds: receiving a coupon, the
 * later refusal of the same coupon, reloading an empty dialog, and rebinding rows. Most tests open
 * it through openShopCoupons, then read rows of its RecyclerView. couponRow gives the view holder
 * at a child position and couponItem the adapter's item at a position. The two agree only while
 * the list sits at its top, which holds for the first rows used here.
 */
package com.weltetia.global.bundles.cart.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.global.bundles.cart.CartScreen;
import com.weltetia.global.bundles.cart.coupon2.CouponGroupItem;
import com.weltetia.global.bundles.cart.coupon2.CouponItemBase;
import com.weltetia.global.bundles.cart.coupon2.CouponSkuViewHolder;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

import cartserver.CartServer;

/** A shop's coupons: the shop row's coupon entry opens the dialog of the coupons the server holds. */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponDialogTest {

    @Rule
    public CartScreen screen = new CartScreen();

    /**
     * The dialog appears only after the server replies, so the helper waits until the latest
     * dialog is a CouponDialog before casting.
     */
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
        // Child 1 is the first coupon, after the header at 0.
        View coupon = dialog.getRecyclerView().getChildAt(1);
        assertTrue(CartScreen.texts(coupon).containsAll(Arrays.asList("100", "Min. spend ฿1000", "Applicable")));
        assertFalse(coupon.findViewById(R.id.fb).isShown());

        coupon.findViewById(R.id.em).performClick();
        CartScreen.waitUntil(() -> "Coupon received".equals(ShadowToast.getTextOfLatestToast()));
        // Shown as received, and so recorded by the server.
        CartScreen.waitUntil(() -> dialog.getRecyclerView().getChildAt(1).findViewById(R.id.fb).isShown());
        // Asks the server directly, so the check does not rest on the dialog's own state; the
        // first coupon's applicability is false once received.
        JSONObject list = CartServer.call("cartCouponList", new JSONObject().fluentPut("venderId", 1001));
        assertFalse(list.getJSONArray("coupons").getJSONObject(0).getBooleanValue("applicability"));
    }

    @Test
    public void aCouponReceivedHereIsRefusedAtTheGiftIcon() {
        CouponDialog dialog = openShopCoupons();
        dialog.getRecyclerView().getChildAt(1).findViewById(R.id.em).performClick();
        CartScreen.waitUntil(() -> "Coupon received".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling leaves the cart fragment showing, and its ac view is then waited for.
        dialog.cancel();
        // The gift icon still offers the coupon it got with the cart: the server refuses it now.
        View gift = screen.fragment().getView().findViewById(R.id.ac);
        CartScreen.waitUntil(gift::isShown);
        gift.performClick();
        CartScreen.waitUntil(() -> "You have already received this coupon".equals(ShadowToast.getTextOfLatestToast()));
        // The fully qualified name is the other CouponDialog, from main.dialog; it must not open
        // after the refusal.
        assertFalse(ShadowDialog.getLatestDialog() instanceof com.weltetia.global.bundles.cart.main.dialog.CouponDialog);
    }

    private static CouponViewHolder couponRow(CouponDialog dialog, int position) {
        RecyclerView list = dialog.getRecyclerView();
        // Child positions count laid-out views only, so this matches an adapter position only
        // while the list is unscrolled.
        return (CouponViewHolder) list.getChildViewHolder(list.getChildAt(position));
    }

    private static CouponGroupItem couponItem(CouponDialog dialog, int position) {
        // Reads the adapter's item rather than a view, so it does not depend on which rows are
        // laid out.
        return (CouponGroupItem) ((CartCouponAdapter) dialog.getRecyclerView().getAdapter()).getItem(position);
    }

    @Test
    public void aCouponItemOfAnotherTypeShowsTheNoCouponRow() {
        CouponDialog dialog = openShopCoupons();
        // A coupon item keeps its own type 0 unless the list sets 3.
        dialog.getPresenter().setItems(new ArrayList<CouponItemBase>(Collections.singletonList(new CouponGroupItem())));
        // A single child means the lone item got one row in place of a coupon row.
        CartScreen.waitUntil(() -> dialog.getRecyclerView().getChildCount() == 1);
        assertTrue(CartScreen.texts(dialog.getRecyclerView()).contains("No coupons for this store"));
    }

    @Test
    public void aDialogOpenedWithoutCouponsListsThoseTheReloadBrings() {
        screen.open();
        // Empty coupon lists with vender 1001, the same shop whose coupons the server lists above,
        // so the dialog opens with nothing to show.
        screen.fragment().showCoupons(new ArrayList<>(), new ArrayList<>(), null, 0, 1001);
        CartScreen.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof CouponDialog);
        CouponDialog dialog = (CouponDialog) ShadowDialog.getLatestDialog();
        assertFalse(dialog.getRecyclerView().isShown());
        // Its refresh syncs the cart and fetches the shop's coupons again.
        dialog.getPresenter().dismissDialog();
        CartScreen.waitUntil(() -> dialog.getRecyclerView().isShown() && dialog.getRecyclerView().getChildCount() > 1);
        // Three again: the header plus the shop's two coupons, as in the first test.
        assertEquals(3, dialog.getRecyclerView().getAdapter().getItemCount());
        assertTrue(CartScreen.texts(dialog.getRecyclerView().getChildAt(1)).contains("100"));
    }

    @Test
    public void aRecycledCouponRowShowsOnlyItsOwnDates() {
        CouponDialog dialog = openShopCoupons();
        CouponViewHolder row = couponRow(dialog, 1);
        assertTrue(CartScreen.texts(row.itemView).contains("2026.12.31"));
        // The row of the dated coupon is bound again to the one valid for days after it is taken.
        row.bindCoupon(couponItem(dialog, 2), dialog.getPresenter(), new HashMap<>());
        // The row must lose the date text it showed for the earlier coupon when bound to one
        // without it.
        assertFalse(CartScreen.texts(row.itemView).contains("2026.12.31"));
    }

    @Test
    public void aCouponOfAnotherTypeIsShown() {
        CouponDialog dialog = openShopCoupons();
        CouponGroupItem item = couponItem(dialog, 1);
        // The type is changed on the item the adapter holds, and the row must still show its
        // amount when bound to it.
        item.coupon.type = 2;
        CouponViewHolder row = couponRow(dialog, 1);
        row.bindCoupon(item, dialog.getPresenter(), new HashMap<>());
        assertTrue(CartScreen.texts(row.itemView).contains("100"));
    }

    @Test
    public void anItemRowWithoutAPresenterCanBeTapped() {
        CouponDialog dialog = openShopCoupons();
        // The coupon row's RecyclerView ew holds CouponSkuViewHolder rows; the first is taken.
        RecyclerView skus = couponRow(dialog, 1).itemView.findViewById(R.id.ew);
        CouponSkuViewHolder sku = (CouponSkuViewHolder) skus.getChildViewHolder(skus.getChildAt(0));
        // Bound with a null presenter and a false flag; performClick returning true shows a click
        // listener is still set and ran.
        sku.bind(dialog.getActivity(), couponItem(dialog, 1).coupon.skus.get(0), null, false);
        assertTrue(sku.itemView.performClick());
    }
}
