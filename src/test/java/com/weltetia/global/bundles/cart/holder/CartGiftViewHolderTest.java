/*
 * Checks that a CartGiftViewHolder rebound from a gift inside a pack to a gift outside one stops
 * offering the pack dialog on a long click. The holder's view is a dynamic proxy of
 * CartFragmentView. It answers getItemAt from a fixed row list, so a gift's parentPosition picks
 * its parent row, and isAllChecked with true; every other call returns null. The first bind must
 * show a dialog and the second must show none, which assertSame on the dismissed dialog proves.
 */
package com.weltetia.global.bundles.cart.holder;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.List;

/** A gift row of a pack, recycled for another gift. */
@RunWith(RobolectricTestRunner.class)
public class CartGiftViewHolderTest {

    private static CartResponseGift gift(String name, int parentPosition) {
        CartResponseGift gift = new CartResponseGift();
        gift.name = name;
        gift.parentPosition = parentPosition;
        return gift;
    }

    @Test
    public void aGiftOutsideAPackOffersNoPackOfTheEarlierGift() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The rows the list shows: a pack, then an item.
        List<Object> rows = Arrays.asList(new CartResponseSuit("P2001", 1, "3"), new CartResponseSku());
        CartGiftViewHolder holder = new CartGiftViewHolder(LayoutInflater.from(activity).inflate(R.layout.a1, null));
        // Gives the row a parent, as it would have inside a list.
        new FrameLayout(activity).addView(holder.itemView);
        holder.view = (CartFragmentView) Proxy.newProxyInstance(CartFragmentView.class.getClassLoader(), new Class<?>[]{CartFragmentView.class},
                (proxy, method, args) -> method.getName().equals("getItemAt") ? rows.get((Integer) args[0]) : method.getName().equals("isAllChecked") ? true : null);

        // parentPosition 0 points at the CartResponseSuit row, so the long click shows a pack
        // dialog.
        holder.bind(activity, gift("Bookmark", 0), 2);
        holder.itemView.performLongClick();
        Dialog packDialog = ShadowDialog.getLatestDialog();
        assertTrue(packDialog.isShowing());
        packDialog.dismiss();

        // parentPosition 1 points at a plain CartResponseSku, so no new dialog should be made.
        holder.bind(activity, gift("Sticker", 1), 3);
        holder.itemView.performLongClick();
        assertSame(packDialog, ShadowDialog.getLatestDialog());
    }
}
