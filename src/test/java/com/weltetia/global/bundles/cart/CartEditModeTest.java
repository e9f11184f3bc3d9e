/*
 * Edit-mode tests on the cart screen. Edit mode keeps its own selection apart from what is checked
 * for checkout. Selecting in it changes row check marks without changing the checked count, while
 * leaving the mode, delete and the wishlist move do reach the cart. Helpers pause before taps on
 * controls that drop quick repeated taps, and follow row taps with a waitUntil call before the
 * next reads. Dialog buttons are found by their visible text through CartScreen.tap.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Edit mode: its selection, the counts edited in it, deleting and moving the selection to the wishlist. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CartEditModeTest {

    @Rule
    public CartScreen screen = new CartScreen();

    /**
     * Looks the id up in the whole activity, unlike the row helpers that search a single row.
     */
    private View view(int id) {
        return screen.controller.get().findViewById(id);
    }

    /** Taps the edit button, as a user would after a moment (it ignores taps in quick succession). */
    private void toggleEditMode() throws InterruptedException {
        Thread.sleep(800);
        // The same view toggles both ways; its text, Edit or Done, shows which mode the screen is
        // in.
        view(R.id.gb).performClick();
        CartScreen.waitUntil(() -> true);
    }

    private boolean checked(String rowText, int id) {
        return ((Checkable) screen.row(rowText).findViewById(id)).isChecked();
    }

    private void select(String rowText, int id) {
        screen.row(rowText).findViewById(id).performClick();
        CartScreen.waitUntil(() -> true);
    }

    /** Taps a bottom bar button (after a moment: the bar ignores taps in quick succession). */
    private Dialog confirm(int buttonId) throws InterruptedException {
        Thread.sleep(800);
        assertTrue(view(buttonId).isShown());
        view(buttonId).performClick();
        // The dialog is taken right after the click, without waiting, so the tests expect the
        // click itself to show it.
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void leavingEditModeSendsEditedCounts() throws InterruptedException {
        screen.open();
        toggleEditMode();
        assertEquals("Done", ((TextView) view(R.id.gb)).getText().toString());
        assertTrue(view(R.id.w).isShown());
        assertFalse(view(R.id.ce).isShown());
        // One tap on the earbuds' picker raises them from 1 to 2 while still in edit mode. The
        // checked count of 9 after leaving, up from 8, shows the edit reached the cart.
        screen.row("Wireless Earbuds").findViewById(R.id.d4).findViewById(R.id.g3).performClick();
        CartScreen.waitUntil(() -> true);
        // A redraw (a recommendation page landing, a scroll) keeps the edited count.
        screen.fragment().cartAdapter.notifyDataSetChanged();
        CartScreen.waitUntil(() -> true);
        assertEquals("2", ((TextView) screen.row("Wireless Earbuds").findViewById(R.id.cu)).getText().toString());
        toggleEditMode();
        assertEquals("Edit", ((TextView) view(R.id.gb)).getText().toString());
        CartScreen.waitUntil(() -> screen.checkedCount() == 9);
        assertEquals("2", ((TextView) screen.row("Wireless Earbuds").findViewById(R.id.cu)).getText().toString());
    }

    @Test
    public void selectionInEditMode() throws InterruptedException {
        screen.open();
        toggleEditMode();
        // Edit mode starts with nothing selected, whatever is checked for checkout.
        assertFalse(checked("Wireless Earbuds", R.id.cs));
        select("USB-C Cable 1m", R.id.cs);
        assertTrue(checked("USB-C Cable 1m", R.id.cs));
        select("Desk Setup Bundle", R.id.bu);
        assertTrue(checked("Desk Setup Bundle", R.id.bu));
        select("Green Valley Books", R.id.ci);
        assertTrue(checked("Notebook A5", R.id.cs));
        assertTrue(checked("Fountain Pen", R.id.cs));
        assertFalse(checked("Wireless Earbuds", R.id.cs));
        select("USB-C Cable 1m", R.id.cs);
        assertFalse(checked("USB-C Cable 1m", R.id.cs));
        // One click on this view selects every row, including the unchecked earbuds and the
        // local-store milk, and a second click clears them all again.
        view(R.id.cd).performClick();
        CartScreen.waitUntil(() -> true);
        assertTrue(((Checkable) view(R.id.cb)).isChecked());
        assertTrue(checked("Wireless Earbuds", R.id.cs));
        assertTrue(checked("Organic Milk 1L", R.id.cs));
        view(R.id.cd).performClick();
        CartScreen.waitUntil(() -> true);
        assertFalse(checked("Wireless Earbuds", R.id.cs));
        assertFalse(checked("Desk Setup Bundle", R.id.bu));
        // Nothing was sent: the cart is as it was.
        assertEquals(8, screen.checkedCount());
    }

    @Test
    public void deleteSelected() throws InterruptedException {
        screen.open();
        toggleEditMode();
        select("USB-C Cable 1m", R.id.cs);
        select("Desk Setup Bundle", R.id.bu);
        // Items of a promotion group, chosen and then let go: nothing of the group is selected.
        select("Gel Pens (5)", R.id.cs);
        select("Sticky Notes", R.id.cs);
        select("Gel Pens (5)", R.id.cs);
        select("Sticky Notes", R.id.cs);
        // Only the cable and the bundle are still selected, hence "2 selected items". The bundle
        // counts as one selected entry even though it holds two items.
        Dialog dialog = confirm(R.id.w);
        assertTrue(CartScreen.texts(dialog.getWindow().getDecorView()).contains("Delete the 2 selected items?"));
        CartScreen.tap(dialog.getWindow().getDecorView(), "OK");
        CartScreen.waitUntil(() -> !screen.texts().contains("Desk Setup Bundle"));
        assertFalse(screen.texts().contains("USB-C Cable 1m"));
        assertTrue(screen.texts().contains("Sticky Notes"));
        assertTrue(screen.texts().contains("Gel Pens (5)"));
        // Starting from 8, deleting the unchecked cable changes nothing and the bundle's two
        // checked items leave, which gives 6.
        assertEquals(6, screen.checkedCount());
        // Deleting leaves edit mode.
        assertEquals("Edit", ((TextView) view(R.id.gb)).getText().toString());
    }

    @Test
    public void moveSelectedToWishlistAfterSignIn() throws InterruptedException {
        // Set before open so the screen starts signed out; the move to the wishlist is still
        // expected to complete.
        System.setProperty("cart.signedIn", "false");
        screen.open();
        toggleEditMode();
        select("Wireless Earbuds", R.id.cs);
        Dialog dialog = confirm(R.id.v);
        assertTrue(CartScreen.texts(dialog.getWindow().getDecorView()).contains("Move the 1 selected items to your wishlist?"));
        CartScreen.tap(dialog.getWindow().getDecorView(), "Confirm");
        CartScreen.waitUntil(() -> !screen.texts().contains("Wireless Earbuds"));
        // 8 minus the one earbud gives 7.
        assertEquals(7, screen.checkedCount());
        // The whole selection moved.
        assertTrue(ShadowToast.showedToast(screen.controller.get().getString(R.string.h)));
    }

    @Test
    public void wishlistRefusesLocalStoreItems() throws InterruptedException {
        screen.open();
        toggleEditMode();
        // Only local-store (O2O) items: refused, nothing is sent.
        select("Organic Milk 1L", R.id.cs);
        Dialog dialog = confirm(R.id.v);
        CartScreen.tap(dialog.getWindow().getDecorView(), "Confirm");
        // The refusal shows as a toast and closes the dialog, and both are checked at once with no
        // wait.
        assertEquals(screen.controller.get().getString(R.string.c7), ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // With other items, those move and the local-store ones stay.
        select("Notebook A5", R.id.cs);
        dialog = confirm(R.id.v);
        CartScreen.tap(dialog.getWindow().getDecorView(), "Confirm");
        CartScreen.waitUntil(() -> !screen.texts().contains("Notebook A5"));
        assertTrue(screen.texts().contains("Organic Milk 1L"));
        // Part of the selection moved.
        assertTrue(ShadowToast.showedToast(screen.controller.get().getString(R.string.bz)));
    }
}
