/*
 * Opens the cart with CartScreen and waits for the first page of recommended products under the
 * cart rows. It then keeps scrolling to the last row until the second page arrives, and checks
 * that names from both pages are shown.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CartRecommendTest {

    @Rule
    public CartScreen screen = new CartScreen();

    @Test
    public void productsLikeTheCartsShowUnderItAndTheNextPageLoadsAtTheEnd() {
        screen.open();
        JDShoppingCartFragment fragment = screen.fragment();
        // The first page: the title, 6 products and the footer, after the cart's rows.
        CartScreen.waitUntil(() -> fragment.loadMoreHelper.getItemCount() == 8);
        // Scrolled to the end, the last (second) page comes: 2 more products.
        CartScreen.waitUntil(() -> {
            // This scroll runs again on every pass, because the adapter grows once the second page
            // lands; each pass aims at whichever row is last by then.
            fragment.cartRecyclerView.scrollToPosition(fragment.cartAdapter.getItemCount() - 1);
            return screen.texts().contains("Sketchbook");
        });
        assertEquals(10, fragment.loadMoreHelper.getItemCount());
        List<String> shown = screen.texts();
        assertTrue(shown.containsAll(List.of("Charger 30W", "Notebook A4", "Sketchbook")));
    }
}
