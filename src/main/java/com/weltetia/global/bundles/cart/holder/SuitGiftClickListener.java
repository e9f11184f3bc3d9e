package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;

/**
 * 套装赠品点击事件监听器
 */
class SuitGiftClickListener implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartExtraViewHolder holder;

    /**
     * 套装信息
     */
    private final CartResponseSuit parentSuit;

    /**
     * 商品信息
     */
    private final CartResponseSku sku;

    /**
     * 外层套装信息
     */
    private final CartResponseSuit grandParentSuit;

    /**
     * 赠品信息
     */
    private final CartResponseGift gift;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     * @param parentSuit 套装信息
     * @param sku 商品信息
     * @param grandParentSuit 外层套装信息
     * @param gift 赠品信息
     */
    SuitGiftClickListener(
        CartExtraViewHolder holder,
        CartResponseSuit parentSuit,
        CartResponseSku sku,
        CartResponseSuit grandParentSuit,
        CartResponseGift gift
    ) {
        this.holder = holder;
        this.parentSuit = parentSuit;
        this.sku = sku;
        this.grandParentSuit = grandParentSuit;
        this.gift = gift;
    }

    /**
     * 处理套装赠品点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        // All four values were fixed when this listener was created. The dialog therefore shows
        // the parentSuit, SKU and gift of that binding, even if the holder is rebound later.
        holder.showAddGiftDialog(parentSuit, sku, grandParentSuit, gift);
    }
}
