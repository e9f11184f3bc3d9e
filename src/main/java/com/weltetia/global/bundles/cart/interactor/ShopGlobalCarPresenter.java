/*
 * Turns cart events into calls on the cart screen view and keeps the presenter's sync state up to
 * date. Under greenrobot EventBus naming, onEvent runs on the posting thread and handles sync end
 * and sync error, bean-funded promotions, queue cancel, cross-border authorization and OTC
 * results. onEventMainThread handles add-to-cart results, collect and coupon-list results, and
 * business data. Each sync end compares its "jsonMd5" with lastJsonMd5 to decide between a full
 * re-render and reuse of the cached CartState.responseInfo, and then requests business data for
 * every shop. The cartBizDataSuccess case stores the SmartCoupon that getCouponInfo and
 * createCouponEntry later read.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.os.Bundle;
import android.text.TextUtils;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartConfigState;
import com.weltetia.common.entity.CouponInfoEntity;
import com.weltetia.common.entity.SmartCoupon;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.utils.CommonBase;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.main.entity.VendorInfo;
import com.weltetia.jdsdk.widget.ToastUtils;

import app.cart.core.CartUtil;
import app.cart.core.params.CartRouteParams;
import app.cart.parse.CartLineParser;
import app.cart.core.state.CartState;
import app.cart.core.state.base.CartView;
import com.weltetia.global.bundles.cart.tracking.CartBusinessGlobalUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 处理购物车事件的 presenter
 */
public class ShopGlobalCarPresenter extends CartMainPresenter<CartFragmentView> {

    /**
     * Cache of smartCoupon.couponInfo, refreshed only inside getCouponInfo. Read it only after
     * that call, or it may hold the value from an earlier coupon.
     */
    private CouponInfoEntity couponInfo;
    /**
     * Replaced on every cartBizDataSuccess event with the Serializable from its bundle. Null when
     * that event carried no coupon, which also hides the coupon icon.
     */
    public SmartCoupon smartCoupon;
    // Set when the cart changed outside the list (an add); the list then shows the refresh hint once.
    public boolean remindRefresh;
    // The edit-mode hint shows on the first entry into edit mode only.
    public boolean editRemind = true;

    /**
     * Both arguments go to CartMainPresenter. The view, activity, fragment and cartDelegate fields
     * used below are reached through that superclass.
     */
    public ShopGlobalCarPresenter(CartFragmentView view, BaseActivity activity) {
        super(view, activity);
    }

    /**
     * Returns null when there is no smartCoupon or when it has no couponInfo. Calling
     * getCouponInfo first refreshes the couponInfo field, so the rule id and encrypted key copied
     * below always come from the current coupon.
     */
    public CartCouponEntry createCouponEntry() {
        if (getCouponInfo() == null)
            return null;
        CartCouponEntry couponEntry = new CartCouponEntry();
        couponEntry.couponId = couponInfo.ruleId;
        couponEntry.act = couponInfo.encryptedKey;
        return couponEntry;
    }

    /**
     * Has a side effect: it overwrites the cached couponInfo field with the current coupon's info
     * on every call. It returns null, and leaves the field untouched, while no smartCoupon is set.
     */
    public CouponInfoEntity getCouponInfo() {
        if (this.smartCoupon == null) {
            return null;
        }
        couponInfo = this.smartCoupon.couponInfo;
        return couponInfo;
    }

    public SmartCoupon getSmartCoupon() {
        return smartCoupon;
    }

