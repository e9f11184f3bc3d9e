/*
 * Each test opens the cart through the CartScreen rule against CartServer and drives the screen as
 * a user would: reading its texts, tapping tabs and buttons, pulling the list and pressing back.
 * pull() feeds in a drag of touch events, and post() changes the cart over HTTP without going
 * through the screen. waitWhileTimePasses() gives animations extra looper time between checks.
 * Some tests stop or restart the server, or call showCartData(null), to reach the error states.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import cartserver.CartServer;

/** The cart screen's own jobs: showing the cart, reloading it, its states, tabs and controls. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCartNewActivityTest {

    @Rule
    public CartScreen screen = new CartScreen();

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void showsTheCartWithItsTotalsInTheBottomBar() {
        screen.open();
        List<String> texts = screen.texts();
        // The tall window lets every row lay out, so texts from the last shop are found too.
        // 3254.00 and Check out (8) are the totals of the cart as CartServer starts it.
        for (String text : new String[]{"Urban Gadgets", "Wireless Earbuds", "1290.00", "Desk Setup Bundle", "Corner Fresh Market Riverside",
                "Organic Milk 1L", "Green Valley Books", "Notebook A5", "45.00", "Total:", "3254.00", "Saved:", "฿210", "Check out (8)"}) {
            assertTrue(text, texts.contains(text));
        }
        // The bottom bar sits at the bottom of the screen, below the list.
        View bar = screen.controller.get().findViewById(R.id.en);
        View content = screen.controller.get().findViewById(android.R.id.content);
        // Positions are compared in window coordinates. The bar's bottom must match the content's
        // bottom exactly, and its top must meet the bottom of scrollTitleLayout.
        assertEquals(bottom(content), bottom(bar));
        assertEquals(top(bar), bottom(screen.fragment().scrollTitleLayout));
    }

    @Test
    public void pullingTheListShowsTheServersNewAnswer() throws Exception {
        screen.open();
        // Changed on the server directly, so the screen shows the old cart until it reloads.
        post("cartChangeNum", "{\"skus\":[{\"skuId\":\"100001\",\"num\":2}]}");
        pull(screen.fragment().pullRefreshList);
        // One more pair of earbuds at 1290.00 gives 3254.00 + 1290.00 = 4544.00, and the count
        // goes from 8 to 9.
        waitWhileTimePasses(() -> screen.texts().contains("Check out (9)"));
        assertTrue(screen.texts().contains("4544.00"));
    }

    @Test
    public void withTheServerDownTheTipShowsAndPullingRetries() throws Exception {
        // Kept before stopping, so the server can be started again on the same port the property
        // names.
        String host = System.getProperty("cart.host");
        CartServer.stop();
        screen.open();
        View tip = screen.controller.get().findViewById(R.id.z);
        assertTrue(tip.isShown());
        assertTrue(screen.texts().contains(screen.controller.get().getString(R.string.b0)));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Connection refused"));
        assertFalse(screen.controller.get().findViewById(R.id.en).isShown());

        CartServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        // Here the drag goes to emptyScrollView, not to pullRefreshList as in the reload test.
        pull(screen.fragment().emptyScrollView);
        waitWhileTimePasses(() -> screen.texts().contains("Check out (8)"));
        assertFalse(tip.isShown());
        assertTrue(screen.texts().contains("Urban Gadgets"));
    }

    @Test
    public void aFailureWithoutAnAnswerShowsTheNetworkErrorAndRetries() {
        screen.open();
        // Called directly with null to reach the failure with no answer without stopping the
        // server, so the retry afterwards can succeed.
        screen.fragment().showCartData(null);
        CartScreen.waitUntil(() -> screen.texts().contains(screen.controller.get().getString(R.string.b5)));
        assertFalse(screen.controller.get().findViewById(R.id.en).isShown());

        // Tapping R.string.b4 anywhere under the decor view must reload the full cart, which shows
        // the count 8.
        CartScreen.tap(screen.controller.get().getWindow().getDecorView(), screen.controller.get().getString(R.string.b4));
        CartScreen.waitUntil(() -> screen.texts().contains("Check out (8)"));
    }

    @Test
    public void anEmptyCartShowsItsCards() {
        CartServer.empty();
        screen.open();
        List<String> texts = screen.texts();
        assertTrue(texts.contains("Your cart is empty"));
        assertTrue(texts.contains("Go shopping"));
        assertTrue(texts.contains("My favourites"));
        assertFalse(screen.controller.get().findViewById(R.id.en).isShown());
        assertFalse(screen.controller.get().findViewById(R.id.gb).isShown());
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void thePriceCutTabPutsThePriceCutItemsFirst() {
        screen.open();
        List<String> all = screen.texts();
        assertTrue(all.indexOf("Wireless Earbuds") < all.indexOf("USB-C Cable 1m"));
        assertFalse(all.contains("More items in your cart"));

        tapTab("Price cut");
        // The tab switch is waited on through its divider text rather than checked at once.
        CartScreen.waitUntil(() -> screen.texts().contains("More items in your cart"));
        List<String> cut = screen.texts();
        assertTrue(cut.contains("฿30.00 less than when added"));
        // In layout order: the cut cable, then the divider, then the earbuds.
        assertTrue(cut.indexOf("USB-C Cable 1m") < cut.indexOf("More items in your cart"));
        assertTrue(cut.indexOf("More items in your cart") < cut.indexOf("Wireless Earbuds"));

        tapTab("All");
        CartScreen.waitUntil(() -> !screen.texts().contains("More items in your cart"));
        // The earbuds return to the very index they had before the tabs were switched.
        assertEquals(all.indexOf("Wireless Earbuds"), screen.texts().indexOf("Wireless Earbuds"));
    }

    @Test
    public void scrollToTopAppearsDownTheListAndGoesBack() {
        screen.open();
        JDShoppingCartFragment fragment = screen.fragment();
        assertFalse(fragment.scrollTopButton.isShown());
        // Scrolls 3000 px down; the button appears only after the scroll has been handled on the
        // looper.
        fragment.cartRecyclerView.scrollBy(0, 3000);
        CartScreen.waitUntil(() -> fragment.scrollTopButton.isShown());

        fragment.scrollTopButton.performClick();
        // Once the list is back at position 0, the button must have hidden again.
        CartScreen.waitUntil(() -> fragment.layoutManager.findFirstVisibleItemPosition() == 0);
        assertFalse(fragment.scrollTopButton.isShown());
        assertTrue(screen.texts().contains("Urban Gadgets"));
    }

    @Test
    public void theSavingsOpenTheirBreakdownAndCloseIt() {
        screen.open();
        View savings = screen.controller.get().findViewById(R.id.fl);
        savings.performClick();
        CartScreen.waitUntil(() -> screen.texts().contains("Bundle savings"));
        List<String> texts = screen.texts();
        // Each amount comes just before its label in layout order, hence the index minus one.
        // 100.00 + 110.00 = 210.00, the ฿210 saved shown on the bar.
        assertEquals("-฿100.00", texts.get(texts.indexOf("Promotions") - 1));
        assertEquals("-฿110.00", texts.get(texts.indexOf("Bundle savings") - 1));
        assertTrue(texts.contains("Desk Setup Bundle"));

        savings.performClick();
        // Closing animates, so the looper clock has to keep moving until the breakdown's text is
        // gone.
        waitWhileTimePasses(() -> !screen.texts().contains("Bundle savings"));
        assertFalse(screen.controller.get().findViewById(R.id.ej).isShown());
    }

    @Test
    public void theLocationExtrasScrollToTheItemAndTellOfAPriceRise() {
        Intent intent = new Intent();
        intent.putExtra("locationSkuId", "300001");
        intent.putExtra("locationSkuPrice", "40.00");
        screen.open(intent);
        JDShoppingCartFragment fragment = screen.fragment();
        // The presenter's index for the sku is where the list must scroll to; an index above 10
        // proves a scroll was needed.
        int index = fragment.getPresenter().getSkuIndex("300001");
        CartScreen.waitUntil(() -> fragment.layoutManager.findFirstVisibleItemPosition() == index);
        assertTrue(index > 10);
        assertEquals("Notebook A5", screen.texts().get(screen.texts().indexOf("Price cut") + 1));
        assertEquals(screen.controller.get().getString(R.string.ct), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocationAndOfflineSwitchesFollowTheServersConfig() {
        CartServer.setSwitch("CartLocationDisplay", "1");
        CartServer.setSwitch("OfflineAlertDisplay", "1");
        // The first opening has no config yet; it loads it for the next.
        screen.open();
        assertEquals(View.INVISIBLE, screen.controller.get().findViewById(R.id.gd).getVisibility());
        // Robolectric clears its dialog record between tests, so null means this first open showed
        // no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());

        // The second open in the same test runs against the same CartServer, and the config loaded
        // by the first open is still held.
        screen.controller.pause().stop().destroy();
        screen.open();
        assertEquals(View.VISIBLE, screen.controller.get().findViewById(R.id.gd).getVisibility());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(CartScreen.texts(alert.getWindow().getDecorView()).contains(screen.controller.get().getString(R.string.a)));
        CartScreen.tap(alert.getWindow().getDecorView(), screen.controller.get().getString(R.string.au));
        assertFalse(alert.isShowing());
    }

    @Test
    public void backLeavesTheScreen() {
        screen.open();
        screen.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(screen.controller.get().isFinishing());

        // Torn down here before the second open(), which replaces controller.
        screen.controller.pause().stop().destroy();
        screen.open();
        screen.fragment().themeTitle.getLeft1ImageView().performClick();
        assertTrue(screen.controller.get().isFinishing());
    }

    private void tapTab(String name) {
        ViewGroup tabs = screen.fragment().tabContainer;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Every child containing the name is clicked; the loop does not stop at the first.
            if (CartScreen.texts(tabs.getChildAt(i)).contains(name)) {
                tabs.getChildAt(i).performClick();
            }
        }
    }

    private static int top(View view) {
        int[] at = new int[2];
        // Uses window coordinates, so views in different parents can be compared.
        view.getLocationInWindow(at);
        return at[1];
    }

    private static int bottom(View view) {
        return top(view) + view.getHeight();
    }

    /** A finger drags the view down from its top and lets go. */
    private static void pull(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // 20 moves from y 30 to y 790 in steps of 40, then the lift at 800; all events carry the
        // same time.
        for (int y = 30; y <= 800; y += 40) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 800, 0));
    }

    /** Like CartScreen.waitUntil, with the clock moving, for the screen's animations. */
    private static void waitWhileTimePasses(java.util.function.BooleanSupplier condition) {
        // Each check gets 40 ms of looper time: 20 ms here plus the 20 ms that waitUntil already
        // idles.
        CartScreen.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return condition.getAsBoolean();
        });
    }

    /** Another device changes the cart on the server. */
    private static void post(String functionId, String body) throws Exception {
        // Built from cart.host, so it reaches the same CartServer the screen uses.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://" + System.getProperty("cart.host")
                + "/client.action?functionId=" + functionId).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getResponseCode() sends the request and waits for the reply; anything but 200 fails the
        // test.
        assertEquals(200, connection.getResponseCode());
    }
}
