/*
 * Rebinds the view holder of an unavailable service row to an available service's position, and
 * checks that the old row's action no longer runs.
 */
package com.weltetia.global.bundles.cart.holder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.global.bundles.cart.CartScreen;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cartserver.CartServer;

/** The service rows under an item: "Gift wrapping" can't be had, "1-year accident cover" can. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CartExtraViewHolderTest {

    @Rule
    public CartScreen screen = new CartScreen();

    @Test
    public void theRowOfAnUnavailableServiceReusedForAnAvailableOneLeavesItsActionBehind() {
        // Ties service 900101 to item 100001 on the server before the cart opens, so the available
        // service row is present.
        CartServer.call("cartSwitch", JSONObject.parseObject("{switchType: '1', packs: [{packId: '100001', servicePlus: [{skuId: '900101'}]}]}"));
        screen.open();
        View unavailable = screen.row("Gift wrapping");
        RecyclerView list = (RecyclerView) unavailable.getParent();
        RecyclerView.ViewHolder holder = list.getChildViewHolder(unavailable);
        int available = list.getChildAdapterPosition(screen.row("1-year accident cover"));

        // Calling bindViewHolder on the adapter rebinds the unavailable row's holder to the
        // available row's position, as recycling would.
        list.getAdapter().bindViewHolder(holder, available);
        assertTrue(CartScreen.texts(holder.itemView).contains("1-year accident cover"));
        View action = holder.itemView.findViewById(R.id.ba);
        // Its tap no longer offers to remove the gift wrapping.
        assertFalse(action.performClick());
        // Nothing earlier in the test shows a dialog, so null confirms the tap opened none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
