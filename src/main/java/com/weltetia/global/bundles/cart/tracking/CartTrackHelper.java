/*
 * Builds analytics payloads for cart actions and opens the screens the cart links to. Adding,
 * removing and checkout turn cart rows into Firebase item lists with prices parsed from display
 * strings. Checkout walks every shop, suit and nested suit once and fills several outputs
 * together: Firebase items, AppsFlyer and Facebook parameters, a delimited event string and
 * mall/non-mall unit counts, which then go to each tracker. The navigation helpers check their
 * inputs and hand a bundle to the deep-link helpers. A static timestamp shared across the process
 * backs the repeat-click check.
 */
package com.weltetia.global.bundles.cart.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.cart.core.CartUtil;

import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkJShopHomeHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMiaoShaHelper;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.utils.AppsFlyerTrackUtil;
import com.weltetia.common.utils.CommonBridge;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.cart.JDShoppingCartFragment;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 购物车埋点及跳转工具
 */
public class CartTrackHelper extends CartBusinessGlobalUtils {

    //1.2s  快速点击拦截
    protected static long lastClickTime;

    /**
     * Wraps the single SKU in a list and passes an empty pack list, so the add-to-cart event
     * carries at most one item; a null SKU sends an event with no items.
     */
    public static void trackAddToCart(BaseActivity mBaseActivity, CartResponseSku cartResponseSku, CartResponseSuit cartResponseSuit) {
        //firebase 加入购物车埋点
        ArrayList<CartSkuSummary> mCartSkuSummariesParam = new ArrayList<CartSkuSummary>();
        ArrayList<CartPackSummary> mCartPackSummariesParam = new ArrayList<CartPackSummary>();
        if (cartResponseSku != null) {

            mCartSkuSummariesParam.add(cartResponseSku);

        }

        TrackUtil.firebaseAddToCartTrack(mBaseActivity, buildFirebaseParams(mCartSkuSummariesParam, mCartPackSummariesParam));
    }

    /**
     * Both lists go straight to buildFirebaseParams, so the same price parsing and currency apply
     * to removals as to additions.
     */
    public static void trackRemoveFromCart(BaseActivity activity, ArrayList<CartSkuSummary> mCartSkuSummariesParam, ArrayList<CartPackSummary> mCartPackSummariesParam) {
        TrackUtil.firebaseRemoveFromCartTrack(activity, buildFirebaseParams(mCartSkuSummariesParam, mCartPackSummariesParam));
    }

    /**
     * Does nothing without an activity; otherwise it shows a short toast from a string resource
     * and then starts login with no extra bundle.
     */
    public static void goToLogin(BaseActivity mBaseActivity) {
        if (mBaseActivity == null) {
            return;
        }
        ToastUtils.shortToast(R.string.br);
        DeepLinkLoginHelper.startLoginActivity(mBaseActivity, null);
    }

