/*
 * Error paths of ShoppingBaseController. Each call goes through the cart HTTP stack to a local
 * server, and the failure is expected back as a CartRouteParams posted on the default EventBus.
 * setUp starts CartServer on a free port and points the cart.host system property at it before the
 * activity is built. The test then swaps cart.host to other servers between calls. onEvent appends
 * events to a list and next takes them off the front, so the three cases rely on their events
 * arriving in the order the calls are made.
 */
package com.weltetia.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cart.core.params.CartRouteParams;

import com.sun.net.httpserver.HttpServer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.CartScreen;
import com.weltetia.global.bundles.cart.CartSyncListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import cartserver.CartServer;
import de.greenrobot.event.EventBus;

/** Failed cart calls against the server stand-in, arriving as CartSyncListener's error events. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingBaseControllerTest {

    /**
     * Events received so far, oldest first; next removes from the front.
     */
    private final List<CartRouteParams> events = new ArrayList<>();
    private BaseActivity activity;
    private int port;

    /**
     * EventBus calls this for every posted CartRouteParams once the test object is registered,
     * because this EventBus finds subscriber methods by the name onEvent.
     */
    public void onEvent(CartRouteParams params) {
        events.add(params);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 asks for any free port. The port actually bound is returned and kept so the last
        // case can point back at it after the server stops.
        port = CartServer.start(0);
        System.setProperty("cart.host", "127.0.0.1:" + port);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance from receiving events that later tests post on the
        // shared default bus.
        EventBus.getDefault().unregister(this);
        CartServer.stop();
    }

    /** The next event, after the main looper has run until it arrived. */
    private CartRouteParams next() {
        CartScreen.waitUntil(() -> !events.isEmpty());
        return events.remove(0);
    }

    @Test
    public void failuresArriveAsCartSyncError() throws Exception {
        // An error status: the server has no such item.
        ShoppingBaseController.deleteOneProduct(null, activity, new CartSkuSummary("999", 1), new CartSyncListener(13), null, null);
        CartRouteParams event = next();
        assertEquals("cartSyncError", event.getKey());
        assertEquals("no such item in the cart: 999", event.getExtras().getString("cartErrorMsg"));

        // A reply that is not JSON.
        HttpServer html = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        html.createContext("/", exchange -> {
            // The length 6 is the byte count of "<html>", so the client reads a complete 200 reply
            // that fails only when parsed as JSON.
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        html.start();
        System.setProperty("cart.host", "127.0.0.1:" + html.getAddress().getPort());
        ShoppingBaseController.syncCart(activity, new CartRequest(), new ShoppingBaseController.ShoppingHttpListener(new CartSyncListener(3)), null);
        event = next();
        // This server is stopped only after the event has arrived, so the request is not cut off
        // early.
        html.stop(0);
        assertEquals("cartSyncError", event.getKey());
        assertTrue(event.getExtras().getString("cartErrorMsg").contains("not a JSON object"));

        // No server.
        CartServer.stop();
        System.setProperty("cart.host", "127.0.0.1:" + port);
        ShoppingBaseController.syncCart(activity, new CartRequest(), new ShoppingBaseController.ShoppingHttpListener(new CartSyncListener(3)), null);
        event = next();
        assertEquals("cartSyncError", event.getKey());
        assertEquals(3, event.getExtras().getInt("mFunction"));
    }
}
