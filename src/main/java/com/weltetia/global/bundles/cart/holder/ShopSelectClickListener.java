/*
 * Handles a tap on a shop's checkbox by asking the presenter to select or unselect the whole shop
 * according to the box's new checked state. It then sends a Shopcart_CheckShop event whose payload
 * is "1_" or "0_" followed by the venderId, for example "1_1000". Taps for which
 * checkClickInterval(900) returns true are dropped, and without a presenter only the event is
 * sent.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;
import android.widget.CheckBox;

import app.cart.core.CartUtil;

import com.weltetia.sdk.log.Log;

/**
 * 店铺选择框
 *
 */
class ShopSelectClickListener implements View.OnClickListener {
    final CartShopViewHolder shopHolder;

    ShopSelectClickListener(CartShopViewHolder shopHolder){
        this.shopHolder = shopHolder;
    }

    @Override
    public void onClick(View v) {
        if (shopHolder.checkClickInterval(900)) {
            return;
        }
        CheckBox checkBox = (CheckBox) v;
        Log.d("CartShopViewHolder", " getGroupView ---> setOnClickListener isChecked : " + checkBox.isChecked());
        StringBuilder builder = new StringBuilder();
        builder.append(checkBox.isChecked() ? "1_" : "0_")
                .append(shopHolder.shop.venderId);
        if(checkBox.isChecked()){
            if(shopHolder.presenter!=null){
                shopHolder.presenter.selectOneShop(shopHolder.activity,shopHolder.shop,null);
            }
        }else{
            if(shopHolder.presenter!=null){
                shopHolder.presenter.unSelectOneShop(shopHolder.activity,shopHolder.shop,null);
            }
        }

        CartUtil.sendCartEvent(shopHolder.activity, "Shopcart_CheckShop", builder.toString(), shopHolder.getFragment(), "");
    }
}
