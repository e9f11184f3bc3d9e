/*
 * Turns a promotion picked in the price promotion popup into a changePrice request for the
 * holder's item. It reads holder.suit, holder.parentSuit and holder.sku when the promotion is
 * chosen and builds one CartSkuSummary carrying the promotion id. That summary is sent either
 * alone in the sku list or wrapped in a pack summary in the pack list.
 */
package com.weltetia.global.bundles.cart.holder;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.main.dialog.PricePromotionPopup;

import java.util.ArrayList;

class SkuPromotionSelectListener implements PricePromotionPopup.PromotionSelectListener {


    final CartListSkuViewHolder holder;
    final BaseActivity activity;

    SkuPromotionSelectListener(CartListSkuViewHolder holder, BaseActivity activity) {
        this.holder = holder;
        this.activity = activity;
    }

    @Override
    public void onPromotionSelected(CartPromotion promotion) {
        CartSkuSummary sku;
        // A product outside any suit sets the sku-level promotion id, while products inside a suit
        // set the active promotion id instead.
        if (holder.suit == null) {
            sku = new CartSkuSummary(holder.sku.getSkuId(), holder.sku.getNum());
            sku.setSkuPromotionId(promotion.id);
        } else {
            if (holder.parentSuit == null) {
                sku = new CartSkuSummary(holder.sku.getSkuId(), holder.sku.getNum());
            } else {
                sku = new CartSkuSummary(holder.suit.getPackId(), holder.suit.getNum());
                sku.setsType(holder.parentSuit.getsType());
            }
            sku.setActivePromotionId(promotion.id);
        }
        ArrayList skuSummaries = new ArrayList();
        skuSummaries.add(sku);
        ArrayList<CartPackSummary> packSummaries = null;
        if (holder.suit != null) {
            CartPackSummary pack;
            if (holder.parentSuit == null) {
                pack = new CartPackSummary(holder.suit.getPackId(), holder.suit.getNum(), skuSummaries, holder.suit.getsType());
            } else {
                pack = new CartPackSummary(holder.parentSuit.getPackId(), holder.parentSuit.getNum(), skuSummaries, holder.parentSuit.getsType());
            }
            // Clearing the sku list means changePrice gets exactly one non-null list: skus alone
            // for a lone product, packs otherwise.
            skuSummaries = null;
            packSummaries = new ArrayList<>();
            packSummaries.add(pack);
        }
        if (holder.presenter != null) {
            holder.presenter.changePrice(activity, skuSummaries, packSummaries, null);
        }
    }
}
