/*
 * Passes a tap on a SKU's detail area to the holder's image view as a click. The area then acts as
 * a tap on the product image, after a debug log line.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.sdk.log.Log;

/**
 * 详情布局点击事件监听器
 */
class DetailLayoutClickListener implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     */
    DetailLayoutClickListener(CartListSkuViewHolder holder) {
        this.holder = holder;
    }

    /**
     * 处理详情布局点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        Log.d("CartSkuViewHolder", " TEST onClick ---> detailLayout : ");
        holder.imageView.performClick();
    }
}
