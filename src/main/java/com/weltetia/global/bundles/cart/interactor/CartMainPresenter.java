/*
 * Presenter for the cart screen that sends user actions (select, delete, price, gift, coupon and
 * favorites changes) to a ShopCartInteractor or a CartCouponController, each behind a null check.
 * renderResponse turns a CartResponse into flat row lists: one for the main tab and one for a
 * second add-on tab. It also records which row each standalone sku sits in and shows the current
 * tab through switchTab. The presenter shares state through the CartState singleton: it publishes
 * responseInfo there and reads source to find the row of the sku the user came from. currentTab,
 * mainResult and subResult must be set by renderResponse before switchTab or the index getters are
 * useful.
 */
package com.weltetia.global.bundles.cart.interactor;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.android.gms.common.util.CollectionUtils;
import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONObject;
import com.jd.lib.cart.core.view.CartCallback;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.cart.CartUniformResult;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeepLinkLoginHelper;
import com.weltetia.common.entity.cart.CartCanGetCoupon;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartCouponSummary;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartTabMenuItem;
import com.weltetia.common.entity.cart.ScrambleInfo;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.CartSyncListener;
import com.weltetia.global.bundles.cart.coupon.CartCouponController;
import com.weltetia.global.bundles.cart.coupon.CouponResultCallback;
import com.weltetia.global.bundles.cart.main.entity.KeyValue;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.sdk.log.Log;

