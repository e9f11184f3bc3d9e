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

/**
 * The view contract driven by CartMainPresenter. Its implementation must also be a BaseFragment,
 * because the presenter casts it.
 */
public interface CartMainView extends CartListView {
	void showResponse(CartResponse carResponse);
    void showEmpty();
    void hideEmpty();
	/**
	 * The presenter calls this with 7 after handling a selected sku source.
	 */
	void switchTabView(int tab);
	void updateCount(int count);
	void showCartData(CartResponse carResponse);

    void showNotice(byte type, String notice);
	void showCoupons(ArrayList<CartCouponEntry> cartCouponList, ArrayList<CartCouponEntry> overweightCouponList, CartResponseShop shop, int type, int jdCouponEntry);

	/**
	 * 更新当前sku项
	 */
	void updateSku(CartResponseSku sku, boolean isAddCartTab, boolean isModification, int currentTab);

	void updateItem(int index, String reason);
	void onPromotionSelected(CartPackSummary pack, CartSkuSummary sku, CartPromotion promotion);

	void goSettlement(boolean isAllChecked);
	void refreshCart(CartResponse cartResponse, CartResponseInfo info, boolean isEditMode);
	void showError(String error);
	void showTip(String tip);
	void showEmptyCart();

	/**
	 * shopIndex maps each shop's ordinal to its row in allDatas. mGroup holds one entry per row of
	 * allDatas, with -1 for flash-sale rows.
	 */
	void renderList(SparseArray<Integer> shopIndex, ArrayList<Object> allDatas, List<Integer> mGroup);
	void dismissLoading();
	void showDialog(String tip, String forceUpdateUrl);
	void updateCheckAll(boolean isAllChecked, boolean isEditMode, CartResponse cartResponse);

	void showMessage(String tip);
	void showEmptyTip(String tip);

	void showAddress();

	void updateShop(int currentIndex, CartResponseShop currentShop);

	void updateInfo(CartResponseInfo carInfo, boolean isEditMode);
	void setEditMode(boolean isEditMode, boolean mode);
	/**
	 * Used by the presenter as the loading root for cart sync and bean balance requests.
	 */
	RelativeLayout getPopupAnchorLayout();
}
