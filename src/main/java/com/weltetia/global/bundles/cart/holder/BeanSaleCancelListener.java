/*
 * Cancels the jBeanPromotionId setting on one cart sku. After the repeat-click guard and a
 * null-sku check, it logs a cart event and builds a gift summary holding the sku's id, its
 * quantity and jBeanPromotionId -1. It then sends that summary to the presenter's changePromotion,
 * either directly or wrapped in one pack summary for the enclosing suit.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.view.View;

import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;

import java.util.ArrayList;

class BeanSaleCancelListener implements View.OnClickListener {
    final CartExtraViewHolder holder;
    final CartResponseSku sku;
    final CartResponseSuit suit;

    BeanSaleCancelListener(CartExtraViewHolder holder,CartResponseSku sku,CartResponseSuit suit) {
        this.holder = holder;
        this.sku=sku;
        this.suit=suit;
    }

    @Override
    public void onClick(View v) {
        if (holder.isRecentlyClicked()) {
            return;
        }
        if (sku == null) {
            return;
        }
        CartUtil.sendCartEvent(holder.activity, "Shopcart_JDBeanSaleCancel", sku.getSkuId() + "", holder.getFragment(), "");
        CartSkuGiftSummary giftSummary = new CartSkuGiftSummary(sku.getSkuId(), sku.getNum());
        // This sets jBeanPromotionId rather than promotionId, which is what sets this request
        // apart from the promotion change built in DiscountClickListener.
        giftSummary.jBeanPromotionId = -1L;
        ArrayList<CartSkuGiftSummary> skuSums = new ArrayList<>();
        skuSums.add(giftSummary);
        // Only one of the first two changePromotion arguments is non-null: the sku list alone, or
        // that list nested in a pack summary carrying the suit's id, count and sType.
        if (suit == null) {
            if (holder.presenter != null) {
                holder.presenter.changePromotion(holder.activity, skuSums, null, null);
            }
        } else {
            CartPackGiftSummary cartPackGiftSummary = new CartPackGiftSummary(suit.getPackId(), suit.getNum(), skuSums, suit.getsType());
            ArrayList<CartPackGiftSummary> packSums = new ArrayList<>();
            packSums.add(cartPackGiftSummary);
            if (holder.presenter != null) {
                holder.presenter.changePromotion(holder.activity, null, packSums, null);
            }
        }
    }
}