    @Override
    public void onEvent(CartRouteParams cartRouteParams) {
        // The key is logged only when debug logging (Log.D) is on. Keys with no case below are
        // ignored.
        if (Log.D) {
            Log.d("ShopGlobalCarPresenter", " onEvent ---> getType : " + cartRouteParams.getKey());
        }
        switch (cartRouteParams.getKey()) {
            case "cartRefreshYb":
                // A refresh request asks the view to show the cart with a null first argument and
                // true.
                view.showCartInfo(null, true);
                break;
            case "cartOtcUrlSuccess":
                Bundle cartOtcSuccessBundle = cartRouteParams.getExtras();
                // A success event counts as a failure unless it carries a non-empty "otcAuthUrl".
                // A missing bundle or an empty URL falls through to updateCount(3), the same call
                // the fail case makes.
                if (null != cartOtcSuccessBundle && !TextUtils.isEmpty(cartOtcSuccessBundle.getString("otcAuthUrl"))) {
                    view.showTip(cartOtcSuccessBundle.getString("otcAuthUrl"));
                } else {
                    view.updateCount(3);
                }
                break;
            case "cartOtcUrlFail":
                view.updateCount(3);
                break;
            case "cartJbeanBalance":
                Bundle cartJbeanBundle = cartRouteParams.getExtras();
                // Bundle.getInt returns 0 when "remainJbean" is absent, so a missing balance is
                // treated as no beans.
                int remainJbean = cartJbeanBundle.getInt("remainJbean", 0);
                //如果是组合
                CartPackSummary cartPackSummary = cartJbeanBundle.getParcelable("packsummary");
                //如果是单品
                CartSkuSummary cartSkuSummary = cartJbeanBundle.getParcelable("skusummary");
                //京豆活动
                CartPromotion cartPromotion = cartJbeanBundle.getParcelable("jbeanpromotion");
                // Sums totalJBean over every shop in the cached response. For example, shops
                // holding 20 and 30 give 50. With a promotion that needs 10, a balance of 55 is
                // short (55 < 60) and a balance of 60 is enough.
                int totalJbean = 0;
                CartResponseInfo cartResponseInfo;
                ArrayList<CartResponseShop> shops;
                // The balance check, and so any promotion change, runs only when CartState already
                // holds a response. Without one, this case does nothing.
                if (CartState.getInstance().responseInfo != null) {
                    cartResponseInfo = CartState.getInstance().responseInfo;
                    shops = cartResponseInfo == null ? null : cartResponseInfo.getCartResponseShops();
                    if (shops != null) {
                        Iterator<CartResponseShop> itor = shops.iterator();
                        while (itor.hasNext()) {
                            CartResponseShop shop = itor.next();
                            totalJbean += shop.totalJBean;
                        }
                    }
                    // The beans the cart already uses plus those this promotion needs must not
                    // exceed the remaining balance. When they do, the out-of-beans event is
                    // reported and no promotion change is sent.
                    if (remainJbean < totalJbean + cartPromotion.needJBeanNum) {
                        //京豆不足
                        CartUtil.sendCartEvent(activity, "Shopcart_OutofJDBean_Status",
                                cartSkuSummary.getSkuId(), fragment, "");
                        // Subscribers receive this on the main thread under "cartJbeanNotEnough",
                        // where it shows the code 5 toast. onEvent here has no case for that key.
                        EventBus.getDefault().post(new CartRouteParams("cartJbeanNotEnough"));
                    } else {
                        // With enough beans, one SKU gift summary is built for the SKU's id and
                        // quantity, tagged with the promotion id, and sent as the promotion
                        // change.
                        CartUtil.sendCartEvent(activity, "Shopcart_JDBeanSale",
                                cartSkuSummary.getSkuId(), fragment, "");
                        CartSkuGiftSummary giftSummary = new CartSkuGiftSummary(cartSkuSummary.getSkuId(),
                                cartSkuSummary.getNum());
                        giftSummary.jBeanPromotionId = cartPromotion.id;
                        ArrayList<CartSkuGiftSummary> skuGiftSummarys = new ArrayList<>();
                        skuGiftSummarys.add(giftSummary);
                        // A standalone SKU is sent in the SKU list with a null pack list. A SKU
                        // inside a pack is wrapped in a pack gift summary carrying the pack id,
                        // count and sType, and sent with a null SKU list.
                        if (cartPackSummary == null) {
                            // The change is silently skipped when no cartDelegate exists.
                            if (cartDelegate != null) {
                                cartDelegate.changePromotion(activity, skuGiftSummarys, null, view.getPopupAnchorLayout());
                            }
                        } else {
                            CartPackGiftSummary cartPackGiftSummary = new CartPackGiftSummary(
                                    cartPackSummary.getPackId(), cartPackSummary.getNum(),
                                    skuGiftSummarys, cartPackSummary.getsType());
                            ArrayList<CartPackGiftSummary> packs = new ArrayList<>();
                            packs.add(cartPackGiftSummary);
                            if (cartDelegate != null) {
                                cartDelegate.changePromotion(activity, null, packs, view.getPopupAnchorLayout());
                            }
                        }
                    }
                }
                break;
            case "cartQueueCancel":
                // A cancelled queue sends no sync end or error, so the sync flag is cleared here.
                isLoadingData = false;
                // Clearing isLoadingData before refresh lets the refresh start a new sync instead
                // of seeing one still running.
                view.refresh();
                break;
            case "cartGlobalAuth":
                //跨境进行授权
                Bundle cartGlobalBundle = cartRouteParams.getExtras();
                // Returns from onEvent altogether, so an event without extras neither authorizes
                // nor shows a message.
                if (cartGlobalBundle == null) {
                    return;
                }
                String authHref = cartGlobalBundle.getString("authHref");
                boolean auth = cartGlobalBundle.getBoolean("isAuth");
                // Authorized goes on to checkout. Otherwise the auth link text is shown as a
                // message, and it may be null.
                if (auth) {
                    view.goSettlement(true);
                } else {
                    view.showMessage(authHref);
                }
                break;
            case "cartSyncError":
                // Errors are handled only while the fragment is attached. Otherwise the event is
                // dropped and syncType keeps its old value.
                if (cartRouteParams.getExtras() != null && fragment != null && fragment.isAdded()) {
                    // mFunction reads as 0 when absent. The value stays in the shared syncType
                    // field, which the sync end handler also writes.
                    syncType = cartRouteParams.getExtras().getInt("mFunction");
                    // Functions 19, 2 and 20, or a pending SKU dialog, take the dialog path. That
                    // path clears the pending flag and calls updateCount(17) but leaves
                    // isLoadingData as it was. Any other function ends loading and shows the
                    // server's error text in the empty tip.
                    if (syncType != 19 && !skuDialogPending
                            && syncType != 2
                            && syncType != 20) {
                        String syncErrorMsg = cartRouteParams.getExtras().getString("cartErrorMsg");
                        isLoadingData = false;
                        if (fragment != null && fragment.isAdded()) {
                            com.weltetia.sdk.log.Log.d("CartMainPresenter", " getUpdateListener() onError-->> ");
                            view.showEmptyTip(syncErrorMsg);
                        }
                    } else {
                        skuDialogPending = false;
                        getUI().updateCount(17);
                    }
                }
                break;
            // 购物车之后的操作
            case "cartSyncEnd":
                // Sync ends are handled only while the fragment is attached. Missing extras or a
                // missing "carResponse" return early, before lastJsonMd5 is stored.
                if (fragment != null && fragment.isAdded()) {
                    if (cartRouteParams.getExtras() == null) {
                        return;
                    }
                    CartResponse cartResponse = cartRouteParams.getExtras().getParcelable("carResponse");
                    if (cartResponse == null) {
                        return;
                    }
                    String jsonMd5 = cartRouteParams.getExtras().getString("jsonMd5");
                    // The function code goes both to the presenter's syncType and to
                    // CartState.syncFunction, so the code the singleton holds matches this
                    // response.
                    syncType = cartRouteParams.getExtras().getInt("mFunction");
                    if (Log.D) {
                        Log.i("ShopGlobalCarPresenter", " addSkuToPack ---> mFunction : " + syncType);
                    }
                    CartState.getInstance().syncFunction = syncType;
                    // abCardsLoaded is set whenever abCards are present. The A/B events are sent
                    // only for page 10.
                    if (cartResponse.getInfo() != null && cartResponse.getInfo().abCards != null) {
                        CartState.getInstance().abCards = cartResponse.getInfo().abCards;
                        if (syncType == 10) {
                            CartUtil.sendCartEvent(activity, "Shopcart_Revision_Auto",
                                    CartState.getInstance().get("3"), fragment, "");
                            CartUtil.sendCartEvent(activity, "Shopcart_SimilarAuto",
                                    CartState.getInstance().get("4"), fragment, "");
                        }
                        CartState.getInstance().abCardsLoaded = true;
                    }
                    // The same function set as in the error case reports the dialog result. This
                    // step does not return, so rendering below still runs. Code 0 gives
                    // updateCount(18) for 20 and 15 otherwise. Code 1 with function 2 or 20 shows
                    // the message, or calls updateCount(16) if it is empty; code 1 with any other
                    // function gives 16. Other codes show the message, or call updateCount(17)
                    // when it is empty. Example: function 20, code 1, empty message gives
                    // updateCount(16).
                    if (syncType == 19 || skuDialogPending
                            || syncType == 2
                            || syncType == 20) {
                        skuDialogPending = false;
                        if (cartResponse.getResultCode() != 0) {
                            if (cartResponse.getResultCode() == 1) {
                                if (syncType == 2 || syncType == 20) {
                                    String msg = cartResponse.getResultMsg();
                                    if (!TextUtils.isEmpty(msg)) {
                                        getUI().showNotice((byte) 1, msg);
                                    } else {
                                        getUI().updateCount(16);
                                    }
                                } else {
                                    getUI().updateCount(16);
                                }
                            } else {
                                if (!TextUtils.isEmpty(cartResponse.getResultMsg())) {
                                    getUI().showNotice((byte) 1, cartResponse.getResultMsg());
                                } else {
                                    getUI().updateCount(17);
                                }
                            }
                        } else {
                            if (syncType == 20) {
                                getUI().updateCount(18);
                            } else {
                                getUI().updateCount(15);
                            }
                        }
                    }

                    // Works with the step near the end of this case. A coupon stored in
                    // CartState.smartCoupon sets loading at the first sync end after it appears,
                    // and that coupon is cleared at the second. Example: sync end A sets loading;
                    // sync end B nulls the coupon and resets loading.
                    if (CartState.getInstance().loading) {
                        CartState.getInstance().smartCoupon = null;
                        CartState.getInstance().loading = false;
                    }
                    // The full path runs only when the stored lastJsonMd5 is empty or differs from
                    // this response's "jsonMd5". Otherwise the cached CartState.responseInfo is
                    // reused and nothing is re-rendered from the response.
                    if (TextUtils.isEmpty(lastJsonMd5) || !TextUtils.equals(lastJsonMd5, jsonMd5)) {
                        if (Log.D) {
                            Log.d("ShopGlobalCarPresenter", " onEvent ---> not equeal mFunction : " + syncType);
                        }
                        com.weltetia.sdk.log.Log.d("CartMainPresenter", " handleCartSyncEnd --->  : ");
                        // The changed-data path ends loading here. The unchanged path does the
                        // same further down.
                        isLoadingData = false;
                        // The sync time and result code are recorded only when a list adapter
                        // exists. The unchanged path later reads that code.
                        if (view.getCartAdapter() != null) {
                            lastSyncTime = cartResponse.getDataLoadedTime();
                            view.getCartAdapter().resultCode = cartResponse.getResultCode();
                        }

                        com.weltetia.sdk.log.Log.d("CartMainPresenter", " handleCartSyncEnd() onEnd-->>  mFunction : "
                                + syncType);

                        // Function 17 clears only the edit data. Selections stay.
                        if (syncType == 17) {
                            CartState.getInstance().clearEditData();
                        }
                        // Functions 1, 2 and 20 clear all selections and leave edit mode. For
                        // function 1, a non-empty title is reported as a successful edit delete
                        // before the title is reset to "".
                        if (syncType == 2
                                || syncType == 1
                                || syncType == 20) {
                            CartState.getInstance().clearSelectedData();
                            editMode = false;
                            if (syncType == 1 && !TextUtils.isEmpty(CartState.getInstance().title)) {
                                CartUtil.sendCartEvent(activity, "Shopcart_EdittoDelete_Sucess",
                                        CartState.getInstance().title, fragment, "");
                            }
                            CartState.getInstance().title = "";
                        }
                        // Page 13 reports a delete tagged "_0" in edit mode and "_1" otherwise. The
                        // title is cleared only if it was set.
                        if (syncType == 13) {
                            if (!TextUtils.isEmpty(CartState.getInstance().title)) {
                                CartUtil.sendCartEvent(activity, "Shopcart_Delete",
                                        CartState.getInstance().title + "_" + (editMode ? "0" : "1"), fragment, "");
                                CartState.getInstance().title = "";
                            }
                        }
                        com.weltetia.sdk.log.Log.d("CartMainPresenter", " handleCartSyncEnd ---> getResultCode : " + cartResponse.getResultCode());

                        // Result codes that isSpecialType accepts are handed straight to
                        // showCartData. They skip the config check, rendering, statistics and the
                        // selection-state updates below.
                        if (isSpecialType(cartResponse.getResultCode())) {
                            view.showCartData(cartResponse);
                        } else {
                            // Passing null when the response has no config cards keeps empty-cart
                            // cards from an earlier response from being shown.
                            if (cartResponse.cartConfigCards != null) {
                                CartState.getInstance().setCartConfigEmptyCard(cartResponse.cartConfigCards.emptyCards);
                            } else {
                                CartState.getInstance().setCartConfigEmptyCard(null);
                            }
                            com.weltetia.sdk.log.Log.d("CartMainPresenter", "handleCartData -->> getResultCode : " + cartResponse.getResultCode());
                            if (isEditMode) {
                                isEditMode = false;
                            }
                            CartResponseInfo cartInfo = cartResponse.getInfo();

                            // The stored version defaults to 0, and a missing info block counts as
                            // version 0. Config is queried when the response is newer or nothing
                            // is stored. Example: stored 3 and new 5 queries; stored 5 and new 5
                            // does not; stored 0 always queries.
                            int cartConfigVersion = CommonBase.getIntFromPreference(
                                    "cartConfigVersion", 0);

                            int newConfigVersion = cartInfo == null ? 0 : cartInfo.configVersion;

                            if (newConfigVersion > cartConfigVersion || cartConfigVersion == 0) {
                                cartDelegate.queryCartConfigInformation(activity);
                            }


                            assignShopIndex = true;
                            // Each config flag changes only when its string is non-empty; an
                            // absent value keeps the earlier setting. showRecommendViewOn turns
                            // the recommend view on only for "1". cartScrambleOn enables flash
                            // sales for any value except "0".
                            if (CartConfigState.getInstance().getCartConfigInfo() != null
                                    && CartConfigState.getInstance().getCartConfigInfo().cartConfigDetail != null) {
                                String showRecommendViewOn = CartConfigState.getInstance().getCartConfigInfo().cartConfigDetail.showRecommendViewOn;
                                if (!TextUtils.isEmpty(showRecommendViewOn)) {
                                    recommendViewOn = TextUtils.equals("1", showRecommendViewOn);
                                }
                                String cartEditOn = CartConfigState.getInstance().getCartConfigInfo().cartConfigDetail.cartEditOn;
                                if (!TextUtils.isEmpty(cartEditOn)) {
                                    TextUtils.equals("1", cartEditOn);
                                }
                                String cartNavEditOn = CartConfigState.getInstance().getCartConfigInfo().cartConfigDetail.cartNavEditOn;
                                if (!TextUtils.isEmpty(cartNavEditOn)) {
                                    TextUtils.equals("1", cartNavEditOn);
                                }

                                String cartScrambleOv = CartConfigState.getInstance().getCartConfigInfo().cartConfigDetail.cartScrambleOn;
                                if (!TextUtils.isEmpty(cartScrambleOv)) {
                                    flashSaleEnabled = !TextUtils.equals("0", cartScrambleOv);
                                }
                            }
                            
                            // A response counts as non-empty only if it has info and hasItems
                            // accepts its shop list. Anything else goes to the empty-cart branch.
                            if (cartInfo != null && hasItems(cartInfo.getCartResponseShops())) {
                                // The coupon flags built from the shops become the parameter of
                                // the non-empty cart event.
                                String mtaParam = CartBusinessGlobalUtils.buildCouponFlags(cartInfo.getCartResponseShops());
                                com.weltetia.sdk.log.Log.d("CartMainPresenter", " handleCartData ---> mtaParam : " + mtaParam);

                                CartUtil.sendCartEvent(activity, "Shopcart_UnEmpty_auto",
                                        mtaParam, fragment, "");

                                // The response is rendered first. The view then gets the info and
                                // the full refresh, each with false as the last argument, before
                                // the SKU statistics are sent.
                                renderResponse(cartResponse);

                                view.updateInfo(cartInfo, false);
                                view.refreshCart(cartResponse, cartInfo, false);

                                CartBusinessGlobalUtils.statSkusToMta(cartInfo.getCartResponseShops(), activity, fragment, syncType);
                                // The extra map carries a bean promotion pending from before this
                                // sync. When logged in, with both "sku" and "promotion" present,
                                // the balance is queried, with the "suit" pack when there is one.
                                // The map is cleared whether or not a query ran, so a pending
                                // request is tried once.
                                HashMap<String, Object> map = CartState.getInstance().getExtraMap();
                                if (map != null && map.size() > 0) {
                                    if (LoginUserBase.hasLogin()) {
                                        CartPackSummary packSummary = (CartPackSummary) map.get("suit");
                                        CartSkuSummary skuSummary = (CartSkuSummary) map.get("sku");
                                        CartPromotion promotion = (CartPromotion) map.get("promotion");
                                        if (packSummary == null) {
                                            if (skuSummary != null && promotion != null) {
                                                queryJBeansBalance(null, skuSummary, promotion);
                                            }
                                        } else {
                                            if (skuSummary != null && promotion != null) {
                                                queryJBeansBalance(packSummary, skuSummary, promotion);
                                            }
                                        }
                                    }
                                    CartState.getInstance().getExtraMap().clear();
                                }
                                // startIndex 100 asks the view to open a shop. The first shop with
                                // shopId 0 is chosen: venderType 1 maps to updateShop(0) and
                                // venderType 0 to updateShop(1). Other types, or no such shop, do
                                // nothing.
                                if (CartState.getInstance().startIndex == 100) {
                                    if (LoginUserBase.hasLogin()) {
                                        ArrayList<CartResponseShop> responseShops = cartResponse.getInfo().getCartResponseShops();
                                        // 查找 shopId 为 0 的店铺
                                        CartResponseShop selfShop = null;
                                        if (responseShops != null) {
                                            for (CartResponseShop responseShop : responseShops) {
                                                if (responseShop != null && responseShop.shopId == 0) {
                                                    selfShop = responseShop;
                                                    break;
                                                }
                                            }
                                        }
                                        if (selfShop != null) {
                                            if (selfShop.venderType == 1) {
                                                view.updateShop(0, selfShop);
                                            } else if (selfShop.venderType == 0) {
                                                view.updateShop(1, selfShop);
                                            }
                                        }
                                    }
                                }
                                // Reset on every non-empty render, so the shop-opening request
                                // above is acted on once at most.
                                CartState.getInstance().startIndex = -1;
                                if (cartResponse.getInfo() != null) {
                                    // Only one of the two selection flags is recomputed, depending
                                    // on editMode. The other keeps its earlier value.
                                    if (editMode) {
                                        editAllChecked = CartLineParser.isAllShopsSelected(cartResponse.getInfo().getCartResponseShops());
                                    } else {
                                        allChecked = isAllSelected(cartResponse.getInfo().getCartResponseShops());
                                    }
                                    // Batch follow availability is taken from each non-empty
                                    // response before the view gets both selection flags.
                                    batchFollowAvailable = cartResponse.getInfo().isBatchFollowAvailable();
                                    view.setEditMode(editAllChecked, allChecked);
                                }
                            } else {
                                // An empty cart resets editMode, so the next non-empty sync
                                // recomputes allChecked rather than editAllChecked.
                                editMode = false;
                                // The empty branch hides the empty state and renders the response.
                                // It skips the statistics, pending promotions and selection
                                // updates.
                                view.hideEmpty();
                                renderResponse(cartResponse);
                            }
                        }
                    } else {
                        if (Log.D) {
                            Log.d("ShopGlobalCarPresenter", " onEvent ---> equeal mFunction : " + syncType);
                        }
                        com.weltetia.sdk.log.Log.d("CartMainPresenter", " handleEndWithoutUpdate --->  : ");
                        // Unchanged data reuses the cached responseInfo for selection state. With
                        // no cached info, both flags are reset to false, whatever the mode.
                        CartResponseInfo cartInfo = CartState.getInstance().responseInfo;
                        if (cartInfo != null) {
                            if (editMode) {
                                editAllChecked = CartLineParser.isAllShopsSelected(cartInfo.getCartResponseShops());
                            } else {
                                allChecked = isAllSelected(cartInfo.getCartResponseShops());
                            }
                        } else {
                            allChecked = false;
                            editAllChecked = false;
                        }
                        isLoadingData = false;
                        // The view gets the cached info with true, the counterpart of the false
                        // passed on the changed path.
                        getUI().updateInfo(cartInfo, true);
                        // The result code checked here was stored on the adapter by an earlier
                        // changed sync. A special code re-shows this response's data. Otherwise a
                        // cached cart with items reports the non-empty event, updates the
                        // check-all state and sends statistics, and any remaining case shows the
                        // raw response.
                        if (view.getCartAdapter() != null
                                && isSpecialType(view.getCartAdapter().resultCode)) {
                            view.showCartData(cartResponse);
                        } else if (CartState.getInstance().responseInfo != null && hasItems(CartState.getInstance().responseInfo.getCartResponseShops())) {
                            String mtaParam = CartBusinessGlobalUtils.buildCouponFlags(CartState.getInstance().responseInfo.getCartResponseShops());
                            CartUtil.sendCartEvent(activity, "Shopcart_UnEmpty_auto", mtaParam, fragment, "");
                            view.updateCheckAll(editAllChecked, allChecked, cartResponse);
                            CartBusinessGlobalUtils.statSkusToMta(CartState.getInstance().responseInfo.getCartResponseShops(), activity, fragment, syncType);
                        } else if (view.getCartAdapter() != null
                                && CartState.getInstance().responseInfo != null
                                && hasItems(CartState.getInstance().responseInfo.getCartResponseShops())) {
                            view.showEmptyCart();
                        } else {
                            view.showResponse(cartResponse);
                        }
                    }
                    // Marks that a stored coupon has now lived through one sync end; see the step
                    // that clears it above.
                    if (CartState.getInstance().smartCoupon != null) {
                        CartState.getInstance().loading = true;
                    }
                    // Business data is requested after both the changed and the unchanged path,
                    // using the shops of this response rather than the cached ones.
                    CartResponseInfo cartInfo = cartResponse.getInfo();
                    com.weltetia.sdk.log.Log.d("CartMainPresenter", " queryCartBizData ---> ");
                    if (cartDelegate != null) {
                        ArrayList<VendorInfo> infos = new ArrayList<>();
                        // With no info or no shops, an empty vendor list is still sent to
                        // queryCartBizData.
                        if (cartInfo != null && cartInfo.getCartResponseShops() != null && cartInfo.getCartResponseShops().size() > 0) {
                            for (CartResponseShop cartResponseShop : cartInfo.getCartResponseShops()) {
                                VendorInfo vendorInfo = new VendorInfo();
                                vendorInfo.vendorId = cartResponseShop.venderId;
                                vendorInfo.vendorType = cartResponseShop.venderType;
                                vendorInfo.storeId = cartResponseShop.storeId;
                                // Each vendor carries its id, type, store id, and the sort items
                                // that VendorInfo.getSortItems derives from the shop's summary.
                                vendorInfo.sorted = VendorInfo.getSortItems(cartResponseShop.getCartSummary());
                                infos.add(vendorInfo);
                            }
                        }
                        cartDelegate.queryCartBizData(activity, infos);
                    }
                    // The lastJsonMd5 is stored only after a sync end is fully handled. An early
                    // return above leaves it unchanged, so the next response with that md5 is
                    // still treated as new.
                    lastJsonMd5 = jsonMd5;
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(BaseEvent event) {
        // Main-thread BaseEvent handler for add-to-cart results. Every case checks for a null view
        // first.
        switch (event.getType()) {
            case "cartAddResultError":
                if (view != null) {
                    view.updateCount(3);
                }
                break;
            case "cartAddResultServer":
                // Without a bundle the view gets code -1 and a null message. With a bundle,
                // missing keys give -1 and "" instead.
                int resultCode = -1;
                String resultMsg = null;
                Bundle bundle = event.getBundle();
                if (bundle != null) {
                    resultMsg = bundle.getString("resultMsg", "");
                    resultCode = bundle.getInt("resultCode", -1);
                }
                if (view != null) {
                    view.updateItem(resultCode, resultMsg);
                }
                break;
        }
    }

    @Override
    public void onEventMainThread(CartRouteParams cartRouteParams) {
        if (Log.D) {
            Log.d("ShopGlobalCarPresenter", " onEventMainThread ---> getType : " + cartRouteParams.getKey());
        }
        switch (cartRouteParams.getKey()) {
            case "cartBizDataSuccess":
                Bundle cartBizBundle = cartRouteParams.getExtras();
                // Throws if the event has no extras. The cast SmartCoupon replaces the field even
                // when it is null.
                smartCoupon = (SmartCoupon) cartBizBundle.getSerializable("cartBizData");
                // With no cached cart, or no items, the coupon is parked in CartState, loading is
                // dismissed and the icon stays hidden. With items, the icon is shown only when a
                // coupon arrived.
                if (CartState.getInstance().responseInfo == null || !hasItems(CartState.getInstance().responseInfo.getCartResponseShops())) {
                    CartState.getInstance().smartCoupon = smartCoupon;
                    getUI().dismissLoading();
                    getUI().showCouponIcon(false);
                } else {
                    getUI().showCouponIcon(smartCoupon != null);
                }
                break;
            case "cartJbeanNotEnough":
                if (view != null) {
                    view.showToastForCode(5);
                }
                break;
            case "cartCollectCommonPack":
                if (view != null) {
                    view.showToastForCode(1);
                }
                break;
            case "cartCollectError":
                if (view != null) {
                    view.showToastForCode(6);
                }
                break;
            case "cartCollectResult":
                Bundle resultBundle = cartRouteParams.getExtras();
                if (null != resultBundle) {
                    // A missing "collectTipId" reads as 0, and only positive ids are shown as a
                    // toast.
                    int tipId = resultBundle.getInt("collectTipId", 0);
                    if (tipId > 0) {
                        ToastUtils.showToastY(tipId);
                    }
                }
                break;
            case "cartCouponListError":
                //无法获取优惠券列表
                getUI().showError(cartRouteParams.getTitle());
                break;
            case "cartCouponListEnd":
                // Throws if the event has no extras. Both lists are passed to showCoupons
                // unchecked, and shopType and venderId read as 0 when absent.
                ArrayList coupons = cartRouteParams.getExtras().getParcelableArrayList("coupons");
                ArrayList usableCoupons = cartRouteParams.getExtras().getParcelableArrayList("usableCoupons");
                int shopType = cartRouteParams.getExtras().getInt("shopType");
                int venderId = cartRouteParams.getExtras().getInt("venderId");
                CartResponseShop shop = cartRouteParams.getExtras().getParcelable("shop");
                getUI().showCoupons(coupons, usableCoupons, shop, shopType, venderId);
                break;
        }
    }

    /**
     * Returns null, so this presenter supplies no substitute view object.
     */
    @Override
    protected CartFragmentView createEmptyUi() {
        return null;
    }

    @Override
    protected IBaseUI createNullObject() {
        // Returns null, like createEmptyUi, so no null object is supplied either.
        return null;
    }

    @Override
    public void onEvent(BaseEvent event) {

    }

}
