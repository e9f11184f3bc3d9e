package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;

import android.content.Intent;
import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.global.bundles.cart.ShoppingCartViewSimilarActivity;

/**
 * 查看相似商品点击事件监听器
 */
class ViewSimilarClickListener implements View.OnClickListener {

    /**
     * 外部holder
     */
    private final CartListSkuViewHolder holder;

    /**
     * 基础Activity
     */
    private final BaseActivity activity;

    /**
     * 商品信息
     */
    private final Object sku;

    /**
     * 构造函数
     * 
     * @param holder 父holder
     * @param activity 基础Activity
     * @param sku 商品信息
     */
    ViewSimilarClickListener(CartListSkuViewHolder holder, BaseActivity activity, Object sku) {
        this.holder = holder;
        this.activity = activity;
        this.sku = sku;
    }

    /**
     * 处理查看相似商品点击事件
     * 
     * @param v 点击的视图
     */
    @Override
    public void onClick(View v) {
        // The tracked id comes from the holder's current sku, not from the sku field.
        CartUtil.sendCartEvent(
            holder.numLayout.getContext(),
            "Shopcart_ViewSimilarity",
            holder.sku.getSkuId(),
            "Shopcart_Main",
            ""
        );
        // The intent is built from the stored activity, not from the clicked view's context.
        Intent intent = new Intent(activity, ShoppingCartViewSimilarActivity.class);
        // sku is stored as Object but must be a CartResponseSku here, or this cast throws.
        intent.putExtra("cartResponseSku", (CartResponseSku) sku);
        activity.startActivityForResultForFragment(
            holder.getBaseFragment(),
            intent,
            6
        );
    }
}
