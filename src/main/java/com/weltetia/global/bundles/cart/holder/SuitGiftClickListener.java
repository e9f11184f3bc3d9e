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
    private final CartResponseSuit suit;

    /**
     * 商品信息
     */
    private final CartResponseSku sku;

    /**
     * 其他套装信息
     */
    private final CartResponseSuit otherSuit;

    /**
     * 赠品信息
     */
    private final CartResponseGift gift;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     * @param suit 套装信息
     * @param sku 商品信息
     * @param otherSuit 其他套装信息
     * @param gift 赠品信息
     */
    SuitGiftClickListener(
        CartExtraViewHolder holder,
        CartResponseSuit suit,
        CartResponseSku sku,
        CartResponseSuit otherSuit,
        CartResponseGift gift
    ) {
        this.holder = holder;
        this.suit = suit;
        this.sku = sku;
        this.otherSuit = otherSuit;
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
        // the suit, SKU and gift of that binding, even if the holder is rebound later.
        holder.showAddGiftDialog(suit, sku, otherSuit, gift);
    }
}
