/*
 * Empties the cart on CartServer, opens the screen and waits for the flash sale row. It then taps
 * through that row's views, checking the intents they start and the toast after adding a product,
 * and checks that the row's countdown only ticks while the screen runs. The tall screen qualifier
 * lets every row lay out, which row() needs.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jd.lib.cart.core.ui.TripleLabelDrawable;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cartserver.CartServer;

/** The empty cart: its buttons and its flash sale section. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class EmptyCartTest {

    @Rule
    public CartScreen screen = new CartScreen();

    private ShoppingCartNewActivity activity;

    private void openEmpty() {
        CartServer.empty();
        activity = screen.open();
        // Waits for "399.00" as the sign that the flash sale row has loaded.
        CartScreen.waitUntil(() -> screen.texts().contains("399.00"));
    }

    private Intent started(String uri) {
        // Takes the next started intent off the queue; with none it is null and the next line
        // throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(uri, intent.getDataString());
        return intent;
    }

    @Test
    public void buttonsAndFlashSaleLeadOnAndAdd() {
        openEmpty();
        CartScreen.tap(screen.row("Your cart is empty"), "Go shopping");
        started("/home");
        screen.row("More").findViewById(R.id.c).performClick();
        assertEquals("https://m.example.com/seckill", started("app://web").getStringExtra("url"));
        // The first child of the row showing 399.00 is used for both taps below.
        View pan = ((ViewGroup) screen.row("399.00")).getChildAt(0);
        pan.performClick();
        assertEquals("400021", started("app://productDetail").getStringExtra("skuId"));
        pan.findViewById(R.id.b).performClick();
        CartScreen.waitUntil(() -> "Added to cart".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theCountdownRunsUntilTheScreenStops() {
        openEmpty();
        TripleLabelDrawable clock = (TripleLabelDrawable) ((ImageView) screen.row("More").findViewById(R.id.e6)).getDrawable();
        String seconds = clock.thirdText;
        // Three seconds of looper time are enough for the clock's third text to change while the
        // screen runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals(seconds, clock.thirdText);
        screen.controller.pause().stop();
        seconds = clock.thirdText;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(seconds, clock.thirdText);
        screen.controller.destroy();
        // Cleared so the rule's after() does not pause, stop and destroy this finished controller
        // a second time.
        screen.controller = null;
    }
}
