/*
 * Handles a click on a pack checkbox. A click is dropped when the pack holder reports a recent
 * click. Otherwise it sends a Shopcart_EditCheckProd cart event tagged with the suit id, then
 * passes the box's current state, the suit and its parent suit to
 * CartPackViewHolder.updateSuitCheckState.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.view.View;
import android.widget.CheckBox;

import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.corelib.utils.Log;

class PackCheckListener implements View.OnClickListener {


    final CartPackViewHolder.CheckHolder holder;
    final CartResponseSuit suit;
    final CartResponseSuit parentSuit;

    PackCheckListener(CartPackViewHolder.CheckHolder holder, CartResponseSuit suit, CartResponseSuit parentSuit) {
        this.holder = holder;
        this.suit = suit;
        this.parentSuit = parentSuit;
    }

    @Override
    public void onClick(View v) {
        if (holder.packHolder.isRecentlyClicked()) {
            return;
        }
        CheckBox checkBox = (CheckBox) v;
        // The tag is "1_" plus the suit id when the box reads unchecked and "0_" when it reads
        // checked, so suit 42 left unchecked sends "1_42".
        CartUtil.sendCartEvent(holder.packHolder.activity, "Shopcart_EditCheckProd", !checkBox.isChecked() ? "1_" + suit.getSuitId()
                : "0_" + suit.getSuitId(), holder.packHolder.getFragment(), "");
        if(Log.D){Log.d("CartPackViewHolder", " -->> cb.isChecked() : "+checkBox.isChecked());}
        CartPackViewHolder.updateSuitCheckState(holder.packHolder, checkBox.isChecked(), suit, null, parentSuit);
    }
}
