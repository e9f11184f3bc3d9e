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
import com.weltetia.global.bundles.cart.main.dialog.PromotionDialog;

import java.util.ArrayList;

/**
 * Opens the promotion picker for a sku or suit. On selection it sends the chosen promotion to the
 * gift popup, wrapped in a pack summary when a suit is involved.
 */
class DiscountClickListener implements View.OnClickListener {
    final CartExtraViewHolder holder;
    final CartResponseSuit parentSuit;
    final CartResponseSku sku;
    final CartResponseSuit grandParentSuit;

    DiscountClickListener(CartExtraViewHolder holder,CartResponseSuit parentSuit,CartResponseSku sku, CartResponseSuit grandParentSuit) {
        this.holder=holder;
        this.parentSuit=parentSuit;
        this.sku=sku;
        this.grandParentSuit = grandParentSuit;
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
                CartSkuGiftSummary giftSummary;
                // The sku is used when parentSuit is null, or when parentSuit is set but grandParentSuit is
                // null. Only with both suits set does the summary take parentSuit's id and count
                // plus grandParentSuit's sType.
                if (parentSuit == null) {
                    CartState.getInstance().source = sku.getSkuId();
                    giftSummary = new CartSkuGiftSummary(sku.getSkuId(), sku.getNum());
                } else if (grandParentSuit == null) {
                    CartState.getInstance().source = sku.getSkuId();
                    giftSummary = new CartSkuGiftSummary(sku.getSkuId(), sku.getNum());
                } else {
                    CartState.getInstance().source =  parentSuit.getPackId();
                    giftSummary = new CartSkuGiftSummary(parentSuit.getPackId(), parentSuit.getNum());
                    giftSummary.setsType(grandParentSuit.getsType());
                }
                // The picked promotion id is attached to whichever summary was built above.
                giftSummary.promotionId = promotion.id;
                ArrayList<CartSkuGiftSummary> skuAddMarkets = new ArrayList<>();
                skuAddMarkets.add(giftSummary);
                // Without parentSuit the sku list goes in the first popup slot. Otherwise it is
                // nested in one pack summary in the second slot, built from parentSuit when
                // grandParentSuit is null, else from grandParentSuit.
                if (parentSuit == null) {
                    if (holder.presenter != null) {
                        holder.presenter.changePromotion(holder.activity, skuAddMarkets, null, null);
                    }
                } else {
                    CartPackGiftSummary cartPackGiftSummary;
                    // suitId, suitQuantity, others goods
                    if (grandParentSuit == null) {
                        cartPackGiftSummary = new CartPackGiftSummary(parentSuit.getPackId(), parentSuit.getNum(), skuAddMarkets, parentSuit.getsType());
                    } else {
                        cartPackGiftSummary = new CartPackGiftSummary(grandParentSuit.getPackId(), grandParentSuit.getNum(), skuAddMarkets, grandParentSuit.getsType());
                    }
                    ArrayList<CartPackGiftSummary> packAddMarkets = new ArrayList<>();
                    packAddMarkets.add(cartPackGiftSummary);
                    if (holder.presenter != null) {
                        holder.presenter.changePromotion(holder.activity, null, packAddMarkets, null);
                    }
                }
            }
        };

        ArrayList<CartPromotion> promotions;
        // Promotions come from the sku unless grandParentSuit is set, then from parentSuit, so grandParentSuit
        // being set requires a non-null parentSuit.
        if (grandParentSuit == null) {
            promotions = sku.getCanSelectPromotions();
        } else {
            promotions = parentSuit.canSelectPromotions;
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
