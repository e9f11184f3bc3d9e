/*
 * Reacts to quantity changes from a pack's SkuNumPicker in CartPackBottomHolder. Stepping the
 * picker reaches onNumChanged, which clamps to the picker's range and ignores unchanged values.
 * Tapping the center opens a count dialog whose result is routed the same way. In edit mode a
 * change goes through the holder's edited-num path, otherwise through the summary path.
 */
package com.weltetia.global.bundles.cart.holder;

import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.common.view.SkuNumPicker;
import app.cart.core.dialog.CartCountDialog;

class PackNumChangeListener implements SkuNumPicker.OnNumChangeListener {
    final CartPackBottomHolder holder;
    final CartResponseSuit parentSuit;
    final CartResponseSuit suit;

    PackNumChangeListener(CartPackBottomHolder holder, CartResponseSuit suit, CartResponseSuit parentSuit) {
        this.holder = holder;
        this.suit = suit;
        this.parentSuit = parentSuit;
    }

    @Override
    public void onNumChanged(SkuNumPicker skuNumPicker, int num, int oldNum) {
        // Example: with max 5 and min 1, a value of 7 triggers the scroll limit check and is
        // clamped to 5. If the old value was already 5, the change then stops below.
        if (this.holder.numPicker.isOutOfRange(num)) {
            CartHelper.checkScrollLimit(this.holder.view, 3, num, this.holder.numPicker.getMaxNum(), this.holder.numPicker.getMinNum());
            num = this.holder.numPicker.clampNum(num);
        }
        if (oldNum == num) {
            return;
        }
        // In edit mode debounce is turned off and the clamped value is written back, so the picker
        // shows the accepted number at once.
        if (this.holder.isEditMode()) {
            CartPackBottomHolder.changeEditedNum(this.holder, this.suit, null, this.parentSuit, 2, num);
            this.holder.numPicker.setDebounceEnabled(false);
            this.holder.numPicker.setNum(num);
            return;
        }
        // Debounce is enabled before the summary update in normal mode.
        this.holder.numPicker.setDebounceEnabled(true);
        CartPackBottomHolder.changeNum(this.holder, this.suit, null, this.parentSuit, num);
    }

    @Override
    public void onCenterClick(SkuNumPicker skuNumPicker, int num) {
        // The dialog result is neither clamped nor compared with the old value here; the picker's
        // bounds are passed to the dialog instead. Cancelling does nothing.
        this.holder.view.showQuantityPicker(num, this.holder.numPicker.getMinNum(), this.holder.numPicker.getMaxNum(), 3, this.suit.isHasStockLimit, new CartCountDialog.CountChangeListener() {
            @Override
            public void onCountChanged(int count) {
                if (PackNumChangeListener.this.holder.isEditMode()) {
                    CartPackBottomHolder.changeEditedNumFromDialog(PackNumChangeListener.this.holder, PackNumChangeListener.this.suit, null, PackNumChangeListener.this.parentSuit, 2, count);
                } else {
                    CartPackBottomHolder.changeNumFromDialog(PackNumChangeListener.this.holder, PackNumChangeListener.this.suit, null, PackNumChangeListener.this.parentSuit, count);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
