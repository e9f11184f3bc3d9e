/*
 * Checks, under Robolectric, that a cart shop parsed from JSON with nothing but a vendor id gives
 * empty lists from both coupon summary methods of CartBusinessGlobalUtils.
 */
package com.weltetia.global.bundles.cart.tracking;

import static org.junit.Assert.assertTrue;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseShop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CartBusinessGlobalUtilsTest {

    @Test
    public void aShopWithoutItemsHasNoCouponItems() {
        // The shop's JSON holds only venderId, so it has no items of any kind.
        CartResponseShop shop = new CartResponse(JDJSON.parseObject("{info: {cartResponseShops: [{venderId: 1}]}}"))
                .getInfo().getCartResponseShops().get(0);
        assertTrue(CartBusinessGlobalUtils.getCouponSummaryList(shop).isEmpty());
        assertTrue(CartBusinessGlobalUtils.getCouponSummaryListAlt(shop).isEmpty());
    }
}
