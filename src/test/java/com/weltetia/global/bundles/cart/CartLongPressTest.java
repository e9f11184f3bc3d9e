/*
 * Long-press overlay tests. Long-pressing a view in a row shows an overlay inside that same row,
 * and its buttons act on the item without a confirm dialog. The checked count follows quantities:
 * moving the single earbuds to the wishlist takes 8 to 7.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The overlay a long press on an item opens: to the wishlist (left) or delete (right). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CartLongPressTest {

    @Rule
    public CartScreen screen = new CartScreen();

    private View overlay(String name) {
        View row = screen.row(name);
        // The overlay is found inside the row it belongs to, and it must be visible right after
        // the long click.
        row.findViewById(R.id.d2).performLongClick();
        View overlay = row.findViewById(R.id.d0);
        assertTrue(overlay.isShown());
        return overlay;
    }

    @Test
    public void wishlistFromOverlay() {
        screen.open();
        View overlay = overlay("Wireless Earbuds");
        overlay.findViewById(R.id.fp).performClick();
        // The overlay hides on the tap itself, before the row is gone.
        assertFalse(overlay.isShown());
        CartScreen.waitUntil(() -> !screen.texts().contains("Wireless Earbuds"));
        assertEquals(7, screen.checkedCount());
        assertTrue(ShadowToast.showedToast(screen.controller.get().getString(R.string.bz)));
    }

    @Test
    public void deleteFromOverlay() {
        screen.open();
        overlay("USB-C Cable 1m").findViewById(R.id.fo).performClick();
        CartScreen.waitUntil(() -> !screen.texts().contains("USB-C Cable 1m"));
        // An item of a bundle offers delete only, and deletes the whole bundle.
        View overlay = overlay("Mouse Pad");
        assertFalse(overlay.findViewById(R.id.fp).isShown());
        overlay.findViewById(R.id.fo).performClick();
        CartScreen.waitUntil(() -> !screen.texts().contains("Desk Setup Bundle"));
        assertFalse(screen.texts().contains("Mechanical Keyboard"));
        assertEquals(6, screen.checkedCount());
    }
}
