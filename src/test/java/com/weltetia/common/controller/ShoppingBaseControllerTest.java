package com.weltetia.common.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.cart.core.params.CartRouteParams;

import com.sun.net.httpserver.HttpServer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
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

/** The cart calls against the server stand-in, their replies arriving as CartSyncListener's events. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingBaseControllerTest {

    private final List<CartRouteParams> events = new ArrayList<>();
    private BaseActivity activity;
    private int port;

    public void onEvent(CartRouteParams params) {
        events.add(params);
    }

    @Before
    public void setUp() throws Exception {
        port = CartServer.start(0);
        System.setProperty("cart.host", "127.0.0.1:" + port);
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        CartServer.stop();
    }

    /** The next event, after the main looper has run until it arrived. */
    private CartRouteParams next() {
        CartScreen.waitUntil(() -> !events.isEmpty());
        return events.remove(0);
    }

    private CartResponseInfo cart(CartRouteParams event, int function) {
        assertEquals("cartSyncEnd", event.getKey());
        assertEquals(function, event.getExtras().getInt("mFunction"));
        return ((CartResponse) event.getExtras().getParcelable("carResponse")).getInfo();
    }

    private static CartResponseSku sku(CartResponseInfo info, int shop, int item) {
        return (CartResponseSku) info.getCartResponseShops().get(shop).getCartSummary().get(item);
    }

    @Test
    public void syncCartLoadsTheCart() {
        ShoppingBaseController.syncCart(activity, new CartRequest(), new ShoppingBaseController.ShoppingHttpListener(new CartSyncListener(3)), null);

        CartResponseInfo info = cart(next(), 3);
        List<String> shops = new ArrayList<>();
        for (CartResponseShop shop : info.getCartResponseShops()) {
            shops.add(shop.shopName);
        }
        assertEquals("[Urban Gadgets, Corner Fresh Market, Green Valley Books]", shops.toString());
        assertEquals("USB-C Cable 1m", sku(info, 0, 1).getName());
        assertEquals(8, info.getCheckedWareNum());
        assertEquals("฿3254.00", info.getPriceShow());
    }

    @Test
    public void checkingAnItemAddsItToTheTotals() {
        // The cable, unchecked in the seed: 2 at ฿150.
        ShoppingBaseController.selectOneProductOrPack(null, activity, new CartSkuSummary("100002", 2), null, new CartSyncListener(7), null, null);

        CartResponseInfo info = cart(next(), 7);
        assertTrue(sku(info, 0, 1).isChecked());
        assertTrue(info.getCartResponseShops().get(0).isChecked);
        assertEquals(10, info.getCheckedWareNum());
        assertEquals("฿3554.00", info.getPriceShow());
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
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes());
            exchange.close();
        });
        html.start();
        System.setProperty("cart.host", "127.0.0.1:" + html.getAddress().getPort());
        ShoppingBaseController.syncCart(activity, new CartRequest(), new ShoppingBaseController.ShoppingHttpListener(new CartSyncListener(3)), null);
        event = next();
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
