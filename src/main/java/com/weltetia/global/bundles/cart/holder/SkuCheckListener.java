/*
 * Handles a click on a single product checkbox in one of two ways, chosen by holder.isEditMode().
 * In edit mode it sends a Shopcart_EditCheckProd event and calls holder.updateSelection. Otherwise
 * it sends a Shopcart_CheckProd event and asks the presenter to select or unselect a pack summary
 * holding just this sku.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.view.View;
import android.widget.Checkable;

import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.sdk.log.Log;

class SkuCheckListener implements View.OnClickListener {


    final CartListSkuViewHolder holder;
    final CartResponseSuit suit;
    final CartResponseSku sku;

    SkuCheckListener(CartListSkuViewHolder holder, CartResponseSku sku, CartResponseSuit suit) {
        this.holder = holder;
        this.sku = sku;
        this.suit = suit;
    }

    @Override
    public void onClick(View v) {
        if (holder.isEditMode()) {
            Checkable checkable = (Checkable) v;
            // Edit mode tags "1_" plus the sku id when the box reads unchecked, for example "1_7"
            // for sku 7.
            CartUtil.sendCartEvent(holder.activity, "Shopcart_EditCheckProd", !checkable.isChecked() ? "1_" + sku.getSkuId()
                    : "0_" + sku.getSkuId(), holder.getFragment(), "");
            Log.d("CartSkuViewHolder", " handlePackCheckbox -->> isChecked : " + checkable.isChecked());
            // Passes the negation of the box state, so an unchecked box passes true.
            holder.updateSelection(!checkable.isChecked(), suit, sku, null);
        } else {


            Checkable checkable = (Checkable) v;
            // Outside edit mode the prefixes are swapped: an unchecked box sends "0_" plus the sku
            // id.
            CartUtil.sendCartEvent(holder.activity, "Shopcart_CheckProd", !checkable.isChecked() ? "0_" + sku.getSkuId()
                    : "1_" + sku.getSkuId(), holder.getFragment(), "");


            // suit must not be null on this path, because its id, count and sType are read to
            // build the summary.
            CartPackSummary summary = new CartPackSummary(suit.getSuitId(), suit.getNum(), suit.getsType());
            summary.addSku(sku);
            // Unchecked leads to selectOneProductOrPack and checked to unSelectOneProductOrPack. Without a presenter
            // the click only sends the event.
            if (!checkable.isChecked()) {
                if (holder.presenter != null) {
                    holder.presenter.selectOneProductOrPack(holder.activity, null, summary, null);
                }
            } else {
                if (holder.presenter != null) {
                    holder.presenter.unSelectOneProductOrPack(holder.activity, null, summary, null);
                }
            }
        }
    }
}
