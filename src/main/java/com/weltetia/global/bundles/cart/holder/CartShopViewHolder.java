/*
 * Binds one shop header row of the cart list. After the base holder's bind, it picks the edit-mode
 * or normal-mode behaviour for the select box and coupon label. It then fills in the shop name,
 * the shop type icon, the O2O delivery or service rows and the fan-coupon icon. The coupon and
 * virtual-shop exposure events share CartState's singleton countMap as a once-only flag: after one
 * row reports and sets its slot to 1, later rows skip that event. bindShopAction uses O2O status,
 * venderType and venderId to decide what a tap on the store name opens, and setActionArea makes
 * the promo icon forward its taps to the name.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;
import app.cart.parse.CartLineParser;
import app.cart.core.state.CartState;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.holder.CartShopHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.deeplinkhelper.DeepLinkO2OShopHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Every step after super.bind reads the inherited shop field without a null check; only
 * shopAllSkuIsSelectable guards against a null shop.
 */
public class CartShopViewHolder extends CartShopHolder<ShopGlobalCarPresenter, CartFragmentView> {
    CheckBox selectBox;
    private TextView storeNameText, couponText, deliveryText, deliveryMoreText, serviceTitle, serviceTimeText, belowMoneyText;
    private ImageView promoIcon, shopTypeIcon;
    private LinearLayout deliveryLayout, serviceTimeLayout, serviceBelowLayout;
    private SimpleDraweeView fansIcon;

