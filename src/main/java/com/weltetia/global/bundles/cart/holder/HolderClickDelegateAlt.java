/*
 * Passes a tap on another child view to the holder's row, so the row's click listener runs for
 * that view too.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

/**
 * 备用Holder委托点击事件监听器
 */
class HolderClickDelegateAlt implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartExtraViewHolder holder;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     */
    HolderClickDelegateAlt(CartExtraViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 处理备用holder委托点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        holder.itemView.performClick();
    }
}
