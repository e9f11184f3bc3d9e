package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;

import android.view.View;

import com.jd.lib.cart.core.view.BottomDialog;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.main.dialog.PromotionDialog;

import java.util.ArrayList;

/**
 * Opens the promotion picker for a sku or suit. On selection it sends the chosen promotion to the
 * gift popup, wrapped in a pack summary when a suit is involved.
 */
class DiscountClickListener implements View.OnClickListener {
    final CartExtraViewHolder holder;
    final CartResponseSuit packSuit;
    final CartResponseSku sku;
    final CartResponseSuit otherSuit;

    DiscountClickListener(CartExtraViewHolder holder,CartResponseSuit packSuit,CartResponseSku sku, CartResponseSuit otherSuit) {
        this.holder=holder;
        this.packSuit=packSuit;
        this.sku=sku;
        this.otherSuit = otherSuit;
    }

    @Override
    public void onClick(View v) {
        if (holder.isRecentlyClicked()) {
            return;
        }
        CartUtil.sendCartEvent(holder.activity, "Shopcart_EditDiscount", "", holder.getFragment(), "");
        // Runs later, when the user picks a promotion, and reads the fields captured at
        // construction.
        PromotionDialog.OnPromotionSelectListener listener = new PromotionDialog.OnPromotionSelectListener() {
            @Override
            public void onPromotionSelected(CartPromotion promotion) {
                //goods id, quantity
                CartSkuGiftSummary giftSumMary;
                // The sku is used when packSuit is null, or when packSuit is set but otherSuit is
                // null. Only with both suits set does the summary take packSuit's id and count
                // plus otherSuit's sType.
                if (packSuit == null) {
                    CartState.getInstance().source = sku.getSkuId();
                    giftSumMary = new CartSkuGiftSummary(sku.getSkuId(), sku.getNum());
                } else if (otherSuit == null) {
                    CartState.getInstance().source = sku.getSkuId();
                    giftSumMary = new CartSkuGiftSummary(sku.getSkuId(), sku.getNum());
                } else {
                    CartState.getInstance().source =  packSuit.getPackId();
                    giftSumMary = new CartSkuGiftSummary(packSuit.getPackId(), packSuit.getNum());
                    giftSumMary.setsType(otherSuit.getsType());
                }
                // The picked promotion id is attached to whichever summary was built above.
                giftSumMary.promotionId = promotion.id;
                ArrayList<CartSkuGiftSummary> skuAddMarkets = new ArrayList<>();
                skuAddMarkets.add(giftSumMary);
                // Without packSuit the sku list goes in the first popup slot. Otherwise it is
                // nested in one pack summary in the second slot, built from packSuit when
                // otherSuit is null, else from otherSuit.
                if (packSuit == null) {
                    if (holder.presenter != null) {
                        ((ShopGlobalCarPresenter) holder.presenter).changePromotion(holder.activity, skuAddMarkets, null, null);
                    }
                } else {
                    CartPackGiftSummary cartPackGiftSummary;
                    // suitId, suitQuantity, others goods
                    if (otherSuit == null) {
                        cartPackGiftSummary = new CartPackGiftSummary(packSuit.getPackId(), packSuit.getNum(), skuAddMarkets, packSuit.getsType());
                    } else {
                        cartPackGiftSummary = new CartPackGiftSummary(otherSuit.getPackId(), otherSuit.getNum(), skuAddMarkets, otherSuit.getsType());
                    }
                    ArrayList<CartPackGiftSummary> packAddMarkets = new ArrayList<>();
                    packAddMarkets.add(cartPackGiftSummary);
                    if (holder.presenter != null) {
                        ((ShopGlobalCarPresenter) holder.presenter).changePromotion(holder.activity, null, packAddMarkets, null);
                    }
                }
            }
        };

        ArrayList<CartPromotion> promotions;
        // Promotions come from the sku unless otherSuit is set, then from packSuit, so otherSuit
        // being set requires a non-null packSuit.
        if (otherSuit == null) {
            promotions = sku.getCanSelectPromotions();
        } else {
            promotions = packSuit.canSelectPromotions;
        }

        BottomDialog dialog = null;
        // Uses the holder's activity while it is not finishing, else the base fragment's activity.
        // With neither, dialog stays null and nothing is shown.
        if (holder.activity != null && !holder.activity.isFinishing()) {
            dialog = new PromotionDialog(holder.activity, sku, promotions, listener);
        } else if (holder.getBaseFragment() != null) {
            dialog = new PromotionDialog(holder.getBaseFragment().getActivity(), sku, promotions, listener);
        }
        // Shown only when isAllChecked() is true; any exception while showing is swallowed so the
        // tap cannot crash the cart.
        try {
            if (holder.isAllChecked() && dialog != null) {
                dialog.show();
            }
        } catch (Exception e) {
            // 防止崩溃
        }
    }
}
