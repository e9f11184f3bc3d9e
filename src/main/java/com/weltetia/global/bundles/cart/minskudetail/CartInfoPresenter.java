/*
 * Drives the mini SKU dialog against the cart. loadWareInfo sends the cartMiniInfo request,
 * initSelection marks the properties that hold the current sku, and addToCart or updatePack change
 * the cart. Every result comes back through onEventMainThread, keyed by event name; it hides
 * progress, shows data or an error, or moves on to the next step. A spec change takes two steps: a
 * successful ADD result triggers deletion of the old sku with type REMOVE_OLD, and only the result
 * of that second step closes the dialog. The groups stored by initSelection are what
 * getSelectedProperties reads.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.os.Bundle;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.global.bundles.cart.main.entity.PackInfo;
import com.weltetia.global.bundles.cart.main.entity.PromotionGroup;
import com.weltetia.global.bundles.cart.main.entity.SkuProperty;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

import app.cart.core.params.CartRouteParams;
import app.cart.core.state.base.CartEventPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Presenter of the mini SKU dialog: loads the item's info ("cartMiniInfo") and changes the item
 * in the cart. Results come back as the CartCIInteractor's events. Attached from the start; the
 * dialog detaches it when it closes. Public, as EventBus calls its onEventMainThread by reflection.
 */
public class CartInfoPresenter extends CartEventPresenter<SkuDetailDialog> {

    /** Types of the cart calls, as the "cartMiniInfoAddEnd" event carries them back. */
    private static final int ADD = 1;
    /**
     * REMOVE_OLD differs from ADD, so its result falls into the closing branch of
     * onEventMainThread.
     */
    private static final int REMOVE_OLD = 2;

    private final BaseActivity activity;
    /**
     * One interactor serves the presenter. Its listeners carry the results back, and its
     * deleteProducts is reused for the second step of a spec change.
     */
    private final CartCIInteractor interactor = new CartCIInteractor();
    /** The property groups of the item, in the order of the dialog's rows. */
    private List<PromotionGroup> groups;

    CartInfoPresenter(SkuDetailDialog dialog, BaseActivity activity) {
        this.activity = activity;
        // The dialog is attached here. onEventMainThread still checks getUI() for null, because a
        // result may come back after the dialog has detached it.
        attachUI(dialog);
    }

    /** needAttr "true" asks for the property groups as well. */
    void loadWareInfo(String skuId, String needAttr, boolean sopOnly, String storeId) {
        getUI().showProgress();
        HttpSetting setting = new HttpSetting();
        setting.setHost(Configuration.getCartHost());
        setting.setFunctionId("cartMiniInfo");
        setting.putJsonParam("skuId", skuId);
        setting.putJsonParam("storeId", storeId);
        setting.putJsonParam("needAttr", needAttr);
        // needAttr travels with the listener. onEventMainThread later reads it from the end
        // event's extras for showWareInfo.
        setting.setListener(new CartMiniInfoListener(interactor, needAttr, sopOnly, skuId));
        HttpGroupUtils.getHttpGroupaAsynPool().add(setting);
    }

    /** Selects in each group the property that holds the sku; sort numbers them from 1. */
    void initSelection(String skuId, ArrayList<PromotionGroup> groups) {
        this.groups = groups;
        for (PromotionGroup group : groups) {
            // Null groups and groups without items are skipped here but stay in the stored list,
            // so getSelectedProperties still returns an entry for them.
            if (group == null || group.items == null) {
                continue;
            }
            for (int i = 0; i < group.items.size(); i++) {
                SkuProperty property = group.items.get(i);
                property.sort = i + 1;
                // selected is reset on every property, so a call with a new skuId clears earlier
                // picks. Each property's values must be non-null.
                property.selected = property.values.contains(skuId);
            }
        }
    }

    /** The selected property of each group, null where none is; null before the groups are known. */
    List<SkuProperty> getSelectedProperties() {
        if (groups == null) {
            return null;
        }
        List<SkuProperty> selected = new ArrayList<>();
        for (PromotionGroup group : groups) {
            SkuProperty picked = null;
            if (group != null && group.items != null) {
                // The loop does not stop at a match. If several properties are selected, the last
                // one in list order wins.
                for (SkuProperty property : group.items) {
                    if (property.selected) {
                        picked = property;
                    }
                }
            }
            // Adding even a null keeps the result aligned with groups index for index. With three
            // groups and nothing picked in the second, the result is [p1, null, p3].
            selected.add(picked);
        }
        return selected;
    }

    /** Another spec: the new sku goes in (with its services), then the old item comes out. */
    void addToCart(BaseActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, PackInfo info, int type) {
        getUI().showProgress();
        final CartCIInteractor.AddSkuListener done = interactor.new AddSkuListener(type, info);
        // Only the first sku summary is added. skus must hold at least one entry, or get(0)
        // throws.
        ShoppingBaseController.addSingleProductToCart(activity, skus.get(0), true, false, true, new ShoppingBaseController.ShoppingSingleListener() {
            @Override
            public void onEnd(CartResponse response) {
                done.onEnd(response);
            }

            @Override
            public void onError(String message) {
                done.onError(message);
            }
        });
        if (packs != null && !packs.isEmpty()) {
            // The pack switch is sent alongside with mode "1" and its own ShoppingMultiListener,
            // not the interactor's. Only the single-product result, passed through done, drives
            // the flow that follows.
            ShoppingBaseController.cartSwitch(activity, null, packs, "1", new ShoppingBaseController.ShoppingMultiListener(), false);
        }
    }

    /** The same sku with other services; mode "1" binds the packs' services, "2" drops them. */
    void updatePack(BaseActivity activity, ArrayList<CartSkuSummary> skus, ArrayList<CartPackSummary> packs, String mode, PackInfo info, int type) {
        getUI().showProgress();
        // There is no delete step here. The type is passed through, so the end event takes the
        // closing branch unless type equals ADD.
        ShoppingBaseController.cartSwitch(activity, skus, packs, mode, interactor.new AddSkuListener(type, info), false);
    }

    @Override
    public void onEventMainThread(CartRouteParams event) {
        SkuDetailDialog dialog = getUI();
        if (dialog == null) {
            return;
        }
        Bundle extras = event.getExtras();
        switch (event.getKey()) {
            case "cartMiniInfoEnd":
                dialog.hideProgress();
                dialog.showWareInfo(extras.getString("needAttr"));
                break;
            case "cartMiniInfoError":
            case "cartMiniInfoAddError":
                dialog.hideProgress();
                dialog.showError();
                break;
            case "cartMiniInfoAddEnd":
                // A nonzero result code counts as a failure whatever the type. Only zero moves the
                // flow on.
                if (extras.getInt("cartCIAddResult") != 0) {
                    dialog.hideProgress();
                    dialog.showError();
                } else if (extras.getInt("cartCIType") == ADD) {
                    // The old item is removed with count 1, under the sku id that the add event
                    // carries back. Progress stays shown across both steps. REMOVE_OLD is passed
                    // as the type, so the delete's own result lands in the closing branch.
                    CartSkuSummary old = new CartSkuSummary(extras.getString("cartCISkuId"), 1);
                    interactor.deleteProducts(activity, new ArrayList<>(Collections.singletonList(old)), null, REMOVE_OLD);
                } else {
                    // The cart has changed: the listener reloads it, then the dialog closes.
                    dialog.hideProgress();
                    // reportSelectedSku runs before postDismiss, so the selection is reported
                    // while the dialog is still open.
                    dialog.reportSelectedSku();
                    dialog.postDismiss();
                }
                break;
        }
    }
}
