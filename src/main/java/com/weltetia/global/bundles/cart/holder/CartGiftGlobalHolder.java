package com.weltetia.global.bundles.cart.holder;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.corelib.utils.Log;

/**
 * 购物车赠品全局处理器
 */
public class CartGiftGlobalHolder extends GlobalSkuGiftHolder {

    protected CartResponseGift gift;
    protected CartResponseSuit suit;

    /**
     * 构造函数
     * 
     * @param itemView 视图
     */
    public CartGiftGlobalHolder(View itemView) {
        super(itemView);
    }

    /**
     * 显示赠品信息
     * 
     * @param activity 基础Activity
     * @param object 对象
     * @param position 位置
     */
    @Override
    public void bind(BaseActivity activity, Object object, int position) {
        // The base binding runs first. The bound object must be a CartResponseGift, and its
        // parentPosition locates the owning item.
        super.bind(activity, object, position);
        gift = (CartResponseGift) object;
        Object item = getItem(gift.parentPosition);
        if (Log.D) {
            Log.d("CartGiftGlobalBHolder", " show ---> object : " + item);
        }
        // suit is the parent item when that is a suit, else null, so a recycled holder keeps no
        // suit of an earlier gift.
        if (item instanceof CartResponseSuit) {
            suit = (CartResponseSuit) item;
        } else {
            suit = null;
        }
    }
}
