/*
 * Static helpers for the cart screen. They turn a sku or suit selection into the summary lists
 * that CartListView.showCartItems takes, queue the balanceBeans request, show guarded toasts, and
 * compare a count against bounds, reporting the bound that was crossed through
 * CartListView.updateCount.
 */
package com.weltetia.global.bundles.cart;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Toast;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;

import app.cart.presenter.view.CartListView;

public final class CartHelper {
    /**
     * 组合成CartSummary
     */
    public static void addToCartSummary(CartResponseSuit suit, CartResponseSku sku, CartResponseSuit preSuit, int num, CartListView cartListView, BaseActivity act) {
        // With no suit, sku must be non-null; it becomes a single CartSkuSummary of num units,
        // sent as the sku list with the pack list null.
        if (suit == null) {//单个sku
            ArrayList<CartSkuSummary> skuSummaries = new ArrayList<CartSkuSummary>();
            CartSkuSummary summary = new CartSkuSummary(sku.getSkuId(), num);
            summary.skuUuid = sku.skuUuid;
            summary.storeId = sku.storeId;
            summary.vskuId = sku.vskuId;
            skuSummaries.add(summary);
            if(cartListView != null){
                cartListView.showCartItems(act, skuSummaries, null, true, false, null);
            }
        } else {//套装
            ArrayList<CartPackSummary> packSummaries = new ArrayList<CartPackSummary>();
            CartPackSummary summary;
            // With a suit and no sku, the whole suit is submitted with num as its quantity.
            if (sku == null) {//整套提交
                summary = new CartPackSummary(suit.getSuitId(), num, suit.getsType());
                summary.skuUuid = suit.skuUuid;
                summary.storeId = suit.storeId;
                summary.vskuId = suit.vskuId;
            } else {//部分提交
                // With both, the suit keeps its own getNum() and only the sku gets num, added as
                // the pack's single sku summary; e.g. a suit of 2 with sku quantity 3 gives a pack
                // of 2 holding one sku of 3.
                summary = new CartPackSummary(suit.getSuitId(), suit.getNum(), suit.getsType());
                summary.skuUuid = suit.skuUuid;
                summary.storeId = suit.storeId;
                summary.vskuId = suit.vskuId;
                CartSkuSummary skuSummary = new CartSkuSummary(sku.getSkuId(), num);
                skuSummary.skuUuid = sku.skuUuid;
                skuSummary.storeId = sku.storeId;
                skuSummary.vskuId = sku.vskuId;
                summary.addSku(skuSummary);
            }
            packSummaries.add(summary);
            // A null cartListView means the summary is built but nothing is sent.
            if(cartListView != null) {
                cartListView.showCartItems(act, null, packSummaries, true, false, null);
            }
        }
    }
    
    /**
     * 请求 balanceBeans 接口
     */
    public static void requestBalanceBeans(final BaseActivity act, final ViewGroup rootLayout, final HttpGroup.OnCommonListener listener) {
        // Builds a request for function id balanceBeans against the cart host, with params from
        // getCartRequestParam and the progress bar shown in rootLayout, and queues it on the
        // activity's async pool; the result reaches only the given listener.
        HttpSetting setting = new HttpSetting();
        setting.setFunctionId("balanceBeans");
        setting.setUseFastJsonParser(true);
        setting.setJsonParams(ShoppingBaseController.getCartRequestParam(null, "balanceBeans"));
        setting.setListener(listener);
        setting.setHost(Configuration.getCartHost());
        setting.setNotifyUser(true);
        setting.setProgressBarRootLayout(rootLayout);
        act.getHttpGroupaAsynPool().add(setting);
    }

    public static void showToast(Context context, String msg) {
        // Nothing is shown for a null context or for a null or empty message.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToastInCenter(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showCenterToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtils.showToastInCenter(msg);
    }

    public static void checkScrollLimit(CartListView cartListView, int operation, int count, int up, int low) {
        // Count below low reports updateCount(10, low) unless operation is 2; count above up
        // reports 8 with up when operation is 2 and 9 otherwise. With low 1 and up 200: count 0
        // with operation 1 gives (10, 1); count 201 with operation 2 gives (8, 200); a count equal
        // to either bound reports nothing.
        if(count < low ){
            if(operation != 2 && cartListView != null){
                cartListView.updateCount(10, low);
            }
        } else if(count > up){
            if(operation == 2){
                if(cartListView != null){
                    cartListView.updateCount(8, up);
                }
            } else if(cartListView != null){
                cartListView.updateCount(9, up);
            }
        }
    }
}
