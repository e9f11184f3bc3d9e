/*
 * Check-state tests that tap views in cart rows and then wait for the screen's checked count
 * before reading the row's state. The count moves with item quantities. From the 8 the cart opens
 * with, checking the cable at quantity 2 gives 10, and unchecking the single earbuds then gives 9.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Checkable;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Checking and unchecking items, packs, shops and the whole cart, from the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CartCheckTest {

    @Rule
    public CartScreen screen = new CartScreen();

    /**
     * Looks the view up inside the named row only, so the same id in other rows is never hit.
     */
    private void tap(String rowText, int id) {
        screen.row(rowText).findViewById(id).performClick();
    }

    private void waitForCount(int checked) {
        CartScreen.waitUntil(() -> screen.checkedCount() == checked);
    }

    private boolean checked(String rowText, int id) {
        return ((Checkable) screen.row(rowText).findViewById(id)).isChecked();
    }

    @Test
    public void checkAndUncheckItemsAndPacks() {
        screen.open();
        tap("USB-C Cable 1m", R.id.cs);
        waitForCount(10);
        assertTrue(checked("USB-C Cable 1m", R.id.cs));
        tap("Wireless Earbuds", R.id.cs);
        waitForCount(9);
        assertFalse(checked("Wireless Earbuds", R.id.cs));
        // An item of a promotion group.
        tap("Gel Pens (5)", R.id.cs);
        waitForCount(10);
        assertTrue(checked("Gel Pens (5)", R.id.cs));
        // A bundle, with its two items.
        tap("Desk Setup Bundle", R.id.bu);
        // The bundle counts as its two items, so unchecking it takes the count from 10 to 8.
        waitForCount(8);
        assertFalse(checked("Desk Setup Bundle", R.id.bu));
    }

    @Test
    public void checkShop() {
        screen.open();
        tap("Urban Gadgets", R.id.ci);
        waitForCount(10);
        assertTrue(checked("Urban Gadgets", R.id.ci));
        assertTrue(checked("USB-C Cable 1m", R.id.cs));
    }

    @Test
    public void checkAllThenUncheckAll() {
        screen.open();
        screen.controller.get().findViewById(R.id.cc).performClick();
        // Check all reaches 13 and uncheck all reaches 0, the two ends of the range the count can
        // take here.
        waitForCount(13);
        screen.controller.get().findViewById(R.id.ca).performClick();
        waitForCount(0);
    }
}
