/*
 * Starts CartServer on the port taken from the cart.host property before the screen opens, then
 * opens a CartScreen and reads its texts and window from the live activity. The server is stopped
 * in a finally block, so a failed step leaves no server running.
 */
package com.weltetia.global.bundles.cart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import cartserver.CartServer;

/**
 * The start (README): the cart server stand-in on the port of the cart.host setting, and the cart
 * screen under Robolectric, as a phone would host it. Prints the texts the screen shows and writes
 * target/cart-screen.png. Kept out of the normal test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartCart {

    @Test
    public void start() throws Exception {
        String host = System.getProperty("cart.host");
        // The port is whatever follows the last colon, so "host:8080" gives 8080. A value without
        // a colon is parsed whole. A missing property throws here, before any server starts.
        CartServer.start(Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
        try {
            CartScreen screen = new CartScreen();
            screen.open();
            for (String text : screen.texts()) {
                System.out.println(text);
            }
            View root = screen.controller.get().getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, so the screen must already be open
            // and laid out.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream("target/cart-screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/cart-screen.png");
        } finally {
            CartServer.stop();
        }
    }
}
