/*
 * Issues the cart coupon dialog's network calls and returns results in two ways. fetchCoupon and
 * fetchBatchCoupons report through a CouponResultCallback, while the coupon list, single receive
 * and cart sync requests post named CartRouteParams events through the inherited postEvent. A
 * resultCode of 999 counts as success in every method that checks it. Coupon list replies and
 * syncCart replies are matched against the latest request time stamp, so only the newest request's
 * answer is posted. receiveCoupon lets one request be in flight at a time through the receiving
 * flag, and select, unselect and sync share one CartHttpCacheUtil.
 */
package com.weltetia.global.bundles.cart.coupon;

import app.cart.core.params.CartRouteParams;
import app.cart.core.state.base.CouponListInteractor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartCanGetCoupon;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartCouponSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.CartHttpCacheUtil;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import java.util.ArrayList;
import java.util.List;

public class CartCouponController extends CouponListInteractor {

    /**
     * The one cache helper passed to selectProductOrPack, unselectProductOrPack and syncCart.
     */
    private CartHttpCacheUtil httpCacheUtil;
    /**
     * Set before a receive request is queued. It is cleared only when that request's onEnd or
     * onError runs, and until then further receiveCoupon calls return at once.
     */
    private boolean receiving = false;

    /**
     * Both fields start at -1 and are then overwritten with the milliseconds of the newest request
     * of each kind. A reply is posted only if its own stamp still equals this value.
     */
    private long syncRequestTime = -1;
    private long couponRequestTime = -1;

    public CartCouponController() {
        httpCacheUtil = new CartHttpCacheUtil();
    }

    public void clearState(int state) {

    }

    public void cancleIO() {
    }

    /**
     * Sends couponId as roleId and act unsplit as key, unlike receiveCoupon. Success and server
     * errors are posted to the activity's thread, but onError calls the callback directly.
     * couponId must be non-null, because toString is called on it.
     */
    public void fetchCoupon(BaseActivity activity, CartCouponEntry entry, CouponResultCallback callback) {
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getVirtualHost());
        httpSetting.setFunctionId("fetchCoupon");
        // jsonParams
        httpSetting.setUseFastJsonParser(true);
        httpSetting.putJsonParam("roleId", entry.couponId.toString());
        httpSetting.putJsonParam("key", entry.act);
        httpSetting.putJsonParam("source", "app_cart");
        // 处理Response:
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {
            }

            @Override
            public void onError(HttpError httpError) {
                // The server's resultMsg, or why no answer came (the reply alone is empty then).
                String error = httpError.getMessage();
                if (callback != null) {
                    callback.onError(error);
                }
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                // Any exception while reading the reply is printed and swallowed, and in that case
                // the callback is never called.
                try {
                    JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
                    String resultMsg = fastJsonObject.optString("resultMsg");
                    int resultCode = fastJsonObject.optInt("resultCode");
                    if (callback != null) {
                        if (resultCode == 999) {
                            activity.post(() -> callback.onSuccess(resultMsg));
                        } else {
                            activity.post(() -> callback.onError(resultMsg));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Queued on the activity's own pool, while fetchCouponList and fetchBatchCoupons use the
        // pool from HttpGroupUtils.
        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    public void fetchCouponList(CartResponseShop shop, ArrayList<CartCouponSummary> couponSummaries, int shopType) {
        // Stamped now and compared in onEnd, so a response is dropped if a later request has
        // moved couponRequestTime since.
        couponRequestTime = System.currentTimeMillis();
        long requestTime = couponRequestTime;
        HttpSetting httpSetting = buildCouponRequest(shop, couponSummaries, new HttpGroup.OnAllListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(HttpResponse httpResponse) {

                // For example, request A stamped 1000 and request B stamped 1005 leave
                // couponRequestTime at 1005, so A's reply computes 1000 - 1005 != 0 and is
                // dropped.
                if (requestTime - couponRequestTime != 0) {
                    return;
                }

                JDJSONObject jsonObject = httpResponse.getFastJsonObject();
                String imageDomain = jsonObject.optString("imageDomain");
                JDJSONArray coupons = jsonObject.optJSONArray("coupons");
                JDJSONArray usableCouponsJson = jsonObject.optJSONArray("usableCoupons");

                // Both arrays are converted with the same shop name, shop type and image domain,
                // so shop must be non-null. The usable list travels under its own key beside the
                // full list.
                ArrayList<CartCouponEntry> entries = CartCouponEntry.toList(coupons, shop.shopName, shopType, imageDomain);
                ArrayList<CartCouponEntry> usableEntries = CartCouponEntry.toList(usableCouponsJson, shop.shopName, shopType, imageDomain);
                final Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("coupons", entries);
                bundle.putParcelableArrayList("usableCoupons", usableEntries);
                bundle.putString("imageDomain", imageDomain);
                bundle.putInt("shopType", shopType);
                bundle.putInt("venderId", shop.venderId);
                postEvent(new CartRouteParams("cartCouponListEndInDialog", bundle));
            }

            @Override
            public void onProgress(int max, int progress) {

            }

            @Override
            public void onError(HttpError httpError) {
                String message = httpError.getMessage();
                // With a null message no error event is posted, and the dialog hears nothing from
                // this request.
                if (message != null) {
                    postEvent(new CartRouteParams("cartCouponListErrorInDialog", message));
                }
            }
        });
        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    /**
     * Unlike fetchCoupon, onEnd has no try/catch and calls the callback directly rather than
     * through activity.post. The function id string is sent exactly as written.
     */
    public void fetchBatchCoupons(List<CartCanGetCoupon> couponInfo, CouponResultCallback couponCallback) {
        String functionId = "fetchBathCoupon";
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getVirtualHost());
        httpSetting.setFunctionId(functionId);
        // jsonParams
        httpSetting.setUseFastJsonParser(true);
        httpSetting.putJsonParam("source", "app_cart");
        httpSetting.putJsonParam("couponInfo", couponInfo);
        // 处理Response:
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                String resultMsg = httpResponse.getFastJsonObject().optString("resultMsg");
                int resultCode = httpResponse.getFastJsonObject().optInt("resultCode");
                if (couponCallback != null) {
                    // 999 is the success code, as in fetchCoupon; both outcomes carry resultMsg.
                    if (resultCode == 999) {
                        couponCallback.onSuccess(resultMsg);
                    } else {
                        couponCallback.onError(resultMsg);
                    }
                }
            }

            @Override
            public void onError(HttpError httpError) {
                String error = httpError.getMessage();
                if (couponCallback != null) {
                    couponCallback.onError(error);
                }
            }
        });

        HttpGroupUtils.getHttpGroupaAsynPool().add(httpSetting);
    }

