package com.weltetia.global.bundles.cart.holder;

import android.view.View;

/**
 * 整行长按消费事件监听器
 */
class CheckboxLongClickConsumer implements View.OnLongClickListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 构造函数
     * 
     * @param holder 父对象的 holder 引用
     */
    CheckboxLongClickConsumer(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 处理整行长按消费事件
     * 
     * @param v 长按的视图
     * @return 是否消费了长按事件
     */
    @Override
    public boolean onLongClick(View v) {
        // Same as CheckboxLongClickListener: the long press goes to the name view and returning
        // true consumes it.
        holder.nameView.performLongClick();
        return true;
    }
}
