/*
 * Switches the cart screen between its edit and normal states on each tap that passes the
 * click-rate check. Leaving edit mode restores the title label, hints, message door, normal bottom
 * bar and coupon icon, and recomputes the check-all state. It then rebuilds the edit selections
 * into sku and pack summary lists and sends them to the presenter in one call. Entering edit mode
 * clears the selection, hides the hints and coupon icon, and shows the edit bottom bar. Both paths
 * reset recommendations and redraw through showCartInfo before the title bar is updated.
 */
package com.weltetia.global.bundles.cart;

import app.babel.util.ChannelColorHelper;
import app.cart.core.CartUtil;
import app.cart.core.state.CartState;
import app.cart.parse.CartLineParser;

import android.view.View;

import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.core.MtaAction;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

/**
 * Toggles the cart between edit mode and normal mode, based on the presenter's edit flag (editMode).
 */
class EditToggleClickListener implements View.OnClickListener {
  final JDShoppingCartFragment fragment;

  EditToggleClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    // A tap judged too frequent changes nothing, not even the tracking event.
    if (fragment.isClickTooFrequent()) return;

    // editMode true means this tap leaves edit mode.
    if (fragment.getPresenter().editMode) {
      new MtaAction.Builder(fragment.getContext())
              .setEventId("Shopcart_Editfinish")
              .setPageId("Shopcart_Main")
              .setPage(fragment)
              .build()
              .sendClick();
      fragment.cartAdapter.notifyDataSetChanged();
      ChannelColorHelper.setTextFromConfig(
              fragment.thisActivity,
              R.string.cf,
              "edit",
              fragment.editButton);
      // Each hint reappears only when the fragment's matching show flag is set; entering edit mode
      // hid both.
      if (fragment.showFirstHint) {
        fragment.firstHintView.setVisibility(View.VISIBLE);
      } else {
        fragment.firstHintView.setVisibility(View.GONE);
      }
      if (fragment.showSecondHint) {
        fragment.secondHintView.setVisibility(View.VISIBLE);
      } else {
        fragment.secondHintView.setVisibility(View.GONE);
      }
      fragment.messageDoorView.setVisibility(View.VISIBLE);
      // The flag is cleared before the selection rebuild, so showCartInfo below is called with
      // editMode already false.
      fragment.getPresenter().editMode = false;
      fragment.loadMoreHelper.resetRecommend();
      fragment.editBottomLayout.setVisibility(View.GONE);
      fragment.normalBottomLayout.setVisibility(View.VISIBLE);
      // The all-checked flag falls back to false when no cart info is loaded.
      CartResponseInfo cartResponseInfo = CartState.getInstance().responseInfo;
      if (cartResponseInfo != null) {
        fragment.getPresenter().allChecked =
                fragment.getPresenter().isAllSelected(cartResponseInfo.getCartResponseShops());
      } else {
        fragment.getPresenter().allChecked = false;
      }
      // The button background follows the allChecked value just computed, with one drawable for
      // each case.
      if (fragment.getPresenter().allChecked)
        fragment.checkAllButton.setBackgroundResource(R.drawable.cl);
      else
        fragment.checkAllButton.setBackgroundResource(R.drawable.ck);

      // The selection is cleared before the edit sku and pack maps are read and turned into
      // summaries.
      fragment.editCheckAllBox.setChecked(false);
      CartState.getInstance().clearSelectedData();
      // putSelectedItem runs once per edit sku key with only the sku map, and once per edit pack
      // key with only the pack map. Each call gets the current response info and these two fresh
      // output maps; a null edit map is skipped.
      final HashMap<String, CartSkuSummary> skuMap = new HashMap<>();
      final HashMap<String, CartPackSummary> packMap = new HashMap<>();
      CartResponseInfo currentInfo = CartState.getInstance().responseInfo;
      HashMap<String, CartSkuSummary> editSkuMap = CartState.getInstance().getEditSkuMap();
      HashMap<String, CartPackSummary> editPackMap = CartState.getInstance().getEditPackMap();
      if (editSkuMap != null) {
        Iterator<String> iterator = editSkuMap.keySet().iterator();
        while (iterator.hasNext()) {
          String key = iterator.next();
          CartLineParser.putSelectedItem(currentInfo, editSkuMap, null, key, skuMap, packMap);
        }
      }
      if (editPackMap != null) {
        Iterator<String> iterator = editPackMap.keySet().iterator();
        while (iterator.hasNext()) {
          String key = iterator.next();
          CartLineParser.putSelectedItem(currentInfo, null, editPackMap, key, skuMap, packMap);
        }
      }
      // HashMap iteration order is unspecified, so the summary lists have no fixed order.
      ArrayList<CartSkuSummary> skuSummaries = new ArrayList<>();
      ArrayList<CartPackSummary> packSummaries = new ArrayList<>();
      Iterator<String> skuIterator = skuMap.keySet().iterator();
      while (skuIterator.hasNext()) {
        String item = skuIterator.next();
        Log.d("JDShoppingCartFragment", " global-->> sku : " + item + " ,num :" + skuMap.get(item));
        skuSummaries.add(skuMap.get(item));
      }
      Iterator<String> packIterator = packMap.keySet().iterator();
      while (packIterator.hasNext()) {
        String item = packIterator.next();
        packSummaries.add(packMap.get(item));
      }
      fragment.showCartInfo(null, true);
      // The presenter is called only when at least one summary exists. For example, two edited
      // skus and no packs give a request with a two-item sku list and an empty pack list. With
      // none, no request is sent.
      if (skuSummaries.size() != 0 || packSummaries.size() != 0) {
        fragment.getPresenter().editProductOrPackList(fragment.thisActivity, skuSummaries, packSummaries, false, true, fragment.popupAnchorLayout);
      }
      Log.d("JDShoppingCartFragment", " -->> edit size : " + (skuSummaries.size() + packSummaries.size()));
      // Restores the saved couponIconVisibility; edit mode hides the gift layout.
      fragment.couponIconLayout.setVisibility(fragment.couponIconVisibility);
    } else {
      new MtaAction.Builder(fragment.getContext())
              .setEventId("Shopcart_Edit")
              .setPageId("Shopcart_Main")
              .setPage(fragment)
              .build()
              .sendClick();
      fragment.cartAdapter.notifyDataSetChanged();
      // Throws NullPointerException if the recycler view is unset, which happens before editMode
      // or the selection is changed.
      Objects.requireNonNull(fragment.cartRecyclerView);
      // editRemind is cleared before the toast, so later entries skip it unless something sets the
      // flag again. The text comes from config key remindEdit or resource aw.
      if (fragment.getPresenter().editRemind) {
        fragment.getPresenter().editRemind = false;
        ToastUtils.shortToast(CartUtil.getConfigTextOrDefault("remindEdit", fragment.thisActivity.getResources().getString(R.string.aw)));
      }
      fragment.editCheckAllBox.setChecked(false);
      CartState.getInstance().clearSelectedData();
      fragment.loadMoreHelper.resetRecommend();
      ChannelColorHelper.setTextFromConfig(
              fragment.thisActivity,
              R.string.a7,
              "finish",
              fragment.editButton);
      fragment.firstHintView.setVisibility(View.GONE);
      fragment.secondHintView.setVisibility(View.GONE);
      // INVISIBLE, unlike GONE, keeps the message door's space in the layout while it is hidden.
      fragment.messageDoorView.setVisibility(View.INVISIBLE);
      fragment.getPresenter().editMode = true;
      fragment.normalBottomLayout.setVisibility(View.GONE);
      fragment.editBottomLayout.setVisibility(View.VISIBLE);
      fragment.showCartInfo(null, true);
      fragment.couponIconLayout.setVisibility(View.GONE);
    }
    // Runs for both branches, after the edit flag has been updated.
    fragment.updateTitleBarState();
  }
}
