/*
 * Gives every interactor the same set of cart operations as no-op hooks. A presenter can therefore
 * call any of them on any interactor, and only a subclass that overrides a hook does any work. The
 * hooks cover the cart's actions: syncing, loading coupons, selecting and unselecting items, shops
 * or the whole cart, deleting, editing quantities, moving items to favourites, and changing
 * prices, promotions or must-have gifts. Most hooks take the calling activity and a scene view to
 * pass along. None of them returns a value.
 */
package com.weltetia.cleanmvp.presenter;

import android.view.ViewGroup;

import com.jd.lib.cart.core.view.CartCallback;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartRequest;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Root of the interactors, which do a presenter's requests. The operations below are hooks: an
 * interactor overrides the ones it does, the others do nothing.
 */
public class BaseInteractor {

    // Drops the requests still in flight.
    public void cancleIO() {
    }

    /**
     * The base ignores clearType; what each value clears is decided by the overriding interactor.
     */
    public void clearState(int clearType) {
    }

    /**
     * Takes the same activity and CartRequest as ShoppingBaseController.syncCart, plus a syncType
     * that is left to the subclass.
     */
    public void syncCart(BaseActivity act, CartRequest request, int syncType) {
    }

    /**
     * The raw skuList and shopType are passed on untouched; the base puts no constraint on them.
     */
    public void loadCoupons(CartResponseShop shop, ArrayList skuList, int shopType) {
    }

    public void selectAll(IMyActivity activity, ViewGroup sceneView) {
    }

    public void unSelectAll(IMyActivity activity, ViewGroup sceneView) {
    }

    public void selectOneShop(IMyActivity activity, CartResponseShop shop, ViewGroup sceneView) {
    }

    public void unSelectOneShop(IMyActivity activity, CartResponseShop shop, ViewGroup sceneView) {
    }

    public void unSelectShops(IMyActivity activity, List<CartResponseShop> shops, ViewGroup sceneView) {
    }

    /**
     * Takes a CartCallback where its sibling unSelectShops takes a scene view.
     */
    public void unSelectShopsWithCallback(IMyActivity activity, List<CartResponseShop> shops, CartCallback listener) {
    }

    /**
     * Both a sku and a pack are accepted, so one hook serves either kind of item.
     */
    public void selectOneProductOrPack(IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup sceneView) {
    }

    public void unSelectOneProductOrPack(IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup sceneView) {
    }

    public void deleteOneProduct(IMyActivity activity, CartSkuSummary sku, ViewGroup sceneView) {
    }

    public void deleteOnePack(IMyActivity activity, CartPackSummary pack, ViewGroup sceneView) {
    }

    /**
     * Takes the gift together with its pack, matching
     * ShoppingBaseController.deleteOneGiftFormPack, which needs both to name the gift within the
     * pack.
     */
    public void deleteOneGift(IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup sceneView) {
    }

    public void deleteProductOrPackList(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, ViewGroup sceneView) {
    }

    /**
     * hasGiftBag and isGiftBag are passed through to the subclass; the base reads neither.
     */
    public void editProductOrPackList(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs,
                                      boolean hasGiftBag, boolean isGiftBag, ViewGroup sceneView) {
    }

    public void moveToFavorites(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs,
                                boolean selectAll, ViewGroup sceneView) {
    }

    /**
     * Takes the raw response sku and suit rather than summaries, the same pair that
     * ShoppingBaseController.moveToFavoritesAndRemove accepts.
     */
    public void moveToFavoritesAndRemove(IMyActivity activity, CartResponseSku sku, CartResponseSuit suit, ViewGroup sceneView) {
    }

    public void changePrice(IMyActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, ViewGroup sceneView) {
    }

    public void changePromotion(IMyActivity activity, ArrayList<CartSkuGiftSummary> skuGifts, ArrayList<CartPackGiftSummary> packGifts, ViewGroup sceneView) {
    }

    public void deleteMustGift(IMyActivity activity, ArrayList<CartSkuGiftSummary> skuGifts, ArrayList<CartPackGiftSummary> packGifts, ViewGroup sceneView) {
    }
}
