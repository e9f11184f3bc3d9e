package com.weltetia.global.bundles.cart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cartserver.CartServer;

/**
 * Test rule: a fresh cart server stand-in for each test, and the cart screen started as the host
 * starts it, with helpers that let the main looper run until the server's replies have landed.
 */
public class CartScreen extends ExternalResource {

    public ActivityController<ShoppingCartNewActivity> controller;

    @Override
    protected void before() throws Throwable {
        System.setProperty("cart.host", "127.0.0.1:" + CartServer.start(0));
        System.setProperty("cart.signedIn", "true");
    }

    @Override
    protected void after() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        CartServer.stop();
    }

    public ShoppingCartNewActivity open() {
        return open(new Intent());
    }

    public ShoppingCartNewActivity open(Intent intent) {
        controller = Robolectric.buildActivity(ShoppingCartNewActivity.class, intent).setup();
        waitUntil(() -> !texts().isEmpty() && !fragment().getPresenter().isLoadingData);
        return controller.get();
    }

    public JDShoppingCartFragment fragment() {
        return (JDShoppingCartFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.a8);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts of the screen's shown text views, in layout order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        collect(controller.get().getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