    /**
     * Produces one parameter per row, SKUs first and then packs, in list order, each priced in
     * THB. Either list may be null or empty and is then skipped.
     */
    public static ArrayList<TrackUtil.FirebaseParam> buildFirebaseParams(ArrayList<CartSkuSummary> mCartSkuSummaries, ArrayList<CartPackSummary> mCartPackSummaries) {
        ArrayList<TrackUtil.FirebaseParam> mFirebaseParams = new ArrayList<TrackUtil.FirebaseParam>();

        if (mCartSkuSummaries != null && mCartSkuSummaries.size() > 0) {
            for (CartSkuSummary summary : mCartSkuSummaries) {
                if (summary instanceof CartResponseSku) {
                    CartResponseSku sku = (CartResponseSku) summary;
                    String price;
                    // The display price loses its first character before parsing, e.g. "X19.90"
                    // becomes "19.90" and then 19.9; an empty or null display price becomes "0".
                    if (TextUtils.isEmpty(sku.getPriceShow())) {
                        price = "0";
                    } else {
                        price = sku.getPriceShow().substring(1);
                    }
                    // If the price does not parse, it is reported as 0.0, so the item is still
                    // reported.
                    double priceValue = parsePrice(price);
                    mFirebaseParams.add(new TrackUtil.FirebaseParam.Builder()
                            .setItemId(sku.getSkuId())
                            .setItemName(sku.getName())
                            .setQuantity(sku.getNum())
                            .setPrice(priceValue)
                            .setCurrency("THB")
                            .build());
                } else {
                    return mFirebaseParams;
                }

            }
        }
        // Pack rows use the pack id as item id, where SKU rows use the SKU id.
        if (mCartPackSummaries != null && mCartPackSummaries.size() > 0) {
            for (CartPackSummary summary : mCartPackSummaries) {
                if (summary instanceof CartResponseSuit) {
                    CartResponseSuit suit = (CartResponseSuit) summary;
                    String price;
                    if (TextUtils.isEmpty(suit.getPriceShow())) {
                        price = "0";
                    } else {
                        price = suit.getPriceShow().substring(1);
                    }
                    double priceValue = parsePrice(price);
                    mFirebaseParams.add(new TrackUtil.FirebaseParam.Builder()
                            .setItemId(suit.getPackId())
                            .setItemName(suit.getName())
                            .setQuantity(suit.getNum())
                            .setPrice(priceValue)
                            .setCurrency("THB")
                            .build());
                } else {
                    return mFirebaseParams;
                }

            }
        }

        return mFirebaseParams;
    }

    /** The price as a number, or 0.0 when it does not parse, so an item is still reported. */
    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * The three checks are independent, so one SKU can send up to three cart events. The first
     * check uses cardSpecialId and the second uses getSpecialId, which are different fields.
     */
    private static void trackSkuSpecialEvents(BaseActivity mBaseActivity, CartResponseSku item, JDShoppingCartFragment fragment) {
        if (CartBaseTool.isSpecial(item.cardSpecialId, 1)) {
            CartUtil.sendCartEvent(mBaseActivity, "Shopcart_Pay_ProdOnSale_auto", item.getSkuId(), fragment, "");
        }

        if (CartBaseTool.isSpecial(item.getSpecialId(), 3)) {
            CartUtil.sendCartEvent(mBaseActivity, "Shopcart_Pay_ProdReservation_auto", item.getSkuId(), fragment, "");
        }

        if (item.getLowestBuy() > 0) {
            CartUtil.sendCartEvent(mBaseActivity, "Shopcart_Pay_AtLeastN_auto", item.getSkuId(), fragment, "");
        }
    }

