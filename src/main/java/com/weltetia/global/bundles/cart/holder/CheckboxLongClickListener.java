package com.weltetia.global.bundles.cart.holder;

import android.view.View;

/**
 * 商品图片长按事件监听器
 */
class CheckboxLongClickListener implements View.OnLongClickListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 构造函数
     * 
     * @param holder 父对象的 holder 引用
     */
    CheckboxLongClickListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 处理商品图片长按事件
     * 
     * @param v 长按的视图
     * @return 是否消费了长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        // The long press is forwarded to the name view and reported as consumed, so this view runs
        // no further long-click handling.
        holder.nameView.performLongClick();
        return true;
    }
}
