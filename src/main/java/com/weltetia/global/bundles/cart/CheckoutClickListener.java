/*
 * Gates the cart's checkout button. onClick reads the shared cart state and stops when nothing is
 * checked or the user is not logged in; otherwise it shows one of three dialogs or moves on to
 * coupons. Only when no dialog is needed does it call checkPromotionCoupons. That method either
 * goes straight to refreshCartShops or asks the presenter to claim the cart's promotion coupons,
 * with a CouponListener that calls refreshCartShops afterward. The dialog button listeners receive
 * this instance and their dialog. Each step reads CartState's responseInfo afresh instead of
 * keeping a copy.
 */
package com.weltetia.global.bundles.cart;

import android.util.SparseIntArray;
import android.view.View;

import com.weltetia.common.entity.cart.CartCanGetCoupon;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDGlobalDialogFactory;
import com.weltetia.global.bundles.cart.common.view.CartBelowMoneyView;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;
import app.cart.core.CartUtil;
import app.cart.core.state.CartState;
import app.cart.parse.CartLineParser;

import java.util.ArrayList;
import java.util.Iterator;

/**
 *
 * @Description : 结算
 */
class CheckoutClickListener implements View.OnClickListener {

  /**
   * The cart fragment this listener reads the adapter, activity, presenter and strings from, and
   * through which it opens fill-order.
   */
  final JDShoppingCartFragment fragment;

