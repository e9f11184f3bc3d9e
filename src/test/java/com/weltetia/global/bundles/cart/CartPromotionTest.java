/*
 * Row action tests for gifts, services, promotions, prices and points offers. Most tests tap a row
 * view, answer the dialog or popup by its visible text, and then wait for the screen's texts to
 * change, since the change is not yet there when the tap returns. The last test swaps in a
 * recording HTTP server to see what a cart switch sends.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cartserver.CartServer;

/** Gifts, services, promotions, prices and the buy-with-points offer of the rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CartPromotionTest {

    @Rule
    public CartScreen screen = new CartScreen();

    /**
     * Reads the text of the row's action view; the points tests use it to tell whether an offer is
     * taken.
     */
    private String action(String rowText) {
        return ((TextView) screen.row(rowText).findViewById(R.id.ba)).getText().toString();
    }

    /** Taps the row's action and the dialog's button. */
    private void confirm(String rowText, String button) {
        screen.row(rowText).findViewById(R.id.ba).performClick();
        // The latest dialog is taken to be the one this tap just opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        CartScreen.tap(dialog.getWindow().getDecorView(), button);
    }

    private void waitGone(String text) {
        CartScreen.waitUntil(() -> !screen.texts().contains(text));
    }

    @Test
    public void removeGiftsAndServices() {
        screen.open();
        // A pack's gift: long press, then delete.
        screen.row("[Gift] Leather Bookmark").performLongClick();
        CartScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Delete");
        waitGone("[Gift] Leather Bookmark");
        // Removing the gift keeps the item it came with.
        assertTrue(screen.texts().contains("Gel Pens (5)"));
        // A service that can't be had any more, and a gift out of stock: continue without them.
        confirm("Gift wrapping", "Continue");
        waitGone("Gift wrapping");
        confirm("Notebook Cover", "Continue");
        waitGone("Notebook Cover");
        assertTrue(screen.texts().contains("Notebook A5"));
    }

    @Test
    public void choosePromotion() {
        screen.open();
        // The total drops from ฿210 to ฿110 once the ฿100 promotion is swapped out, because the
        // new one gives nothing for a single pair.
        assertTrue(screen.texts().contains("฿210"));
        screen.row("฿100 off orders over ฿1000").findViewById(R.id.ba).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        CartScreen.tap(dialog.getWindow().getDecorView(), "Buy 2, get 10% off");
        // The choice takes effect after this click, which the wait then sees on screen.
        dialog.findViewById(R.id.gh).performClick();
        CartScreen.waitUntil(() -> screen.texts().contains("Buy 2, get 10% off"));
        assertFalse(screen.texts().contains("฿100 off orders over ฿1000"));
        // One pair of earbuds doesn't reach "buy 2": the bundle's saving is all that is left.
        assertTrue(screen.texts().contains("฿110"));
    }

    @Test
    public void choosePrice() {
        screen.open();
        screen.row("Notebook A5").findViewById(R.id.fk).performClick();
        // The price choices come in a popup window rather than a dialog, so the popup is taken
        // from the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        CartScreen.tap(popup.getContentView(), "Member price");
        // The popup must close as soon as an option is tapped, before the prices update.
        assertFalse(popup.isShowing());
        CartScreen.waitUntil(() -> screen.texts().contains("40.00"));
        assertFalse(screen.texts().contains("45.00"));
        assertTrue(screen.texts().contains("3239.00"));
    }

    @Test
    public void takeAndCancelPointsOffer() throws InterruptedException {
        screen.open();
        assertTrue(CartScreen.texts(screen.row("Pen refills for 300 points")).contains("Buy with points"));
        screen.row("Pen refills for 300 points").findViewById(R.id.ba).performClick();
        CartScreen.waitUntil(() -> "Remove".equals(action("Pen refills for 300 points")));
        // 300 taken, 800 more wanted, 500 held.
        screen.row("Desk organiser for 800 points").findViewById(R.id.ba).performClick();
        CartScreen.waitUntil(() -> "Not enough points".equals(ShadowToast.getTextOfLatestToast()));
        // The refused offer keeps its Use action, so nothing was taken.
        assertEquals("Use", action("Desk organiser for 800 points"));
        Thread.sleep(1300);
        screen.row("Pen refills for 300 points").findViewById(R.id.ba).performClick();
        CartScreen.waitUntil(() -> "Use".equals(action("Pen refills for 300 points")));
    }

    @Test
    public void pointsOfferIsTakenAfterSignIn() {
        // Set before open so the screen starts signed out, and the offer tap is met with a log-in
        // toast.
        System.setProperty("cart.signedIn", "false");
        screen.open();
        screen.row("Pen refills for 300 points").findViewById(R.id.ba).performClick();
        assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast());
        // Signed in, the account's cart (here with one more item) comes back: the choice made
        // before is sent with it.
        CartServer.call("cartAdd", JSON.parseObject("{\"skus\": [{\"skuId\": \"400001\", \"num\": 1}]}"));
        // Pausing and resuming the activity makes the screen load the cart again, and the pending
        // offer choice goes out with that load.
        screen.controller.pause().resume();
        CartScreen.waitUntil(() -> "Remove".equals(action("Pen refills for 300 points")));
    }

    @Test
    public void switchingSendsTheChosenItemsWithThePacks() throws Exception {
        screen.open();
        // A server that keeps what it is sent and answers with the cart.
        List<JSONObject> sent = new CopyOnWriteArrayList<>();
        // Loopback with port 0 gets any free port. cart.host is then switched to it so the
        // presenter's request lands here.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/client.action", exchange -> {
            sent.add(JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            // The reply is the cart that CartServer would show, so the screen handles it like a
            // normal response.
            byte[] reply = CartServer.call("cartView", new JSONObject()).toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        System.setProperty("cart.host", "127.0.0.1:" + server.getAddress().getPort());
        try {
            // Sku 100002 with quantity 2 goes in the first list and nothing in the second. The
            // assertion checks that it is the first sku of the first request received.
            screen.fragment().getPresenter().switchCart(screen.controller.get(), new ArrayList<>(List.of(new CartSkuSummary("100002", 2))), new ArrayList<>());
            CartScreen.waitUntil(() -> !sent.isEmpty());
        } finally {
            server.stop(0);
        }
        assertEquals("100002", sent.get(0).getJSONArray("skus").getJSONObject(0).getString("skuId"));
    }
}
