/*
 * Handles a click on a suit checkbox. It ignores the click when checkClickInterval(900) returns
 * true, sends a Shopcart_CheckProd event, and then asks the pack holder's presenter to select or
 * unselect the suit.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.view.View;
import android.widget.CheckBox;

import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;

class SuitCheckListener implements View.OnClickListener {


    final CartPackViewHolder.CheckHolder holder;
    final CartResponseSuit suit;
    final CartResponseSuit parentSuit;

    SuitCheckListener(CartPackViewHolder.CheckHolder holder, CartResponseSuit suit, CartResponseSuit parentSuit) {
        this.holder = holder;
        this.suit = suit;
        this.parentSuit = parentSuit;
    }

    @Override
    public void onClick(View v) {
        if (holder.packHolder.checkClickInterval(900)) {
            return;
        }
        CheckBox checkbox = (CheckBox) v;
        // Here "1_" means the box reads checked, the reverse of PackCheckListener's tag, so suit
        // 42 checked sends "1_42".
        CartUtil.sendCartEvent(holder.packHolder.activity, "Shopcart_CheckProd", checkbox.isChecked() ? "1_" + suit.getSuitId() : "0_" + suit.getSuitId(), holder.packHolder.getFragment(), "");
        CartPackSummary summary;
        if (parentSuit == null) {
            // A top-level suit is itself a CartPackSummary and is sent as it is.
            summary = suit;
        } else {
            // A nested suit is sent as a new pack for the parent, holding the child suit as its
            // only sku summary with the parent's sType.
            summary = new CartPackSummary(parentSuit.getPackId(), parentSuit.getNum(), parentSuit.getsType());
            CartSkuSummary skuSummary = new CartSkuSummary(suit.getPackId(), suit.getNum());
            skuSummary.setsType(parentSuit.getsType());
            summary.addSku(skuSummary);
        }
        // Checked leads to selectOneProductOrPack and unchecked to unSelectOneProductOrPack, the opposite of
        // SkuCheckListener. Without a presenter nothing is shown.
        if (checkbox.isChecked()) {
            if (holder.packHolder.presenter!=null) {
                holder.packHolder.presenter.selectOneProductOrPack(holder.packHolder.activity, null, summary, null);
            }
        } else {
            if (holder.packHolder.presenter!=null) {
                holder.packHolder.presenter.unSelectOneProductOrPack(holder.packHolder.activity, null, summary, null);
            }
        }
    }
}
