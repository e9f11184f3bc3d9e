/*
 * Opens the cart from CartServer's data, taps rows, and checks the Intent each tap starts by its
 * data URI and extras. started takes the next started activity from the activity's shadow, so the
 * taps and the started calls must pair up in order. The sign-in test sets a system property before
 * the screen opens to start signed out.
 */
package com.weltetia.global.bundles.cart.holder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.cart.CartScreen;
import com.weltetia.global.bundles.cart.ShoppingCartNewActivity;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cartserver.CartServer;

/** The cart's rows lead to other screens: product detail, shop pages, sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CartRowLinksTest {

    @Rule
    public CartScreen screen = new CartScreen();

    private ShoppingCartNewActivity activity;

    private Intent started(String screenUri) {
        // getNextStartedActivity removes the intent it returns. If a tap started nothing it
        // returns null, and the check below fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screenUri, intent.getDataString());
        return intent;
    }

    @Test
    public void itemNameGiftAndServiceRowsOpenProductDetail() {
        // Adds the service row under the first item so that its tap can be checked too.
        CartServer.call("cartSwitch", JSONObject.parseObject("{switchType: '1', packs: [{packId: '100001', servicePlus: [{skuId: '900101'}]}]}"));
        activity = screen.open();
        screen.row("Wireless Earbuds").findViewById(R.id.d2).performClick();
        Intent detail = started("app://productDetail");
        assertEquals("100001", detail.getStringExtra("skuId"));
        assertEquals("Wireless Earbuds", detail.getStringExtra("title"));
        // Gift and service rows are clicked as whole rows, whereas the item row needs its d2 view.
        screen.row("Earbuds Carry Case").performClick();
        assertEquals("100901", started("app://productDetail").getStringExtra("skuId"));
        screen.row("1-year accident cover").performClick();
        assertEquals("900101", started("app://productDetail").getStringExtra("skuId"));
    }

    @Test
    public void shopAndPromotionRowsOpenTheirPages() {
        activity = screen.open();
        screen.row("Green Valley Books").findViewById(R.id.cl).performClick();
        // The extra is a JSON string compared whole, so field order and spacing must match.
        assertEquals("{\"venderId\":1003,\"shopname\":\"Green Valley Books\"}", started("app://shopHome").getStringExtra("brand.json"));
        // A shop of another kind opens a different URI, carrying vender and store ids as separate
        // string extras.
        screen.row("Corner Fresh Market Riverside").findViewById(R.id.cl).performClick();
        Intent store = started("app://o2oShop");
        assertEquals("1002", store.getStringExtra("venderId"));
        assertEquals("S3001", store.getStringExtra("storeId"));
        screen.row("Buy 2, get a bookmark").performClick();
        Intent promotion = started("app://productList");
        assertEquals("803", promotion.getStringExtra("activityId"));
        assertEquals("300003", promotion.getStringExtra("skuId"));
    }

    @Test
    public void theLogInRowOfASignedOutUserSignsIn() {
        // Set before the screen opens, so the cart starts signed out.
        System.setProperty("cart.signedIn", "false");
        activity = screen.open();
        screen.row("Log in").findViewById(R.id.bh).performClick();
        // The expected toast comes from string br in the activity's resources, so it follows the
        // test's locale.
        assertEquals(activity.getString(R.string.br), ShadowToast.getTextOfLatestToast());
        // hasLogin is true right after the tap, so signing in completes without another screen.
        assertTrue(LoginUserBase.hasLogin());
    }
}
