/*
 * Holds one sku row. On bind it also resolves the suit that contains the sku and that suit's own
 * enclosing suit, by following parentPosition indexes through getItem.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.corelib.utils.Log;

public class SkuHolder extends GlobalSkuGiftHolder {
    protected CartResponseSku sku;

    protected CartResponseSuit suit;

    protected CartResponseSuit parentSuit;

    public SkuHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseActivity baseActivity, Object data, int position) {
        super.bind(baseActivity, data, position);
        // 初始化
        this.suit = null;
        // Both suits are cleared on every bind because the holder is rebound for different rows.
        // Without this, a top-level sku would keep the suits of the previous row. When data is not
        // a CartResponseSku, sku itself keeps its old value.
        this.parentSuit = null;

        // 注入商品
        if (data instanceof CartResponseSku) {
            sku = (CartResponseSku) data;
            if (Log.D) {
                Log.d("CartSkuGlobalBHolder", " show ---> getName : " + sku.getName() + " , position : " + position);
            }
            // The lookup climbs at most two levels. If the item at sku.parentPosition is a suit,
            // it becomes suit; if the item at that suit's parentPosition is also a suit, it
            // becomes parentSuit. Otherwise suit stays null.
            Object object = getItem(sku.parentPosition);
            if (object instanceof CartResponseSuit) {
                suit = (CartResponseSuit) object;
                object = getItem(suit.parentPosition);
                if (object instanceof CartResponseSuit) {
                    parentSuit = (CartResponseSuit) object;
                } else {
                    parentSuit = null;
                }
            }
        }
    }
}
