/*
 * Sends the cart's user actions to the server and routes their results back. Most methods forward
 * to a static ShoppingBaseController call, passing the shared httpCacheUtil, a CartSyncListener
 * tagged with a per-action number and the scene view. Many of them also pass a queue cancel
 * listener that posts cartQueueCancel through postEvent. loadCoupons and queryCartBizData instead
 * add requests to the async HTTP pool directly, and their results come back as events posted by
 * CouponListListener and SmartCouponListener. unSelectShopsWithCallback is the one path that
 * reports to a caller's callback instead of a CartSyncListener.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartCommonUtil;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.CartHttpCacheUtil;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.global.bundles.cart.CartSyncListener;
import com.weltetia.global.bundles.cart.main.entity.VendorInfo;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.jd.lib.cart.core.view.CartCallback;

import app.cart.core.params.CartRouteParams;
import app.cart.core.state.base.CouponListInteractor;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 购物车模块Interactor层，处理事务逻辑
 */
public class ShopCartInteractor extends CouponListInteractor {

    /**
     * One cache helper per interactor. It is handed to every ShoppingBaseController call here and
     * set on the request in syncCart, so all these cart requests from one interactor share it.
     * loadCoupons and queryCartBizData do not use it.
     */
    private CartHttpCacheUtil httpCacheUtil = new CartHttpCacheUtil();

    @Override
    public void changePromotion(IMyActivity myActivity, ArrayList<CartSkuGiftSummary> skuGiftList, ArrayList<CartPackGiftSummary> packGiftList, ViewGroup sceneView) {
        // changePromotion, deleteMustGift and changePrice use sync type -1 and register no queue
        // cancel listener, so they never post cartQueueCancel.
        ShoppingBaseController.batchChangePromotion(httpCacheUtil, myActivity, skuGiftList, packGiftList, new CartSyncListener(-1), sceneView);
    }

    @Override
    public void deleteMustGift(IMyActivity myActivity, ArrayList<CartSkuGiftSummary> skuGiftList, ArrayList<CartPackGiftSummary> packGiftList, ViewGroup sceneView) {
        ShoppingBaseController.batchDeleteMustGift(httpCacheUtil, myActivity, skuGiftList, packGiftList, new CartSyncListener(-1), sceneView);
    }