    public CartShopViewHolder(View view) {
        super(view);
        storeNameText = view.findViewById(R.id.cl);
        // Caps the name at half of DPIUtil.getWidth(); this is set once per holder, not on each
        // bind.
        storeNameText.setMaxWidth(DPIUtil.getWidth() / 2);
        selectBox = view.findViewById(R.id.ci);
        promoIcon = view.findViewById(R.id.cj);
        shopTypeIcon = view.findViewById(R.id.ck);
        couponText = view.findViewById(R.id.cm);
        deliveryLayout = view.findViewById(R.id.ft);
        deliveryText = view.findViewById(R.id.h_);
        deliveryMoreText = view.findViewById(R.id.ha);
        serviceTimeLayout = view.findViewById(R.id.fr);
        serviceTitle = view.findViewById(R.id.h9);
        serviceTimeText = view.findViewById(R.id.h8);
        serviceBelowLayout = view.findViewById(R.id.fs);
        ImageView wYouAvatar = view.findViewById(R.id.ec);
        belowMoneyText = view.findViewById(R.id.h7);
        fansIcon = view.findViewById(R.id.cf);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        // super.bind runs first, because everything below reads the inherited shop, activity and
        // edit mode.
        super.bind(activity, data, position);

        // In edit mode the box follows CartLineParser's selection of the shop rather than
        // shop.isChecked. It stays enabled even when no item could be bought, and clicks go to
        // ShopCheckClickListener instead of ShopSelectClickListener.
        if (isEditMode()) { // 编辑态
            selectBox.setEnabled(true);
            boolean isChecked = CartLineParser.isShopSelected(shop);
            if (isChecked) {
                selectBox.setBackgroundResource(R.drawable.cl);
                selectBox.setChecked(true);
            } else {
                selectBox.setBackgroundResource(R.drawable.ck);
                selectBox.setChecked(false);
            }
            Log.d(CartShopViewHolder.class.getSimpleName(), " getGroupView ---> isChecked : " + isChecked);
            selectBox.setOnClickListener(new ShopCheckClickListener(this));

            // 隐藏优惠券icon
            couponText.setVisibility(View.GONE);
            // The promo listener is cleared as well as hidden, because a recycled holder may have
            // had one attached by setActionArea in normal mode. Store-name listeners are left in
            // place, but each of them returns early in edit mode.
            promoIcon.setVisibility(View.GONE);
            promoIcon.setOnClickListener(null);

        } else { // 非编辑态
            Log.d(CartShopViewHolder.class.getSimpleName(), " getGroupView ---> isEditStatus : " + isEditMode());
            Log.d(CartShopViewHolder.class.getSimpleName(), " getGroupView ---> isChecked : " + selectBox.isChecked());
            Log.d(CartShopViewHolder.class.getSimpleName(), " getGroupView ---> group.isChecked() : " + shop.isChecked);

            // When no SKU or suit in the shop can be selected, the box is disabled and drawn with
            // the cb drawable; its checked state is not touched in that case.
            boolean isSelectable = shopAllSkuIsSelectable();
            if (!isSelectable) { // 店铺下所有商品都要不可选，则店铺要不可选
                selectBox.setEnabled(false);
                selectBox.setBackgroundResource(R.drawable.cb);
            } else {
                selectBox.setEnabled(true);
                if (shop.isChecked) {
                    selectBox.setBackgroundResource(R.drawable.cl);
                } else {
                    selectBox.setBackgroundResource(R.drawable.ck);
                }
                selectBox.setChecked(shop.isChecked);
            }
            selectBox.setOnClickListener(new ShopSelectClickListener(this));

            // 点击店铺
            bindShopAction();

            // 显示优惠券icon
            if (shop.hasCoupon == 1) {
                couponText.setVisibility(View.VISIBLE);
                Log.d(CartShopViewHolder.class.getSimpleName(), " handleCouponPieceOrder ---> modeFresh : " + CartState.getInstance().syncFunction);
                Log.d(CartShopViewHolder.class.getSimpleName(), " handleCouponPieceOrder ---> venderType : " + shop.venderType);
                // venderType 1 reports the ZY coupon event, with an A or B value taken from
                // isTakeCouponPlanB; every other vender type reports the shop coupon event with an
                // empty value.
                if (shop.venderType == 1) {
                    // The exposure event is sent only while syncFunction is 10 and countMap slot 3 is
                    // still 0. Setting the slot to 1 afterwards stops later shop rows from sending
                    // it again. Slot 3 serves venderType 1 and slot 4 serves every other vender
                    // type.
                    if (CartState.getInstance().syncFunction == 10 && CartState.getInstance().countMap.get(3) == 0) {
                        CartUtil.sendCartEvent(this.activity, "Shopcart_ZYCoupon_Expo", shop.isTakeCouponPlanB ? "B" : "A",
                                getFragment(), "");
                        // 主动上报一次
                        CartState.getInstance().countMap.put(3, 1);
                    }
                } else {
                    if (CartState.getInstance().syncFunction == 10 && CartState.getInstance().countMap.get(4) == 0) {
                        CartUtil.sendCartEvent(this.activity, "Shopcart_ShopCoupon_Expo", "", getFragment(), "");
                        // 主动上报一次
                        CartState.getInstance().countMap.put(4, 1);
                    }
                }
                // The coupon tap is wired only when hasCoupon is 1; otherwise the label is just
                // hidden.
                couponText.setOnClickListener(new CouponClickListener(this));
            } else {
                couponText.setVisibility(View.GONE);
            }
        }

        // O2O stores show storeName and others show shopName. An empty name falls back to a
        // localized default for venderType 0, 1 or 3, and any other type shows an empty name.
        String shopName;
        if (shop.isO2OStore()) {
            shopName = shop.storeName;
        } else {
            shopName = shop.shopName;
        }

        if (TextUtils.isEmpty(shopName)) {
            if (shop.venderType == 0) {
                shopName = this.activity.getString(R.string.dc);
            } else if (shop.venderType == 1) {
                shopName = this.activity.getString(R.string.db);
            } else if (shop.venderType == 3) {
                shopName = this.activity.getString(R.string.da);
            } else {
                shopName = "";
            }
        }
        storeNameText.setText(shopName);
        Log.d(CartShopViewHolder.class.getSimpleName(), " getGroupView ---> getShopName() : " + shop.shopName);

        //店铺LOGO
        shopTypeIcon.setVisibility(View.VISIBLE);
        // The icon is always made visible. Only venderType 1 gets d0; every other type, including
        // -1 and 3, gets d1.
        if (shop.venderType == 1) {
            shopTypeIcon.setImageResource(R.drawable.d0);
        } else {
            shopTypeIcon.setImageResource(R.drawable.d1);
        }

        // 显示店铺配送配送信息
        if (shop.isO2OStore()) { // O2O店铺
            // An O2O store that is in coverage and open (djStatus 1) hides the delivery bar and
            // shows one service row chosen by serviceStatus. A value of 1 shows the below-money
            // row, with its text hidden when belowMoney is empty; 0 shows the service-time row;
            // any other value shows neither.
            if (shop.isInCoverage() && shop.djStatus == 1) {
                deliveryLayout.setVisibility(View.GONE);

                if (shop.serviceStatus != 0
                        && shop.serviceStatus != 1) {
                    serviceBelowLayout.setVisibility(View.GONE);
                    serviceTimeLayout.setVisibility(View.GONE);
                } else if (shop.serviceStatus == 1) {
                    serviceBelowLayout.setVisibility(View.VISIBLE);
                    serviceTimeLayout.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(shop.belowMoney)) {
                        belowMoneyText.setVisibility(View.GONE);
                    } else {
                        belowMoneyText.setVisibility(View.VISIBLE);
                        belowMoneyText.setText(shop.belowMoney);
                    }
                } else {
                    serviceBelowLayout.setVisibility(View.GONE);
                    serviceTimeLayout.setVisibility(View.VISIBLE);
                    serviceTimeText.setText(shop.serviceTime);
                    serviceTitle.setText(this.activity.getString(R.string.c6));
                }

            } else {
                // 编辑态需要隐藏
                deliveryLayout.setVisibility(isEditMode() ? View.GONE : View.VISIBLE);
                serviceBelowLayout.setVisibility(View.GONE);
                serviceTimeLayout.setVisibility(View.GONE);

                // Out of coverage or closed: a closed store (djStatus not 1) shows djStatusDesc
                // and has no tap action. An open store outside coverage shows outDelivery with the
                // more label, and a tap opens address change.
                if (shop.djStatus != 1) {// 停业到家，显示停业提示
                    deliveryText.setText(shop.djStatusDesc);
                    deliveryLayout.setOnClickListener(null);
                    deliveryMoreText.setVisibility(View.GONE);
                } else { // 修改收货地址
                    deliveryText.setText(shop.outDelivery);
                    deliveryMoreText.setVisibility(View.VISIBLE);
                    deliveryLayout.setOnClickListener(new AddressChangeClickListener(this));
                }
            }
        } else { // 非O2O店铺
            // Non-O2O rows hide all three delivery rows, since a recycled holder may have shown
            // them for an O2O store.
            deliveryLayout.setVisibility(View.GONE);
            serviceBelowLayout.setVisibility(View.GONE);
            serviceTimeLayout.setVisibility(View.GONE);
        }

