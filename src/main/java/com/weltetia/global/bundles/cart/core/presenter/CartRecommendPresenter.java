/*
 * Drives a view that shows recommended products for one cart sku. initRecommend first builds
 * click-tracking callbacks into a RecommendConfig. It then creates a RecommendFloorsManager whose
 * refresh listener redraws the adapter and UI and sends one page view. Finally it builds the
 * CartSkuAdapter, gives it to the view and starts the load. Set sku before calling initRecommend,
 * because the adapter and the load request read it at that moment, while the callbacks read it
 * each time they fire. onEventMainThread turns add-to-cart result events into view updates.
 */
package com.weltetia.global.bundles.cart.core.presenter;

import android.os.Bundle;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.recommend.RecommendClickedCallBack;
import com.weltetia.common.recommend.entity.RecommendProduct;
import com.weltetia.common.recommend.forlist.RecommendConfig;
import com.weltetia.global.bundles.cart.adapter.CartSkuAdapter;
import com.weltetia.global.bundles.cart.common.view.CartView;
import com.weltetia.global.bundles.cart.core.MtaAction;
import com.weltetia.global.bundles.cart.recommend.RecommendFloorsManager;

public class CartRecommendPresenter extends BasePresenter<CartView> {

    /**
     * Becomes true after the first page view, so later refreshes send none. Nothing in this class
     * resets it.
     */
    public boolean exposed = false;
    /**
     * May be null. Every use then substitutes the text "null" or a null id array.
     */
    public CartResponseSku sku;
    public RecommendFloorsManager recommendManager;
    private CartSkuAdapter cartAdapter;

    public void initRecommend(BaseActivity activity) {
        // The overloads taking pos ignore it and send the same event as the single-argument
        // versions.
        RecommendClickedCallBack callBack = new RecommendClickedCallBack() {
            @Override
            public void onProductClick(RecommendProduct item) {
                // Click params become "<skuId>_<wareId>", for example "100_200", or "null_200"
                // when sku is unset.
                MtaAction.Builder mtaBuilder = new MtaAction.Builder(activity)
                        .setPageId("Shopcart_SimilarityProduct")
                        .setEventId("Shopcart_ProductPhoto")
                        .addClickParams(sku == null ? "null" : sku.getSkuId(),
                                item != null ? item.wareId : "null");
                mtaBuilder.build()
                        .sendClick();
            }

            @Override
            public void onProductClick(RecommendProduct item, String pos) {
                MtaAction.Builder mtaBuilder = new MtaAction.Builder(activity)
                        .setPageId("Shopcart_SimilarityProduct")
                        .setEventId("Shopcart_ProductPhoto")
                        .addClickParams(sku == null ? "null" : sku.getSkuId(),
                                item != null ? item.wareId : "null");
                mtaBuilder.build()
                        .sendClick();
            }

            @Override
            public void onAddCarClick(RecommendProduct item) {
                // Differs from the photo click only in its event id and in also setting a page
                // name.
                MtaAction.Builder mtaBuilder = new MtaAction.Builder(activity)
                        .setPageId("Shopcart_SimilarityProduct")
                        .setPage("ShoppingCartViewSimilarActivity")
                        .setEventId("Shopcart_AddtoCart")
                        .addClickParams(sku == null ? "null" : sku.getSkuId(),
                                item != null ? item.wareId : "null");
                mtaBuilder.build()
                        .sendClick();
            }

            @Override
            public void onAddCarClick(RecommendProduct item, String pos) {
                MtaAction.Builder mtaBuilder = new MtaAction.Builder(activity)
                        .setPageId("Shopcart_SimilarityProduct")
                        .setPage("ShoppingCartViewSimilarActivity")
                        .setEventId("Shopcart_AddtoCart")
                        .addClickParams(sku == null ? "null" : sku.getSkuId(),
                                item != null ? item.wareId : "null");
                mtaBuilder.build()
                        .sendClick();
            }

        };
        RecommendConfig config = new RecommendConfig.Builder()
                .clickCallBack(callBack)
                .build();
        // The listener does not check success, so a failed refresh still updates the views and can
        // send the page view.
        recommendManager = new RecommendFloorsManager(activity, 7, new RecommendFloorsManager.RefreshListener() {
            @Override
            public void onRecommendRefresh(boolean success) {
                // cartAdapter is assigned only after the manager exists. A refresh that arrives
                // earlier skips this step.
                if (cartAdapter != null) {
                    cartAdapter.setShowEmpty(true);
                    cartAdapter.notifyDataSetChanged();
                }
                if (getUI() != null) {
                    getUI().refreshCart();
                }
                if (!exposed) {
                    MtaAction.Builder mtaBuilder = new MtaAction.Builder(activity)
                            .setPageId("Shopcart_SimilarityProduct")
                            .setPage(activity)
                            .addExposeParams((sku == null ? "null" : sku.getSkuId()) + "_" + (recommendManager.getItemCount() == 0 ? "0" : "1"));
                    mtaBuilder.build()
                            .sendPv();
                    exposed = true;
                }
            }
        }, config);
        // cartView is set before showDetail. Unlike the listener, getUI() is not null-checked
        // here, so the view must be attached.
        cartAdapter = new CartSkuAdapter(activity, sku, recommendManager);
        cartAdapter.cartView = getUI();
        getUI().showDetail(cartAdapter);
        // With no sku, null ids are passed instead of an array.
        recommendManager.loadRecommendDataByIds(sku == null ? null : new String[]{sku.getSkuId()});
    }

    @Override
    protected IBaseUI createNullObject() {
        // No placeholder UI is supplied, which is why the UI uses in this class check getUI() for
        // null.
        return null;
    }

    protected void registerListeners() {

    }

    protected void unregisterListeners() {

    }

    @Override
    protected void onSuspend() {

    }

    @Override
    protected void onAttach(CartView ui) {
        // The attach and detach hooks call empty register and unregister methods.
        registerListeners();
    }

    @Override
    protected void onDetach(CartView ui) {
        unregisterListeners();
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {

    }

    @Override
    public void onEventMainThread(BaseEvent baseEvent) {
        // Only these two event types are handled. All others are ignored.
        switch (baseEvent.getType()) {
            case "cartAddResultError":
                if (getUI() != null) {
                    getUI().updateCartCount(3);
                }
                break;
            case "cartAddResultServer":
                // Without a bundle, the code stays -1 and the message stays null. A bundle missing
                // the keys gives -1 and "".
                int resultCode = -1;
                String resultMsg = null;
                Bundle bundle = baseEvent.getBundle();
                if (bundle != null) {
                    resultMsg = bundle.getString("resultMsg", "");
                    resultCode = bundle.getInt("resultCode", resultCode);
                }
                if (getUI() != null) {
                    getUI().showMessage(resultCode, resultMsg);
                }
                break;
        }
    }
}
