/*
 * Static cart helpers for counting selected items from the shared CartState maps, picking the
 * checked promotion, reading configured texts from CartConfigState with a fallback, flagging
 * special skus, sending tracking events and building a coupon-click JSON string. The text helpers
 * chain: getConfigTextOrDefault calls getConfigText, which returns an empty string whenever the
 * key or any link of the config chain is missing. The three event senders all end in
 * sendCartEventExt, which passes empty strings to JDMtaUtils for the slots the cart does not use.
 */
package app.cart.core;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.cart.CartConfigState;
import com.weltetia.common.entity.cart.CartConfigDetail;
import com.weltetia.common.entity.cart.CartConfigInfo;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.jdsdk.mta.JDMtaUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.cart.core.state.CartState;

/**
 * 购物车工具类
 * <p>
 */
public class CartUtil {

    /**
     * 购物车选中商品总数目 = 选中单品数 + 选中套装内的商品数
     */
    public static int countCartItems() {
        // Each selected single sku counts as one, then the selected packs are walked for their
        // contents.
        int count = 0;
        count += CartState.getInstance().getSelectedSkuMap().size();

        // Map values are cast to CartPackSummary, and a pack whose child list is null adds
        // nothing.
        Set set = CartState.getInstance().getSelectedPackMap().entrySet();
        Iterator iterator = set.iterator();
        Map.Entry item;
        while (iterator.hasNext()) {
            item = (Map.Entry) iterator.next();
            ArrayList<CartSummary> childItems = ((CartPackSummary) item.getValue()).getChildItems();
            if (childItems != null) {
                int length = childItems.size();
                for (int i = 0; i < length; i++) {
                    CartSummary cartSummary = childItems.get(i);
                    // itemType 1 counts as one item, and any other type is cast to a nested pack
                    // and adds its child count. Example: one selected sku plus a pack holding one
                    // sku and a nested pack of three gives 1 + 1 + 3 = 5.
                    if (cartSummary.itemType == 1) {
                        count++;
                    } else {
                        CartPackSummary nestedPack = (CartPackSummary) cartSummary;
                        count += (nestedPack.getChildItems() == null ? 0 : nestedPack.getChildItems().size());
                    }
                }
            }
        }
        return count;
    }

    /**
     * 获取已选的促销信息
     *
     * @param list 促销列表
     * @return 已选的促销信息
     */
    public static CartPromotion findSelectedPromotion(ArrayList<? extends CartPromotion> list) {
        // Returns the first entry whose checkType is 1, or null for a null or empty list or when
        // no entry matches.
        if (list == null || list.size() == 0) {
            return null;
        }

        final int size = list.size();
        CartPromotion promotion;
        for (int i = 0; i < size; i++) {
            promotion = list.get(i);
            if (promotion.checkType == 1) {
                return promotion;
            }
        }
        return null;
    }

    /**
     * 根据文案key返回文案
     *
     * @param key 文案key
     * @return 返回文案
     */
    public static String getConfigText(String key) {
        CartConfigInfo cartConfigInfo = CartConfigState.getInstance().getCartConfigInfo();
        // Returns an empty string rather than null for an empty key, a missing config or a missing
        // entry, so callers can test the result with TextUtils.isEmpty.
        if (cartConfigInfo == null || TextUtils.isEmpty(key)
                || cartConfigInfo.cartConfigDetail == null
                || cartConfigInfo.cartConfigDetail.textInfoMap == null
                || cartConfigInfo.cartConfigDetail.textInfoMap.get(key) == null) {
            return "";
        }
        return cartConfigInfo.cartConfigDetail.textInfoMap.get(key);
    }

    /**
     * 根据文案key返回文案，无配置时返回默认文案
     *
     * @return 返回文案
     */
    public static String getConfigTextOrDefault(String key, String defaultValue) {
        // A configured empty string counts as unconfigured. A null or empty default then yields an
        // empty string. When a value is configured, getConfigText runs a second time to return it.
        if (TextUtils.isEmpty(getConfigText(key))) {
            if (TextUtils.isEmpty(defaultValue)) {
                return "";
            }
            return defaultValue;
        } else {
            return getConfigText(key);
        }
    }

    /**
     * 判断当前商品是不是特殊商品
     */
    public static boolean isSpecialSku(CartResponseSku sku) {
        // Delegates to CartBaseTool with flag 7 on the sku's special id, and a null sku throws.
        return CartBaseTool.isSpecial(sku.getSpecialId(), 7);
    }

    /**
     * A sku taken off sale (special flag 7) can't be checked; the shop row applies the same rule
     * to the skus of a pack.
     */
    public static boolean isSkuUnselectable(CartResponseSku sku) {
        return isSpecialSku(sku);
    }

    /**
     * 发送购物车mta信息
     */
    public static void sendCartEvent(Context context, String eventId, String eventParam, Object page, String pageParam) {
        // Both shortcuts send the page id "Shopcart_Main". Only the WithMap variant passes
        // extra parameters.
        sendCartEventExt(context, eventId, eventParam, page, pageParam, "Shopcart_Main", null);
    }

    /**
     * 发送购物车mta信息
     */
    public static void sendCartEventWithMap(Context context, String eventId, String eventParam, Object page, String pageParam, HashMap<String, String> map) {
        sendCartEventExt(context, eventId, eventParam, page, pageParam, "Shopcart_Main", map);
    }

    /**
     * 发送购物车mta信息
     */
    public static void sendCartEventExt(Context context, String eventId, String eventParam, Object page, String pageParam, String pageId, HashMap<String, String> map) {
        // The map may be null, because sendCartEvent always passes null for it.
        JDMtaUtils.sendCommonDataWithExt(context, eventId, eventParam,
                "", page, pageParam, "",
                "", pageId, map);
    }

    /**
     * Builds the coupon-click tracking JSON, with coupon details nested under gwc_coupon and the
     * click type and cp_type at the top level.
     */
    public static String buildCouponClickJson(String batchId, String couponStatus, String sku, int cp_type, String source) {

        JSONObject jsonObject = new JSONObject();

        // Any exception leaves the object as filled so far, and that partial JSON is still
        // returned.
        try {
            JSONObject couponObject = new JSONObject();
            couponObject.put("batchId", batchId);
            // The nested status is inverted, so "1" becomes "0" and any other value, null
            // included, becomes "1", while click_type keeps the raw value.
            couponObject.put("couponStatus", "1".equals(couponStatus) ? "0" : "1");
            couponObject.put("couponSource", "dataMill");
            couponObject.put("couponSourceDetail", sku);
            couponObject.put("channel", "购物车");
            // cp_type 1 selects the first sub-channel label, and any other value selects the
            // second.
            couponObject.put("subChannel", cp_type == 1 ? "砸金蛋" : "空购物车");
            couponObject.put("appid", "YOUR_APP_ID");
            couponObject.put("platformid", "YOUR_APP_ID");

            jsonObject.put("gwc_coupon", couponObject);
            jsonObject.put("click_type", couponStatus);
            jsonObject.put("cp_type", cp_type);
            // click_result is written only when source is non-null, and it holds source.
            if (source != null) {
                jsonObject.put("click_result", source);
            }
        } catch (Exception e) {

        }

        return jsonObject.toString();
    }
}
