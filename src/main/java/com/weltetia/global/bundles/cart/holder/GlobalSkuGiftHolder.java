/*
 * Styles a cart sku or gift row by its stock state. bindSingleView chooses a Stock case from the
 * sku's special flag, remaining count and stockCode, and shows or hides the stock-state label.
 * applyStockStyle then sets the main image alpha, the title and price colours and the stock badge
 * for that case. Colours are read through the holder's activity, so activity must be set before
 * either method runs.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;

public class GlobalSkuGiftHolder extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {

    public GlobalSkuGiftHolder(View itemView) {
        super(itemView);
    }

    /**
     * 应用状态(多库存，无货、下架等)样式
     */
    protected void applyStockStyle(Stock stock, TextView titleTV, TextView numberTV, ImageView mainPicIV, ImageView stockFlagView) {
        // Sold-off and out-of-stock rows are dimmed: the image is drawn at alpha 128 of 255, both
        // texts are grey, and the badge is shown with drawable b7 for NOSTOCK or b8 for SOLDOFF.
        switch (stock) {
            case SOLDOFF:
            case NOSTOCK: {
                // 下架和无货做同样的背景处理，显示下架或无货标签
                if (mainPicIV.getDrawable() != null) {
                    mainPicIV.getDrawable().setAlpha(128);
                }
                titleTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_888888));
                numberTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_888888));
                stockFlagView.setBackgroundResource(stock == Stock.NOSTOCK ? R.drawable.b7 : R.drawable.b8);
                stockFlagView.setVisibility(View.VISIBLE);
            }
            break;
            case BOOK:
            case REMAIN: {
                // Full alpha is set explicitly because the same view may still carry alpha 128
                // from an earlier sold-off or out-of-stock call. HASSTOCK applies the same style
                // as BOOK and REMAIN.
                if (mainPicIV.getDrawable() != null) {
                    mainPicIV.getDrawable().setAlpha(255);
                }
                titleTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_1A1A1A));
                numberTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.color_fa2C19));
                stockFlagView.setVisibility(View.GONE);
            }
            break;
            case HASSTOCK: {
                if (mainPicIV.getDrawable() != null) {
                    mainPicIV.getDrawable().setAlpha(255);
                }
                numberTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.color_fa2C19));
                titleTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_1A1A1A));
                stockFlagView.setVisibility(View.GONE);
            }
            break;
            // Any other Stock value gets the in-stock look except for the price colour, which is
            // c_F23030 instead of color_fa2C19.
            default: {
                {
                    if (mainPicIV.getDrawable() != null) {
                        mainPicIV.getDrawable().setAlpha(255);
                    }
                    titleTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_1A1A1A));
                    numberTV.setTextColor(activity.getResources().getColor(com.weltetia.common.R.color.c_F23030));
                    stockFlagView.setVisibility(View.GONE);
                }
            }
            break;
        }
    }


    /**
     * The checks run in a fixed order and the first match wins: special flag 7, then a positive
     * remaining count, then stockCode 1, then stockCode 2, then in stock. For example, a sku with
     * remaining count 3 and stockCode 1 is styled REMAIN, not NOSTOCK.
     */
    protected void bindSingleView(CartResponseSku skuResponse, TextView titleTV, TextView singlePrice, TextView stockState, ImageView mainPicIV, ImageView stockFlagView) {
        if (CartBaseTool.isSpecial(skuResponse.getSpecialId(), 7)) {
            // 如果商品被标记下线
            if (Log.D) {
                Log.d("CartSkuGiftGlobalHolder", " createSingleView -->> sold off  : ");
            }
            applyStockStyle(Stock.SOLDOFF, titleTV, singlePrice, mainPicIV, stockFlagView);
            setTextOrHide(stockState, skuResponse.getStockState(), View.GONE, R.drawable.a3);
        } else if (skuResponse.getRemainNumInt() > 0) {
            if (Log.D) {
                Log.d("CartSkuGiftGlobalHolder", " createSingleView -->>1 getRemainNum : ");
            }
            applyStockStyle(Stock.REMAIN, titleTV, singlePrice, mainPicIV, stockFlagView);
            // Only this branch fills the label from getRemainNum instead of getStockState, and it
            // shows the label.
            setTextOrHide(stockState, skuResponse.getRemainNum(), View.VISIBLE, R.drawable.ad);
        } else if (skuResponse.stockCode == 1) {
            if (Log.D) {
                Log.d("CartSkuGiftGlobalHolder", " createSingleView -->> no stock  : ");
            }
            applyStockStyle(Stock.NOSTOCK, titleTV, singlePrice, mainPicIV, stockFlagView);
            setTextOrHide(stockState, skuResponse.getStockState(), View.GONE, R.drawable.a3);
        } else if (skuResponse.stockCode == 2) {
            if (Log.D) {
                Log.d("CartSkuGiftGlobalHolder", " createSingleView -->> reserve  : ");
            }
            applyStockStyle(Stock.BOOK, titleTV, singlePrice, mainPicIV, stockFlagView);
            setTextOrHide(stockState, skuResponse.getStockState(), View.VISIBLE, R.drawable.ad);
        } else {
            if (Log.D) {
                Log.d("CartSkuGiftGlobalHolder", " createSingleView -->> else  : ");
            }
            applyStockStyle(Stock.HASSTOCK, titleTV, singlePrice, mainPicIV, stockFlagView);
            // The in-stock case hides the label directly rather than going through setTextOrHide.
            stockState.setVisibility(View.GONE);
        }
    }


}
