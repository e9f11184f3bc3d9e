/*
 * Handles a tap on a sku's edit area. It logs an edit event carrying the sku id and the ids of the
 * sku's attached service skus, then opens the sku detail dialog for the holder's suit and sku.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSku;

import java.util.HashMap;

class EditProductClickListener implements View.OnClickListener {
    final CartListSkuViewHolder holder;

    EditProductClickListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.isRecentlyClicked()) {
            return;
        }

        HashMap<String, String> map = new HashMap<>();
        map.put("skuid", holder.sku.getSkuId());
        String serviceSku = "";
        // Each service id is prefixed with "_" and the first "_" is then dropped, so ids 11 and 22
        // give "11_22". With no service skus the value stays empty.
        if (holder.sku != null && holder.sku.getServicePlus() != null && holder.sku.getServicePlus().size() != 0) {
            StringBuilder builder = new StringBuilder();
            for (CartResponseSku cartResponseSku : holder.sku.getServicePlus()) {
                builder.append("_").append(cartResponseSku.getSkuId());
            }
            serviceSku = builder.toString();
            if (!TextUtils.isEmpty(serviceSku) && serviceSku.contains("_")) {
                serviceSku = serviceSku.replaceFirst("_", "");
            }
        }
        map.put("ServiceSku", serviceSku);
        // The event value joins cid and stock code with an underscore: cid 5 and stock code 33
        // give "5_33".
        CartUtil.sendCartEventWithMap(holder.activity, "Shopcart_EditProductInfomation", holder.sku.getCid() + "_" + holder.sku.getStockCode(), holder.getFragment(), "", map);//打点
        CartListSkuViewHolder.showSkuDetailDialog(holder, holder.suit, holder.sku);
    }
}
