/*
 * Parses a cart with one shop holding a checked item, a pack without items and a pack of one
 * checked and one unchecked child. It binds ShopAdapter's first view holder to it and checks the
 * shop name and the size of the holder's nested image list.
 */
package com.weltetia.global.bundles.cart.common.view;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShopAdapterTest {

    @Test
    public void aPackWithoutItemsAddsNoImages() {
        // Keys are unquoted and strings single-quoted, which the parser must accept. checkType 1
        // is the checked state the count below relies on.
        CartResponse cart = new CartResponse(JDJSON.parseObject("{info: {cartResponseShops: [{shopName: 'Urban Gadgets', venderType: 1, cartSummary: ["
                + "{itemType: 1, skuId: '100001', checkType: 1},"
                + "{itemType: 3, packId: 'P2001', checkType: 1},"
                + "{itemType: 3, packId: 'P2002', childItems: [{itemType: 1, skuId: '100003', checkType: 1}, {itemType: 1, skuId: '100004', checkType: 0}]}]}]}}"));
        ShopAdapter adapter = new ShopAdapter();
        adapter.setShops(cart.getInfo().getCartResponseShops());
        // A bare FrameLayout serves as parent, and view type 0 is passed for the one kind of row
        // bound here.
        ShopAdapter.ShopViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals("Urban Gadgets", ((TextView) holder.itemView.findViewById(R.id.go)).getText().toString());
        // The checked items: 100001 and 100003 of the second pack.
        assertEquals(2, ((RecyclerView) holder.itemView.findViewById(R.id.g7)).getAdapter().getItemCount());
    }
}
