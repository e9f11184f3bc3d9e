/*
 * Binds a CartBannerHolder inflated from layout w to a card with an empty element list, and checks
 * that view x gets no click listener.
 */
package com.weltetia.global.bundles.cart.holder;

import static org.junit.Assert.assertFalse;

import android.view.LayoutInflater;

import com.weltetia.common.entity.cart.CartCard;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CartBannerHolderTest {

    @Test
    public void aBannerCardWithoutElementsShowsNothing() {
        CartBannerHolder holder = new CartBannerHolder(LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.w, null));
        CartCard card = new CartCard();
        card.cardId = 4;
        card.cartBeanType = 51;
        card.elements = new ArrayList<>();
        // The first argument is null, so the holder must not need it to bind a card without
        // elements.
        holder.bind(null, card, 1);
        assertFalse(holder.itemView.findViewById(R.id.x).hasOnClickListeners());
    }
}
