/*
 * Checks what CartCountDownUtil-free tracking does at checkout: CartTrackHelper.trackBeginCheckout
 * is fed a cart parsed from JSON. The test then reads the Android log entries that Robolectric's
 * ShadowLog keeps under the tags TrackUtil and JDMtaUtils. One case mixes a plain sku with a
 * promotion group that holds a pack, and the other uses prices with a thousands separator.
 */
package com.weltetia.global.bundles.cart.tracking;

import static org.junit.Assert.assertTrue;

import com.jd.framework.json.JDJSON;
import com.weltetia.common.entity.cart.CartResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CartTrackHelperTest {

    /**
     * Joins the tag's log entries into one string, which also serves as the assertion message so a
     * failure shows what was logged.
     */
    private static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    @Test
    public void checkoutIsReportedForEveryShopWithEachItemOnce() {
        // A shop with a sku, and one with a promotion group that holds a pack of a sku.
        CartResponse cart = new CartResponse(JDJSON.parseObject("{info: {cartResponseShops: ["
                + "{venderId: 1, cartSummary: [{itemType: 1, skuId: '11', specialId: '0', name: 'Mug', priceShow: '฿10.00', num: 2, checkType: 1}]},"
                + "{venderId: 2, cartSummary: [{itemType: 4, packId: 'G', name: 'Group', priceShow: '฿5.00', num: 1, checkType: 1, childItems: ["
                + "{itemType: 3, packId: 'P', num: 1, checkType: 1, childItems: [{itemType: 1, skuId: '22', specialId: '0', num: 1, checkType: 1}]}]}]}]}}"));
        CartTrackHelper.trackBeginCheckout(cart.getInfo().getCartResponseShops(), null, null, "฿25.00");
        // (?s) lets .* cross line breaks. Sku 11 must come before the top-level group G.
        assertTrue(logged("TrackUtil"), logged("TrackUtil").matches("(?s).*begin_checkout \\[.*item_id=11.*item_id=G.*"));
        // Each sku gives skuId#specialId#num#type#0, joined by an underscore. Sku 22 carries 4,
        // the type of the top-level group it sits in, not its own 1.
        assertTrue(logged("JDMtaUtils"), logged("JDMtaUtils").contains("event Shopcart_Pay param=11#0#2#1#0_22#0#1#4#0 "));
    }

    @Test
    public void checkoutIsReportedWhenAPriceHasAThousandsSeparator() {
        CartResponse cart = new CartResponse(JDJSON.parseObject("{info: {cartResponseShops: [{venderId: 1, cartSummary: ["
                + "{itemType: 1, skuId: '11', specialId: '0', name: 'Laptop', priceShow: '฿1,290.00', num: 1, checkType: 1},"
                + "{itemType: 3, packId: 'P', name: 'Bundle', priceShow: '฿2,480.00', num: 1, checkType: 1, childItems: ["
                + "{itemType: 1, skuId: '22', specialId: '0', num: 1, checkType: 1}]}]}]}}"));
        CartTrackHelper.trackBeginCheckout(cart.getInfo().getCartResponseShops(), null, null, "฿3,770.00");
        // Here the pack is top-level, so sku 22 carries type 3.
        assertTrue(logged("JDMtaUtils"), logged("JDMtaUtils").contains("event Shopcart_Pay param=11#0#1#1#0_22#0#1#3#0 "));
    }
}
