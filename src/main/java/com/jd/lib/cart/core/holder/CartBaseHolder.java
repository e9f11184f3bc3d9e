/*
 * Base RecyclerView row holder for cart items, with shared helpers. It shows text only when
 * visible, checks stock, debounces clicks and skips reloading an image already shown. It also
 * records edited quantities in the shared CartState edit maps. lastClickTime lives on the holder,
 * so the debounce carries over when the holder is rebound to another row.
 */
package com.jd.lib.cart.core.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;

import app.cart.core.state.CartState;

public class CartBaseHolder extends RecyclerView.ViewHolder {

    /**
     * Time of the last accepted click in milliseconds; starting at 0 lets the first click pass.
     */
    protected long lastClickTime = 0;
    /**
     * Holds the same view as the base class's itemView, assigned in the constructor.
     */
    public View itemView;
    public BaseActivity activity;
    public int position;

    public CartBaseHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    /**
     * The text and background are set only when visibility is VISIBLE.
     */
    protected void setTextOrHide(TextView textView, String text, int visibility, int background) {
        // When the view is hidden, its previous text and background are left in place.
        if (visibility == View.VISIBLE) {
            textView.setText(text);
            textView.setBackgroundResource(background);
        }
        textView.setVisibility(visibility);
    }

    public static enum Stock {
        NOSTOCK,
        REMAIN,
        BOOK,
        HASSTOCK,
        SOLDOFF
    }

    /**
     * A sku counts as unavailable when its stock code is 1 or its special id carries flag 7; a
     * null sku counts as available.
     */
    protected boolean isStockUnavailable(CartResponseSku item) {
        if (item == null) {
            return false;
        }
        return item.stockCode == 1 || CartBaseTool.isSpecial(item.getSpecialId(), 7);
    }

    public boolean isRecentlyClicked() {
        return checkClickInterval(1200);
    }

    /**
     * Returns true while less than intervalMills has passed since the last accepted click, without
     * moving the timestamp; otherwise it records the current time and returns false. With 1200 ms,
     * clicks 500 ms and 1300 ms after an accepted one give true, then false.
     */
    public boolean checkClickInterval(int intervalMills) {
        long nowTime = System.currentTimeMillis();
        if ((nowTime - lastClickTime) < intervalMills) {
            return true;
        }
        lastClickTime = nowTime;
        return false;
    }

    protected void loadProductImage(final CartResponseSku sku, SimpleDraweeView skuHead, JDDisplayImageOptions cartImageOption) {
        if (Log.D) {
            Log.d("CartBaseHolder", " loadProductImage ---> crs.getImgUrl() : " + sku.getImgUrl());
            Log.d("CartBaseHolder", " loadProductImage ---> crs.getName() : " + sku.getName());
        }

        // Loading is skipped only when the status tag reads "2" and the plain tag equals this
        // sku's URL, which ProductImageListener sets after a matching load completes; every other
        // case starts a new load.
        if (skuHead.getTag() != null && TextUtils.equals(skuHead.getTag(JDImageUtils.STATUS_TAG).toString(), "2")
                && TextUtils.equals((String) skuHead.getTag(), sku.getImgUrl())) {

        } else {
            JDImageUtils.displayImage(sku.getImgUrl(), skuHead, cartImageOption, new ProductImageListener(this, sku));
        }
    }

    /**
     * 开启编辑时,更新购物车当前的数量
     *
     * @param suit
     * @param sku         套装中的单品
     * @param parentSuit  当套装作为条目展示, 展开套装中的单品时需要
     * @param location    1:sku 2:suit
     * @param numberShow
     */
    public void updateEditedProductNum(CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit, int location, int numberShow) {
        if (Log.D) {
            Log.d("CartBaseHolder", " updateEditedProductNum -->> numberShow : " + numberShow);
        }
        // Location 1 stores the sku's new count under its sku id. Location 2 stores the suit's
        // count under its suit id at top level, or under its vid when it sits inside parentSuit. A
        // later call for the same key replaces the earlier entry, and any other location or a null
        // target changes nothing.
        switch (location) {
            case 1: {
                if (sku == null) {
                    return;
                }
                CartSkuSummary cartSkuSummary = new CartSkuSummary(sku.getSkuId(), numberShow);
                CartState.getInstance().getEditSkuMap().put(sku.getSkuId(), cartSkuSummary);

                break;
            }
            case 2: {
                if (suit == null) {
                    return;
                }
                CartPackSummary cartPackSummary = new CartPackSummary(suit.getSuitId(),
                        numberShow, suit.getsType());
                if (parentSuit == null) {
                    CartState.getInstance().getEditPackMap().put(suit.getSuitId(), cartPackSummary);
                } else {
                    CartState.getInstance().getEditPackMap().put(suit.vid, cartPackSummary);
                }
                break;
            }
        }
    }

}
