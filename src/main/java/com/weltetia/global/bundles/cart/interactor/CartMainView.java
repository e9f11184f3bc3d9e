/*
 * Screen contract that CartMainPresenter drives to show cart state: it renders flattened rows,
 * toggles empty and edit states, and shows toasts, coupons and errors. It also provides the popup
 * anchor that the presenter uses for its loading indicator and balance popup.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.util.SparseArray;
import android.widget.RelativeLayout;

import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartSkuSummary;

import java.util.ArrayList;
import java.util.List;

import app.cart.presenter.view.CartListView;

public interface CartMainView extends CartListView {
	void showResponse(CartResponse cartResponse);
    void showEmpty();
    void hideEmpty();
	/**
	 * The presenter calls this with 7 when a pending CartState source sku has been handled.
	 */
	void showToastForCode(int code);
	void updateCount(int code);
	void showCartData(CartResponse cartResponse);

    void showNotice(byte type, String notice);
	void showCoupons(ArrayList<CartCouponEntry> coupons, ArrayList<CartCouponEntry> usableCoupons, CartResponseShop shop, int shopType, int venderId);

	/**
	 * 更新当前sku项
	 */
	void updateSku(CartResponseSku sku, boolean isPack, boolean isSop, int position);

	void updateItem(int resultCode, String resultMsg);
	void onPromotionSelected(CartPackSummary pack, CartSkuSummary sku, CartPromotion promotion);

	void goSettlement(boolean authorized);
	void refreshCart(CartResponse cartResponse, CartResponseInfo info, boolean isEditMode);
	void showError(String error);
	void showTip(String url);
	void showEmptyCart();

	/**
	 * shopIndex maps each shop's ordinal to its row in allDatas, and mGroup runs parallel to
	 * allDatas; the presenter's flash-sale rows use group -1. The presenter calls this for
	 * whichever tab is selected.
	 */
	void renderList(SparseArray<Integer> shopIndex, ArrayList<Object> allDatas, List<Integer> mGroup);
	void dismissLoading();
	void showDialog(String skuId, String shopId);
	void updateCheckAll(boolean editAllChecked, boolean allChecked, CartResponse cartResponse);

	void showMessage(String url);
	void showEmptyTip(String tip);

	void showAddress();

	void updateShop(int currentIndex, CartResponseShop currentShop);

	void updateInfo(CartResponseInfo cartInfo, boolean isEditMode);
	void setEditMode(boolean editAllChecked, boolean allChecked);
	/**
	 * Used as the root of the sync loading indicator and as the anchor for the balance query
	 * popup.
	 */
	RelativeLayout getPopupAnchorLayout();
}
