/*
 * Handles a tap on a free gift under a SKU. It sends a tracking event and then asks the holder's
 * view to open the gift.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;

/**
 * 免费赠品点击事件监听器
 */
class FreeGiftClickListener implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartExtraViewHolder holder;

    /**
     * 商品信息
     */
    private final CartResponseSku sku;

    /**
     * 赠品信息
     */
    private final CartResponseGift gift;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     * @param sku 商品信息
     * @param gift 赠品信息
     */
    FreeGiftClickListener(CartExtraViewHolder holder, CartResponseSku sku, CartResponseGift gift) {
        this.holder = holder;
        this.sku = sku;
        this.gift = gift;
    }

    /**
     * 处理赠品点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        // The event value joins both ids with an underscore. For example, SKU 100 and gift 200
        // give "100_200".
        CartUtil.sendCartEvent(holder.activity, "Shopcart_FreegiftClk", sku.getSkuId() + "_" + gift.getSkuId(), "Shopcart_Main", "");
        // The view is read at tap time. When it is null, the update is skipped but the event has
        // already been sent.
        CartFragmentView view = holder.view;
        if (view != null) {
            view.updateSku(gift, false, false, 4);
        }
    }
}
