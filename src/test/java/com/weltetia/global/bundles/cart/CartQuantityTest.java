/*
 * Quantity tests through the row's +/- picker and the count dialog. Each limit test starts from a
 * known quantity and steps up to the limit, then expects a toast while the shown number stays put.
 * The checked count moves by the change in a checked item's quantity, so one more earbud gives 9
 * from the opening 8.
 */
package com.weltetia.global.bundles.cart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.weltetia.global.bundles.cart.feature.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Changing quantities with the +/- picker, its limits, and the count dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class CartQuantityTest {

    @Rule
    public CartScreen screen = new CartScreen();

    /**
     * The picker is found inside the row, and its number view inside the picker, so pickers of
     * different rows are never confused.
     */
    private View picker(String rowText) {
        return screen.row(rowText).findViewById(R.id.d4);
    }

    private String shownNum(String rowText) {
        return ((TextView) picker(rowText).findViewById(R.id.cu)).getText().toString();
    }

    /** Taps the row's + or -, at a user's pace (the picker ignores taps within half a second). */
    private void press(String rowText, int button) throws InterruptedException {
        Thread.sleep(500);
        picker(rowText).findViewById(button).performClick();
    }

    private void waitForToast(String text) {
        CartScreen.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void plusAndMinus() throws InterruptedException {
        screen.open();
        press("Wireless Earbuds", R.id.g3);
        CartScreen.waitUntil(() -> screen.checkedCount() == 9);
        assertEquals("2", shownNum("Wireless Earbuds"));
        press("Wireless Earbuds", R.id.g4);
        CartScreen.waitUntil(() -> screen.checkedCount() == 8);
        assertEquals("1", shownNum("Wireless Earbuds"));
        // An item of a promotion group.
        press("Sticky Notes", R.id.g3);
        // The promotion group item is checked through its shown number, 2 up to 3, not through the
        // count.
        CartScreen.waitUntil(() -> "3".equals(shownNum("Sticky Notes")));
    }

    @Test
    public void limitToastsAtLeastBuyAndStock() throws InterruptedException {
        screen.open();
        // Notebook A5: 3, buy at least 2.
        press("Notebook A5", R.id.g4);
        CartScreen.waitUntil(() -> "2".equals(shownNum("Notebook A5")));
        press("Notebook A5", R.id.g4);
        waitForToast("Buy at least 2");
        // USB-C Cable 1m: 2, with 3 left in stock.
        press("USB-C Cable 1m", R.id.g3);
        CartScreen.waitUntil(() -> "3".equals(shownNum("USB-C Cable 1m")));
        // At 3, one more press would go past stock, so the toast appears and the number stays 3.
        press("USB-C Cable 1m", R.id.g3);
        waitForToast("Only 3 left");
        assertEquals("3", shownNum("USB-C Cable 1m"));
    }

    @Test
    public void countDialogKeepsLimits() {
        screen.open();
        picker("Notebook A5").findViewById(R.id.cu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText count = dialog.findViewById(R.id.dj);
        // Typing 25 is clamped while editing, before OK is pressed: the text becomes 20 and a
        // toast says why.
        count.setText("25");
        waitForToast("You can buy at most 20");
        assertEquals("20", count.getText().toString());
        count.setText("1");
        // Below the minimum, OK is refused and the dialog stays open for another entry.
        CartScreen.tap(dialog.getWindow().getDecorView(), "OK");
        waitForToast("Buy at least 2");
        assertTrue(dialog.isShowing());
        count.setText("5");
        CartScreen.tap(dialog.getWindow().getDecorView(), "OK");
        // 5 replaces the notebook's 3, so the checked count goes from 8 to 10.
        CartScreen.waitUntil(() -> screen.checkedCount() == 10);
        assertEquals("5", shownNum("Notebook A5"));
    }

    @Test
    public void packQuantity() {
        screen.open();
        // The pack's picker is looked up by its own id inside the row, apart from the items'
        // pickers.
        View packPicker = screen.row("Pack price").findViewById(R.id.p);
        packPicker.findViewById(R.id.g3).performClick();
        // Raising the pack from 1 to 2 adds 2 to the count, from 8 to 10.
        CartScreen.waitUntil(() -> screen.checkedCount() == 10);
        assertEquals("2", ((TextView) screen.row("Pack price").findViewById(R.id.p).findViewById(R.id.cu)).getText().toString());
    }
}
