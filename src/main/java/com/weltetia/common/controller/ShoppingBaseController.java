/*
 * Turns each cart action into one request. A public method picks the function id and lays out its
 * parameters as key-value pairs. call then wraps the caller's listener in a ShoppingHttpListener,
 * and send builds an HttpSetting for the cart host and queues it on the shared asynchronous group.
 * items and item turn items into JSON, with a pack taking its children and service items along;
 * shops are sent by venderId and storeId. Each reply is parsed once into a CartResponse, and the
 * product count of its first tab is kept in a static field for getProductCount.
 */
package com.weltetia.common.controller;

import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.common.utils.CartHttpCacheUtil;
import com.weltetia.common.utils.JDGetWayQueueTools;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import java.util.Collections;
import java.util.List;

/**
 * The cart's calls to the cart server. Each sends the items it is given and hands the new cart
 * to the listener's onEnd, or the error's text to onError, on the main thread. Items go as
 * {skuId, num, sType, skuPromotionId, activePromotionId} and {packId, num, sType, skus, servicePlus}
 * (gift choices as CartSkuGiftSummary/CartPackGiftSummary's fields); a pack with skus acts on those
 * children only.
 * The loading-view, cache and queue-cancel arguments go unused: this client shows no loading view,
 * caches no reply and is never queued (see JDGetWayQueueTools).
 */
public class ShoppingBaseController {

    /**
     * Written by every reply that has tab menus and read through getProductCount. A reply without
     * tabs leaves the last value, and the count is 0 before the first reply.
     */
    private static int productCount;

    /**
     * The callbacks take only a CartResponse or the error text, so callers need none of the HTTP
     * layer's types.
     */
    public interface ShoppingListener {
        void onReady();

        void onEnd(CartResponse response);

        void onError(String message);
    }

    /** Reads the server's reply into a CartResponse for a ShoppingListener. */
    public static class ShoppingHttpListener implements HttpGroup.OnCommonListener {

        final ShoppingListener listener;

        public ShoppingHttpListener(ShoppingListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReady(HttpGroup.HttpSettingParams params) {
            listener.onReady();
        }

        @Override
        public void onEnd(HttpResponse response) {
            // Parsed once here, so the count update and the listener see the same CartResponse.
            CartResponse cartResponse = new CartResponse(response.getFastJsonObject());
            CartResponseInfo info = cartResponse.getInfo();
            // These checks guard against a reply without info or without tabs, where get(0) would
            // throw; such a reply leaves productCount unchanged.
            if (info != null && info.tabMenuList != null && !info.tabMenuList.isEmpty()) {
                // The cart's product lines, as its first tab ("All") counts them.
                productCount = info.tabMenuList.get(0).productNum;
            }
            listener.onEnd(cartResponse);
        }

        @Override
        public void onError(HttpError error) {
            // Only the message text is passed on; the HttpError object itself goes no further.
            listener.onError(error.getMessage());
        }
    }

    /** Base of listeners for calls on several items. */
    public static class ShoppingMultiListener implements ShoppingListener {
        @Override
        public void onReady() {
        }

        @Override
        public void onEnd(CartResponse response) {
        }

        @Override
        public void onError(String message) {
        }
    }

    /** Base of listeners for adding one product; it knows the product. */
    public static class ShoppingSingleListener extends ShoppingMultiListener {

        /**
         * Set by addSingleProductToCart before the request is sent, so the callbacks can tell
         * which product the reply is about.
         */
        protected CartSkuSummary skuItem;

        public void setSkuItem(CartSkuSummary skuItem) {
            this.skuItem = skuItem;
        }
    }

    /** The count of products in the cart as of the last reply. */
    public static int getProductCount() {
        return productCount;
    }

    // The common cart params; the server needs none beyond the function's own.
    public static org.json.JSONObject getCartRequestParam(org.json.JSONObject params, String functionId) {
        // Hands back the given params as they are, or a new empty object when given null.
        return params != null ? params : new org.json.JSONObject();
    }

    public static void syncCart(BaseActivity activity, CartRequest request, ShoppingListener listener) {
        call("cartView", listener);
    }

    public static void syncCart(BaseActivity activity, CartRequest request, ShoppingHttpListener listener, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        // Takes a ready ShoppingHttpListener and goes straight to send, so no second wrapper is
        // put around it.
        send("cartView", listener);
    }

    public static void selectOneProductOrPack(CartHttpCacheUtil cache, IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        // one turns a null sku or pack into null, and items turns null into an empty array.
        // Example: selecting a sku alone sends skus:[{skuId,…}] and packs:[].
        call("cartCheck", listener, "checked", true, "skus", items(one(sku)), "packs", items(one(pack)));
    }

