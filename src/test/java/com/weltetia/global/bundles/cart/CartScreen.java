/*
 * A JUnit rule that starts CartServer with port 0 and points the cart.host property at it. It
 * resets static state a previous test could leave behind, and afterwards tears down the activity,
 * the server and every EventBus subscriber. Tests call open() first, since fragment(), texts(),
 * row(), checkedCount() and tap() all read the activity held in controller. Every text search goes
 * through collect(), which skips views that are not shown.
 */
package com.weltetia.global.bundles.cart;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cartserver.CartServer;
import de.greenrobot.event.EventBus;

/**
 * Test rule: a fresh cart server stand-in for each test, and the cart screen started as the host
 * starts it, with helpers that let the main looper run until the server's replies have landed.
 */
public class CartScreen extends ExternalResource {

    /**
     * Set by open() and read by every helper. after() only tears it down when it is non-null, so a
     * test that destroys the activity itself sets this to null.
     */
    public ActivityController<ShoppingCartNewActivity> controller;

    @Override
    protected void before() throws Throwable {
        // The number that CartServer.start(0) returns becomes the port in cart.host, so each test
        // gets a server of its own.
        System.setProperty("cart.host", "127.0.0.1:" + CartServer.start(0));
        System.setProperty("cart.signedIn", "true");
        // A fresh app has no config from the server yet (the state outlives a test).
        com.weltetia.common.cart.CartConfigState.getInstance().setCartConfigInfo(null);
        // Nor a tap within the last 1.2 s, which CartTrackHelper.isRepeatClick would drop.
        java.lang.reflect.Field lastClick = CartTrackHelper.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // The null target works because the field is static, so setLong sets it for the whole
        // class.
        lastClick.setLong(null, 0);
    }

    @Override
    protected void after() {
        if (controller != null) {
            // Guarded because a test that failed before open(), or one that cleared the field, has
            // no activity to end.
            controller.pause().stop().destroy();
        }
        CartServer.stop();
        // A dialog left open keeps its presenter registered; it must not hear the next test's events.
        try {
            java.lang.reflect.Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
            subscribers.setAccessible(true);
            // The keys are copied first, because unregistering removes entries from the very map
            // being iterated.
            for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public ShoppingCartNewActivity open() {
        return open(new Intent());
    }

    public ShoppingCartNewActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and can lay out.
        controller = Robolectric.buildActivity(ShoppingCartNewActivity.class, intent).setup();
        // Both must hold: some text on screen, and the presenter's isLoadingData flag cleared.
        waitUntil(() -> !texts().isEmpty() && !fragment().getPresenter().isLoadingData);
        return controller.get();
    }

    public JDShoppingCartFragment fragment() {
        return (JDShoppingCartFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.a8);
    }

    /** Runs the main looper until the condition holds, for up to ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        // The ten-second limit is wall-clock time, not looper time. Each pass idles the looper for
        // 20 ms and also sleeps 20 ms, which gives the server's threads real time to answer.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Time passes for the main looper too, so posted frames and delays run as they would.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The condition is checked only after an idle, so even waitUntil(() -> true) runs one
            // 20 ms step of the looper.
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

    /** The row of the cart list that shows this text (the list lays out the rows on screen only). */
    public View row(String text) {
        ViewGroup list = fragment().cartRecyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            collect(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts shown under root (a dialog's, say), in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    /** The count the checkout button shows: the checked items, as the server counted them. */
    public int checkedCount() {
        String text = ((TextView) controller.get().findViewById(R.id.ce)).getText().toString();
        // Takes the digits between the last '(' and the last ')', so "Check out (8)" gives 8. Text
        // without both brackets makes substring throw, and non-digits between them make parseInt
        // throw.
        return Integer.parseInt(text.substring(text.lastIndexOf('(') + 1, text.lastIndexOf(')')));
    }

    /** Taps the shown view under root whose text is this (a dialog's button, say), or the nearest view above it that listens for taps. */
    public static void tap(View root, String text) {
        tap(root, text, null);
    }

    private static void tap(View root, String text, View listening) {
        // While descending, remembers the nearest ancestor (or this view) that has a click
        // listener, so a label inside a tappable row taps the row.
        listening = root.hasOnClickListeners() ? root : listening;
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            (listening != null ? listening : root).performClick();
            return;
        }
        // Descends into the first child whose shown texts contain the string; collect() has
        // already proved an equal text lies inside it, so the recursion finds it.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View child = ((ViewGroup) root).getChildAt(i);
            List<String> shown = new ArrayList<>();
            collect(child, shown);
            if (shown.contains(text)) {
                tap(child, text, listening);
                return;
            }
        }
        throw new AssertionError("nothing shows " + text);
    }

    private static void collect(View view, List<String> out) {
        // isShown() is false for a view inside a hidden ancestor too, and returning here also
        // skips this view's children.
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
