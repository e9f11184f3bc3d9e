package com.weltetia.global.bundles.cart.holder;

import android.view.View;

/**
 * 属性区长按传递事件监听器
 */
class CheckboxLongClickPassListener implements View.OnLongClickListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 构造函数
     * 
     * @param holder 父对象的 holder 引用
     */
    CheckboxLongClickPassListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 处理属性区长按传递事件
     * 
     * @param v 长按的视图
     * @return 是否消费了长按事件
     */
    @Override
    public boolean onLongClick(final View v) {
        // The long press is forwarded to the name view, but false leaves it unconsumed, so this
        // view's own long-click handling still runs.
        holder.nameView.performLongClick();
        return false;
    }
}
