/*
 * Pushes a parsed cart response into the cart fragment's views. It shows the list and hides the
 * empty view, and syncs the tab menu for logged-in users. It then fills the checkout button,
 * savings row, total price and hint texts from the response info. It writes fragment views
 * directly, so it must run on the UI thread after those views exist.
 */
package com.weltetia.global.bundles.cart;

import android.text.TextUtils;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.main.dialog.CartTipDialog;
import com.weltetia.jdsdk.utils.SharedPreferencesUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.log.Log;
import app.cart.parse.CartLineParser;
import app.cart.parse.PriceFormatter;

import java.util.ArrayList;

/**
 * 将数据初始化显示的线程
 */
class ShowCartDataTask implements Runnable {

  final JDShoppingCartFragment fragment;

  /**
   * response supplies the tab menu and the result message; info supplies prices, counts, coupons
   * and hints.
   */
  final CartResponse response;

  final CartResponseInfo info;

  ShowCartDataTask(JDShoppingCartFragment fragment, CartResponse response,
      CartResponseInfo info) {
    this.fragment = fragment;
    this.response = response;
    this.info = info;
  }

  @Override
  public void run() {
    // 2.这个有数据 就肯定显示的是购物车的购物列表
    Log.d("JDShoppingCartFragment", "showCartDataView -->> shoppingListView : " + (fragment.pullRefreshList.getVisibility() == View.VISIBLE));
    if (fragment.cartRecyclerView.getVisibility() == View.GONE) {
      fragment.cartRecyclerView.setVisibility(View.VISIBLE);
    }

    // 2.1 类型为下拉刷新
    fragment.emptyScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    fragment.emptyScrollView.setVisibility(View.GONE);//隐藏

    //如果是登录的情况  需要进行导航菜单的处理
    if (LoginUserBase.hasLogin()) {
      //2.2 xml的add+cart 、new、wish数据设置(设置每个导航的text)
      fragment.tabMenuView.setTabs(response.getInfo().tabMenuList);
      //title的文本信息设置等并切换到cart模式
      if (response.getInfo().tabMenuList != null && response.getInfo().tabMenuList.size() >= 2 && response.getInfo().tabMenuList.get(1).productNum > 0) {
        //无论是两个tab的切换，还是点击编辑   都要切换到add+cart模式
      } else {
        // Fewer than two tabs, or a second tab with no products, resets both the menu and the
        // presenter to tab 0.
        fragment.tabMenuView.setSelected(0);
        fragment.getPresenter().switchTab(0);//切换回到最初的cart模式；
      }
    }

    //2.4 其他所有的金额显示，封装一部分 「右下角」
    int checkedCount = info.getCheckedWareNum();
    String checkCount = "" + checkedCount;
    // Example: 120 checked wares show as 99+, and 42 show as 42.
    if (checkedCount > 99) {
      checkCount = "99+";
    } else {
      checkCount = "" + checkedCount;
    }
    
    // 优惠券半穿入口
    String bottomBtnText = "";
    if (info.promotionCouponList != null && info.promotionCouponList.size()>0) {
      // The preference defaults to true and is set to false right after the tip dialog opens, so
      // the guide shows once until that preference is reset.
      boolean isFreshStartFromCart = SharedPreferencesUtil.getBoolean("needShowCartGetCouponAndCheckoutGuide", true);
      if (isFreshStartFromCart) {
        boolean isNewCartType = this.fragment.thisActivity instanceof ShoppingCartNewActivity;
        CartTipDialog cartTipDialog = new CartTipDialog(fragment.thisActivity, isNewCartType);
        cartTipDialog.show();
        SharedPreferencesUtil.putBoolean("needShowCartGetCouponAndCheckoutGuide", false);
      }
      // The checked count fills a placeholder in whichever button text is chosen, coupon or plain.
      bottomBtnText = this.fragment.thisActivity.getString(R.string.d2, checkCount);
    } else {
      bottomBtnText = this.fragment.thisActivity.getString(R.string.d3, checkCount);
    }
    fragment.checkoutButton.setText(bottomBtnText);
    // 选中的店铺中存在非o2o或满足起购金额的店铺时才可结算
    boolean hasSettleableShop = false;
    if (info != null) {
      // Example: checked stores A (O2O, below minimum) and B (not O2O) enable the button through
      // B. If A were the only checked store, or no store were checked, the button would stay
      // disabled.
      for (CartResponseShop shop : (ArrayList<CartResponseShop>) CartLineParser.getCheckedShops(info)) {
        if (shop.isO2OStore() && shop.isBelowMoney()) {
          continue;
        }
        hasSettleableShop = true;
        break;
      }
    }
    fragment.checkoutButton.setEnabled(hasSettleableShop);

    //弹出一个toast来显示
    if (response != null && !TextUtils.isEmpty(response.getResultMsg())) {
      // Any non-empty result message in the response is shown as a long toast.
      ToastUtils.longToast(response.getResultMsg());
    }

    double rePrice = info.getRePrice();
    // Zero or negative savings hide the savings row and remove the summary click handler, so
    // tapping it does nothing.
    if (rePrice <= 0) {
      fragment.discountPriceView.setText("");
      fragment.preferentialLayout.setVisibility(View.GONE);
      fragment.summaryLayout.setOnClickListener(null);
    } else {
      fragment.discountPriceView.setText("฿" + PriceFormatter.format(rePrice));
      // The arrow shows only when preferential detail exists, but the row gets the
      // SaveClickListener either way.
      fragment.preferentialLayout.setVisibility(View.VISIBLE);
      if (info.preferentialDetail != null) {
        //显示买o2o的那个绿油油的三角符号，只有有优惠信息的时候才显示
        fragment.preferentialArrow.setVisibility(View.VISIBLE);
      } else {
        //不显示那个绿油油的三角符号
        fragment.preferentialArrow.setVisibility(View.GONE);
      }
      //显示那个优惠明细
      fragment.summaryLayout.setOnClickListener(new SaveClickListener(this));
    }

    fragment.promotionTextView.setText(fragment.thisActivity.getString(R.string.a8));
    //总金额的显示
    if (info.getPriceShow().startsWith("฿")) {
      // For example, "฿1,200" is shown as "1,200".
      fragment.totalPriceView.setText(info.getPriceShow().replace("฿", ""));
    } else {
      fragment.totalPriceView.setText(info.getPriceShow());
    }

    //提示
    if (TextUtils.isEmpty(info.getCreditGrayHint())) {
      // Each hint flag mirrors whether its text is present. When a text is empty, its view keeps
      // whatever text it had before.
      fragment.showFirstHint = false;
    } else {
      fragment.showFirstHint = true;
      //、信用金提示
      fragment.firstHintView.setText(info.getCreditGrayHint());
    }
    if (TextUtils.isEmpty(info.newPriceText)) {
      fragment.showSecondHint = false;
    } else {
      fragment.showSecondHint = true;
      // 、提示（推荐促销提示）
      fragment.secondHintView.setText(info.newPriceText);
    }
  }
}
