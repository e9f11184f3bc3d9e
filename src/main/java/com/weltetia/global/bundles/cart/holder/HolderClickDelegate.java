/*
 * Turns a tap on a child view into a click on the holder's whole row, so the row's own click
 * listener handles it.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

/**
 * Holder委托点击事件监听器
 */
class HolderClickDelegate implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartExtraViewHolder holder;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     */
    HolderClickDelegate(CartExtraViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 处理holder委托点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        holder.itemView.performClick();
    }
}
