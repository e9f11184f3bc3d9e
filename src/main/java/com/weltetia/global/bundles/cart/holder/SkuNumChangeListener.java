/*
 * Reacts to a sku quantity picker. onNumChanged clamps an out-of-range value after reporting the
 * limit, drops changes that end equal to the old count, then applies the count. In edit mode it
 * records the edited count; otherwise it pushes the count to the cart summary and tracks an
 * add-to-cart. onCenterClick opens a count dialog whose confirmed value sets the picker. That
 * value then goes to updateEditedProductNum in edit mode or to the presenter's
 * editProductOrPackList otherwise. maxNum is fixed at construction and is only logged.
 */
package com.weltetia.global.bundles.cart.holder;

import android.text.TextUtils;

import app.cart.core.CartUtil;
import app.cart.core.dialog.CartCountDialog;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.common.view.SkuNumPicker;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

class SkuNumChangeListener implements SkuNumPicker.OnNumChangeListener {

        final CartListSkuViewHolder holder;
        final int maxNum;

        SkuNumChangeListener(CartListSkuViewHolder holder, int maxNum) {
            this.holder = holder;
            this.maxNum = maxNum;
        }


        @Override
        public void onNumChanged(SkuNumPicker picker, int newNum, int oldNum) {
            if (picker.isOutOfRange(newNum)) {
                // The limit check receives the unclamped value together with the picker's bounds.
                CartHelper.checkScrollLimit(holder.view, 1, newNum, picker.getMaxNum(), picker.getMinNum());

                // Example: bounds 1 to 200 and newNum 250 give 200. If oldNum was already 200, the
                // next check returns.
                newNum = picker.clampNum(newNum);
            }

            // Clamping can map the new value back to the old one; nothing is sent then.
            if (oldNum == newNum) {
                return;
            }

            if (holder.isEditMode()) {
                holder.updateEditedProductNum(null, holder.sku, null, 1, newNum);

                // In edit mode debounce is switched off and the picker is set directly to the
                // clamped value. In normal mode debounce is switched on before the summary update.
                picker.setDebounceEnabled(false);
                picker.setNum(newNum);
            } else {
                if (holder.sku != null && holder.presenter != null) {
                    TextUtils.isEmpty(holder.sku.getSkuId());
                }

                picker.setDebounceEnabled(true);

                CartHelper.addToCartSummary(null, holder.sku, null, newNum, holder.view, holder.activity);
                CartTrackHelper.trackAddToCart(holder.activity, holder.sku, null);
            }
        }

        @Override
        public void onCenterClick(SkuNumPicker picker, int newNum) {

            // The dialog gives an exact count. The picker is set first, then the count is routed
            // to updateEditedProductNum if an update is pending, or else to editProductOrPackList.
            // The sku is taken now: while the dialog is open the list may rebind this holder.
            final com.weltetia.common.entity.cart.CartResponseSku sku = holder.sku;
            CartCountDialog.CountChangeListener countChangeListener = new CartCountDialog.CountChangeListener() {
                @Override
                public void onCountChanged(int newNum) {
                    Log.d("CartSkuViewHolder", " -->> newNum : " + newNum);
                    Log.d("CartSkuViewHolder", " -->> getMaxNum() : " + SkuNumChangeListener.this.maxNum);

                    picker.setNum(newNum);

                    if (holder.isEditMode()) {
                        holder.updateEditedProductNum(null, sku, null, 1, newNum);
                    } else {
                        ArrayList<CartSkuSummary> itemList = new ArrayList<CartSkuSummary>();
                        CartSkuSummary cartSkuSummary = new CartSkuSummary(sku.getSkuId(), newNum);
                        cartSkuSummary.storeId = sku.storeId;
                        cartSkuSummary.skuUuid = sku.skuUuid;
                        cartSkuSummary.vskuId = sku.vskuId;
                        itemList.add(cartSkuSummary);

                        // Without a presenter, a dialog result outside edit mode only updates the
                        // picker.
                        if (holder.presenter != null) {
                            TextUtils.isEmpty(sku.getSkuId());
                            holder.presenter.editProductOrPackList(holder.activity, itemList, null, true, false, null);
                        }



                    }
                }

                @Override
                public void onCancel() {

                }
            };

            // The event and the dialog bounds use holder.sku and the picker as they are at click
            // time. The dialog's result uses the sku captured above. The remaining count above
            // zero is passed as a flag.
            CartUtil.sendCartEvent(holder.activity, "Productid_Number", holder.sku.getSkuId(), holder.getFragment(), "");
            holder.view.showQuantityPicker(newNum, picker.getMinNum(), picker.getMaxNum(), 1, holder.sku.getRemainNumInt() > 0, countChangeListener);
        }
    }