import app.cart.core.state.CartState;
import app.cart.core.state.base.CartCheckPresenter;
import app.cart.parse.CartLineParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartMainPresenter<UI extends CartMainView> extends CartCheckPresenter<UI> {

    private static final String TAG = "CartMainPresenter";

    protected UI                  view;
    protected BaseFragment        fragment;
    protected BaseActivity        activity;

    /**
     * Receives almost every cart action, and every forwarding method below skips its work when
     * this is null.
     */
    protected ShopCartInteractor  cartDelegate;
    protected CartCouponController    couponDelegate;
    public    boolean             isEditMode        = false;

	public    String              lastJsonMd5;
	public    int                 syncType;
	/**
	 * syncCartData sends a request only while this is false, and it sets this to true when it
	 * does.
	 */
	public    boolean             isLoadingData     = false;
	public    boolean             allChecked      = false;
	/**
	 * Rows for tab 0; renderResponse replaces this on every call, so switchTab reads the latest
	 * response.
	 */
	private   CartUniformResult mainResult;
	/**
	 * Rows for tab 1 (the add-on shops); it stays empty when the response has no shops or no info.
	 */
	private   CartUniformResult subResult;

	//存储每个skuId 对应的 skuIndex 的map
	HashMap<String, Integer>    skuIndexMap       = new HashMap<>();
	/**
	 * Same skuId-to-row map as skuIndexMap, but for subResult rows.
	 */
	HashMap<String, Integer>    subSkuIndexMap    = new HashMap<>();
	/**
	 * skuId to sku for main-tab rows; it is filled together with skuIndexMap and read by
	 * getSkuSummary.
	 */
	HashMap<String, CartSkuSummary> skuMap = new HashMap<String, CartSkuSummary>();

	/**
	 * Static, so it is shared by every presenter; renderResponse sets it only when the response
	 * has no info, and passes it to flattenCart.
	 */
	public static boolean assignShopIndex = false;
	public static boolean recommendViewOn = true;

	public int 						  viewMode          = 1;
	protected boolean                 editAllChecked            = false;
	public long lastSyncTime = 0;
	public boolean flashSaleEnabled = true;

	public CartMainPresenter(UI view, BaseActivity activity) {
		this.view = view;
		// The view must also be a BaseFragment, or construction fails with a ClassCastException.
		this.fragment = (BaseFragment) view;
		this.activity = activity;
		cartDelegate = new ShopCartInteractor();
		couponDelegate = new CartCouponController();
	}

	boolean skuDialogPending = false;
	/**
	 * Sets skuDialogPending before forwarding, so the flag is raised only when an interactor
	 * exists.
	 */
	public void moveToFavoritesAndRemove(BaseActivity activity, CartResponseSku sku, CartResponseSuit suit, ViewGroup multiple) {
		if (cartDelegate != null) {
			skuDialogPending = true;
			cartDelegate.moveToFavoritesAndRemove(activity, sku, suit, null);
		}
	}

    protected void renderResponse(CartResponse response) {
        CartResponseInfo cartInfo = response.getInfo();

        // Fresh results on every call keep rows, groups and shop indexes from earlier responses
        // from piling up.
        mainResult = new CartUniformResult();
        subResult = new CartUniformResult();

        if (cartInfo != null) {
            ArrayList<CartResponseShop> shops = cartInfo.getCartResponseShops();
            // Info without shops: only config cards and the recommended coupon are flattened, and
            // the main list is rendered directly, leaving currentTab unchanged.
            if (shops == null) {
                CartLineParser.flattenCart(null, response.cartConfigCards, response.cartRecCoupon, mainResult, false,
						-1, -1);
	            CartState.getInstance().responseInfo = cartInfo;
	            view.renderList(mainResult.shopIndex, mainResult.allDatas, mainResult.mGroup);
            } else {
                // Here the recommended coupon is not passed, and -1, -1 means no separator or item
                // count for the main tab.
                CartLineParser.flattenCart(shops, response.cartConfigCards, null, mainResult, false, -1, -1);
                //对索引重新标识
                indexShops(mainResult);
                List<Object> mainRows;
                mainRows = mainResult.allDatas;
                // The map is cleared before refilling so skus removed from the cart no longer
                // resolve. Skus inside a common suit are skipped, so an index always points at a
                // standalone row; for rows [shop, skuA, skuB], A maps to 1 and B to 2.
                skuIndexMap.clear();
                for (int i = 0; i < mainRows.size(); i++) {
                    Object obj = mainRows.get(i);
                    if (obj instanceof CartResponseSku) {
                        CartResponseSku sku = (CartResponseSku) obj;
                        if (!sku.isBelongCommonSuit) {
	                        skuIndexMap.put(sku.getSkuId(), i);
	                        skuMap.put(sku.getSkuId(), sku);
                        }
                    }
                }
                ArrayList<CartResponseShop> subShops = new ArrayList();

                //分割数据
	            List<CartTabMenuItem> tabMenuList = cartInfo.tabMenuList;
                // Stays -1 unless the tab menu has at least two entries; then it is taken from the
                // second entry's otherProductNum.
                int addCartItemCount = -1;
	            int addCartSeperatorIndex = -1;
	            if (tabMenuList != null && tabMenuList.size() > 1) {
		            CartTabMenuItem tabMenuItem = tabMenuList.get(1);
		            addCartItemCount = tabMenuItem.otherProductNum;
	            }
                subShops.clear();
	            if(response.getInfo() != null && !CollectionUtils.isEmpty(response.getInfo().getCartResponseShops())){
		            // The raw JSON is parsed once, and two CartResponse objects are built from it:
		            // one list is filtered for the checked group and the other for the unchecked
		            // group.
		            JDJSONObject jsonObject = JDJSON.parseObject(response.jsonObjectStr);
		            CartResponse checkedAddResponse = new CartResponse(jsonObject);
		            ArrayList<CartResponseShop> checkedAddShops = checkedAddResponse.getInfo().getCartResponseShops();
		            //已选中的的加购商品 此处过滤下
		            CartLineParser.filterShopsByAddPrice(checkedAddShops, true);
		            subShops.addAll(checkedAddShops);
		            // The separator goes after the checked shops; with 2 checked and 3 unchecked
		            // shops, subShops holds 5 and the index is 2.
		            addCartSeperatorIndex = checkedAddShops.size();//添加分割线

		            CartResponse uncheckedAddResponse = new CartResponse(jsonObject);
		            ArrayList<CartResponseShop> uncheckedAddShops = uncheckedAddResponse.getInfo().getCartResponseShops();
		            //未选中的的加购商品 此处过滤下
		            CartLineParser.filterShopsByAddPrice(uncheckedAddShops, false);
		            subShops.addAll(uncheckedAddShops);
		            //加购checked状态还原
		            if (!CollectionUtils.isEmpty(subShops)) {
			            for (CartResponseShop shopInfo : subShops) {
				            List<?> cartSummary = shopInfo.getCartSummary();
				            //regard shop as all skus checked as default
				            boolean isChecked = true;
				            for (Object item : cartSummary) {
					            if (item instanceof CartResponseSku) {
						            CartResponseSku sku = (CartResponseSku) item;
						            if (!sku.isChecked() && !CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
							            isChecked = false;
						            }
					            } else if (item instanceof CartResponseSuit) {
						            //此处判断套装选中
						            CartResponseSuit suit = (CartResponseSuit) item;
						            // A suit starts as all checked, and scanning stops at the
						            // first unchecked child sku; children of other types are
						            // ignored.
						            suit.isAllChecked = true;
						            List<?> childItems = suit.getChildItems();
						            for (Object childItem : childItems) {
							            if (childItem instanceof CartResponseSku) {
								            CartResponseSku sku = ((CartResponseSku) childItem);
								            if (!sku.isChecked()) {
									            suit.isAllChecked = false;
									            break;
								            }
							            }
						            }
						            if (!suit.isAllChecked) {
							            isChecked = false;
						            }
					            }
				            }
				            shopInfo.isChecked = isChecked;
			            }
		            }
	            }

                // Flattens the add-on shops with the separator index and item count worked out
                // above.
                CartLineParser.flattenCart(subShops, response.cartConfigCards, null, subResult, false, addCartSeperatorIndex, addCartItemCount);
                indexShops(subResult);
                List<Object> subRows;
                subRows = subResult.allDatas;
                subSkuIndexMap.clear();
                for (int i = 0; i < subRows.size(); i++) {
                    Object obj = subRows.get(i);
                    if (obj instanceof CartResponseSku) {
                        CartResponseSku sku = (CartResponseSku) obj;
                        if (!sku.isBelongCommonSuit) {
                            subSkuIndexMap.put(sku.getSkuId(), i);
                        }
                    }
                }
                CartState.getInstance().responseInfo = cartInfo;
	            // Re-renders whichever tab is current, so a refresh keeps the user on the tab they
	            // had open.
	            switchTab(currentTab);
            }
        } else {
            // With no info, shop indexes are assigned only when the response carries scramble
            // info.
            assignShopIndex = response.getScrambleInfo() != null;
            CartLineParser.flattenCart(null, response.cartConfigCards, response.cartRecCoupon, mainResult, assignShopIndex,
					-1, -1);
            CartState.getInstance().responseInfo = null;
            // Only the config string "1" turns flash sale on; any other value, null included,
            // turns it off.
            flashSaleEnabled = "1".equals(JDMobileConfigUtils.getConfig("cart", "showFlashSale"));
            if (response.getScrambleInfo() != null && flashSaleEnabled) {
            	// Adds the flash-sale rows to the end of the main list before rendering.
            	mainResult = flattenScramble(mainResult, response.getScrambleInfo());
            }
            view.renderList(mainResult.shopIndex, mainResult.allDatas, mainResult.mGroup);
        }
    }

    public void unSelectShopsWithCallback(List<CartResponseShop> shops, CartCallback callback) {
        if (cartDelegate != null) {
            cartDelegate.unSelectShopsWithCallback(fragment.thisActivity, shops, callback);
        }
    }

    /**
     * The balance request is anchored to the view's popup layout; JbeanBalanceListener carries the
     * interactor and the pack, sku and promotion for handling the result.
     */
    public void queryJBeansBalance(CartPackSummary pack, CartSkuSummary sku, CartPromotion promotion) {
        Log.d(TAG, " queryJBeansBalance ---> ");
        if (cartDelegate != null) {
            CartHelper.requestBalanceBeans(activity, view.getPopupAnchorLayout(),
                new JbeanBalanceListener(cartDelegate, pack, sku, promotion));
        }
    }

    /**
     * A signed-in user loads coupons at once; otherwise the same load runs as a login runnable
     * after login.
     */
    public void receiveCoupon(final BaseActivity activity, final CartResponseShop shop, final ArrayList<CartCouponSummary> couponList, final int couponType) {
        if (cartDelegate != null) {
            if (LoginUserBase.hasLogin()) {
                cartDelegate.loadCoupons(shop, couponList, couponType);
            } else {
                LoginUserHelper.getInstance().executeLoginRunnable(activity, new Runnable() {
					@Override
					public void run() {
						cartDelegate.loadCoupons(shop, couponList, couponType);
					}
				});
            }
        }
    }

    public void selectAll(IMyActivity activity, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.selectAll(activity, anchorView);
        }
    }

    public void selectOneProductOrPack(IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.selectOneProductOrPack(activity, sku, pack, null);
        }
    }

    /**
     * 指定店铺全选
     */
    public void selectOneShop(IMyActivity activity, CartResponseShop shop, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.selectOneShop(activity, shop, null);
        }
    }

    /**
     * The activity argument only decides whether to proceed; the sync itself uses the presenter's
     * own activity.
     */
    public void requestCart(BaseActivity activity, CartRequest request, int type) {
    	if(activity==null) return;
        if (cartDelegate != null) {
            cartDelegate.syncCart(this.activity, request, type);
        }
    }

    /**
     * Synchronized together with isLoadingData, so a call made while a sync is marked in progress
     * is dropped. The int is passed to the interactor as the sync type, and the loading indicator
     * is rooted at the view's popup anchor layout.
     */
    public synchronized void syncCartData(int request) {
        Log.d(TAG, " syncCartData -->> isLoadingData : " + isLoadingData);
        Log.d(TAG, " syncCartData -->> ybControlLoading : " + false);
        if (!isLoadingData) {
            isLoadingData = true;
            Log.d(TAG, " syncCartData -->> ");
            CartRequest cartRequest = new CartRequest();
            cartRequest.isEffect = true;
            cartRequest.isNotify = false;
            cartRequest.setLoadingViewRoot(view.getPopupAnchorLayout());
            if (activity != null && cartDelegate != null) {
                cartDelegate.syncCart(this.activity, cartRequest, request);
            }
        }
    }

    public void unSelectAll(IMyActivity activity, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.unSelectAll(activity, anchorView);
        }
    }

    public void unSelectOneProductOrPack(IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.unSelectOneProductOrPack(activity, sku, pack, null);
        }
    }

    /**
     * 指定店铺全不选
     */
    public void unSelectOneShop(IMyActivity activity, CartResponseShop shop, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.unSelectOneShop(activity, shop, null);
        }
    }

    public void unSelectShops(List<CartResponseShop> list, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.unSelectShops(fragment.thisActivity, list, anchorView);
        }
    }

    public void changePromotion(IMyActivity activity, ArrayList<CartSkuGiftSummary> skus, ArrayList<CartPackGiftSummary> packs, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.changePromotion(activity, skus, packs, null);
        }
    }

    /**
     * Starts login with the "cartCollect" token. On success, CartLoginCallback posts
     * CartCollectRunnable, which calls cartDelegate.moveToFavorites with these same arguments.
     */
    public void collectWithLogin(IMyActivity iMyActivity, final ArrayList<CartSkuSummary> sku, final ArrayList<CartPackSummary> pack, boolean selectAll, ViewGroup group) {
        DeepLinkLoginHelper.startLoginActivity(iMyActivity.getThisActivity(), null, new CartLoginCallback(this, iMyActivity, sku, pack, selectAll, group), "cartCollect");
    }

    public void deleteMustGift(IMyActivity activity, ArrayList<CartSkuGiftSummary> skus, ArrayList<CartPackGiftSummary> packs, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.deleteMustGift(activity, skus, packs, null);
        }
    }

    public void changePrice(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.changePrice(activity, skus, packs, null);
        }
    }

    public void deleteOneGift(IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.deleteOneGift(activity, sku, pack, null);
        }
    }

    public void deleteOnePack(IMyActivity activity, CartPackSummary pack, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.deleteOnePack(activity, pack, null);
        }
    }

    public void deleteOneProduct(IMyActivity activity, CartSkuSummary sku, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.deleteOneProduct(activity, sku, null);
        }
    }

    public void deleteProductOrPackList(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.deleteProductOrPackList(activity, skus, packs, anchorView);
        }
    }

    /**
     * Only the presence of the interactor is checked; the switch itself goes through
     * ShoppingBaseController with a CartSyncListener built with -1.
     */
    public void switchCart(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs) {
        if (cartDelegate != null) {
            ShoppingBaseController.cartSwitch(activity, skus, packs, "3", new CartSyncListener(-1), false);
        }
    }

    public void editProductOrPackList(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, boolean skuSelected, boolean packSelected, ViewGroup anchorView) {
        if (cartDelegate != null) {
            cartDelegate.editProductOrPackList(activity, skus, packs, skuSelected, packSelected, anchorView);
        }
    }

    public void fetchBatchCoupons(List<CartCanGetCoupon> coupons, CouponResultCallback callback) {
        if (couponDelegate != null) {
            couponDelegate.fetchBatchCoupons(coupons, callback);
        }
    }

    public void receiveCouponEntry(BaseActivity activity, CartCouponEntry entry, CouponResultCallback callback) {
        if (entry != null && couponDelegate != null) {
            couponDelegate.fetchCoupon(activity, entry, callback);
        }
    }

    /**
     * Returns null for a skuId that was never seen in a main-tab row.
     */
    public CartSkuSummary getSkuSummary(String key) {
		return skuMap.get(key);
	}

    /**
     * Finds the row of the CartState source sku in the add-on tab; if the source is absent or was
     * cleared, the result is -1.
     */
    public int getSubSelectedIndex() {
	    Integer index = subSkuIndexMap.get(CartState.getInstance().source);
	    return index == null ? -1 : index;
    }

    /**
     * Same lookup as getSubSelectedIndex but in main-tab rows; for example, source "A" at row 1
     * gives 1.
     */
    public int getSelectedIndex() {
        Integer index = skuIndexMap.get(CartState.getInstance().source);
        return index == null ? -1 : index;
    }

    /**
     * Shows the code 7 toast only once per source, because source is emptied right after.
     */
    public void onSkuSelected(CartResponseInfo cartInfo) {
        if (!TextUtils.isEmpty(CartState.getInstance().source)) {
            if (view != null) {
	            view.showToastForCode(7);
            }
	        CartState.getInstance().source = "";
        }
    }

    /**
     * Row of the given skuId in the main tab, or -1 when it is not a standalone sku there.
     */
    public int getSkuIndex(String key) {
        Integer index = skuIndexMap.get(key);
        return index == null ? -1 : index;
    }

	/**
	 * 0 is the main tab and 1 the add-on tab; other values are stored, but switchTab renders
	 * nothing for them.
	 */
	private int currentTab = 0;

	public int getCurrentTab() {
		return currentTab;
	}

	/**
	 * Expects renderResponse to have run once, since it reads mainResult and subResult directly.
	 */
	public void switchTab(int tabIndex) {
		currentTab = tabIndex;
		if (tabIndex == 0) {
			view.renderList(mainResult.shopIndex, mainResult.allDatas, mainResult.mGroup);
		} else if (tabIndex == 1) {
			view.renderList(subResult.shopIndex, subResult.allDatas, subResult.mGroup);
		}
	}



	/**
	 * A null or empty list gives false, and null entries are skipped. An unchecked shop still
	 * passes if it is an O2O store that is out of coverage or whose djStatus is not 1. For
	 * example, [checked shop, unchecked O2O store with djStatus 0] gives true.
	 */
	public boolean isAllSelected(ArrayList<CartResponseShop> allShops) {
		Log.d(TAG, " isAllSelect-->> shops : " + allShops);
		if (allShops != null && allShops.size() != 0) {
			for (CartResponseShop shop : allShops) {
				if (shop != null) {
					if (shop.isChecked) {
						continue;
					}
					if (shop.isO2OStore() && (!shop.isInCoverage() || shop.djStatus != 1)) {
						continue;
					}
					return false;
				}
			}
			return true;
		} else {
			return false;
		}
	}

	public boolean batchFollowAvailable = false;

    protected boolean hasItems(ArrayList checkedAddShops) {
        return checkedAddShops != null && checkedAddShops.size() > 0;
    }

    /**
     * && binds tighter than ||, so the last term is 13 to 100 inclusive. For example, 12 and 50
     * give true, while 3 and 101 give false.
     */
    protected boolean isSpecialType(int specialId) {
        if (specialId == 2
                || specialId == 5
                || specialId == 8
                || specialId == 10
                || specialId == 11
                || specialId == 12
                || specialId > 12
                && specialId <= 100) {
            return true;
        }
        return false;
    }

    /**
     * Maps each shop's ordinal to its row position; rows [shop, sku, sku, shop] give 0→0 and 1→3.
     * The map is not cleared here, so it relies on the fresh result made in renderResponse.
     */
    private void indexShops(CartUniformResult result) {
        int shopCount = 0, position = 0;
        for (Object obj : result.allDatas) {
            if (obj instanceof CartResponseShop) {
                Log.d(TAG, " onEnd ---> obj : " + obj + " , group : " + shopCount + " , position : " + position);
                result.shopIndex.put(shopCount, position);
                shopCount++;
            }
            position++;
        }
    }

	/**
	 * Adds nothing unless the scramble sku list is non-empty; otherwise it appends three rows: an
	 * entry holding timeRemain and url, the ScrambleInfo itself, and the Integer 33.
	 */
	private CartUniformResult flattenScramble(CartUniformResult result, ScrambleInfo scrambleInfo) {
		// 添加抢购入口
		if (scrambleInfo != null && (scrambleInfo.scrambleSkuInfos != null) && (scrambleInfo.scrambleSkuInfos.size() != 0)) {
			KeyValue scrambleEntry = new KeyValue();
			scrambleEntry.key = scrambleInfo.timeRemain;
			scrambleEntry.value = scrambleInfo.url;

			result.allDatas.add(scrambleEntry);
			// Each added row also gets group -1, keeping mGroup the same length as allDatas.
			result.mGroup.add(-1);

			result.allDatas.add(scrambleInfo);
			result.mGroup.add(-1);

			result.allDatas.add(new Integer(33));
			result.mGroup.add(-1);
		}
		return result;
	}
}