    public void receiveCoupon(BaseActivity activity, final CartCouponEntry entry, final int position) {

        if (activity == null) {
            return;
        }

        // A second tap while a request is pending is dropped without any event.
        if (receiving) {
            return;
        }
        receiving = true;

        String functionId = "fetchCoupon";
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(Configuration.getVirtualHost());
        httpSetting.setFunctionId(functionId);
        // jsonParams
        httpSetting.setUseFastJsonParser(true);
        // String concatenation turns a null couponId into the text "null" instead of throwing.
        httpSetting.putJsonParam("couponId", "" + entry.couponId);
        String roleid = "";
        String key = "";
        // act holds roleId and key separated by a comma. For example, "a,b" sends roleId "a" and
        // key "b", and "a,b,c" also uses only the first two parts. A null act or one without a
        // comma sends two empty strings.
        String act = entry.act;
        if (act != null) {
            String[] subs = act.split(",");
            if (subs.length >= 2) {
                roleid = subs[0];
                key = subs[1];
            }
        }
        httpSetting.putJsonParam("roleId", roleid);
        httpSetting.putJsonParam("key", key);
        httpSetting.putJsonParam("operation", "3");
        httpSetting.putJsonParam("source", "app_cart");
        httpSetting.putJsonParam("batchId", entry.mBatchId);
        httpSetting.putJsonParam("couponType", entry.type);
        httpSetting.putJsonParam("couponStyle", entry.couponStyle);
        httpSetting.putJsonParam("couponKind", entry.couponKind);
        // 处理Response:
        httpSetting.setListener(new HttpGroup.OnCommonListener() {
            @Override
            public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

            }

            @Override
            public void onEnd(HttpResponse httpResponse) {
                try {
                    JDJSONObject fastJsonObject = httpResponse.getFastJsonObject();
                    String msg = fastJsonObject.optString("resultMsg");
                    int resultCode = fastJsonObject.optInt("resultCode");
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", msg);
                    bundle.putParcelable("cartCouponEntry", entry);
                    // Only the success bundle carries position. Both bundles carry the message and
                    // the entry.
                    if (resultCode == 999) {
                        bundle.putInt("position", position);
                        postEvent(new CartRouteParams("cartReceiveCouponEndSuccess", bundle));
                    } else {
                        postEvent(new CartRouteParams("cartReceiveCouponEndFail", bundle));
                    }
                } catch (Exception e) {

                } finally {
                    // The finally block clears the flag even when reading the reply throws. That
                    // path posts no event at all.
                    receiving = false;
                }
            }

            @Override
            public void onError(HttpError httpError) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("cartCouponEntry", entry);
                // A network failure posts only the entry, with no message. The flag is cleared
                // after the event is posted.
                postEvent(new CartRouteParams("cartReceiveCouponNetFail", bundle));
                receiving = false;
            }
        });

        activity.getHttpGroupaAsynPool().add(httpSetting);
    }

    //选商品
    public void selectProductOrPack(IMyActivity activity
            , CartSkuSummary skuSummary, CartPackSummary packSummary, ViewGroup viewGroup) {
        // This is the cart package's CartSyncListener, not the inner class below, so replies to
        // this request are not checked against syncRequestTime.
        com.weltetia.global.bundles.cart.CartSyncListener listener = new com.weltetia.global.bundles.cart.CartSyncListener(7, "cart_conpon_sync_end", "cart_conpon_sync_error");
        ShoppingBaseController.selectOneProductOrPack(httpCacheUtil, activity, skuSummary, packSummary, listener, viewGroup, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                // Cancelling from the queue is reported as its own event, apart from sync success
                // or error.
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }

    /**
     * Building the inner CartSyncListener stamps syncRequestTime. Any earlier syncCart still
     * pending therefore becomes stale and its reply will be dropped.
     */
    public void syncCart(BaseActivity activity, ViewGroup viewGroup) {
        CartRequest request = new CartRequest();
        request.setLoadingViewRoot(viewGroup);
        request.isTouch = true;
        request.isEffect = true;
        request.isNotify = false;
        request.setModelGroupUtil(httpCacheUtil);
        ShoppingBaseController.syncCart(activity, request, new CartSyncListener(15));
    }

    //不选商品
    public void unselectProductOrPack(IMyActivity activity
            , CartSkuSummary skuSummary, CartPackSummary packSummary, ViewGroup viewGroup) {
        // Mirrors selectProductOrPack, with function 8 in place of 7 and the same sync event
        // names.
        com.weltetia.global.bundles.cart.CartSyncListener listener = new com.weltetia.global.bundles.cart.CartSyncListener(8, "cart_conpon_sync_end", "cart_conpon_sync_error");
        ShoppingBaseController.unSelectOneProductOrPack(httpCacheUtil, activity, skuSummary, packSummary, listener, viewGroup, new JDGetWayQueueTools.OnQueueCancelListener() {
            @Override
            public void onCancel() {
                postEvent(new CartRouteParams("cartQueueCancel"));
            }
        });
    }


    /**
     * Used only by syncCart. The function number is echoed back as mFunction in both the success
     * and the error bundle.
     */
    class CartSyncListener extends ShoppingBaseController.ShoppingMultiListener {

        private long requestTime = -2; //请求序列号,这里主要是为了避免错乱
        int function = -1;

        public CartSyncListener(int function) {
            // The outer field is written here, in the constructor, so the listener created last
            // always counts as the newest request.
            syncRequestTime = System.currentTimeMillis();
            requestTime = syncRequestTime;
            this.function = function;
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onEnd(CartResponse response) {
            // The base class handles every reply, including stale ones, before the check below
            // decides whether to post an event.
            super.onEnd(response);

            // For example, listeners stamped 1000 and then 1005 leave syncRequestTime at 1005, so
            // the first reply computes 1000 - 1005 != 0 and returns.
            if (requestTime - syncRequestTime != 0) {
                return;
            }
            // jsonMd5 stays "" when the reply's JSON text is null or empty, because
            // TextUtils.isEmpty covers both cases.
            String jsonMd5 = "";
            if (!TextUtils.isEmpty(response.jsonObjectStr)) {
                jsonMd5 = Md5Encrypt.md5(response.jsonObjectStr);
            }

            Bundle bundle = new Bundle();
            bundle.putParcelable("carResponse", response);
            bundle.putString("jsonMd5", jsonMd5);
            bundle.putInt("mFunction", function);
            CartRouteParams routeParams = new CartRouteParams("cartSyncEndInDialog");
            routeParams.setExtras(bundle);
            postEvent(routeParams);
        }

        /**
         * There is no stamp check here, so an error from a superseded sync is still posted.
         */
        @Override
        public void onError(String cartErrorMsg) {
            Bundle bundle = new Bundle();
            bundle.putInt("mFunction", function);
            bundle.putString("cartErrorMsg", cartErrorMsg);
            CartRouteParams routeParams = new CartRouteParams("cartSyncErrorInDialog");
            routeParams.setExtras(bundle);
            postEvent(routeParams);
        }
    }
}
