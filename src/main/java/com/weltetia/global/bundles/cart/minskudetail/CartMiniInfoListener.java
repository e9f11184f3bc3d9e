/*
 * Parses a ware-info HTTP response into the shared CartDisplayInfo held by CartStateHolder and
 * reports back by posting route events through the CartCIInteractor. A non-empty msg, which shows
 * a toast, and a missing wareInfo both skip parsing. Every path through onEnd posts
 * cartMiniInfoEnd with needAttr echoed back, while a network failure posts cartMiniInfoError. The
 * stored state object is reused and changed in place, so fields this response does not set keep
 * their earlier values. Color and size groups are parsed only when needAttr is "true", and with
 * filterBySku their sku lists are narrowed to SOP skus.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.os.Bundle;
import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.serviceplus.entity.ServicePlusCategory;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.main.entity.ActionInfo;
import com.weltetia.global.bundles.cart.main.entity.CartDisplayInfo;
import com.weltetia.global.bundles.cart.main.entity.CartStateHolder;
import com.weltetia.global.bundles.cart.main.entity.PromotionGroup;
import com.weltetia.global.bundles.cart.main.entity.SkuProperty;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;
import com.weltetia.sdk.log.Log;

import app.cart.core.params.CartRouteParams;

import java.util.ArrayList;
import java.util.List;

class CartMiniInfoListener implements HttpGroup.OnCommonListener {

    /**
     * Receives every outcome through its postEvent.
     */
    final CartCIInteractor callback;
    /**
     * Compared with the literal "true" and echoed in each cartMiniInfoEnd bundle.
     */
    final String needAttr;
    /**
     * When true, color and size options may be narrowed to SOP skus, and skuId decides whether
     * that narrowing applies.
     */
    final boolean filterBySku;
    final String skuId;

    CartMiniInfoListener(CartCIInteractor callback, String needAttr, boolean filterBySku, String skuId) {
        this.callback = callback;
        this.needAttr = needAttr;
        this.filterBySku = filterBySku;
        this.skuId = skuId;
    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        JDJSONObject jsonObject = httpResponse.getFastJsonObject();
        Log.d("CartCIInteractor", " onEnd ---> jsonObject : " + jsonObject);

        // A non-empty msg is shown as a toast, and the end event is posted without touching the
        // stored state.
        String message = jsonObject.optString("msg");
        if (!TextUtils.isEmpty(message)) {
            CartHelper.showCenterToast(message);
            Bundle bundle = new Bundle();
            bundle.putString("needAttr", needAttr);
            callback.postEvent(new CartRouteParams("cartMiniInfoEnd", bundle));
            return;
        }

        JDJSONObject wareInfoJson = jsonObject.optJSONObject("wareInfo");
        // Without wareInfo the stored state stays as it was, but the end event is still posted so
        // the view can go on.
        if (wareInfoJson == null) {
            Bundle bundle = new Bundle();
            bundle.putString("needAttr", needAttr);
            callback.postEvent(new CartRouteParams("cartMiniInfoEnd", bundle));
            return;
        }

        // Collect the SOP sku ids; the filter is dropped if the current sku is not among them.
        ArrayList<String> skuIds = null;
        if (filterBySku) {
            JDJSONArray skuArray = wareInfoJson.optJSONArray("skuList");
            // A missing or empty skuList leaves skuIds null, which turns the filtering below off.
            if (skuArray != null && skuArray.size() > 0) {
                skuIds = new ArrayList<String>();
                int length = skuArray.size();
                for (int i = 0; i < length; i++) {
                    JDJSONObject skuJson = skuArray.optJSONObject(i);
                    boolean isSop = skuJson.optBoolean("isSop", false);
                    if (isSop) {
                        String skuId = skuJson.optString("skuId");
                        if (!TextUtils.isEmpty(skuId)) {
                            skuIds.add(skuId);
                        }
                    }
                }
            }
            // Example: with SOP ids [A, B] and skuId C the list becomes null and every option is
            // kept. With skuId A, the list [A, B] filters the options.
            if (skuIds != null && !skuIds.contains(skuId)) {
                skuIds = null;
            }
        }

        Log.d("CartCIInteractor", " onEnd ---> wareInfoJson : " + wareInfoJson);
        CartDisplayInfo cartDisplayInfo;
        // Reusing the shared instance means fields not set below carry over from the previous
        // load, for example the groups when needAttr is not "true".
        if (CartStateHolder.getInstance().getState() != null) {
            cartDisplayInfo = CartStateHolder.getInstance().getState();
        } else {
            cartDisplayInfo = new CartDisplayInfo();
        }
        cartDisplayInfo.wareId = wareInfoJson.optString("wareId");
        wareInfoJson.optString("name");
        cartDisplayInfo.imageUrl = wareInfoJson.optString("image");
        cartDisplayInfo.price = wareInfoJson.optString("price");
        cartDisplayInfo.cartFlag = (wareInfoJson.optBoolean("cartFlag"));
        JDJSONObject priceJson = wareInfoJson.optJSONObject("priceInfo");
        JDJSONObject crossLinePriceInfo = null;
        if (priceJson != null) {
            cartDisplayInfo.priceLabel = priceJson.optString("priceLabel");
            crossLinePriceInfo = priceJson.optJSONObject("crossLinePriceInfo");
            JDJSONObject newUserPriceJson = priceJson.optJSONObject("newUserPrice");
            ActionInfo newUserPrice = null;
            // newUserPrice is reset only when priceInfo exists. Without priceInfo the previous
            // newUserPrice stays.
            if (newUserPriceJson != null) {
                newUserPrice = createNewUserPrice(newUserPriceJson);
            }
            cartDisplayInfo.newUserPrice = newUserPrice;
        }
        // Unlike newUserPrice, the line-price fields are always rewritten. A missing priceInfo or
        // crossLinePriceInfo clears them to empty strings and false.
        if (crossLinePriceInfo != null) {
            cartDisplayInfo.linePrice = crossLinePriceInfo.optString("crossLinePrice");
            cartDisplayInfo.discount = crossLinePriceInfo.optString("discount");
            cartDisplayInfo.crossMark = crossLinePriceInfo.optBoolean("crossMark");
        } else {
            cartDisplayInfo.linePrice = "";
            cartDisplayInfo.discount = "";
            cartDisplayInfo.crossMark = false;
        }

        JDJSONArray imageArray = wareInfoJson.optJSONArray("bigImage");
        String stockStatus = wareInfoJson.optString("stockStatus");
        int specialId = wareInfoJson.optInt("specialId");
        if (imageArray != null) {
            List<String> imageList = new ArrayList<String>();
            for (int i = 0; i < imageArray.size(); i++) {
                String value = imageArray.optString(i);
                imageList.add(value);
            }
        }
        // fuWuInfo arrives as a JSON string and is parsed into ServicePlusCategory objects that
        // replace the previous categories.
        cartDisplayInfo.serviceCategories = JDJSON.parseArray(wareInfoJson.optString("fuWuInfo"), ServicePlusCategory.class);
        Log.d("CartCIInteractor", " onEnd ---> needAttr : " + needAttr);
        // This is an exact, case-sensitive match. Any other value, null included, skips color and
        // size parsing and leaves the earlier groups in place.
        if ("true".equals(needAttr)) {
            JDJSONObject colorSizeInfo = wareInfoJson.optJSONObject("colorSizeInfo");
            if (colorSizeInfo != null) {
                cartDisplayInfo.colorSizeTips = colorSizeInfo.optString("colorSizeTips");
                JDJSONArray groupArray = colorSizeInfo.optJSONArray("colorSize");
                if (groupArray != null && groupArray.size() > 0) {
                    int length = groupArray.size();
                    ArrayList<PromotionGroup> colorSizeGroups = new ArrayList<PromotionGroup>(length);
                    for (int i = 0; i < length; i++) {
                        JDJSONObject groupJson = groupArray.optJSONObject(i);
                        if (groupJson != null) {
                            PromotionGroup group = new PromotionGroup();
                            group.title = groupJson.optString("title");
                            JDJSONArray skuItemArray = groupJson.optJSONArray("buttons");
                            if (skuItemArray != null && skuItemArray.size() > 0) {
                                int buttonCount = skuItemArray.size();
                                ArrayList<SkuProperty> skuItems = new ArrayList<SkuProperty>(buttonCount);
                                for (int j = 0; j < buttonCount; j++) {
                                    JDJSONObject skuItemJson = skuItemArray.optJSONObject(j);
                                    if (skuItemJson != null) {
                                        SkuProperty skuItem = new SkuProperty();
                                        skuItem.name = skuItemJson.optString("text");
                                        skuItem.imageUrl = skuItemJson.optString("image");
                                        JDJSONArray skuIdArray = skuItemJson.optJSONArray("skuList");
                                        if (skuIdArray != null && skuIdArray.size() > 0) {
                                            int skuIdLength = skuIdArray.size();
                                            List<String> skuIdValues = new ArrayList<String>(skuIdLength);
                                            for (int k = 0; k < skuIdLength; k++) {
                                                String value = skuIdArray.optString(k);
                                                if (!TextUtils.isEmpty(value)) {
                                                    // With filtering active, an id is kept only if it is
                                                    // an SOP id; otherwise every non-empty id is kept.
                                                    // Example: button ids [A, C] with SOP ids [A, B]
                                                    // keep only [A].
                                                    if (filterBySku && skuIds != null) {
                                                        if (skuIds.contains(value)) {
                                                            skuIdValues.add(value);
                                                        }
                                                    } else {
                                                        skuIdValues.add(value);
                                                    }
                                                }
                                            }
                                            skuItem.values.addAll(skuIdValues);
                                        }
                                        // A button whose ids were all empty or filtered out is
                                        // dropped, and below, a group left with no buttons is
                                        // dropped too, so the view gets no empty rows.
                                        if (skuItem.values != null && !skuItem.values.isEmpty()) {
                                            skuItems.add(skuItem);
                                        }
                                    }
                                }
                                group.items = skuItems;
                            }
                            List<SkuProperty> items = group.items;
                            if (items != null && !items.isEmpty()) {
                                colorSizeGroups.add(group);
                            }
                        }
                    }
                    // Groups are replaced only when colorSize had entries. The new list can still
                    // be empty if every group was filtered out.
                    cartDisplayInfo.setGroups(colorSizeGroups);
                }
            }
        }
        // The state is stored before the event is posted, so a receiver that reads CartStateHolder
        // on cartMiniInfoEnd sees the new info.
        CartStateHolder.getInstance().setState(cartDisplayInfo);
        Bundle bundle = new Bundle();
        bundle.putString("needAttr", needAttr);
        callback.postEvent(new CartRouteParams("cartMiniInfoEnd", bundle));
    }

    @Override
    public void onError(HttpError httpError) {
        // Error details are not passed on, and the stored state is left unchanged.
        callback.postEvent(new CartRouteParams("cartMiniInfoError"));
    }

    @Override
    public void onReady(HttpGroup.HttpSettingParams httpSettingParams) {

    }

    /**
     * Maps newUserPrice: priceIcon is kept as the icon name and value becomes the price.
     */
    private ActionInfo createNewUserPrice(JDJSONObject json) {
        ActionInfo newUserPrice = new ActionInfo();
        String buyNumTip = json.optString("buyNumTip");
        newUserPrice.priceIcon = json.optString("priceIcon");
        String name = json.optString("name");
        newUserPrice.price = json.optString("value");
        return newUserPrice;
    }
}
