/*
 * Drives CartPresenterHolder.updateSelection on one two-item suit. It checks that
 * CartState.selectedCount adds or removes each item exactly once, whether the item was checked
 * alone or with the whole suit.
 */
package com.jd.lib.cart.core.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import app.cart.core.state.CartState;
import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartPresenterHolderTest {

    @Test
    public void checkingASuitCountsItsItemsOnceWhateverWasCheckedBefore() {
        // A suit of two items, both with bit 7 of their special id set.
        CartResponse cart = new CartResponse(JDJSON.parseObject("{info: {cartResponseShops: [{venderId: 1, cartSummary: ["
                + "{itemType: 3, packId: 'P', num: 1, childItems: [{itemType: 1, skuId: '1', specialId: '128', num: 1},"
                + "{itemType: 1, skuId: '2', specialId: '128', num: 1}]}]}]}}"));
        CartResponseSuit suit = (CartResponseSuit) cart.getInfo().getCartResponseShops().get(0).getCartSummary().get(0);
        CartResponseSku first = (CartResponseSku) suit.getChildItems().get(0);
        List<Boolean> checkAllEnabled = new ArrayList<>();
        // A plain View on the Robolectric application is enough to construct the holder.
        CartPresenterHolder<CartCheckPresenter, CartListView> holder = new CartPresenterHolder<>(new View(RuntimeEnvironment.getApplication()));
        // A dynamic proxy implements CartListView, recording each setCheckAllEnabled argument in
        // call order and returning null from every method.
        holder.view = (CartListView) Proxy.newProxyInstance(CartListView.class.getClassLoader(), new Class<?>[]{CartListView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("setCheckAllEnabled")) {
                        checkAllEnabled.add((Boolean) args[0]);
                    }
                    return null;
                });

        // Checking the first item alone counts one; checking the whole suit next adds only the
        // second item.
        holder.updateSelection(true, suit, first, null);
        holder.updateSelection(true, suit, null, null);
        // 2, not 3: the item already checked is not counted again.
        assertEquals(2, CartState.getInstance().selectedCount);
        // All is selected, so check-all is no longer offered.
        assertFalse(checkAllEnabled.get(1));
        holder.updateSelection(false, suit, null, null);
        // Unchecking the suit removes both of its items, back to 0.
        assertEquals(0, CartState.getInstance().selectedCount);

        // Unchecking the suit when only one of its items was checked.
        holder.updateSelection(true, suit, first, null);
        holder.updateSelection(false, suit, null, null);
        // Only one item was checked, so unchecking the suit subtracts one, not two, and the count
        // stays at 0 instead of going below it.
        assertEquals(0, CartState.getInstance().selectedCount);
    }
}
