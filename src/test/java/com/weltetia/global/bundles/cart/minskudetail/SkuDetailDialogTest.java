/*
 * Tests the mini SKU dialog opened from an item row: picking spec values, how one value rules
 * another out, and what confirming sends back to the cart. open taps the row and waits for the
 * dialog to fill from the server. cell finds a value's StateController by property row and value
 * index, and the tests read its getState. Each test opens the cart screen before calling open,
 * since open taps one of its rows.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.weltetia.global.bundles.cart.CartScreen;
import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The mini SKU dialog of "Wireless Earbuds" (Colour Black / White × Case Standard / Charging case). */
@RunWith(RobolectricTestRunner.class)
public class SkuDetailDialogTest {

    @Rule
    public CartScreen screen = new CartScreen();

    /** Taps the item's property line (d7) and waits for the dialog to show the server's info. */
    private SkuDetailDialog open() {
        screen.row("Wireless Earbuds").findViewById(R.id.d7).performClick();
        SkuDetailDialog dialog = (SkuDetailDialog) ShadowDialog.getLatestDialog();
        // The dialog shows before its data arrives, so the wait is on a value text that only the
        // server's reply supplies.
        CartScreen.waitUntil(() -> CartScreen.texts(root(dialog)).contains("Charging case"));
        return dialog;
    }

    private static View root(SkuDetailDialog dialog) {
        return dialog.getWindow().getDecorView();
    }

    /** The cell of the value at index of the property row at row. */
    private static StateController cell(SkuDetailDialog dialog, int row, int index) {
        // Each child of dr is a property row whose f group holds the value cells in display order.
        ViewGroup rows = root(dialog).findViewById(R.id.dr);
        return (StateController) ((ViewGroup) rows.getChildAt(row).findViewById(R.id.f)).getChildAt(index);
    }

    @Test
    public void anotherSpecPickedAndConfirmedReplacesTheItemInTheCart() {
        screen.open();
        SkuDetailDialog dialog = open();
        List<String> shown = CartScreen.texts(root(dialog));
        assertTrue(shown.containsAll(List.of("1290.00", "Black; Standard", "Colour", "Case", "Standard",
                "Protection", "1-year accident cover  ฿190.00", "2-year extended warranty  ฿290.00")));

        // White: its price comes, and the charging case (only in black) can't be had with it.
        ((View) cell(dialog, 0, 1)).performClick();
        CartScreen.waitUntil(() -> CartScreen.texts(root(dialog)).contains("1390.00"));
        // Cell (1, 1) is the second value of the second property and (1, 0) the first.
        assertEquals(0, cell(dialog, 1, 1).getState());
        assertEquals(2, cell(dialog, 1, 0).getState());

        CartScreen.tap(root(dialog), "Add to cart");
        // Waits for the dialog to close and the new spec line to appear, so the cart's reload has
        // finished before the checks below.
        CartScreen.waitUntil(() -> !dialog.isShowing() && screen.texts().contains("Colour: White; Case: Standard"));
        assertFalse(screen.texts().contains("Colour: Black; Case: Standard"));
        // The count stays 8 because the item was replaced, not added.
        assertEquals(8, screen.checkedCount());
        assertTrue(CartScreen.texts(screen.row("Wireless Earbuds White")).contains("1390.00"));
    }

    @Test
    public void aValueThatRulesOutTheOtherPickLeavesNothingToConfirm() {
        screen.open();
        SkuDetailDialog dialog = open();
        ((View) cell(dialog, 0, 1)).performClick();
        CartScreen.waitUntil(() -> CartScreen.texts(root(dialog)).contains("1390.00"));
        // The charging case, ruled out by white, is picked anyway: white is dropped, not resolved.
        CartScreen.tap(root(dialog), "Charging case");
        assertEquals(0, cell(dialog, 0, 1).getState());
        assertTrue(CartScreen.texts(root(dialog)).contains("Please select Colour"));
        CartScreen.tap(root(dialog), "Add to cart");
        // The same prompt comes as a toast, and the dialog stays open.
        assertEquals("Please select Colour", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // Back still closes a dialog left with an incomplete pick.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aServicePickedForTheSameSpecIsBoundToTheItem() {
        screen.open();
        SkuDetailDialog dialog = open();
        // The tapped text must match the label exactly, including its two spaces.
        CartScreen.tap(root(dialog), "1-year accident cover  ฿190.00");
        // With the spec unchanged the button tapped is Confirm, where the changed spec above used
        // Add to cart.
        CartScreen.tap(root(dialog), "Confirm");
        CartScreen.waitUntil(() -> !dialog.isShowing() && screen.texts().contains("1-year accident cover"));
        assertTrue(screen.texts().contains("Colour: Black; Case: Standard"));
        // Still 8 checked, the same count as after the replace.
        assertEquals(8, screen.checkedCount());
    }
}