        // 虚拟店铺展示统计
        if (CartState.getInstance().syncFunction == 10 && CartState.getInstance().countMap.get(5) == 0) {
            // A virtual shop is one with a negative venderId and a venderType other than -1. Slot
            // 5 is set only when such a shop actually reports, so rows for ordinary shops leave it
            // at 0.
            if (shop.venderType != -1 && shop.venderId < 0) {
                CartUtil.sendCartEvent(this.activity, "Shopcart_VirtualShop_Expo", "", getFragment(), "");
                // 主动上报一次
                CartState.getInstance().countMap.put(5, 1);
            }
        }

        // 显示粉丝购买标识
        fansIcon.setVisibility(shop.fansCoupon ? View.VISIBLE : View.GONE);
        // Visibility follows fansCoupon alone; the image is loaded only when iconUrl is also
        // non-empty.
        if (shop.fansCoupon && !TextUtils.isEmpty(shop.iconUrl)) {
            JDImageUtils.displayImage(UnIconConfigHelper.getPath4DraweeView(shop.iconUrl), fansIcon);
        }

        Log.d(CartShopViewHolder.class.getSimpleName(), " getGroupView ---> getVenderType() : " + shop.venderType);
    }

    // 店铺下是否有可选的商品或套装
    private boolean shopAllSkuIsSelectable() {
        // Returns false for a null shop, a null or empty summary list, or an O2O store that is out
        // of coverage or has djStatus other than 1. Otherwise it returns true at the first
        // selectable entry and false if there is none.
        if (shop != null) {
            ArrayList cartSummary = shop.getCartSummary();
            if (cartSummary != null && cartSummary.size() != 0
                    && (!shop.isO2OStore() || shop.isInCoverage() && shop.djStatus == 1)) {
                for (int index = 0; index < cartSummary.size(); index++) {
                    Object item = cartSummary.get(index);
                    if (item instanceof CartResponseSku) {
                        if (!CartUtil.isSkuUnselectable((CartResponseSku) item)) {
                            return true;
                        }
                    } else if (item instanceof CartResponseSuit) {
                        CartResponseSuit suit = (CartResponseSuit) item;
                        // A suit of itemType 3 counts no matter what its children are. Otherwise
                        // one child is enough, unless that child is itemType 1 and
                        // CartBaseTool.isSpecial(specialId, 7) is true. For example, a suit of
                        // itemType 2 whose only child is such an itemType 1 SKU adds nothing, and
                        // the loop moves to the next entry.
                        if (suit.itemType == 3) {
                            return true;
                        }
                        ArrayList childItems = suit.getChildItems();
                        for (int childIndex = 0; childIndex < childItems.size(); childIndex++) {
                            // getChildItems must not return null and each child must be a
                            // CartSummary. An itemType 1 child must also be a CartResponseSku, or
                            // the cast in the next condition throws.
                            CartSummary summary = (CartSummary) childItems.get(childIndex);
                            if (summary.itemType != 1
                                    || !CartBaseTool.isSpecial(((CartResponseSku) summary).getSpecialId(), 7)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        // Reached when every entry was unselectable, so bind disables the shop box.
        return false;
    }

    // 店铺点击
    private void bindShopAction() {
        // O2O stores are always tappable and open the O2O shop by venderId, passed as a string,
        // and storeId. The early return skips the vender-type rules below.
        if (shop.isO2OStore()) {
            setActionArea(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This check runs at tap time, so a row bound before isEditMode() turned
                    // true still does nothing when tapped.
                    if (isEditMode() || isRecentlyClicked()) {
                        return;
                    }
                    DeepLinkO2OShopHelper.goToO2OShop(activity, "" + shop.venderId, shop.storeId);
                }
            });
            return;
        }

        int venderType = shop.venderType;
        int venderId = shop.venderId;

        // venderType -1, 1 and 3 never get a tap action. For other types, a positive venderId
        // opens the shop home, and a negative one with a linkUrl or promotionId is treated as a
        // virtual shop. A venderId of 0, or a negative one with neither field, gets no action.
        if (venderType == -1 || venderType == 3 || venderType == 1) {
            setActionArea(false, null);
        } else if (shop.venderId > 0) { //店铺
            setActionArea(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode() || isRecentlyClicked()) {
                        return;
                    }
                    // The event value is venderId plus "_0" for a real shop, so venderId 1234
                    // sends "1234_0"; the virtual-shop branch sends "_1" instead.
                    CartUtil.sendCartEvent(activity, "Shopcart_Shopid", new StringBuilder("").append(shop.venderId).append("_0").toString(),
                            getFragment(), "");
                    Bundle bundle = new Bundle();
                    JSONObject object = new JSONObject();
                    // The shop page receives venderId and venderName as a JSON string under
                    // brand.json. Any exception while building or opening it is swallowed, so in
                    // that case the tap only sends the event.
                    try {
                        object.put("venderId", shop.venderId);
                        object.put("shopname", shop.venderName);
                        bundle.putString("brand.json", object.toString());
                        CartTrackHelper.openJShopHome(activity, bundle);
                    } catch (Exception ignored) {
                    }
                }
            });
        } else if (venderId < 0 && (!TextUtils.isEmpty(shop.linkUrl) || !TextUtils.isEmpty(shop.promotionId))) {//虚拟店铺
            setActionArea(true, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEditMode() || isRecentlyClicked()) {
                        return;
                    }

                    CartUtil.sendCartEvent(activity, "Shopcart_Shopid", new StringBuilder("").append(shop.venderId).append("_1").toString(),
                            getFragment(), "");
                    // linkUrl takes priority over promotionId. With a link, the web page opens;
                    // otherwise a product list for the promotion opens with inlet 14.
                    if (!TextUtils.isEmpty(shop.linkUrl)) {
                        CartTrackHelper.openMWebUrl(activity, shop.linkUrl);
                    } else {
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("skuId", shop.skuOfPromotion);
                            bundle.putString("activityId", shop.promotionId);
                            bundle.putString("tip", shop.tipOfPromotion);
                            bundle.putInt("inlet", 14);
                            // Reads the holder's activity at tap time, and opens the list only
                            // when it is non-null.
                            BaseActivity activity = CartShopViewHolder.this.activity;
                            if (activity != null) {
                                DeepLinkProductListHelper.startProductListActivity(activity, bundle);
                            }
                        } catch (Exception e) {
                            if (Log.E) {
                                Log.e(CartShopViewHolder.class.getSimpleName(), " -->> " + e.getMessage());
                            }
                        }
                    }
                }
            });
        } else {
            setActionArea(false, null);
        }
    }

    // show icon
    private void setActionArea(boolean clickable, View.OnClickListener listener) {
        // The promo icon shows only when there is a listener, and tapping it replays the tap on
        // storeNameText so both views share one action. Otherwise both lose their listeners, so a
        // recycled row keeps no earlier action.
        if (clickable && listener != null) {
            promoIcon.setVisibility(View.VISIBLE);
            promoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storeNameText.performClick();
                }
            });
            storeNameText.setOnClickListener(listener);

        } else {
            promoIcon.setVisibility(View.GONE);
            promoIcon.setOnClickListener(null);
            storeNameText.setOnClickListener(null);
        }
    }
}
