package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.sdk.log.Log;

/**
 * 套装长按事件监听器
 */
class SuitLongClickListener implements View.OnLongClickListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 套装信息
     */
    private final CartResponseSuit suit;

    /**
     * 外层套装信息
     */
    private final CartResponseSuit parentSuit;

    /**
     * 构造函数
     * 
     * @param holder 父对象的 holder 引用
     * @param suit 套装信息
     * @param parentSuit 外层套装信息
     */
    SuitLongClickListener(CartListSkuViewHolder holder, CartResponseSuit suit, CartResponseSuit parentSuit) {
        this.holder = holder;
        this.suit = suit;
        this.parentSuit = parentSuit;
    }

    /**
     * 处理套装长按事件
     * 
     * @param v 长按的视图
     * @return 是否处理了长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        // The log reports the pending-update state but gates nothing; follow actions are bound
        // either way.
        Log.d("CartSkuViewHolder", " TEST onLongClick ---> skuNameTV isEditStatus : " + holder.isEditMode());
        CartListSkuViewHolder.bindFollowActions(holder, null, suit, parentSuit);
        // Returning false leaves the long click unconsumed.
        return false;
    }
}
