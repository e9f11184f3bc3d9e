/*
 * Reacts to the quantity picker of a SKU inside a suit row of the cart. A center tap sends a
 * tracking event and then opens a quantity dialog bounded by the picker's limits. The count chosen
 * there is written to the picker, then either stored through the holder's pending-edit path or
 * sent through the presenter as a one-pack edit. A stepped change is clamped, dropped when it
 * equals the old count, and then routed the same two ways, with the picker's debounce switched off
 * or on to match. All state comes from the holder, sku and suit given at construction.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.common.view.SkuNumPicker;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import app.cart.core.dialog.CartCountDialog;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

/**
 * 商品数量变更监听器
 */
class SuitSkuNumChangeListener implements SkuNumPicker.OnNumChangeListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 商品信息
     */
    private final CartResponseSku sku;

    /**
     * 套装信息
     */
    private final CartResponseSuit suit;

    /**
     * 构造函数
     * 
     * @param holder 父对象的 holder 引用
     * @param sku 商品信息
     * @param suit 套装信息
     */
    SuitSkuNumChangeListener(CartListSkuViewHolder holder, CartResponseSku sku, CartResponseSuit suit) {
        // The holder is kept by reference. Each callback reads its picker, presenter, activity and
        // edit mode when it runs, so changes made on the holder after construction are seen.
        this.holder = holder;
        this.sku = sku;
        this.suit = suit;
    }

    /**
     * 处理商品数量在中心的点击事件
     * 
     * @param skuNumPicker 商品数量选择器
     * @param num 当前数量
     */
    @Override
    public void onCenterClick(SkuNumPicker skuNumPicker, int num) {
        // The dialog callback first mirrors the chosen count into the picker. It then takes one of
        // two paths, depending on whether an update is pending.
        final CartCountDialog.CountChangeListener countChangeListener = new CartCountDialog.CountChangeListener() {
            @Override
            public void onCountChanged(int newNum) {
                Log.d("CartSkuViewHolder", " -->> newNum : " + newNum);
                // The picker is set before either path runs. Its shown count matches the dialog's
                // choice even when the popup call below is skipped.
                holder.numPicker.setNum(newNum);
                if (holder.isEditMode()) {
                    // While an update is pending, the new count goes through updateEditedProductNum
                    // and no pack summary is built.
                    holder.updateEditedProductNum(null, sku, null, 1, newNum);
                } else {
                    final ArrayList<CartPackSummary> skuPack = new ArrayList<>();
                    // One pack is built from the suit's id, count and type, holding only this SKU
                    // at the chosen count. suit must be non-null here.
                    CartPackSummary cartPackSummary = new CartPackSummary(
                        suit.getSuitId(),
                        suit.getNum(),
                        suit.getsType()
                    );
                    cartPackSummary.addSku(new CartSkuSummary(sku.getSkuId(), newNum));
                    skuPack.add(cartPackSummary);

                    // The popup needs a presenter and a non-null sku on the holder. Otherwise the
                    // pack just built is dropped.
                    if (holder.presenter != null && holder.sku != null) {
                        holder.presenter.editProductOrPackList(
                            holder.activity,
                            null,
                            skuPack,
                            true,
                            false,
                            null
                        );
                    }
                }
            }

            // Cancelling leaves the picker and the cart as they were. The tracking event sent
            // before the dialog opened is not undone.
            @Override
            public void onCancel() {
            }
        };

        // Tracking is sent before the dialog opens, whether or not the user confirms a count.
        CartUtil.sendCartEvent(
            holder.activity,
            "Productid_Number",
            sku.getSkuId(),
            holder.getFragment(),
            ""
        );
        // The dialog limits match the picker's current min and max. The boolean is true only while
        // getRemainNumInt() is above zero.
        holder.view.showQuantityPicker(num,
                holder.numPicker.getMinNum(),
                holder.numPicker.getMaxNum(),
                3,
                sku.getRemainNumInt() > 0,
                countChangeListener
        );

    }

    /**
     * 处理商品数量变更事件
     * 
     * @param skuNumPicker 商品数量选择器
     * @param newNum 新数量
     * @param oldNum 旧数量
     */
    @Override
    public void onNumChanged(SkuNumPicker skuNumPicker, int newNum, int oldNum) {
        // An out-of-range value is reported with its raw number, then clamped. For example, with
        // max 200 a request of 250 continues as 200.
        if (holder.numPicker.isOutOfRange(newNum)) {
            CartHelper.checkScrollLimit(
                    holder.view,
                    3,
                newNum,
                holder.numPicker.getMaxNum(),
                holder.numPicker.getMinNum()
            );
            newNum = holder.numPicker.clampNum(newNum);
        }
        // The comparison uses the clamped value. So at max 200, scrolling to 201 clamps to 200,
        // equals oldNum and returns.
        if (oldNum == newNum) { // 避免重复修改
            return;
        }

        // During a pending update, debounce is off and the count goes straight to the picker.
        // Otherwise debounce is on, and the change is sent as a cart summary and tracked.
        if (holder.isEditMode()) {
            holder.updateEditedProductNum(null, sku, null, 1, newNum);

            // Debounce is disabled before setNum is called, so the count is set with debounce
            // already off.
            holder.numPicker.setDebounceEnabled(false);
            holder.numPicker.setNum(newNum);
        } else {
            // Unlike the pending path, this branch does not call setNum on the picker.
            holder.numPicker.setDebounceEnabled(true);

            // The clamped newNum is what goes out. With max 200, a scroll to 250 is sent as 200.
            CartHelper.addToCartSummary(
                suit,
                sku,
                null,
                newNum,
                holder.view,
                holder.activity
            );

            CartTrackHelper.trackAddToCart(holder.activity, sku, null);
        }
    }
}