    /**
     * Uses the static lastClickTime shared by all callers with a 1200 ms window. A blocked click
     * does not move the window: with a last click at 10000, a call at 11000 gives 1000 < 1200 and
     * returns true, and a call at 11300 gives 1300, returns false and stores 11300.
     */
    public static boolean isRepeatClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 1200) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 去结账埋点
     */
    public static void trackBeginCheckout(ArrayList<CartResponseShop> cartResponseShops, BaseActivity mBaseActivity, JDShoppingCartFragment fragment, String priceShow) {
        // With no shops, nothing is sent to any tracker, not even an empty checkout event.
        if (cartResponseShops == null || cartResponseShops.size() == 0) {
            return;
        }
        int count = cartResponseShops.size();
        StringBuilder event = new StringBuilder("");
        HashMap<String, Object> appsFlyerParams = new HashMap<String, Object>();
        appsFlyerParams.put("af_currency", "THB");
        appsFlyerParams.put("af_purchase_currency", "product");
        Bundle facebookBundle = new Bundle();
        facebookBundle.putString("PaymentInfoAvailable Currency", "THB");
        // freightFlag starts at 2 and is overwritten by each mall shop in turn, so the last mall
        // shop decides it. Fare types 1 and 3 give 1 and any other fare type gives 0; with no mall
        // shop the flag stays 2.
        int freightFlag = 2;
        int mallUnitCount = 0;
        int otherUnitCount = 0;
        // These four lists stay index-aligned: each checked SKU row or checked suit adds exactly
        // one entry to each, in the same order.
        ArrayList<Object> afPrice= new ArrayList();
        ArrayList<String> afContentId= new ArrayList();
        ArrayList<String> afContent= new ArrayList();
        ArrayList<Integer> afQuantity= new ArrayList();
        // One list for the whole checkout, so every shop's items are reported.
        ArrayList<TrackUtil.FirebaseParam> firebaseParams = new ArrayList<TrackUtil.FirebaseParam>();
        for (int i = 0; i < count; i++) {
            CartResponseShop shop = cartResponseShops.get(i);
            if (shop == null) {
                continue;
            }
            // isMall is decided per shop and controls both the extra free-shipping field in the
            // event string and which unit counter a row adds to.
            boolean isMall = false;
            if (shop.venderType == 1) {
                isMall = true;
                if (shop.fareType == 1 || shop.fareType == 3) {
                    freightFlag = 1;
                } else {
                    freightFlag = 0;
                }
            }
            ArrayList<CartSummary> summaries = shop.getCartSummary();
            if (summaries != null && summaries.size() > 0) {
                // One builder per shop is reused for each summary row; every setter call replaces
                // the previous row's values before the build at the end of the row.
                TrackUtil.FirebaseParam.Builder firebaseParamBuilder = new TrackUtil.FirebaseParam.Builder();

                for (int j = 0; j < summaries.size(); j++) {
                    CartSummary cartSummary = summaries.get(j);
                    if (cartSummary instanceof CartResponseSku) {
                        CartResponseSku cartRespSku = (CartResponseSku) cartSummary;
                        // Unchecked rows are skipped before anything is recorded, so they reach
                        // neither the event string, the counters nor any tracker.
                        if (!cartRespSku.isChecked()) {
                            continue;
                        }
                        trackSkuSpecialEvents(mBaseActivity, cartRespSku, fragment);
                        // Each SKU appends "skuId#specialId#num#type#addPriceFlag", plus
                        // "#freeShippingFlag" in mall shops, then "_". For example, SKU 100 with
                        // special id 0, quantity 2, type 1, no add-price text and a mall shop
                        // without free shipping gives "100#0#2#1#0#1_".
                        event.append(cartRespSku.getSkuId() + "#" + cartRespSku.getSpecialId() + "#"
                                + cartRespSku.getNum() + "#" + cartRespSku.itemType);
                        event.append("#");
                        // An add-price flag of 1 means the SKU has non-empty add-price text; 0
                        // means it has none.
                        event.append(TextUtils.isEmpty(cartRespSku.getAddPriceStr()) ? "0" : "1");
                        if (isMall) {
                            event.append("#");
                            event.append(shop.isFreeShipping ? "0" : "1");// 自营订单是否凑单免运费，1代表凑单
                        }
                        event.append("_");

                        // 自营(mall)订单数目
                        if (isMall) {
                            // Counts units, not rows. Mall units go into mallUnitCount and all
                            // others into otherUnitCount.
                            mallUnitCount += cartRespSku.getNum();
                        } else {
                            otherUnitCount += cartRespSku.getNum();
                        }
                        if (CartBaseTool.isSpecial(cartRespSku.cardSpecialId, 2)) {
                            int num = cartRespSku.getNum();
                        }

                        String price;
                        if (TextUtils.isEmpty(cartRespSku.getPriceShow())) {
                            price = "0";
                        } else {
                            price = cartRespSku.getPriceShow().substring(1);
                        }
                        double priceValue = parsePrice(price);
                        afContentId.add(cartRespSku.getSkuId());
                        afContent.add(cartRespSku.getName());
                        afQuantity.add(cartRespSku.getNum());
                        afPrice.add(priceValue);

                        facebookBundle.putString("ContentID",cartRespSku.getSkuId());
                        facebookBundle.putString("Content",cartRespSku.getName());
                        firebaseParamBuilder.setItemId(cartRespSku.getSkuId()).setItemName(cartRespSku.getName()).setQuantity(cartRespSku.getNum()).setPrice(priceValue).setCurrency("THB");

                    } else if (cartSummary instanceof CartResponseSuit) {
                        // For a checked suit, the event string and unit counts are built from its
                        // checked children, while the price lists and Firebase record only the
                        // suit itself, once, with its pack id and quantity.
                        CartResponseSuit cartRespSuit = (CartResponseSuit) cartSummary;
                        if (!cartRespSuit.isChecked()) {
                            continue;
                        }

                        ArrayList<CartSummary> childItem = cartRespSuit.getChildItems();
                        // Children of a suit write the suit's itemType, not their own, into the
                        // type field of the event string.
                        int suitType = cartRespSuit.itemType;// 0套装、3PLUS套装
                        if (childItem != null && childItem.size() > 0) {
                            for (int k = 0; k < childItem.size(); k++) {
                                CartSummary subCartSummary = childItem.get(k);
                                // itemType 1 is treated as a SKU and any other value as a nested
                                // suit; the casts rely on itemType matching the runtime class.
                                if (subCartSummary.itemType == 1) {
                                    CartResponseSku cartResponseSku = (CartResponseSku) subCartSummary;
                                    if (!cartResponseSku.isChecked()) {
                                        continue;
                                    }
                                    trackSkuSpecialEvents(mBaseActivity, cartResponseSku, fragment);

                                    event.append(cartResponseSku.getSkuId() + "#"
                                            + cartResponseSku.getSpecialId() + "#"
                                            + cartResponseSku.getNum() + "#" + suitType);
                                    event.append("#");
                                    event.append(TextUtils.isEmpty(cartResponseSku.getAddPriceStr()) ? "0" : "1");
                                    if (isMall) {
                                        event.append("#");
                                        event.append(shop.isFreeShipping ? "0" : "1");// 自营订单是否凑单免运费，1代表凑单
                                    }
                                    event.append("_");

                                    // For a type-3 suit each child's units are multiplied by the
                                    // suit count: a suit of quantity 2 holding a child of quantity
                                    // 3 adds 6. Other suit types add only the child's own
                                    // quantity, 3 in the same case.
                                    if (cartRespSuit.itemType == 3) {
                                        // 自营(mall)订单数目
                                        if (isMall) {
                                            mallUnitCount += cartRespSuit.getNum() * cartResponseSku.getNum();
                                        } else {
                                            otherUnitCount += cartRespSuit.getNum() * cartResponseSku.getNum();
                                        }

                                        if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                                            int num = cartRespSuit.getNum();
                                            int num1 = cartResponseSku.getNum();
                                        }
                                    } else {

                                        // 自营(mall)订单数目
                                        if (isMall) {
                                            mallUnitCount += cartResponseSku.getNum();
                                        } else {
                                            otherUnitCount += cartResponseSku.getNum();
                                        }
                                        if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                                            int num = cartResponseSku.getNum();
                                        }
                                    }

                                } else {
                                    // A nested suit is not checked for isChecked itself; only its
                                    // SKU children are filtered. Their units are always multiplied
                                    // by the nested suit's quantity, whatever the outer suit type.
                                    CartResponseSuit cartResponseSuit = (CartResponseSuit) subCartSummary;
                                    ArrayList<CartSummary> nestedItems = cartResponseSuit.getChildItems();

                                    // Only one level of nesting is walked; nested children whose
                                    // itemType is not 1 are ignored.
                                    for (int l = 0; l < nestedItems.size(); l++) {
                                        CartSummary nestedItem = nestedItems.get(l);
                                        if (nestedItem.itemType == 1) {
                                            CartResponseSku cartResponseSku = (CartResponseSku) nestedItem;
                                            if (!cartResponseSku.isChecked()) {
                                                continue;
                                            }
                                            trackSkuSpecialEvents(mBaseActivity, cartResponseSku, fragment);
                                            event.append(cartResponseSku.getSkuId() + "#"
                                                    + cartResponseSku.getSpecialId() + "#"
                                                    + cartResponseSku.getNum() + "#" + suitType);
                                            event.append("#");
                                            event.append(TextUtils.isEmpty(cartResponseSku.getAddPriceStr()) ? "0" : "1");
                                            if (isMall) {
                                                event.append("#");
                                                event.append(shop.isFreeShipping ? "0" : "1");// 自营订单是否凑单免运费，1代表凑单
                                            }
                                            event.append("_");

                                            // 自营(mall)订单数目
                                            if (isMall) {
                                                mallUnitCount += cartResponseSuit.getNum() * cartResponseSku.getNum();
                                            } else {
                                                otherUnitCount += cartResponseSuit.getNum() * cartResponseSku.getNum();
                                            }

                                            if (CartBaseTool.isSpecial(cartResponseSku.cardSpecialId, 2)) {
                                                int num = cartResponseSuit.getNum();
                                                int num1 = cartResponseSku.getNum();
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // The suit price uses the same first-character strip and fallback to 0 as
                        // SKU rows.
                        String price;
                        if (TextUtils.isEmpty(cartRespSuit.getPriceShow())) {
                            price = "0";
                        } else {
                            price = cartRespSuit.getPriceShow().substring(1);
                        }

                        double priceValue = parsePrice(price);
                        afContentId.add(cartRespSuit.getPackId());
                        afContent.add(cartRespSuit.getName());
                        afQuantity.add(cartRespSuit.getNum());
                        afPrice.add(priceValue);

                        facebookBundle.putString("ContentID",cartRespSuit.getPackId());
                        facebookBundle.putString("Content",cartRespSuit.getName());
                        firebaseParamBuilder.setItemId(cartRespSuit.getPackId()).setItemName(cartRespSuit.getName()).setQuantity(cartRespSuit.getNum()).setPrice(priceValue).setCurrency("THB");
                    }
                    // Reached only by rows that were not skipped, so the Firebase list has one
                    // entry per checked SKU row or checked suit.
                    firebaseParams.add(firebaseParamBuilder.build());
                }

            }
        }

        // The lists are stored as-is rather than as joined strings, so AppsFlyer receives arrays
        // aligned by index.
        appsFlyerParams.put("af_price",afPrice);
        appsFlyerParams.put("af_content_id",afContentId);
        appsFlyerParams.put("af_content",afContent);
        appsFlyerParams.put("af_quantity",afQuantity);
        //firebase 结账流程埋点
        TrackUtil.firebaseBeginCheckoutTrack(mBaseActivity, firebaseParams, new TrackUtil.FirebaseParam.Builder().setCheckoutStep(1L).setCheckoutOption("Beginning of Checkout").build());
        AppsFlyerTrackUtil.appsflyerTrack(mBaseActivity,"af_initiated_checkout",appsFlyerParams);
        TrackUtil.facebokTrack(mBaseActivity,"Initiated Checkout",facebookBundle);

        // The check guards the empty case: when no row was checked the string stays empty and
        // nothing is deleted.
        if (event.toString().endsWith("_")) {
            // 除去最后一个'_'号
            event.deleteCharAt(event.length() - 1);
        }

        // 格式：运费标识_自营件数_非自营件数
        String format = freightFlag + "_" + mallUnitCount + "_" + otherUnitCount;

        // The map always gets a "context" key, the literal text "null" when there is no context,
        // so the receiving side can rely on the key being present.
        HashMap<String, String> mapValue = new HashMap<String, String>();
        try {
            JDJSONObject context = TrackUtil.getTtContext();
            if(context != null){
                mapValue.put("context",context.toString());
            }else{
                mapValue.put("context","null");
            }
            JSONObject json = new JSONObject();
            // Price is stored as a JSON text string of the list, while quantity and content_id are
            // passed as lists.
            json.put("price", JDJSONArray.toJSONString(afPrice));
            json.put("quantity", afQuantity);
            json.put("content_id", afContentId);
            // priceShow is passed through untouched; it is not checked against the summed prices.
            json.put("value", priceShow);
            mapValue.put("properties", json.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        // The event string is the event parameter and the freight/unit summary goes in the format
        // slot. For example, freightFlag 1 with 4 mall units and 2 other units gives "1_4_2".
        CartUtil.sendCartEventWithMap(mBaseActivity,"Shopcart_Pay",event.toString(),fragment,format,mapValue);
    }

    /**
     * Both the list screen and the web activity get the same bundle, which marks the source as the
     * cart, hides navigation with -1 and asks to clear history.
     */
    public static void openPromotionPage(Context context) {
        if (context == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("source", new SourceEntity("shoppingCart_product", ""));
        bundle.putSerializable("com.360buy:navigationDisplayFlag", -1);
        bundle.putBoolean("com.360buy:clearHistoryFlag", true);
        DeepLinkMiaoShaHelper.startMiaoShaList(context,bundle);
        DeepLinkCommonHelper.startWebActivity(context, bundle, true);
    }

    /**
     * The item is dereferenced before any other check, so it must not be null. Only the context
     * and SKU id are checked; name, image, price and store id are passed through as they are.
     */
    public static void openProductDetail(Context context, CartResponseSku item, SourceEntity currentSource, boolean jddj, boolean isSop) {
        if (context == null || TextUtils.isEmpty(item.getSkuId())) {
            return;
        }
        startProductDetail(context, item.getSkuId(), item.getName(), item.getImgUrl(), item.getPrice(), currentSource, jddj, isSop, item.storeId);
    }

    /**
     * Used when only ids are known: name, image and price are empty strings, the source is null
     * and both flags are false.
     */
    public static void openProductDetailById(Context context, String skuId, String shopId) {
        if (context == null || TextUtils.isEmpty(skuId)) {
            return;
        }
        startProductDetail(context, skuId, "", "", "", null, false, false, shopId);
    }

    /**
     * The SKU id is checked again here because both public callers route through this method. The
     * sop flag is added only when isSop is true, while fromCar always receives jddj.
     */
    private static void startProductDetail(Context context, String skuId, String skuName, String imgUrl, String price, SourceEntity currentSource, boolean jddj, boolean isSop, String storeId) {
        if (TextUtils.isEmpty(skuId)) {
            return;
        }
        DeeplinkProductDetailHelper.BundleBuilder builder = DeeplinkProductDetailHelper.BundleBuilder.from(skuId)
                .imageTitlePrice(imgUrl, skuName, price).sourceEntity(currentSource).personas().o2oStoreID(storeId)
                .fromCar(jddj);
        if (isSop) builder.sop();
        DeeplinkProductDetailHelper.startProductDetail(context, builder.build());
    }

    public static void openJShopHome(BaseActivity mBaseActivity, Bundle bundle) {
        if (mBaseActivity == null) {
            return;
        }
        // The caller's bundle is copied into the intent first and "source" is put after it, so a
        // "source" key already in the bundle is replaced by the cart source.
        Intent shopintent = new Intent();
        shopintent.putExtras(bundle);
        shopintent.putExtra("source", new SourceEntity("shoppingCart_product", ""));
        DeepLinkJShopHomeHelper.gotoJShopHome(mBaseActivity, shopintent.getExtras());
    }

    /**
     * Does nothing when the activity is missing or the URL is empty; otherwise the URL goes
     * unchanged to CommonBridge.
     */
    public static void openMWebUrl(BaseActivity mBaseActivity, String url) {
        if (mBaseActivity == null || TextUtils.isEmpty(url)) {
            return;
        }
        CommonBridge.goToMWithUrl(mBaseActivity, url);
    }

    /**
     * The URL goes under the "url" key, and true is passed as the last argument, as
     * openPromotionPage does.
     */
    public static void openWebUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        DeepLinkCommonHelper.startWebActivity(context, bundle, true);
    }
}