  CheckoutClickListener(JDShoppingCartFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * With no response or no coupon list the network call is skipped. Otherwise refreshCartShops
   * runs from CouponListener once the batch request reports back, on success or on error.
   */
  final void checkPromotionCoupons() {
    if (CartState.getInstance().responseInfo == null || CartState.getInstance().responseInfo.promotionCouponList == null) {
      refreshCartShops();
    } else {
      fragment.getPresenter().fetchBatchCoupons(CartState.getInstance().responseInfo.promotionCouponList.toJavaList(CartCanGetCoupon.class), new CouponListener(this));
    }
  }

  /**
   * Opens the fill-order page first. CartBatchRunnable then runs on a new thread, off the main thread.
   */
  final void refreshCartShops() {
    fragment.goToFillOrder();
    // The fill-order page is opened even when there is no response info; only the shop batch work
    // is skipped then.
    if (CartState.getInstance().responseInfo != null) {
      ArrayList<CartResponseShop> cartShops = CartState.getInstance().responseInfo.getCartResponseShops();
      String priceShow = CartState.getInstance().responseInfo.priceShow;
      if (cartShops != null) {
        // 在子线程中处理店铺列表
        new Thread(new CartBatchRunnable(fragment, cartShops, priceShow)).start();
      }
    }
  }

  /**
   * 目前结算流程有选中的提示；判断选中商品在需要起购点的商家中满足其中的一个起购点；选中的不满足起购点需要提示
   */
  @Override
  public void onClick(View v) {
    // Drops rapid repeat taps before any state is read.
    if (fragment.isClickTooFrequent()) {
      return;
    }
    
    // Without an adapter nothing is done, not even the no-selection toast.
    if (fragment.cartAdapter == null) return;
    
    Log.d("JDShoppingCartFragment", " -->> isExisSelectItem : ");
    // 提示为选择商品
    boolean hasSelectedItem = false;
    // First pass: finds whether anything is checked, looking at direct skus and at the direct
    // children of suits; the loops stop at the first hit.
    CartResponseInfo responseInfo = CartState.getInstance().responseInfo;
    if (responseInfo != null) {
      ArrayList<CartResponseShop> cartShops = responseInfo.getCartResponseShops();
      if (cartShops != null) {
        for (CartResponseShop cartShop : cartShops) {
          if (cartShop == null) continue;
          ArrayList<CartSummary> cartSummarys = cartShop.getCartSummary();
          for (Object obj : cartSummarys) {
            if (obj == null) continue;
            if (obj instanceof CartResponseSku) {
              CartResponseSku cartSku = (CartResponseSku) obj;
              if (cartSku.isChecked())
                hasSelectedItem = true;
            } else if (obj instanceof CartResponseSuit) {
              CartResponseSuit cartSuit = (CartResponseSuit) obj;
              ArrayList<CartSummary> childItems = cartSuit.getChildItems();
              if (childItems != null) {
                int size = childItems.size();
                for (int j = 0; j < size; j++) {
                  CartSummary childSummary = childItems.get(j);
                  // Children with itemType 1 are skus. Any other type is cast as a suit, and a
                  // checked suit counts as a selection by itself.
                  if (childSummary.itemType == 1) {
                    CartResponseSku skuElement = (CartResponseSku) childSummary;
                    if (skuElement.isChecked()) {
                      hasSelectedItem = true;
                      break;
                    }
                  } else {
                    CartResponseSuit suitElement = (CartResponseSuit) childSummary;
                    if (suitElement.isChecked()) {
                      hasSelectedItem = true;
                      break;
                    }
                  }
                }
              }
            }
            if (hasSelectedItem)
              break;
          }
          if (hasSelectedItem)
            break;
        }
      }
    }

    // Example: a cart whose only sku is unchecked ends here with the configured unChecked text,
    // with a string resource as the default.
    if (!hasSelectedItem) {
      ToastUtils.showToastInCenter(CartUtil.getConfigTextOrDefault("unChecked", fragment.thisActivity.getString(R.string.c3)));
      return;
    }
    // 判断登录
    if (!LoginUserBase.hasLogin()) {
      // When not logged in, the login page opens and checkout stops; after logging in, the user
      // has to tap again.
      CartTrackHelper.goToLogin(fragment.thisActivity);
    } else {
      // 配送方式
      int checkedNewPriceNum = CartState.getInstance().responseInfo.checkedNewPriceNum;
      //出现配送  提示买一件
      if (checkedNewPriceNum > 1) {
        // More than one checked new-price item gets a single-button notice and no checkout; the
        // button only closes the dialog.
        final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithSingleButton(fragment.thisActivity
                , fragment.getString(R.string.v)
                , "", fragment.getString(R.string.z));
        dialog.setOnPosButtonClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            dialog.dismiss();
          }
        });
        dialog.show();
        // 判断起购点
      } else {
        //1、获取o2o店铺，并求出每个店铺对应选中的商品  商家id为key，数量为value
        //检出 o2o>0 、满足o2o起购数量的estoreCartShopArray
        CartResponseInfo info = CartState.getInstance().responseInfo;
        // A shop is added once, at its first checked sku (direct, in a suit or in a nested suit),
        // which ends that shop's scan. So the vendor count is the number of its stores with a
        // checked item.
        ArrayList<CartResponseShop> estoreCartShopArray = new ArrayList<>();
        // Keys are vendor ids. A missing key reads as 0, so the first store of a vendor stores 1.
        SparseIntArray venderIdKeyCartNumMap = new SparseIntArray(); // 选中o2o数量

        if (info != null) {
          ArrayList<CartResponseShop> cartShops = info.getCartResponseShops();
          if (cartShops != null) {
            shops:
            for (CartResponseShop cartShop : cartShops) {
              // Only O2O stores take part; null entries and other stores are skipped.
              if (cartShop == null || !cartShop.isO2OStore()) {
                continue;
              }
              ArrayList<CartSummary> cartSummarys = cartShop.getCartSummary();
              for (Object obj : cartSummarys) {
                if (obj instanceof CartResponseSku) {
                  CartResponseSku cartSku = (CartResponseSku) obj;
                  if (cartSku.isChecked()) {
                    estoreCartShopArray.add(cartShop);
                    int cartNum = venderIdKeyCartNumMap.get(cartShop.venderId);
                    venderIdKeyCartNumMap.put(cartShop.venderId, cartNum + 1);
                    break;
                  }
                } else if (obj instanceof CartResponseSuit) {
                  CartResponseSuit cartSuit = (CartResponseSuit) obj;
                  // A suit without a child list counts as having no children.
                  int size = cartSuit.getChildItems() == null ? 0 : cartSuit.getChildItems().size();
                  for (int j = 0; j < size; j++) {
                    CartSummary child = cartSuit.getChildItems().get(j);
                    if (child.itemType == 1) {
                      CartResponseSku cartSku = (CartResponseSku) child;
                      if (cartSku.isChecked()) {
                        estoreCartShopArray.add(cartShop);
                        int cartNum = venderIdKeyCartNumMap.get(cartShop.venderId);
                        venderIdKeyCartNumMap.put(cartShop.venderId, cartNum + 1);
                        // A sku inside a suit has to leave two loops, unlike the direct-sku break,
                        // hence the labelled continue.
                        continue shops;
                      }
                    } else {
                      // At this level the nested suit's own checked state is not looked at. Only
                      // skus one level inside it count, and deeper suits are ignored.
                      CartResponseSuit cartResponseSuit = (CartResponseSuit) child;
                      ArrayList<CartSummary> childItems = cartResponseSuit.getChildItems();
                      if (childItems != null) {
                        int childItemsSize = childItems.size();
                        for (int k = 0; k < childItemsSize; k++) {
                          CartSummary nestedItem = childItems.get(k);
                          if (nestedItem.itemType == 1) {
                            CartResponseSku nestedSku = (CartResponseSku) nestedItem;
                            if (nestedSku.isChecked()) {
                              estoreCartShopArray.add(cartShop);
                              int cartNum = venderIdKeyCartNumMap.get(cartShop.venderId);
                              venderIdKeyCartNumMap.put(cartShop.venderId, cartNum + 1);
                              continue shops;
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
            //去除数量为1的商品
            Iterator<CartResponseShop> shopIterator = estoreCartShopArray.iterator();
            // Example: stores S1 and S2 of vendor 7, each with a checked item, give 7→2, so both
            // stay. A lone store of vendor 9 gives 9→1 and is removed. The list then holds only
            // stores whose vendor has two or more selected stores.
            while (shopIterator.hasNext()) {//遍历选中的shop
              CartResponseShop cartResponseShop = shopIterator.next();
              int buyNum = venderIdKeyCartNumMap.get(cartResponseShop.venderId);
              // Vendors counted fewer than two times are dropped.
              if (buyNum < 2) {
                shopIterator.remove();//某个商家只有一件的，不弹窗
              }
            }
          }
        }

        //2、弹窗提示，多件商家已选满足,并列出满足的商家
        if (estoreCartShopArray.size() > 0) {
          // At least one vendor has several selected stores, so the dialog lists exactly those
          // stores and checkout waits for a button.
          CartBelowMoneyView belowMoneyView = new CartBelowMoneyView(fragment.getContext(), null);
          belowMoneyView.updateShops(estoreCartShopArray);
          final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithContentViewAndHorizontalButtons(fragment.thisActivity, fragment.getString(R.string.d0), null, belowMoneyView, fragment.getString(R.string.au), fragment.getString(R.string.n));
          // Both button listeners are handed this listener and the dialog; the positive one also
          // gets the store list.
          dialog.setOnPosButtonClickListener(new ConfirmClickListener(this, estoreCartShopArray, dialog));
          dialog.setOnNegButtonClickListener(new DialogDismissClickListener(this, dialog));
          dialog.show();
        }
        //3、判断不满足起购金额的商品，若全部满足起送，则走正常走结算，若有不满足则弹窗提示。先判断ts购,再判断等
        else if (CartLineParser.getBelowMoneyShops(CartState.getInstance().responseInfo).size() > 0) {
          // Reached only when no vendor had two selected stores but the parser reports a store
          // below its minimum amount. The dialog then lists every checked store, not only the
          // short ones.
          CartBelowMoneyView belowMoneyView = new CartBelowMoneyView(fragment.getContext(), null);
          belowMoneyView.updateShops(CartLineParser.getCheckedShops(CartState.getInstance().responseInfo));
          final JDDialog dialog = JDGlobalDialogFactory.Companion.getInstance().createJdDialogWithContentViewAndHorizontalButtons(fragment.thisActivity, fragment.getString(R.string.p), null, belowMoneyView, fragment.getString(R.string.o), fragment.getString(R.string.n));

          dialog.setOnPosButtonClickListener(new ApplyCheckTypeClickListener(this, dialog));
          dialog.setOnNegButtonClickListener(new SafeDismissClickListener(this, dialog));
          dialog.show();
        } else {
          // No dialog is needed, so checkout goes on to coupon claiming, which ends in
          // refreshCartShops.
          checkPromotionCoupons();
        }
      }
    }
  }
}
