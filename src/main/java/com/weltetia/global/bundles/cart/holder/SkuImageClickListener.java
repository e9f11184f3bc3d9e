/*
 * Handles a tap on a SKU's product image. After the rapid-click and edit-mode guards, it logs the
 * SKU name and asks the holder's view to open this SKU.
 */
package com.weltetia.global.bundles.cart.holder;

import android.text.TextUtils;
import android.view.View;

import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.sdk.log.Log;

/**
 * 商品图片点击事件监听器
 */
class SkuImageClickListener implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 商品信息
     */
    private final CartResponseSku sku;

    /**
     * 构造函数
     * 
     * @param holder 父对象的 holder 引用
     * @param sku 商品信息
     */
    SkuImageClickListener(CartListSkuViewHolder holder, CartResponseSku sku) {
        this.holder = holder;
        this.sku = sku;
    }

    /**
     * 处理商品图片点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        // 防止快速连续点击
        if (holder.isRecentlyClicked()) return;
        // 检查是否在更新中
        if (holder.isEditMode()) return;
        
        Log.d("CartSkuViewHolder", " loadProductImage ---> onClick : " + sku.getName());
        // The view is read at tap time, and nothing happens when it is null.
        CartFragmentView view = holder.view;
        if (view != null) {
            // The third argument is true only when extFlag.dist is exactly "jd". A null dist gives
            // false, because TextUtils.equals compares without throwing.
            view.updateSku(
                sku,
                true,
                TextUtils.equals(sku.getExtFlag().dist, "jd"),
                1
            );
        }
    }
}
