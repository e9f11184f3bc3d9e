/*
 * Handles a dialog button that unselects the shops that CartLineParser.getBelowMoneyShops returns
 * from the shared CartState response, then rechecks coupons. The unselect goes through the
 * presenter with a callback. Only on success does it dismiss the dialog, walk every shop in
 * CartState, reset to check type 0 each checked sku whose shop reports isBelowMoney, and call
 * checkPromotionCoupons on the outer CheckoutClickListener. On failure the dialog stays open and
 * the message is toasted.
 */
package com.weltetia.global.bundles.cart;

import android.view.View;

import app.cart.core.state.CartState;
import app.cart.parse.CartLineParser;
import com.jd.lib.cart.core.view.CartCallback;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用选择类型点击监听器
 */
class ApplyCheckTypeClickListener implements View.OnClickListener {
    final CheckoutClickListener outer;
    final JDDialog dialog;

    ApplyCheckTypeClickListener(CheckoutClickListener checkoutClickListener, JDDialog dialog) {
        this.outer = checkoutClickListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The shop list is computed once, before the request, from the response held in the
        // CartState singleton.
        List<CartResponseShop> vendorBelowMoneyShopes = CartLineParser.getBelowMoneyShops(CartState.getInstance().responseInfo);
        outer.fragment.getPresenter().unSelectShopsWithCallback(vendorBelowMoneyShopes, new CartCallback() {
            @Override
            public void onSuccess() {
                CartResponseSuit cartResponseSuit;
                // The dialog may be null or already closed when the callback arrives, so it is
                // dismissed only if it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Reads the response from CartState again at callback time rather than reusing the
                // list captured before the request.
                ArrayList<CartResponseShop> shops = CartState.getInstance().responseInfo.getCartResponseShops();
                if (shops != null) {
                    for (CartResponseShop shop : shops) {
                        if (shop == null) {
                            continue;
                        }
                        // Each cart summary is handled as a plain sku or as a suit; any other type
                        // is skipped.
                        for (Object cartSummary : shop.getCartSummary()) {
                            if (cartSummary instanceof CartResponseSku) {
                                CartResponseSku sku = (CartResponseSku)cartSummary;
                                // Only checked skus in a shop whose isBelowMoney is true change; a
                                // checked sku in a shop reporting false keeps its check type.
                                if (sku.isChecked() && shop.isBelowMoney()) {
                                    sku.setCheckType(0);
                                }
                            } else if (cartSummary instanceof CartResponseSuit) {
                                CartResponseSuit suit = (CartResponseSuit)cartSummary;
                                // Suit children are scanned by index. A child with itemType 1 is a
                                // sku, and any other child is cast to a suit whose own children
                                // are scanned one level deeper; the walk stops at that depth.
                                int childCount = suit.getChildItems().size();
                                for (int j = 0; j < childCount; j++) {
                                    CartSummary child = suit.getChildItems().get(j);
                                    if (child.itemType == 1) {
                                        //普通商品
                                        CartResponseSku sku = (CartResponseSku)child;
                                        if (sku.isChecked() && shop.isBelowMoney()) {
                                            sku.setCheckType(0);
                                        }
                                    } else {
                                        cartResponseSuit = (CartResponseSuit)child;
                                        ArrayList<CartSummary> children = cartResponseSuit.getChildItems();
                                        if (children != null) {
                                            int nestedCount = children.size();
                                            for (int n = 0; n < nestedCount; n++) {
                                                CartSummary nestedItem = children.get(n);
                                                if (nestedItem.itemType == 1) {
                                                    CartResponseSku sku = (CartResponseSku)nestedItem;
                                                    if (sku.isChecked() && shop.isBelowMoney()) {
                                                        sku.setCheckType(0);
                                                    }
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
                // Runs after the check types are reset, so the coupon check sees the updated
                // selection.
                outer.checkPromotionCoupons();
            }

            @Override
            public void onError(String msg) {
                // On failure neither the dialog nor any check type is touched; only the message is
                // shown.
                ToastUtils.showToastInCenter(msg);
            }
        });
    }
}