    public static void unSelectOneProductOrPack(CartHttpCacheUtil cache, IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartCheck", listener, "checked", false, "skus", items(one(sku)), "packs", items(one(pack)));
    }

    public static void selectOneShop(CartHttpCacheUtil cache, IMyActivity activity, CartResponseShop shop, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        // A shop goes as its venderId and storeId pair, not as an item.
        call("cartCheck", listener, "checked", true, "shops", shops(one(shop)));
    }

    public static void unSelectOneShop(CartHttpCacheUtil cache, IMyActivity activity, CartResponseShop shop, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartCheck", listener, "checked", false, "shops", shops(one(shop)));
    }

    public static void unSelectShops(CartHttpCacheUtil cache, IMyActivity activity, List<CartResponseShop> shops, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartCheck", listener, "checked", false, "shops", shops(shops));
    }

    public static void selectAll(CartHttpCacheUtil cache, IMyActivity activity, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        // all:true stands for every item, so no lists are sent; the checked flag alone tells
        // selecting from unselecting.
        call("cartCheck", listener, "checked", true, "all", true);
    }

    public static void unSelectAll(CartHttpCacheUtil cache, IMyActivity activity, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartCheck", listener, "checked", false, "all", true);
    }

    /** Sets each item's quantity to its num. */
    public static void editProductOrPackList(CartHttpCacheUtil cache, IMyActivity activity, List<CartSkuSummary> skus, List<CartPackSummary> packs, ShoppingListener listener, boolean hasGiftBag, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        // Example: a sku with num 3 goes as {skuId, num:3, sType, …}, with hasGiftBag not written
        // into the request.
        call("cartChangeNum", listener, "skus", items(skus), "packs", items(packs));
    }

    public static void deleteProductOrPackList(CartHttpCacheUtil cache, IMyActivity activity, List<CartSkuSummary> skus, List<CartPackSummary> packs, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartRemove", listener, "skus", items(skus), "packs", items(packs));
    }

    // The flags (toasts and syncs of the app's SDK) change nothing here.
    public static void deleteProductOrPackList(BaseActivity activity, List<CartSkuSummary> skus, List<CartPackSummary> packs, ShoppingListener listener, boolean a, boolean b, boolean c) {
        // Same request as the other deleteProductOrPackList; only the set of arguments differs.
        call("cartRemove", listener, "skus", items(skus), "packs", items(packs));
    }

    public static void deleteOneProduct(CartHttpCacheUtil cache, IMyActivity activity, CartSkuSummary sku, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartRemove", listener, "skus", items(one(sku)));
    }

    public static void deleteOnePack(CartHttpCacheUtil cache, IMyActivity activity, CartPackSummary pack, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartRemove", listener, "packs", items(one(pack)));
    }

    /** Removes the gift from the pack, not the pack. */
    public static void deleteOneGiftFormPack(CartHttpCacheUtil cache, IMyActivity activity, CartSkuSummary gift, CartPackSummary pack, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        // packWith sends the pack's own fields but replaces its skus with just the gift, so the
        // request names one child of that pack.
        call("cartRemove", listener, "packs", packWith(pack, gift));
    }

    /** Moves the items to the favourites; they leave the cart. */
    public static void moveToFavorites(CartHttpCacheUtil cache, IMyActivity activity, List<CartSkuSummary> skus, List<CartPackSummary> packs, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        call("cartFavorite", listener, "skus", items(skus), "packs", items(packs));
    }

    /** The sku alone, or the sku out of its suit, or the whole suit when sku is null. */
    public static void moveToFavoritesAndRemove(CartHttpCacheUtil cache, IMyActivity activity, CartResponseSku sku, CartResponseSuit suit, ShoppingListener listener, ViewGroup view, JDGetWayQueueTools.OnQueueCancelListener cancel) {
        if (suit == null) {
            call("cartFavorite", listener, "skus", items(one(sku)));
        } else {
            // packWith's signature means a CartResponseSuit is handled as a pack summary and a
            // CartResponseSku as its child sku. A suit with a sku is narrowed to that child; a
            // suit alone goes with all of its children.
            call("cartFavorite", listener, "packs", sku == null ? items(one(suit)) : packWith(suit, sku));
        }
    }

    public static void batchChangePromotion(CartHttpCacheUtil cache, IMyActivity activity, List<CartSkuGiftSummary> skus, List<CartPackGiftSummary> packs, ShoppingListener listener, ViewGroup view) {
        // Unlike the other calls, the lists are put as they are and not through items; a null list
        // reaches the setting as null rather than as an empty array.
        call("cartChangePromotion", listener, "skus", skus, "packs", packs);
    }