    @Override
    public void moveToFavorites(IMyActivity myActivity, ArrayList<CartSkuSummary> skuList, ArrayList<CartPackSummary> packList, boolean selectAll, ViewGroup groupView) {
        CartSyncListener cartSyncListener;
        // The sync type depends on the selection: selectAll true gives 20 and false gives 2. The
        // lists are passed on unchanged either way.
        if (selectAll) {
            cartSyncListener = new CartSyncListener(20);
        } else {
            cartSyncListener = new CartSyncListener(2);
        }
        ShoppingBaseController.moveToFavorites(httpCacheUtil, myActivity, skuList, packList, cartSyncListener, groupView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                // Posting cartQueueCancel lets whoever listens to this interactor's events react
                // when the queue cancel listener fires; the methods below repeat the same
                // callback.
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void changePrice(IMyActivity myActivity, ArrayList<CartSkuSummary> skulist, ArrayList<CartPackSummary> packlist, ViewGroup groupView) {
        ShoppingBaseController.cartChangePrice(httpCacheUtil, myActivity, skulist, packlist, new CartSyncListener(-1), groupView);
    }

    @Override
    public void deleteOneGift(IMyActivity myActivity, CartSkuSummary skuSummary, CartPackSummary packSummary, ViewGroup sceneView) {
        // deleteOneGift, deleteOnePack and deleteOneProduct all use sync type 13, while deleting a
        // list of skus and packs uses 1.
        ShoppingBaseController.deleteOneGiftFormPack(httpCacheUtil, myActivity, skuSummary, packSummary, new CartSyncListener(13), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void deleteOnePack(IMyActivity myActivity, CartPackSummary packSummary, ViewGroup sceneView) {
        ShoppingBaseController.deleteOnePack(httpCacheUtil, myActivity, packSummary, new CartSyncListener(13), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void deleteOneProduct(IMyActivity myActivity, CartSkuSummary skuSummary, ViewGroup sceneView) {
        ShoppingBaseController.deleteOneProduct(httpCacheUtil, myActivity, skuSummary, new CartSyncListener(13), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void deleteProductOrPackList(IMyActivity myActivity, ArrayList<CartSkuSummary> skuList, ArrayList<CartPackSummary> packList, ViewGroup sceneView) {
        ShoppingBaseController.deleteProductOrPackList(httpCacheUtil, myActivity, skuList, packList, new CartSyncListener(1), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void editProductOrPackList(IMyActivity myActivity, ArrayList<CartSkuSummary> skuList, ArrayList<CartPackSummary> packList, boolean hasGiftBag, boolean isGiftBag, ViewGroup sceneView) {
        // Example: editing a gift bag (isGiftBag true) gives sync type 17, and anything else gives
        // 9. hasGiftBag does not change the type and is passed to the controller separately.
        int batchType = isGiftBag ? 17 : 9;
        ShoppingBaseController.editProductOrPackList(httpCacheUtil, myActivity, skuList, packList, new CartSyncListener(batchType), hasGiftBag, sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void moveToFavoritesAndRemove(IMyActivity myActivity, CartResponseSku cartRespSku, CartResponseSuit cartRespSuit, ViewGroup sceneView) {
        ShoppingBaseController.moveToFavoritesAndRemove(httpCacheUtil, myActivity, cartRespSku, cartRespSuit, new CartSyncListener(19), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void loadCoupons(CartResponseShop shop, ArrayList skuList, int shopType) {
        // The listener is built first with the shop and shopType so the response can be tagged
        // with them. The request goes straight into the async pool, so this returns before the
        // coupons arrive, and the result comes back only as a cartCouponListEnd or
        // cartCouponListError event.
        HttpSetting httpSetting = buildCouponRequest(shop, skuList, new CouponListListener(this, shop, shopType));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void selectAll(IMyActivity myActivity, ViewGroup sceneView) {
        // Select and unselect actions each carry their own sync type. Selecting uses 5 for all, 7
        // for one item and 11 for one shop. Unselecting uses 6 for all and 8 for one item, and
        // both unSelectOneShop and unSelectShops use 12.
        ShoppingBaseController.selectAll(httpCacheUtil, myActivity, new CartSyncListener(5), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void selectOneProductOrPack(IMyActivity myActivity, CartSkuSummary skuSummary, CartPackSummary packSummary, ViewGroup sceneView) {
        ShoppingBaseController.selectOneProductOrPack(httpCacheUtil, myActivity, skuSummary, packSummary, new CartSyncListener(7), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void selectOneShop(IMyActivity myActivity, CartResponseShop cartShop, ViewGroup sceneView) {
        ShoppingBaseController.selectOneShop(httpCacheUtil, myActivity, cartShop, new CartSyncListener(11), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void syncCart(BaseActivity act, CartRequest paramsRequest, int syncType) {
        // The shared cache helper must be set on the request before it is sent, because syncCart
        // takes no httpCacheUtil argument of its own as the other controller calls do.
        paramsRequest.setModelGroupUtil(httpCacheUtil);
        // syncCart takes a ShoppingHttpListener, so the CartSyncListener built from the caller's
        // syncType is wrapped in one rather than passed directly.
        ShoppingBaseController.syncCart(act, paramsRequest, new ShoppingBaseController.ShoppingHttpListener(new CartSyncListener(syncType)), new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void unSelectAll(IMyActivity myActivity, ViewGroup sceneView) {
        ShoppingBaseController.unSelectAll(httpCacheUtil, myActivity, new CartSyncListener(6), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void unSelectOneProductOrPack(IMyActivity myActivity, CartSkuSummary skuSummary, CartPackSummary packSummary, ViewGroup sceneView) {
        ShoppingBaseController.unSelectOneProductOrPack(httpCacheUtil, myActivity, skuSummary, packSummary, new CartSyncListener(8), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void unSelectOneShop(IMyActivity myActivity, CartResponseShop cartShop, ViewGroup sceneView) {
        ShoppingBaseController.unSelectOneShop(httpCacheUtil, myActivity, cartShop, new CartSyncListener(12), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void unSelectShops(IMyActivity myActivity, List<CartResponseShop> shops, ViewGroup sceneView) {
        ShoppingBaseController.unSelectShops(httpCacheUtil, myActivity, shops, new CartSyncListener(12), sceneView, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    @Override
    public void unSelectShopsWithCallback(IMyActivity myActivity, List<CartResponseShop> shops, CartCallback listener) {
        // An anonymous ShoppingListener replaces CartSyncListener here, and null is passed where
        // the other methods pass a scene view. The CartResponse from onEnd is not forwarded, so
        // the callback only learns of success or gets the error string.
        ShoppingBaseController.unSelectShops(httpCacheUtil, myActivity, shops, new ShoppingBaseController.ShoppingListener() {
            @Override
            public void onReady() {

            }

            @Override
            public void onEnd(CartResponse cartResponse) {
                // A null callback is allowed: the request still runs and its result is dropped.
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onError(String e) {
                if (listener != null) {
                    listener.onError(e);
                }
            }
        }, null, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    public void queryCartConfigInformation(BaseActivity act) {
        // The config lands in CartConfigState, where the presenter reads its switches.
        CartCommonUtil.loadConfig(act);
    }

    public void queryCartBizData(BaseActivity act, ArrayList<VendorInfo> vendors) {
        // The shops' business data; SmartCouponListener posts its smart coupon as
        // cartBizDataSuccess.
        HttpSetting httpSetting = new HttpSetting();
        // The host comes from Configuration and the vendor list is sent as the JSON parameter
        // vendors. The request is asynchronous, so the business data arrives later and only as an
        // event.
        httpSetting.setHost(Configuration.getCartHost());
        httpSetting.setFunctionId("cartBizData");
        httpSetting.putJsonParam("vendors", vendors);
        httpSetting.setListener(new SmartCouponListener(this));
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    @Override
    public void cancleIO() {

    }

    @Override
    public void clearState(int clearType) {

    }
}
