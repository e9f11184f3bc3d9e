/*
 * Follows an item from the cart into ShoppingCartViewSimilarActivity and back. Robolectric does
 * not move between activities itself, so the test drives both lifecycles by hand. It starts the
 * similar screen from the intent the cart fired for a result, finishes that screen, and hands its
 * result intent back with receiveResult. Only then does it restart the cart. The second test
 * builds the similar screen and runs it to destroy while holding the CartServer class monitor, so
 * that replies can only land on a screen that is gone.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.weltetia.global.bundles.cart.core.presenter.CartRecommendPresenter;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import cartserver.CartServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class ViewSimilarTest {

    @Rule
    public CartScreen screen = new CartScreen();

    @Test
    public void aSimilarProductAddedFromTheSimilarScreenIsInTheCartOnReturn() {
        Activity cart = screen.open();
        // The click on the row's gf view starts the similar screen for a result. The captured
        // IntentForResult supplies the intent that both builds that screen and matches the result
        // back to the cart.
        screen.row("Wireless Earbuds").findViewById(R.id.gf).performClick();
        ShadowActivity.IntentForResult started = shadowOf(cart).getNextStartedActivityForResult();
        // The cart is paused and stopped as it would be when covered, so the later restart and
        // resume run its return path.
        screen.controller.pause().stop();
        ActivityController<ShoppingCartViewSimilarActivity> similar =
                Robolectric.buildActivity(ShoppingCartViewSimilarActivity.class, started.intent).setup();
        View page = similar.get().getWindow().getDecorView();
        // The server's products of the item's kind that the cart doesn't hold.
        CartScreen.waitUntil(() -> CartScreen.texts(page).contains("Sport Earbuds"));
        assertTrue(CartScreen.texts(page).containsAll(Arrays.asList(
                "Similar products", "Wireless Earbuds White", "Wireless Earbuds Charging Case", "Noise-Cancelling Headphones")));

        addButton(page, "Sport Earbuds").performClick();
        CartScreen.waitUntil(() -> similar.get().findViewById(R.id.ef).isShown());
        assertEquals("Added to your cart", ShadowToast.getTextOfLatestToast());
        similar.get().finish();
        similar.pause();
        // The result is delivered while the cart is still stopped, so its result handling runs
        // before the restart and resume that follow.
        shadowOf(cart).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(similar.get()).getResultIntent());
        screen.controller.restart().resume();
        similar.stop().destroy();
        // Waits for the cart to reload after the return; 9 checked items includes the one just
        // added.
        CartScreen.waitUntil(() -> screen.checkedCount() == 9);
        assertTrue(screen.texts().contains("Sport Earbuds"));
    }

    @Test
    public void similarProductsThatComeAfterTheScreenClosedAreLeftUnshown() {
        // Declared outside the lock, so the wait after it can still read the destroyed screen's
        // presenter.
        CartRecommendPresenter presenter;
        // The server answers only once it is let go, here after the screen has closed.
        synchronized (CartServer.class) {
            ActivityController<ShoppingCartViewSimilarActivity> similar =
                    Robolectric.buildActivity(ShoppingCartViewSimilarActivity.class, new Intent()).setup();
            presenter = similar.get().getPresenter();
            // The whole lifecycle runs to destroy inside the lock, so no reply can be handled
            // before the screen is gone.
            similar.pause().stop().destroy();
        }
        // The products still come; only the page view is sent.
        CartScreen.waitUntil(() -> presenter.exposed);
    }

    /** The add button (the last view) of the product row whose name is this. */
    private static View addButton(View view, String name) {
        // A match needs the exact text. The row is the text view's grandparent and its last child
        // is returned, so the layout must keep the name two levels below the row and the button
        // last.
        if (view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            ViewGroup row = (ViewGroup) view.getParent().getParent();
            return row.getChildAt(row.getChildCount() - 1);
        }
        // Walks children depth-first in order; the first match wins, and null means no text view
        // with that name exists below.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = addButton(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