    public static void batchDeleteMustGift(CartHttpCacheUtil cache, IMyActivity activity, List<CartSkuGiftSummary> skus, List<CartPackGiftSummary> packs, ShoppingListener listener, ViewGroup view) {
        call("cartRemoveGift", listener, "skus", skus, "packs", packs);
    }

    public static void cartChangePrice(CartHttpCacheUtil cache, IMyActivity activity, List<CartSkuSummary> skus, List<CartPackSummary> packs, ShoppingListener listener, ViewGroup view) {
        // Uses the same cartChangePromotion function as batchChangePromotion, but sends items
        // built by item, which carry their promotion ids.
        call("cartChangePromotion", listener, "skus", items(skus), "packs", items(packs));
    }

    /** switchType "3" takes the packs' service items off their parent sku (the pack id). */
    public static void cartSwitch(IMyActivity activity, List<CartSkuSummary> skus, List<CartPackSummary> packs, String switchType, ShoppingListener listener, boolean showToast) {
        // switchType goes as the caller's text, next to items laid out like those of every other
        // call.
        call("cartSwitch", listener, "switchType", switchType, "skus", items(skus), "packs", items(packs));
    }

    // The flags (toasts and syncs of the app's SDK) change nothing here.
    public static void addSingleProductToCart(BaseActivity activity, CartSkuSummary sku, boolean a, boolean b, boolean c, ShoppingSingleListener listener) {
        listener.setSkuItem(sku);
        // cartAdd uses the same item layout, so the product's num is the quantity sent with it.
        call("cartAdd", listener, "skus", items(one(sku)));
    }

    /**
     * Every call that takes a ShoppingListener comes through here and gets a new
     * ShoppingHttpListener each time.
     */
    private static void call(String functionId, ShoppingListener listener, Object... params) {
        send(functionId, new ShoppingHttpListener(listener), params);
    }

    private static void send(String functionId, HttpGroup.OnCommonListener listener, Object... params) {
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCartHost());
        setting.setFunctionId(functionId);
        // params is read in pairs, a key and then its value. For example, call("cartCheck", l,
        // "checked", true, "all", true) puts checked=true and all=true. An odd count makes
        // params[i + 1] run past the end, and a key that is not a String fails the cast.
        for (int i = 0; i < params.length; i += 2) {
            setting.putJsonParam((String) params[i], params[i + 1]);
        }
        setting.setListener(listener);
        // Requests always go to the shared group from HttpGroupUtils, whichever activity the
        // caller passed.
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    private static <T> List<T> one(T item) {
        // Null in gives null out, so a missing sku or pack becomes an empty array in items rather
        // than a list that holds null.
        return item == null ? null : Collections.singletonList(item);
    }

    private static JSONArray items(List<? extends CartSummary> list) {
        JSONArray array = new JSONArray();
        if (list != null) {
            // Each element must be a CartPackSummary or a CartSkuSummary; item casts anything else
            // to CartSkuSummary, and that cast throws.
            for (CartSummary summary : list) {
                array.add(item(summary));
            }
        }
        return array;
    }

    private static JSONObject item(CartSummary summary) {
        JSONObject item = new JSONObject();
        // Packs are tested first and recurse: their children and service items pass through items
        // again, and each is written as a sku or a pack by the same rules.
        if (summary instanceof CartPackSummary) {
            CartPackSummary pack = (CartPackSummary) summary;
            item.put("packId", pack.getPackId());
            item.put("skus", items(pack.getChildItems()));
            item.put("servicePlus", items(pack.servicePlus));
        } else {
            CartSkuSummary sku = (CartSkuSummary) summary;
            item.put("skuId", sku.getSkuId());
            item.put("skuPromotionId", sku.skuPromotionId);
            item.put("activePromotionId", sku.activePromotionId);
        }
        // num and sType are common to both kinds, so they are written after the kind-specific
        // fields.
        item.put("num", summary.getNum());
        item.put("sType", summary.getsType());
        return item;
    }

    private static JSONArray packWith(CartPackSummary pack, CartSkuSummary child) {
        JSONObject item = item(pack);
        // Overwrites the skus that item(pack) filled from the pack's children, leaving only this
        // child; a null child gives an empty skus array.
        item.put("skus", items(one(child)));
        JSONArray array = new JSONArray();
        array.add(item);
        return array;
    }

    private static JSONArray shops(List<CartResponseShop> shops) {
        JSONArray array = new JSONArray();
        if (shops != null) {
            for (CartResponseShop shop : shops) {
                JSONObject item = new JSONObject();
                // Only these two ids identify a shop; a null list of shops gives an empty array.
                item.put("venderId", shop.venderId);
                item.put("storeId", shop.storeId);
                array.add(item);
            }
        }
        return array;
    }
}
