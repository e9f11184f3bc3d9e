/*
 * Handles a tap on a shop's select checkbox by changing the shared CartState selection directly,
 * then refreshing the view, updating the select-all control and sending a tracking event. Checking
 * delegates to CartLineParser.selectShop. Unchecking walks the shop's items: it removes SKUs from
 * the selected SKU map and suits from the selected pack map, and lowers selectedCount for each SKU
 * that passes CartBaseTool.isSpecial with 7, including SKUs inside suits and suits nested one
 * level deeper. Taps the holder reports as recent are dropped before any state changes.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;
import android.widget.CheckBox;

import app.cart.core.CartUtil;
import app.cart.parse.CartLineParser;
import app.cart.core.state.CartState;

import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.core.MtaAction;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

class ShopCheckClickListener implements View.OnClickListener{

    final CartShopViewHolder shopHolder;

    ShopCheckClickListener(CartShopViewHolder shopHolder){
        this.shopHolder = shopHolder;
    }
    @Override
    public void onClick(View v) {
        if (shopHolder.isRecentlyClicked()) {
            return;
        }

        // A CheckBox has already toggled itself when onClick runs, so isChecked here is the new
        // state, not the one before the tap.
        CheckBox checkBox = (CheckBox) v;

        Log.d("CartShopViewHolder", " getGroupView --->setOnClickListener isChecked : " + checkBox.isChecked());
        if (checkBox.isChecked()) {
            shopHolder.selectBox.setBackgroundResource(R.drawable.cl);
            CartLineParser.selectShop(shopHolder.shop);
        } else {
            shopHolder.selectBox.setBackgroundResource(R.drawable.ck);
            // 取消选中：移除店铺内商品和套装的选中记录，并扣减对应的选中计数
            if (shopHolder.shop != null) {
                ArrayList<CartSummary> items = shopHolder.shop.getCartSummary();
                if (items != null && items.size() != 0) {
                    for (int i = 0; i < items.size(); i++) {
                        CartSummary item = items.get(i);
                        if (item instanceof CartResponseSku) {
                            CartResponseSku sku = (CartResponseSku) item;
                            // Removal is keyed by SKU id, and an id that is not in the map leaves
                            // it unchanged.
                            CartState.getInstance().getSelectedSkuMap().remove(sku.getSkuId());
                            // The map removal happens for every SKU, but only SKUs passing
                            // isSpecial with 7 lower selectedCount.
                            if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                                CartState.getInstance().selectedCount--;
                            }
                        } else if (item instanceof CartResponseSuit) {
                            CartResponseSuit suit = (CartResponseSuit) item;
                            // Only the suit's own id leaves the pack map; its child SKUs are
                            // counted below but not removed from the SKU map.
                            CartState.getInstance().getSelectedPackMap().remove(suit.getSuitId());
                            ArrayList<CartSummary> childItems = suit.getChildItems();
                            for (int j = 0; j < childItems.size(); j++) {
                                CartSummary subItem = childItems.get(j);
                                // A child with itemType 1 is treated as a SKU; any other type is
                                // cast to a suit and searched one level deeper.
                                if (subItem.itemType == 1) {
                                    CartResponseSku subSku =  (CartResponseSku) subItem;
                                    Log.d("CartIteratorUtil", " selectShop -->>taozhuang sku getName :  " + subSku.getName());
                                    if (CartBaseTool.isSpecial(subSku.getSpecialId(), 7)) {
                                        CartState.getInstance().selectedCount--;
                                    }
                                } else {
                                    CartResponseSuit nestedSuit = (CartResponseSuit) subItem;
                                    ArrayList<CartSummary> nestedItems = nestedSuit.getChildItems();
                                    for (int k = 0; k < nestedItems.size(); k++) {
                                        CartSummary nestedItem = nestedItems.get(k);
                                        // At this depth, only SKU children are counted and any
                                        // other item is skipped.
                                        if (nestedItem.itemType == 1) {
                                            CartResponseSku nestedSku = (CartResponseSku) nestedItem;
                                            Log.d("CartIteratorUtil", " selectShop -->>taozhuang sku getName :  " + nestedSku.getName());
                                            if (CartBaseTool.isSpecial(nestedSku.getSpecialId(), 7)) {
                                                CartState.getInstance().selectedCount--;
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
        if (shopHolder.view != null) {
            shopHolder.view.refresh();
        }
        // For example, 5 selected out of 5 items passes false, while 0 or 3 out of 5 passes true;
        // a zero count always passes true.
        if (CartState.getInstance().selectedCount != 0 && CartState.getInstance().selectedCount == CartUtil.countCartItems()) {
            if (shopHolder.view != null) {
                shopHolder.view.setCheckAllEnabled(false);
            }
        } else {
            if (shopHolder.view != null) {
                shopHolder.view.setCheckAllEnabled(true);
            }
        }
        MtaAction.Builder mtaBuilder = new MtaAction.Builder(checkBox.getContext());
        mtaBuilder.setEventId("Shopcart_EditCheckShop");
        mtaBuilder.setPageId("Shopcart_Main");
        mtaBuilder.setPage(shopHolder.getFragment());
        // Click params are "1" or "0" for the new checked state, followed by the shop's venderId.
        mtaBuilder.addClickParams(checkBox.isChecked() ? "1" : "0", String.valueOf(shopHolder.shop.venderId));
        mtaBuilder.build().sendClick();
    }
}
