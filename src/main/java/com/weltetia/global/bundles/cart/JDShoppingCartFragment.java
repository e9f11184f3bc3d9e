/*
 * Runs the shopping cart screen. onCreateViews builds the title bar, the list, the bottom bar, the
 * empty and error views and the recommend floors. The fragment implements CartFragmentView, so the
 * ShopGlobalCarPresenter pushes load results, counts and dialogs back through the view methods
 * here. Many of these methods post a Runnable through the host activity, so their view changes run
 * later on that thread, in the order they were posted. Cart contents are shared through the
 * CartState singleton, which the presenter, the adapter and this fragment all read and write. The
 * lifecycle attaches the presenter in onStart and detaches it in onStop, syncs the cart in
 * onResume, and clears edit state and flushes exposure events in onPause.
 */
package com.weltetia.global.bundles.cart;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jd.lib.cart.core.ui.CartRecyclerView;
import com.jd.lib.cart.core.ui.PullToRefreshPinnedRecycleView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.BaseApplication;
import com.weltetia.common.cart.CartUniformState;
import com.weltetia.common.deeplinkhelper.DeepLinkFillOrderHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkMHelper;
import com.weltetia.common.entity.CouponInfoEntity;
import com.weltetia.common.entity.SmartCoupon;
import com.weltetia.common.entity.SourceEntity;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.entity.settlement.FillOrder;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.messagecenter.view.GlobalNoTitleMessageDoorView;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.unification.statusbar.UnStatusBarTintUtil;
import com.weltetia.common.utils.CommonUtil;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDMobileConfigUtils;
import com.weltetia.global.bundles.cart.common.view.PreferentialPanel;
import com.weltetia.global.bundles.cart.common.view.ScrollTitleLayout;
import com.weltetia.global.bundles.cart.common.view.TabMenuView;
import com.weltetia.global.bundles.cart.coupon.CouponDialog;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.CartMainPresenter;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.adapter.CartRecycleAdapter;
import com.weltetia.global.bundles.cart.main.dialog.EditProductCountDialog;
import com.weltetia.global.bundles.cart.recommend.RecommendFloorsManager;
import com.weltetia.global.bundles.cart.core.CartExposureCollector;
import com.weltetia.global.bundles.cart.core.MtaAction;
import com.weltetia.global.bundles.cart.core.presenter.CartNavigator;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.global.plugin.address.AddressManagerProxy;
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;
import com.weltetia.global.sdk.ui.title.theme.JdThemeTitle;
import com.weltetia.global.sdk.ui.title.theme.ThemeTitleHelper;
import com.weltetia.jdsdk.constant.Constants;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.jdsdk.widget.ToastUtils;
import com.weltetia.sdk.language.LanguageUtil;
import com.weltetia.sdk.log.Log;

import app.babel.util.ChannelColorHelper;
import app.cart.core.CartBaseView;
import app.cart.core.CartUtil;
import app.cart.core.adapter.CartBaseAdapter;
import app.cart.core.dialog.CartCountDialog;
import app.cart.core.base.common.event.CartEvent;
import app.cart.parse.CartLineParser;
import app.cart.parse.CountdownTimerRegistry;
import app.cart.parse.PriceFormatter;
import app.cart.core.state.CartState;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;

public class JDShoppingCartFragment extends CartBaseView<ShopGlobalCarPresenter, BaseNavigator> implements CartFragmentView {

    /**
     * Registered with ThemeTitleHelper under "CART" in onCreate and removed in onDestroy. The same
     * instance is kept so that the removal matches the registration.
     */
    private IThemeChangeListener themeChangeListener;
    CartRecyclerView cartRecyclerView;
    /**
     * Set in onAttach: true unless the host is a ShoppingCartNewActivity. showEmpty uses it to
     * choose between calling the host's toHomeActivity and finishing the host.
     */
    private boolean notShoppingCartActivity = true;
    LinearLayout preferentialLayout;
    private LinearLayout locationLayout;
    public static final int NO_FLAG = 0;
    CartRecycleAdapter cartAdapter;
    LinearLayout loginTipContainer;
    ScrollView emptyInnerScrollView;
    private View pinnedHeader;
    LinearLayoutManager layoutManager;
    private LottieAnimationView giftIconView;
    JdThemeTitle themeTitle;
    RelativeLayout editBottomLayout;
    CheckBox editCheckAllBox;
    PreferentialPanel dropDownHelper;
    private View checkAllProxyView;
    LinearLayout summaryLayout;
    private LinearLayout noDataLayout;
    TextView promotionTextView;
    ImageButton checkAllButton;
    private long pageStartTime;
    private SimpleDraweeView locationIcon;
    private TextView addressTextView;
    ImageView preferentialArrow;
    private View bottomBar;
    private View preferentialView;
    LinearLayout normalBottomLayout;
    PullToRefreshScrollView emptyScrollView;
    ImageView scrollTopButton;
    RelativeLayout popupAnchorLayout;
    /**
     * Time in milliseconds of the last click that isClickTooFrequent accepted. The start value 0
     * lets the first click through.
     */
    private long lastClickTime = 0;
    private TextView deleteButton;
    PopupWindow popupWindow;
    LinearLayout couponIconLayout;
    private View titleCenterView;
    PullToRefreshPinnedRecycleView pullRefreshList;
    private FrameLayout preferentialContainer;
    private LinearLayout errorLayout;
    private View contentView;
    /**
     * Restored into firstHintView's visibility each time the normal (non-edit) bottom layout is
     * shown. Edit mode hides the hint without changing this flag.
     */
    boolean showFirstHint = false;
    /**
     * The same object that createPresenter returns. It is held directly so that onStart and onStop
     * can attach and detach it, and so updateTitleBarState can read editMode without calling
     * getPresenter.
     */
    private ShopGlobalCarPresenter cartPresenter;
    TextView secondHintView;
    /**
     * Restored into secondHintView's visibility when the normal bottom layout is shown. Edit mode
     * hides that view but leaves this flag as it is.
     */
    boolean showSecondHint = false;
    ScrollTitleLayout scrollTitleLayout;
    private TextView titleTextView;
    private View editProxyView;
    GlobalNoTitleMessageDoorView messageDoorView;
    TextView firstHintView;
    TextView discountPriceView;
    TextView checkoutButton;
    /**
     * Shared checkout handler, created with the field so it exists before onCreateViews assigns it
     * to the checkout button.
     */
    private View.OnClickListener checkoutClickListener = new CheckoutClickListener(this);
    private TextView collectButton;
    TextView totalPriceView;
    ViewGroup tabContainer;
    TabMenuView tabMenuView;
    /**
     * Set by refreshCart: the number of entries in the checked-statistics list, and in the next
     * field the sum of their quantities. onStop sends both in the page exposure event.
     */
    private int checkedSkuCount = 0;
    private int checkedSkuTotal = 0;
    TextView editButton;
    boolean nearListEnd = true;
    /**
     * Copy of couponIconLayout's visibility, taken right after showCouponIcon sets it.
     */
    int couponIconVisibility;
    RecommendFloorsManager loadMoreHelper;
    /**
     * Static, so every instance of this fragment shares one lock. refreshCartList holds it while
     * it ends the spinners and resets the adapter.
     */
    private static Object listLock = new Object();
    int scrollState;

    /**
     * Redraws the cart list through refreshCartList(null), so the pinned-header flag keeps its
     * current value. The method is synchronized on this instance, and refreshCartList also takes
     * the shared static lock.
     */
    @Override
    public synchronized void showCartInfo(CartResponseInfo info, boolean isSave) {
        Log.d("JDShoppingCartFragment", " refreshCartAdapter --->  : ");
        // On the thread that BaseApplication reports as the UI thread, the redraw runs at once.
        // From any other thread it is posted through the host activity, so it runs later.
        if (BaseApplication.getUiThread() == Thread.currentThread()) {
            refreshCartList(null);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    refreshCartList(null);
                }
            });
        }
    }

    /**
     * Collects the sku ids of every line in the current cart response and asks the recommend
     * floors manager for recommendations by those ids. Plain skus add their own id. Suits add the
     * ids of their child skus (itemType 1) and of skus one level deeper inside nested suits. Null
     * shops and null summaries are skipped. When no response exists, null is passed instead of an
     * array. updateCheckAll calls this only while the manager holds no items.
     */
    static void loadRecommendProducts(JDShoppingCartFragment fragment) {
        Objects.requireNonNull(fragment);
        Log.d("JDShoppingCartFragment", " requestRecommendProduct ---> loadRecommendData ");
        RecommendFloorsManager recommendFloorsManager = fragment.loadMoreHelper;
        CartResponseInfo cartInfo = CartState.getInstance().responseInfo;
        String[] skuIds = null;
        if (cartInfo != null) {
            ArrayList<CartResponseShop> cartResponseShops = cartInfo.getCartResponseShops();
            // The list stays null when the shop list is null, so null is sent later instead of an
            // empty array. An empty shop list gives an empty array.
            ArrayList<String> skuIdList = cartResponseShops == null ? null : new ArrayList<>();
            if (cartResponseShops != null) {
                for (CartResponseShop cartResponseShop : cartResponseShops) {
                    if (cartResponseShop == null) {
                        continue;
                    }
                    for (CartSummary summary : cartResponseShop.getCartSummary()) {
                        if (summary == null) {
                            continue;
                        }
                        if (summary instanceof CartResponseSku) {
                            skuIdList.add(((CartResponseSku) summary).getSkuId());
                            continue;
                        }
                        if (summary instanceof CartResponseSuit) {
                            CartResponseSuit cartResponseSuit = (CartResponseSuit) summary;
                            int size = cartResponseSuit.getChildItems().size();
                            for (int i = 0; i < size; i++) {
                                // A suit child counts as a sku when its itemType is 1. Any other
                                // child must be a CartResponseSuit for the cast below to hold.
                                CartSummary cartSummary = (CartSummary) cartResponseSuit.getChildItems().get(i);
                                if (cartSummary.itemType == 1) {
                                    skuIdList.add(((CartResponseSku) cartSummary).getSkuId());
                                } else {
                                    ArrayList<CartSummary> childItems = ((CartResponseSuit) cartSummary).getChildItems();
                                    if (childItems != null) {
                                        int nestedSize = childItems.size();
                                        for (int j = 0; j < nestedSize; j++) {
                                            CartSummary nestedItem = (CartSummary) childItems.get(j);
                                            if (nestedItem.itemType == 1) {
                                                skuIdList.add(((CartResponseSku) nestedItem).getSkuId());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The ids are copied in list order: shop by shop, and within a shop in summary order.
            if (skuIdList != null) {
                int skuCount = skuIdList.size();
                skuIds = new String[skuCount];
                for (int k = 0; k < skuCount; k++) {
                    skuIds[k] = skuIdList.get(k);
                }
            }
        }
        // The manager receives null when there is no response or no shop list.
        recommendFloorsManager.loadRecommendDataByIds(skuIds);
    }

    private boolean isHasRec() {
        return false;
    }

    /**
     * Counts the selected items and opens the bulk confirm dialog. Each selected sku counts 1. A
     * selected pack counts 1 when its itemType is 3, and otherwise adds the number of its
     * children. Example: 2 skus, one pack of type 3 and one pack with 3 children give 2 + 1 + 3 =
     * 6, which is formatted into the dialog message. Mode 1 leads on to deletion and mode 2 to
     * collectWithLogin. Any other mode only computes the count.
     */
    static void showBulkActionDialog(JDShoppingCartFragment fragment, int mode) {
        Objects.requireNonNull(fragment);
        int size = CartState.getInstance().getSelectedSkuMap().size() + 0;
        for (Map.Entry<String, CartPackSummary> entry : CartState.getInstance().getSelectedPackMap().entrySet()) {
            CartPackSummary pack = entry.getValue();
            if (pack != null) {
                if (pack.itemType == 3) {
                    size++;
                } else {
                    size += pack.getChildItems().size();
                }
            }
        }
        // With nothing selected, only a centre toast is shown and no dialog opens.
        if (size == 0) {
            ToastUtils.showToastInCenter(fragment.thisActivity.getString(R.string.at));
        } else if (mode == 1) {
            fragment.showEditConfirmDialog(fragment.thisActivity.getString(R.string.ce, new Object[]{size}), 1);
        } else if (mode == 2) {
            fragment.showEditConfirmDialog(fragment.thisActivity.getString(R.string.cd, new Object[]{size}), 2);
        }
    }

    /**
     * Hides the promotion panel and sets the arrow back to drawable cn. The panel's dismiss
     * listener and onPause set the same drawable, and updatePreferentialDetail sets cm when the
     * panel opens.
     */
    static void closeDropDown(JDShoppingCartFragment fragment) {
        fragment.dropDownHelper.hide();
        fragment.preferentialArrow.setImageResource(R.drawable.cn);
    }

    @Override
    protected BaseNavigator createNavigator() {
        Log.d("JDShoppingCartFragment", " createNavigator --->  : ");
        return new CartNavigator();
    }

    /**
     * Runs when the dialog built by showSmartCouponDialog is dismissed. The presenter maps the
     * coupon's locateSku to a list index, the list scrolls there with no offset, and the presenter
     * selects that sku or pack. A close event with the coupon's batch and track ids is sent only
     * when couponInfo is present.
     */
    public void onCouponDialogDismiss(SmartCoupon smartCoupon, DialogInterface dialogInterface) {
        int skuPosition = getPresenter().getSkuIndex(smartCoupon.locateSku);
        // The list scrolls to the coupon's sku before it is applied. The smart coupon is cleared
        // first so the same coupon is not queued again.
        this.layoutManager.scrollToPositionWithOffset(skuPosition, 0);
        getPresenter().smartCoupon = null;
        getPresenter().selectOneProductOrPack(this.thisActivity, getPresenter().getSkuSummary(smartCoupon.locateSku), null, null);
        CouponInfoEntity couponInfoEntity = smartCoupon.couponInfo;
        if (couponInfoEntity != null) {
            CartUtil.sendCartEvent(this.thisActivity, "Shopcart_ShockCpsResultClose", CartUtil.buildCouponClickJson(couponInfoEntity.batchId, "1", couponInfoEntity.trackId, 1, "1"), this, "");
        }
    }

    /**
     * Posts a switch back to the list state. The empty, error and login views are hidden, along
     * with the edit button, the bottom bar and both hints. The list's bottom margin is set to 0,
     * the list is shown and scrolled to the top, the recommend floors are hidden and reset, and
     * the tabs are cleared.
     */
    @Override
    public void hideEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                JDShoppingCartFragment.this.emptyScrollView.setVisibility(View.GONE);
                JDShoppingCartFragment.this.noDataLayout.setVisibility(View.GONE);
                JDShoppingCartFragment.this.loginTipContainer.setVisibility(View.GONE);
                JDShoppingCartFragment.this.errorLayout.setVisibility(View.GONE);
                JDShoppingCartFragment.this.editButton.setVisibility(View.GONE);
                JDShoppingCartFragment.this.messageDoorView.setVisibility(View.VISIBLE);
                JDShoppingCartFragment.this.bottomBar.setVisibility(View.GONE);
                JDShoppingCartFragment.this.firstHintView.setVisibility(View.GONE);
                JDShoppingCartFragment.this.secondHintView.setVisibility(View.GONE);
                ((RelativeLayout.LayoutParams) JDShoppingCartFragment.this.pullRefreshList.getLayoutParams()).bottomMargin = 0;
                JDShoppingCartFragment.this.cartRecyclerView.setVisibility(View.VISIBLE);
                JDShoppingCartFragment.this.cartRecyclerView.scrollToPosition(0);
                // The login tip is rebuilt only when neither the recommend view switch nor an assigned shop
                // index is active.
                if (!(CartMainPresenter.recommendViewOn || CartMainPresenter.assignShopIndex)) {
                    JDShoppingCartFragment.addLoginTipView(JDShoppingCartFragment.this);
                }
                JDShoppingCartFragment.this.loadMoreHelper.hideRecommend();
                JDShoppingCartFragment.this.loadMoreHelper.resetRecommend();
                JDShoppingCartFragment.this.tabMenuView.setTabs(null);
                // setSelected repaints the tabs, which needs tabs set before.
                if (JDShoppingCartFragment.this.tabMenuView.hasProducts()) JDShoppingCartFragment.this.tabMenuView.setSelected(0);
                // switchTab(0) runs whether or not the tab view has products, so the presenter
                // always ends on the first tab after this step.
                JDShoppingCartFragment.this.getPresenter().switchTab(0);
            }
        });
    }

    /**
     * Redraws the list, then sets the edit check-all box. The box is checked only when a response
     * exists and CartLineParser reports every shop selected. On the UI thread the redraw runs at
     * once, while the box update is posted and runs later.
     */
    @Override
    public void refresh() {
        showCartInfo(null, true);
        // A missing response counts as not all selected, so the box is cleared.
        if (CartState.getInstance().responseInfo == null || !CartLineParser.isAllShopsSelected(CartState.getInstance().responseInfo.getCartResponseShops())) {
            setCheckAllState(false);
        } else {
            setCheckAllState(true);
        }
    }

    /**
     * Gives the adapter the shop index map, the row objects and the group list on the UI thread,
     * after both pull-to-refresh spinners have ended.
     */
    @Override
    public void renderList(final SparseArray<Integer> shopIndex, final ArrayList<Object> rows, final List<Integer> groups) {
        post(new Runnable() {
            @Override
            public void run() {
                if (Log.I) {
                    Log.i("PageTimeStamp", "cart_end_time: " + System.currentTimeMillis() + ", total_load_time: " + (System.currentTimeMillis() - pageStartTime));
                }
                JDShoppingCartFragment.this.emptyScrollView.onRefreshComplete();
                JDShoppingCartFragment.this.pullRefreshList.onRefreshComplete();
                cartAdapter.setData(shopIndex, rows, groups);
            }
        });
    }

    /**
     * Only rebinds all adapter rows on the calling thread. No loading view is touched.
     */
    @Override
    public void dismissLoading() {
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts the bottom bar switch between edit and normal mode. The branch follows the presenter's
     * editMode when the step runs, not when it is called. editAllChecked is used only in edit
     * mode, and allChecked only in normal mode, where it picks the check-all background: cl when
     * true, ck when false.
     */
    @Override
    public void setEditMode(final boolean editAllChecked, final boolean allChecked) {
        post(new Runnable() {
            @Override
            public void run() {
                // In edit mode, both hints and the message door are hidden. Only the collect
                // button depends on the presenter's batch-follow flag.
                if (getPresenter().editMode) {
                    if (editAllChecked) {
                        editCheckAllBox.setChecked(true);
                    } else {
                        editCheckAllBox.setChecked(false);
                    }
                    editBottomLayout.setVisibility(View.VISIBLE);
                    normalBottomLayout.setVisibility(View.GONE);
                    ChannelColorHelper.setTextFromConfig(JDShoppingCartFragment.this.thisActivity, R.string.a7, "finish", editButton);
                    loadMoreHelper.hideRecommend();
                    messageDoorView.setVisibility(View.INVISIBLE);
                    firstHintView.setVisibility(View.GONE);
                    secondHintView.setVisibility(View.GONE);
                    // The collect button follows the batch-follow flag each time edit
                    // mode is shown.
                    collectButton.setVisibility(getPresenter().batchFollowAvailable ? View.VISIBLE : View.GONE);
                } else {
                    if (allChecked) {
                        checkAllButton.setBackgroundResource(R.drawable.cl);
                    } else {
                        checkAllButton.setBackgroundResource(R.drawable.ck);
                    }
                    ChannelColorHelper.setTextFromConfig(JDShoppingCartFragment.this.thisActivity, R.string.cf, "edit", editButton);
                    editBottomLayout.setVisibility(View.GONE);
                    normalBottomLayout.setVisibility(View.VISIBLE);
                    loadMoreHelper.hideRecommend();
                    messageDoorView.setVisibility(View.VISIBLE);
                    firstHintView.setVisibility(showFirstHint ? View.VISIBLE : View.GONE);
                    secondHintView.setVisibility(showSecondHint ? View.VISIBLE : View.GONE);
                }
                // Whichever branch ran, the edit button and the bottom bar end up visible.
                if (editButton.getVisibility() == View.GONE) {
                    editButton.setVisibility(View.VISIBLE);
                }
                bottomBar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Lets the title collapse on scroll only outside edit mode, and only when the tab view reports
     * products. Without a presenter the page counts as not editing. Example: tabs with products
     * and editMode false give scrollable true. editMode true gives false whatever the tabs hold.
     */
    final void updateTitleBarState() {
        boolean scrollable = false;
        boolean hasTabs = this.tabMenuView != null && this.tabMenuView.hasProducts();
        if (this.cartPresenter == null || !this.cartPresenter.editMode) {
            scrollable = hasTabs;
        }
        if (this.scrollTitleLayout != null) {
            this.scrollTitleLayout.setScrollable(scrollable);
        }
    }

    /**
     * Ends both spinners and rebuilds the adapter under the shared lock. info only updates the pin
     * flag, so a null info leaves the flag as it was. Any exception is caught and printed, so a
     * failure never reaches the caller.
     */
    final void refreshCartList(final CartResponseInfo info) {
        try {
            Log.d("JDShoppingCartFragment", " refreshCartAdapter-->> adapter : " + cartAdapter);
            if (cartAdapter != null) {
                synchronized (listLock) {
                    this.emptyScrollView.onRefreshComplete();
                    this.pullRefreshList.onRefreshComplete();
                    Objects.requireNonNull(getPresenter());
                    // A non-empty CartState.source means a sku from the intent is waiting to be
                    // located. scrollToSelectedItem only posts its work, so the scroll runs after
                    // resetAndRefresh below has rebuilt the rows.
                    if (!TextUtils.isEmpty(CartState.getInstance().source)) {
                        scrollToSelectedItem();
                    }
                    this.cartAdapter.resetAndRefresh();
                }
                // bit 0x10 of specialId switches the pinned header on
                if (info != null) {
                    this.cartRecyclerView.pinEnabled = (info.specialId & 16) == 16;
                }
                // The pinned header is updated from the first visible row only while pinning is
                // on.
                if (this.cartRecyclerView != null && this.cartRecyclerView.pinEnabled) {
                    int findFirstVisibleItemPosition = this.layoutManager.findFirstVisibleItemPosition();
                    CartRecyclerView recyclerView = this.cartRecyclerView;
                    boolean editMode = this.cartPresenter.editMode;
                    Objects.requireNonNull(recyclerView);
                    this.cartRecyclerView.updatePinnedHeader(findFirstVisibleItemPosition, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a step that leaves the cart page. With any host other than ShoppingCartNewActivity,
     * the host's toHomeActivity is called by reflection. getDeclaredMethod finds only methods
     * declared on the host's own class, not inherited ones, and setAccessible lets a private
     * method be called. Inside ShoppingCartNewActivity the activity is finished instead.
     */
    @Override
    public void showEmpty() {
        post(new Runnable() {
            @Override
            public void run() {
                if (notShoppingCartActivity) {
                    try {
                        // Reflection errors, including a missing method, are printed and
                        // swallowed, and then nothing else happens.
                        Method declaredMethod = thisActivity.getClass().getDeclaredMethod("toHomeActivity", new Class[0]);
                        declaredMethod.setAccessible(true);
                        declaredMethod.invoke(thisActivity, new Object[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    thisActivity.finish();
                }
            }
        });
    }

    /**
     * Posts a scroll to the row the page was opened for, followed by a price check. The step does
     * nothing until the presenter, the list and the layout manager all exist.
     */
    public void scrollToSelectedItem() {
        Log.d("JDShoppingCartFragment", " setListSelect ---> pos : " + getPresenter().getSelectedIndex());
        post(new Runnable() {
            @Override
            public void run() {
                if (getPresenter() != null && JDShoppingCartFragment.this.cartRecyclerView != null && JDShoppingCartFragment.this.layoutManager != null) {
                    int position = 0;
                    // The index depends on the selected tab: getSelectedIndex for tab 0,
                    // getSubSelectedIndex for tab 1, and 0 for any other tab or when there is no
                    // tab view.
                    if (JDShoppingCartFragment.this.tabMenuView != null) {
                        if (JDShoppingCartFragment.this.tabMenuView.getSelected() == 0) {
                            position = getPresenter().getSelectedIndex();
                        } else if (JDShoppingCartFragment.this.tabMenuView.getSelected() == 1) {
                            position = getPresenter().getSubSelectedIndex();
                        } else {
                            position = 0;
                        }
                    }
                    Objects.requireNonNull(getPresenter());
                    CartState.getInstance().source = "";
                    // A negative index skips the scroll, but the price check below still runs.
                    if (position >= 0) {
                        int headerOffset = 0;
                        // The offset is the pinned header's height, so the row lands below the
                        // header and not under it. Without a header view the offset is 0.
                        if (JDShoppingCartFragment.this.pinnedHeader != null) {
                            headerOffset = JDShoppingCartFragment.this.pinnedHeader.getHeight();
                        }
                        JDShoppingCartFragment.this.layoutManager.scrollToPositionWithOffset(position, headerOffset);
                        // The located item's price now, which the price passed in is compared with.
                        Object located = getItemAt(position);
                        CartState.getInstance().currentSkuPrice = located instanceof CartSkuSummary ? ((CartSkuSummary) located).getPrice() : "";
                    }
                    // The comparison runs only when a passed price exists. Both price fields are
                    // cleared in finally, even when parsing or the toast throws.
                    if (!TextUtils.isEmpty(CartState.getInstance().locationSkuPrice)) {
                        try {
                            String price = CartState.getInstance().locationSkuPrice;
                            int scale = PriceFormatter.TYPE_DEFAULT;
                            BigDecimal passedPrice;
                            try {
                                passedPrice = new BigDecimal(price);
                            } catch (Exception e) {
                                passedPrice = new BigDecimal("0.00");
                            }
                            BigDecimal currentPrice;
                            try {
                                currentPrice = new BigDecimal(CartState.getInstance().currentSkuPrice);
                            } catch (Exception e) {
                                currentPrice = new BigDecimal("0.00");
                            }
                            // locationSkuPrice is the price passed in, and currentSkuPrice the
                            // price it is compared with. A value that does not parse counts
                            // as 0.00. Example: "10.00" against "12.50" shows the "skuPriceRise"
                            // toast. Two unparsable values compare equal, so no toast.
                            if (passedPrice.compareTo(currentPrice) < 0) {
                                ToastUtils.shortToast(thisActivity, CartUtil.getConfigTextOrDefault("skuPriceRise", thisActivity.getString(R.string.ct)));
                            }
                        } catch (Exception e) {
                        } finally {
                            CartState.getInstance().locationSkuPrice = "";
                            CartState.getInstance().currentSkuPrice = "";
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setCheckAllEnabled(boolean status) {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showProgress() {
    }

    /**
     * Builds the confirm dialog for a bulk action. It works on copies of the selected sku and pack
     * maps, so changes to CartState while the dialog is open do not change which items are acted
     * on.
     */
    private void showEditConfirmDialog(final String message, final int mode) {
        HashMap skuMap = new HashMap(CartState.getInstance().getSelectedSkuMap());
        HashMap packMap = new HashMap(CartState.getInstance().getSelectedPackMap());
        // The values are read from the copied maps. Null entries are skipped in the loops below.
        Collection<CartSkuSummary> skus = skuMap.values();
        Collection<CartPackSummary> packs = packMap.values();
        // allSkus holds all selected skus and collectableSkus only skus that are not O2O. allPacks
        // holds all selected packs and collectablePacks only packs whose sType is not "3". ids covers
        // every sku, and collectableIds every sku that is not O2O.
        final ArrayList allSkus = new ArrayList<>();
        final ArrayList collectableSkus = new ArrayList<>();
        final ArrayList allPacks = new ArrayList<>();
        final ArrayList collectablePacks = new ArrayList<>();
        final StringBuilder ids = new StringBuilder();
        final StringBuilder collectableIds = new StringBuilder();
        boolean hasO2OSku = false;
        if (skus.size() > 0) {
            for (CartSkuSummary sku : skus) {
                if (sku != null) {
                    if (sku.isO2OProduct()) {
                        hasO2OSku = true;
                    } else {
                        collectableSkus.add(sku);
                        collectableIds.append(sku.getSkuId());
                        collectableIds.append("_");
                    }
                    allSkus.add(sku);
                    ids.append(sku.getSkuId());
                    ids.append("_");
                }
            }
        }
        boolean hasO2OPack = false;
        if (packs.size() > 0) {
            CartSummary cartSummary;
            for (CartPackSummary pack : packs) {
                if (pack != null) {
                    allPacks.add(pack);
                    if ("3".equals(pack.getsType())) {
                        hasO2OPack = true;
                    } else {
                        collectablePacks.add(pack);
                    }
                    // Child sku ids of every pack go into both id strings, including packs whose
                    // sType is "3". Children with itemType 1 are skus. Other children are read as
                    // packs, and their own children are scanned one level deeper.
                    ArrayList<CartSummary> childItems = pack.getChildItems();
                    int childCount = childItems.size();
                    for (int j = 0; j < childCount; j++) {
                        cartSummary = childItems.get(j);
                        if (cartSummary.itemType == 1) {
                            CartSkuSummary cartSkuSummary = (CartSkuSummary) cartSummary;
                            ids.append(cartSkuSummary.getSkuId());
                            ids.append("_");
                            collectableIds.append(cartSkuSummary.getSkuId());
                            collectableIds.append("_");
                        } else {
                            ArrayList<CartSummary> nestedItems = ((CartPackSummary) cartSummary).getChildItems();
                            int nestedCount = nestedItems.size();
                            for (int k = 0; k < nestedCount; k++) {
                                CartSummary nestedItem = nestedItems.get(k);
                                if (nestedItem.itemType == 1) {
                                    CartSkuSummary nestedSku = (CartSkuSummary) nestedItem;
                                    ids.append(nestedSku.getSkuId());
                                    ids.append("_");
                                    collectableIds.append(nestedSku.getSkuId());
                                    collectableIds.append("_");
                                }
                            }
                        }
                    }
                }
            }
        }
        // Ids are joined with "_", and the trailing separator is removed once the text is
        // non-empty. Example: skus 11 and 12 give "11_12". With no ids the text stays empty.
        if (!TextUtils.isEmpty(ids.toString())) {
            ids.deleteCharAt(ids.length() - 1);
        }
        if (!TextUtils.isEmpty(collectableIds.toString())) {
            collectableIds.deleteCharAt(collectableIds.length() - 1);
        }
        final String rightButtonText;
        final String leftButtonText;
        // Mode 2 uses its own button texts and tracks the wishlist event with collectableIds. Every other
        // mode is treated as delete and tracks ids.
        if (mode == 2) {
            CartUtil.sendCartEvent(this.thisActivity, "Shopcart_AddtowishlistInbulk", collectableIds.toString(), this, "");
            leftButtonText = this.thisActivity.getString(R.string.y);
            rightButtonText = this.thisActivity.getString(R.string.au);
        } else {
            CartUtil.sendCartEvent(this.thisActivity, "Shopcart_EdittoDelete", ids.toString(), this, "");
            leftButtonText = this.thisActivity.getString(com.weltetia.common.R.string.cancel);
            rightButtonText = this.thisActivity.getString(com.weltetia.common.R.string.ok);
        }
        final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyleGlobal1(this.thisActivity, message, R.drawable.bd, leftButtonText, rightButtonText);
        // Cancelling sends the follow-cancel event only in mode 2. The edit-delete-cancel click
        // event is sent in every mode.
        dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (2 == mode) {
                    CartUtil.sendCartEvent(thisActivity, "Shopcart_FollowCancel", "", JDShoppingCartFragment.this, "");
                }
                MtaAction.Builder builder = new MtaAction.Builder(getContext());
                builder.setEventId("Shopcart_EditDeleteCancel");
                builder.setPageId("Shopcart_Main");
                builder.setPage(JDShoppingCartFragment.this);
                builder.build().sendClick();
                dialog.dismiss();
            }
        });
        // True when any selected sku is O2O or any selected pack has sType "3". It is captured for
        // the confirm listener below.
        final boolean hasO2O = hasO2OSku || hasO2OPack;
        dialog.setOnRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (2 == mode) {
                    // CartState.title holds the joined ids of the action being confirmed:
                    // collectableIds in mode 2 and all ids in mode 1.
                    CartState.getInstance().title = collectableIds.toString();
                    // When nothing collectable is left and some O2O item was selected, a toast is
                    // shown and no request is made. Example: one O2O sku alone leaves both
                    // collectable lists empty with hasO2O true, so the dialog only closes.
                    if (collectableSkus.isEmpty() && hasO2O) {
                        if (collectablePacks.isEmpty()) {
                            showToastMessage(thisActivity.getResources().getString(R.string.c7));
                            dialog.dismiss();
                            return;
                        }
                    }
                    // The flag is moveToFavorites' selectAll: the whole selection moves only when no
                    // O2O item is left out.
                    getPresenter().collectWithLogin(thisActivity, collectableSkus, collectablePacks, !hasO2O, JDShoppingCartFragment.this.popupAnchorLayout);
                } else if (1 == mode) {
                    CartState.getInstance().title = ids.toString();
                    // Deletion sends every selected item, O2O ones included, then tracks the
                    // removal and sends the confirm click event.
                    getPresenter().deleteProductOrPackList(thisActivity, allSkus, allPacks, JDShoppingCartFragment.this.popupAnchorLayout);
                    CartTrackHelper.trackRemoveFromCart(thisActivity, allSkus, allPacks);
                    MtaAction.Builder builder = new MtaAction.Builder(getContext());
                    builder.setEventId("Shopcart_EditDeleteConform");
                    builder.setPageId("Shopcart_Main");
                    builder.setPage(JDShoppingCartFragment.this);
                    builder.build().sendClick();
                }
                dialog.dismiss();
            }
        });
        // The dialog is shown only while the fragment has an activity and is added. A failure to
        // show is printed, not rethrown.
        try {
            if (getActivity() != null && isAdded()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the shared CartUniformState.specialId to 12 before opening the url. showMessage sets 10
     * in the same way.
     */
    @Override
    public void showTip(String url) {
        CartUniformState.specialId = 12;
        CartTrackHelper.openMWebUrl(this.thisActivity, url);
    }

    /**
     * Posts ShowCartDataTask to render the new response. The checked totals are then computed on
     * the calling thread, which may run before the render step does.
     */
    @Override
    public void refreshCart(CartResponse cartResponse, CartResponseInfo info, boolean isEditMode) {
        post(new ShowCartDataTask(this, cartResponse, info));
        // info must be non-null. Rendering is posted first, and the checked totals are
        // computed synchronously.
        ArrayList<CartSkuSummary> checkedStatisticsSkuList = info.getCheckedStatisticsSkuList();
        // A null list leaves both totals at their earlier values; they are not reset to zero.
        if (checkedStatisticsSkuList != null) {
            this.checkedSkuCount = checkedStatisticsSkuList.size();
            this.checkedSkuTotal = 0;
            for (CartSkuSummary summary : checkedStatisticsSkuList) {
                this.checkedSkuTotal += summary.getNum();
            }
        }
    }

    /**
     * Opens the coupon dialog only while the host activity exists and is not finishing. CartState
     * must hold a response at that point, because its shop list is passed to the dialog as well.
     */
    @Override
    public void showCoupons(ArrayList<CartCouponEntry> coupons, ArrayList<CartCouponEntry> usableCoupons, CartResponseShop shop, int shopType, int venderId) {
        if (this.thisActivity != null && !this.thisActivity.isFinishing()) {
            CouponDialog couponDialog = new CouponDialog(this.thisActivity, coupons, usableCoupons, shop, shopType, venderId, CartState.getInstance().responseInfo.getCartResponseShops());
            couponDialog.show();
            couponDialog.setDismissCallback(new CouponDialog.CloseCallback() {
                @Override
                public void onClose() {
                    // 关闭优惠券后 刷新购物车
                    getPresenter().syncCartData(15);
                }
            });
        }
    }

    /**
     * Turns the result code of an item update into feedback. An empty message leads to a fixed
     * text from updateCount: code 0 maps to 2, code 1 to 4, and codes 2, 5, 6 and 8 to 12 to 3. A
     * non-empty message is shown as it is, with notice type 2 for code 0 and type 1 otherwise.
     * Example: code 5 with an empty message shows R.string.d with type 1.
     */
    @Override
    public void updateItem(int resultCode, String resultMsg) {
        switch (resultCode) {
            case 0:
                // Only code 0 sets remindRefresh. refreshCartView reads it and clears it, showing
                // the remind toast once.
                getPresenter().remindRefresh = true;
                post(new RemindRefreshRunnable(this));
                if (TextUtils.isEmpty(resultMsg)) {
                    updateCount(2);
                    return;
                }
                showNotice((byte) 2, resultMsg);
                return;
            case 1:
                if (TextUtils.isEmpty(resultMsg)) {
                    updateCount(4);
                    return;
                }
                showNotice((byte) 1, resultMsg);
                return;
            case 2:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                if (TextUtils.isEmpty(resultMsg)) {
                    updateCount(3);
                    return;
                }
                showNotice((byte) 1, resultMsg);
                return;
            case 15:
                if (TextUtils.isEmpty(resultMsg)) {
                    showToastMessage(thisActivity.getString(R.string.d));
                    return;
                } else {
                    ToastUtils.shortToast(resultMsg);
                    return;
                }
            default:
                if (!TextUtils.isEmpty(resultMsg)) {
                    showNotice((byte) 1, resultMsg);
                    return;
                } else {
                    showToastMessage(thisActivity.getString(R.string.d));
                    return;
                }
        }
    }

    @Override
    public void showError(String error) {
        ToastUtils.shortToast(this.thisActivity, error);
    }

    @Override
    public void showDialog(String skuId, String shopId) {
        CartTrackHelper.openProductDetailById(this.thisActivity, skuId, shopId);
    }

    /**
     * Shows the error view for a failed load. A response with result code 16 also sends an
     * exposure event first. The posted step hides the list, the bottom bar and the login and
     * no-data views, then fills in the error texts. Pull-to-refresh stays on when the response is
     * null or its getRefresh() is 1, and is turned off otherwise.
     */
    @Override
    public void showCartData(final CartResponse cartResponse) {
        Log.d("JDShoppingCartFragment", " handleRequestException --->  : ");
        if (cartResponse != null && cartResponse.getResultCode() == 16) {
            CartUtil.sendCartEvent(this.thisActivity, "Shopcart_Abnormal_Expo", "", this, "");
        }
        post(new Runnable() {
            @Override
            public void run() {
                JDShoppingCartFragment.this.errorLayout.setPadding(0, getResources().getDimensionPixelSize(R.dimen.j), 0, 0);
                JDShoppingCartFragment.this.errorLayout.setVisibility(View.VISIBLE);
                JDShoppingCartFragment.this.emptyScrollView.onRefreshComplete();
                JDShoppingCartFragment.this.pullRefreshList.onRefreshComplete();
                JDShoppingCartFragment.this.cartRecyclerView.setVisibility(View.GONE);
                JDShoppingCartFragment.this.bottomBar.setVisibility(View.GONE);
                JDShoppingCartFragment.this.loginTipContainer.setVisibility(View.GONE);
                JDShoppingCartFragment.this.noDataLayout.setVisibility(View.GONE);
                JDShoppingCartFragment.this.emptyScrollView.setVisibility(View.VISIBLE);
                JDShoppingCartFragment.this.editButton.setVisibility(View.GONE);
                JDShoppingCartFragment.this.firstHintView.setVisibility(View.GONE);
                JDShoppingCartFragment.this.scrollTopButton.setVisibility(View.GONE);
                TextView messageText = (TextView) JDShoppingCartFragment.this.errorLayout.findViewById(R.id.f4);
                TextView solveText = (TextView) JDShoppingCartFragment.this.errorLayout.findViewById(R.id.f5);
                SimpleDraweeView errorImage = (SimpleDraweeView) JDShoppingCartFragment.this.errorLayout.findViewById(R.id.f3);
                TextView retryButton = (TextView) JDShoppingCartFragment.this.errorLayout.findViewById(R.id.f2);
                errorImage.setImageResource(R.drawable.b4);
                if (cartResponse == null) {
                    ChannelColorHelper.setTextFromConfig(JDShoppingCartFragment.this.thisActivity, R.string.b5, "exception1", messageText);
                    solveText.setText(CartUtil.getConfigTextOrDefault("exception2", thisActivity.getString(R.string.b6)));
                    retryButton.setText(R.string.b4);
                    JDShoppingCartFragment.this.emptyScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    // Retry is throttled by isClickTooFrequent: presses within 800 ms of the last
                    // accepted click are dropped.
                    retryButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!isClickTooFrequent()) {
                                getPresenter().syncCartData(15);
                            }
                        }
                    });
                } else if (TextUtils.isEmpty(cartResponse.getMessage()) || TextUtils.isEmpty(cartResponse.getSolve())) {
                    // This branch runs when either the message or the solve text is empty. The
                    // server's texts are used only when both are non-empty.
                    ChannelColorHelper.setTextFromConfig(JDShoppingCartFragment.this.thisActivity, R.string.b5, "exception1", messageText);
                    solveText.setText(CartUtil.getConfigTextOrDefault("exception2", thisActivity.getString(R.string.b6)));
                    retryButton.setText(R.string.b4);
                    if (cartResponse.getRefresh() == 1) {
                        retryButton.setVisibility(View.VISIBLE);
                        retryButton.setText(R.string.b4);
                        JDShoppingCartFragment.this.emptyScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (isClickTooFrequent()) {
                                    return;
                                }
                                getPresenter().syncCartData(15);
                            }
                        });
                    } else {
                        retryButton.setVisibility(View.GONE);
                        JDShoppingCartFragment.this.emptyScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                } else {
                    messageText.setText(cartResponse.getMessage());
                    solveText.setText(cartResponse.getSolve());
                    // The retry button is hidden and pull-to-refresh disabled unless getRefresh()
                    // is exactly 1.
                    if (cartResponse.getRefresh() == 1) {
                        retryButton.setVisibility(View.VISIBLE);
                        retryButton.setText(R.string.b4);
                        JDShoppingCartFragment.this.emptyScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        retryButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (JDShoppingCartFragment.this.isClickTooFrequent()) {
                                    return;
                                }
                                getPresenter().syncCartData(15);
                            }
                        });
                    } else {
                        retryButton.setVisibility(View.GONE);
                        JDShoppingCartFragment.this.emptyScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
                CartState.getInstance().source = "";
            }
        });
    }

    @Override
    public boolean isAllChecked() {
        return isAdded();
    }

    @Override
    public CartBaseAdapter getCartAdapter() {
        return cartAdapter;
    }

    /**
     * Only the edit-mode check box is updated, and only later through post. A caller that reads
     * the box straight after this call still sees the old state.
     */
    @Override
    public void setCheckAllState(final boolean checked) {
        post(new Runnable() {
            @Override
            public void run() {
                editCheckAllBox.setChecked(checked);
            }
        });
    }

    /**
     * Maps a fixed code to a string resource and a notice type. Codes 2, 15 and 18 use type 2, and
     * codes 3, 4, 16 and 17 use type 1. Any other code shows nothing.
     */
    @Override
    public void updateCount(int code) {
        switch (code) {
            case 2:
                showNotice((byte) 2, this.thisActivity.getString(R.string.c));
                return;
            case 3:
                showNotice((byte) 1, this.thisActivity.getString(R.string.d));
                return;
            case 4:
                showNotice((byte) 1, this.thisActivity.getString(R.string.e));
                return;
            default:
                switch (code) {
                    case 15:
                        showNotice((byte) 2, this.thisActivity.getString(R.string.bz));
                        return;
                    case 16:
                        showNotice((byte) 1, this.thisActivity.getString(R.string.bx));
                        return;
                    case 17:
                        showNotice((byte) 1, this.thisActivity.getString(R.string.by));
                        return;
                    case 18:
                        showNotice((byte) 2, this.thisActivity.getString(R.string.h));
                        return;
                    default:
                        return;
                }
        }
    }

    /**
     * Returns the adapter's row object at index, or null before the adapter exists.
     * scrollToSelectedItem uses it to read the located sku's price.
     */
    @Override
    public Object getItemAt(int index) {
        if (this.cartAdapter != null) {
            return this.cartAdapter.getItemData(index);
        }
        return null;
    }

    /**
     * Handles a load that ends with no cart lines. The posted step ends the spinners, shows any
     * result message as a long toast, resets the adapter, sends the empty-auto event and hides the
     * error and no-data views. It then clears the presenter's selected sku.
     */
    @Override
    public void showResponse(final CartResponse cartResponse) {
        Log.d("JDShoppingCartFragment", " handleEndWithoutUpdate ---> empty 1 : ");
        post(new Runnable() {
            @Override
            public void run() {
                JDShoppingCartFragment.this.emptyScrollView.onRefreshComplete();
                JDShoppingCartFragment.this.pullRefreshList.onRefreshComplete();
                if (cartResponse != null && !TextUtils.isEmpty(cartResponse.getResultMsg())) {
                    ToastUtils.longToast(cartResponse.getResultMsg());
                }
                JDShoppingCartFragment.this.cartAdapter.resetAndRefresh();
                CartUtil.sendCartEvent(JDShoppingCartFragment.this.thisActivity, "Shopcart_Empty_auto", "", JDShoppingCartFragment.this, "");
                JDShoppingCartFragment.this.errorLayout.setVisibility(View.GONE);
                JDShoppingCartFragment.this.noDataLayout.setVisibility(View.GONE);
                Log.d("JDShoppingCartFragment", " run  ---> isHasRec : " + JDShoppingCartFragment.this.isHasRec());
                // The recommend view switch keeps the list visible over an empty cart. With an assigned shop
                // index no empty view is posted.
                if (CartMainPresenter.recommendViewOn) {
                    JDShoppingCartFragment.this.loginTipContainer.setVisibility(View.GONE);
                    JDShoppingCartFragment.this.emptyScrollView.setVisibility(View.GONE);
                    JDShoppingCartFragment.this.cartRecyclerView.setVisibility(View.VISIBLE);
                } else if (!CartMainPresenter.assignShopIndex) {
                    // EmptyViewRunnable is posted again, so it runs after this step has finished,
                    // not inside it.
                    post(new EmptyViewRunnable(JDShoppingCartFragment.this));
                }
                getPresenter().onSkuSelected(null);
            }
        });
    }

    /**
     * Forwards to the presenter's editProductOrPackList, passing null in place of anchorView.
     * Without a presenter nothing happens.
     */
    @Override
    public void showCartItems(IMyActivity activity, ArrayList<CartSkuSummary> skuList, ArrayList<CartPackSummary> packList, boolean isSilenced, boolean syncLocalCart, ViewGroup anchorView) {
        CartMainPresenter cartMainPresenter = this.cartPresenter;
        if (cartMainPresenter != null) {
            cartMainPresenter.editProductOrPackList(activity, skuList, packList, isSilenced, syncLocalCart, null);
        }
    }

    /**
     * Shows the no-data page. The list, the bottom bar and the login and error views are hidden,
     * and the empty scroll view is shown with the no-data layout and three fixed texts. A
     * non-empty tip is also shown as a centre toast. The tabs are cleared last.
     */
    @Override
    public void showEmptyTip(final String tip) {
        post(new Runnable() {
            @Override
            public void run() {
                JDShoppingCartFragment.this.emptyScrollView.onRefreshComplete();
                JDShoppingCartFragment.this.pullRefreshList.onRefreshComplete();
                JDShoppingCartFragment.this.cartRecyclerView.setVisibility(View.GONE);
                JDShoppingCartFragment.this.bottomBar.setVisibility(View.GONE);
                JDShoppingCartFragment.this.loginTipContainer.setVisibility(View.GONE);
                JDShoppingCartFragment.this.errorLayout.setVisibility(View.GONE);
                JDShoppingCartFragment.this.emptyScrollView.setVisibility(View.VISIBLE);
                JDShoppingCartFragment.this.noDataLayout.setVisibility(View.VISIBLE);
                JDShoppingCartFragment.this.editButton.setVisibility(View.GONE);
                JDShoppingCartFragment.this.firstHintView.setVisibility(View.GONE);
                JDShoppingCartFragment.this.scrollTopButton.setVisibility(View.GONE);
                SimpleDraweeView tipImage = (SimpleDraweeView) JDShoppingCartFragment.this.noDataLayout.findViewById(com.weltetia.common.R.id.jd_tip_image);
                TextView tipText1 = (TextView) JDShoppingCartFragment.this.noDataLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv1);
                TextView tipText2 = (TextView) JDShoppingCartFragment.this.noDataLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv2);
                TextView tipText3 = (TextView) JDShoppingCartFragment.this.noDataLayout.findViewById(com.weltetia.common.R.id.jd_tip_tv3);
                // 118 dp of top padding and none at the bottom. dip2px converts these values for
                // the screen density.
                JDShoppingCartFragment.this.noDataLayout.setPadding(0, DPIUtil.dip2px(118.0f), 0, DPIUtil.dip2px(0.0f));
                tipImage.setImageDrawable(thisActivity.getResources().getDrawable(com.weltetia.common.R.drawable.y_03));
                tipText1.setText(thisActivity.getString(R.string.b0));
                tipText2.setText(thisActivity.getString(R.string.b1));
                tipText3.setText(thisActivity.getString(R.string.b2));
                if (!TextUtils.isEmpty(tip)) {
                    showToastMessage(tip);
                }
                JDShoppingCartFragment.this.tabMenuView.setTabs(null);
            }
        });
    }

    /**
     * Shows or hides the floating coupon layout on the calling thread. An exposure event is sent
     * only when showing and when the presenter has coupon info.
     */
    @Override
    public void showCouponIcon(boolean show) {
        couponIconLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        couponIconVisibility = couponIconLayout.getVisibility();
        if (show) {
            CouponInfoEntity couponInfo = getPresenter().getCouponInfo();
            if (couponInfo != null) {
                String json = CartUtil.buildCouponClickJson(couponInfo.batchId, "1", couponInfo.trackId, 1, null);
                CartUtil.sendCartEvent(this.thisActivity, "Shopcart_ShockCpsExpo", json, this, "");
            }
        }
    }

    /**
     * Opens a web page with the url, marked special, with the current response passed as a
     * parcelable under "adapter". Nothing opens when the activity or the response is missing or
     * the url is empty, but specialId is set to 10 in every case.
     */
    @Override
    public void showMessage(String url) {
        CartUniformState.specialId = 10;
        BaseActivity baseActivity = this.thisActivity;
        CartResponseInfo cartResponseInfo = CartState.getInstance().responseInfo;
        if (baseActivity != null && cartResponseInfo != null && !TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putBoolean("isSpecial", true);
            bundle.putParcelable("adapter", cartResponseInfo);
            DeepLinkMHelper.startWebActivity(baseActivity, bundle);
        }
    }

    @Override
    public RelativeLayout getPopupAnchorLayout() {
        return popupAnchorLayout;
    }

    /**
     * Opens the product detail for a tapped line outside edit mode and sends a click event whose
     * value is skuId and position joined by "_". Example: sku 100 at row 3 gives "100_3". A null
     * sku, or any tap in edit mode, does nothing.
     */
    @Override
    public void updateSku(CartResponseSku sku, boolean isPack, boolean isSop, int position) {
        if (sku != null) {
            Log.d("JDShoppingCartFragment", " forwardToProductDetail ---> getName  : " + sku.getName());
            if (!getPresenter().editMode) {
                SourceEntity sourceEntity;
                // isPack selects the pack source tag instead of the product source tag.
                if (isPack) {
                    sourceEntity = new SourceEntity("shoppingCart_pack", null);
                } else {
                    sourceEntity = new SourceEntity("shoppingCart_product", null);
                }
                getPresenter().editMode = false;
                CartTrackHelper.openProductDetail(this.thisActivity, sku, sourceEntity, true, isSop);
                CartUtil.sendCartEvent(this.thisActivity, "Shopcart_Productid", sku.getSkuId() + "_" + position, this, "");
            }
        }
    }

    /**
     * Shows the list state after a load that has data. The spinners end, the empty scroll view is
     * hidden, and the list, the bottom bar and the edit button are made visible if they were gone.
     * The same edit or normal switch as setEditMode follows. The step ends with
     * refreshCartList(null), so the rows are rebuilt after the mode is applied.
     */
    @Override
    public void updateCheckAll(final boolean editAllChecked, final boolean allChecked, final CartResponse cartResponse) {
        Log.d("JDShoppingCartFragment", " handleEndWithoutData ---> shoppingList : " + this.pullRefreshList.getVisibility());
        post(new Runnable() {
            @Override
            public void run() {
                JDShoppingCartFragment.this.emptyScrollView.onRefreshComplete();
                JDShoppingCartFragment.this.pullRefreshList.onRefreshComplete();
                JDShoppingCartFragment.this.emptyScrollView.setVisibility(View.GONE);
                if (JDShoppingCartFragment.this.cartRecyclerView.getVisibility() == View.GONE) {
                    JDShoppingCartFragment.this.cartRecyclerView.setVisibility(View.VISIBLE);
                }
                if (JDShoppingCartFragment.this.bottomBar.getVisibility() == View.GONE) {
                    JDShoppingCartFragment.this.bottomBar.setVisibility(View.VISIBLE);
                }
                if (JDShoppingCartFragment.this.editButton.getVisibility() == View.GONE) {
                    JDShoppingCartFragment.this.editButton.setVisibility(View.VISIBLE);
                }
                if (getPresenter().editMode) {
                    if (editAllChecked) {
                        JDShoppingCartFragment.this.editCheckAllBox.setChecked(true);
                    } else {
                        JDShoppingCartFragment.this.editCheckAllBox.setChecked(false);
                    }
                    JDShoppingCartFragment.this.editBottomLayout.setVisibility(View.VISIBLE);
                    JDShoppingCartFragment.this.normalBottomLayout.setVisibility(View.GONE);
                    ChannelColorHelper.setTextFromConfig(JDShoppingCartFragment.this.thisActivity, R.string.a7, "finish", editButton);
                    JDShoppingCartFragment.this.firstHintView.setVisibility(View.GONE);
                    JDShoppingCartFragment.this.secondHintView.setVisibility(View.GONE);
                    loadMoreHelper.hideRecommend();
                    messageDoorView.setVisibility(View.INVISIBLE);
                } else {
                    if (allChecked) {
                        checkAllButton.setBackgroundResource(R.drawable.cl);
                    } else {
                        checkAllButton.setBackgroundResource(R.drawable.ck);
                    }
                    ChannelColorHelper.setTextFromConfig(JDShoppingCartFragment.this.thisActivity, R.string.cf, "edit", editButton);
                    JDShoppingCartFragment.this.firstHintView.setVisibility(showFirstHint ? View.VISIBLE : View.GONE);
                    JDShoppingCartFragment.this.secondHintView.setVisibility(showSecondHint ? View.VISIBLE : View.GONE);
                    JDShoppingCartFragment.this.messageDoorView.setVisibility(View.VISIBLE);
                    JDShoppingCartFragment.this.editBottomLayout.setVisibility(View.GONE);
                    JDShoppingCartFragment.this.normalBottomLayout.setVisibility(View.VISIBLE);
                    JDShoppingCartFragment.this.loadMoreHelper.hideRecommend();
                    // Recommendations are requested only while the manager holds no items, so
                    // later loads do not request again while items are shown.
                    if (JDShoppingCartFragment.this.loadMoreHelper.getItemCount() == 0) {
                        JDShoppingCartFragment.loadRecommendProducts(JDShoppingCartFragment.this);
                    }
                }
                if (cartResponse != null && !TextUtils.isEmpty(cartResponse.getResultMsg())) {
                    ToastUtils.longToast(cartResponse.getResultMsg());
                }
                // refreshCartList runs inside this posted step, so it sees the visibility changes
                // made above.
                refreshCartList(null);
            }
        });
    }

    /**
     * Builds the presenter from this view and the activity and attaches this fragment to it right
     * away. onStart attaches it again, and onStop detaches it.
     */
    @Override
    protected ShopGlobalCarPresenter createPresenter() {
        Log.d("JDShoppingCartFragment", " createPresenter --->  : ");
        this.cartPresenter = new ShopGlobalCarPresenter(this, this.thisActivity);
        this.cartPresenter.attachUI(this);
        return this.cartPresenter;
    }

    /**
     * Empty or null text shows nothing.
     */
    private void showToastMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showToastInCenter(message);
        }
    }

    /**
     * Codes 1, 5 and 7 read a config key and pass a string resource as the second argument to
     * getConfigTextOrDefault. Code 6 uses its resource directly. Other codes show nothing.
     */
    @Override
    public void showToastForCode(int code) {
        switch (code) {
            case 1:
                showToastMessage(CartUtil.getConfigTextOrDefault("suitUnMove", this.thisActivity.getString(R.string.c7)));
                return;
            case 5:
                showToastMessage(CartUtil.getConfigTextOrDefault("jBeanUnEnough", this.thisActivity.getString(R.string.bj)));
                return;
            case 6:
                showToastMessage(this.thisActivity.getString(R.string.f));
                return;
            case 7:
                showToastMessage(CartUtil.getConfigTextOrDefault("noPriceReduction", this.thisActivity.getString(R.string.cu)));
                return;
            default:
                return;
        }
    }

    /**
     * Colours the title bar for a theme style. "LIGHT" clears the gray message icon and uses
     * location icon d6. Any other value, null included, takes the gray icon and d5. Nothing
     * happens until the message door, the title text and the location icon have been found in
     * onCreateViews.
     */
    final void applyThemeColor(String style) {
        if (this.messageDoorView != null && this.titleTextView != null && this.locationIcon != null) {
            if ("LIGHT".equals(style)) {
                this.messageDoorView.scrollChangeGrayIcon(false);
                this.locationIcon.setImageResource(R.drawable.d6);
            } else {
                this.messageDoorView.scrollChangeGrayIcon(true);
                this.locationIcon.setImageResource(R.drawable.d5);
            }
            this.titleTextView.setTextColor(ThemeTitleHelper.getTitleTextColor(this.thisActivity, "CART"));
            int buttonTextColor = ThemeTitleHelper.getButtonTextColor(this.thisActivity, "CART");
            // When the theme's button colour equals R.color.a8, the edit button uses R.color.a6
            // instead.
            if (buttonTextColor == ContextCompat.getColor(this.thisActivity, R.color.a8)) {
                this.editButton.setTextColor(ContextCompat.getColor(this.thisActivity, R.color.a6));
            } else {
                this.editButton.setTextColor(buttonTextColor);
            }
        }
    }

    /**
     * Posts a reset of the recommend floors unless the presenter's syncType, read when the step
     * runs, is one of the eight values listed below. Example: syncType 9 keeps the floors, and 4
     * resets them.
     */
    @Override
    public void updateInfo(CartResponseInfo info, boolean isEditMode) {
        post(new Runnable() {
            @Override
            public void run() {
                boolean modify;
                int state = getPresenter().syncType;
                // these states leave the recommend floors as they are
                if (9 == state
                        || 17 == state
                        || 5 == state
                        || 6 == state
                        || 7 == state
                        || 8 == state
                        || 12 == state
                        || 11 == state) {
                    modify = false;
                } else {
                    modify = true;
                }
                if (modify) {
                    JDShoppingCartFragment.this.loadMoreHelper.resetRecommend();
                }
            }
        });
    }

    @Override
    public void updateShop(int index, CartResponseShop shop) {
    }

    /**
     * A logged-in user goes straight to the presenter's queryJBeansBalance. Otherwise the choice
     * is saved in CartState's extra map under "suit", "sku" and "promotion", and login is opened.
     * cartSkuSummary must be non-null on the login path.
     */
    @Override
    public void onPromotionSelected(CartPackSummary cartPackSummary, CartSkuSummary cartSkuSummary, CartPromotion cartPromotion) {
        if (LoginUserBase.hasLogin()) {
            getPresenter().queryJBeansBalance(cartPackSummary, cartSkuSummary, cartPromotion);
        } else {
            // The saved copies hold only the ids, the counts and the pack's sType, and not the
            // full summaries.
            if (cartPackSummary != null) {
                CartState.getInstance().getExtraMap().put("suit",
                        new CartPackSummary(cartPackSummary.getPackId(), Integer.valueOf(cartPackSummary.getNum()), cartPackSummary.getsType()));
            }
            CartState.getInstance().getExtraMap().put("sku", new CartSkuSummary(cartSkuSummary.getSkuId(), cartSkuSummary.getNum()));
            CartState.getInstance().getExtraMap().put("promotion", cartPromotion);
            CartTrackHelper.goToLogin(this.thisActivity);
        }
    }

    @Override
    public void goSettlement(boolean authorized) {
        goToFillOrder();
    }

    /**
     * Shows the login tip container on an empty page. The no-data and empty scroll views are
     * hidden, the list is hidden if it was visible, and the presenter's selected sku is cleared.
     * Only the empty scroll view's spinner is ended.
     */
    @Override
    public void showEmptyCart() {
        Log.d("JDShoppingCartFragment", " handleEndWithoutOther ---> empty 2 : ");
        post(new Runnable() {
            @Override
            public void run() {
                JDShoppingCartFragment.this.emptyScrollView.onRefreshComplete();
                JDShoppingCartFragment.this.noDataLayout.setVisibility(View.GONE);
                if (JDShoppingCartFragment.this.cartRecyclerView.getVisibility() == View.VISIBLE) {
                    JDShoppingCartFragment.this.cartRecyclerView.setVisibility(View.GONE);
                }
                JDShoppingCartFragment.this.emptyScrollView.setVisibility(View.GONE);
                JDShoppingCartFragment.this.loginTipContainer.setVisibility(View.VISIBLE);
                getPresenter().onSkuSelected(null);
            }
        });
    }

    @Override
    public void onViewStateRestored(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    /**
     * Opens the fill-order page for the cart. It first clears the three easy-buy flags in
     * Constants, then scans the checked lines for one with a non-empty storeId, which marks the
     * order as O2O. Suits are scanned through their child skus and one level of nested suits, as
     * in loadRecommendProducts. With no response nothing happens.
     */
    final void goToFillOrder() {
        if (CartState.getInstance().responseInfo != null) {
            boolean containO2O = false;
            // The easy-buy flags are global, so they are cleared even when no activity is
            // available to start the page.
            Constants.bAddEasyBuy = false;
            Constants.bEasyBuy = false;
            Constants.bModifyEasyBuy = false;
            BaseActivity baseActivity = this.thisActivity;
            CartResponseInfo cartResponseInfo = CartState.getInstance().responseInfo;
            if (cartResponseInfo != null) {
                ArrayList<CartResponseShop> cartResponseShops = cartResponseInfo.getCartResponseShops();
                if (cartResponseShops != null) {
                    shopLoop:
                    for (CartResponseShop shop : cartResponseShops) {
                        if (shop == null) {
                            continue;
                        }
                        // The labelled break leaves all the loops at the first checked sku that
                        // has a storeId, because one such sku is enough to set the flag.
                        for (CartSummary summary : shop.getCartSummary()) {
                            if (summary instanceof CartResponseSku) {
                                CartResponseSku cartResponseSku = (CartResponseSku) summary;
                                if (cartResponseSku.isChecked() && !TextUtils.isEmpty(cartResponseSku.storeId)) {
                                    containO2O = true;
                                    break shopLoop;
                                }
                            } else if (summary instanceof CartResponseSuit) {
                                CartResponseSuit cartResponseSuit = (CartResponseSuit) summary;
                                int size = cartResponseSuit.getChildItems().size();
                                for (int i = 0; i < size; i++) {
                                    CartSummary itemSummary = (CartSummary) cartResponseSuit.getChildItems().get(i);
                                    if (itemSummary.itemType == 1) {
                                        CartResponseSku childSku = (CartResponseSku) itemSummary;
                                        if (childSku.isChecked() && !TextUtils.isEmpty(childSku.storeId)) {
                                            containO2O = true;
                                            break shopLoop;
                                        }
                                    } else {
                                        ArrayList<CartSummary> childItems = ((CartResponseSuit) itemSummary).getChildItems();
                                        if (childItems != null) {
                                            int nestedSize = childItems.size();
                                            for (int j = 0; j < nestedSize; j++) {
                                                CartSummary nestedItem = (CartSummary) childItems.get(j);
                                                if (nestedItem.itemType == 1) {
                                                    CartResponseSku nestedSku = (CartResponseSku) nestedItem;
                                                    if (nestedSku.isChecked() && !TextUtils.isEmpty(nestedSku.storeId)) {
                                                        containO2O = true;
                                                        break shopLoop;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The builder carries the from-cart flag, the O2O flag and the current response to the
            // fill-order page.
            if (baseActivity != null) {
                DeepLinkFillOrderHelper.FillOrderParamsBuilder mFillOrderParamsBuilder = new DeepLinkFillOrderHelper.FillOrderParamsBuilder();
                mFillOrderParamsBuilder.setFromCart(true);
                mFillOrderParamsBuilder.setO2O(containO2O);
                mFillOrderParamsBuilder.setCartResponseInfo(CartState.getInstance().responseInfo);
                DeepLinkFillOrderHelper.startFillOrder(baseActivity, mFillOrderParamsBuilder.build(), FillOrder.NORMAL, 1);
            }
            ShopGlobalCarPresenter presenter = getPresenter();
            new JSONArray();
            Objects.requireNonNull(presenter);
        }
    }

    /**
     * Shows the promotion panel with the response's preferentialDetail and switches the arrow to
     * drawable cm. cartResponseInfo must be non-null.
     */
    static void updatePreferentialDetail(JDShoppingCartFragment fragment, CartResponseInfo cartResponseInfo) {
        fragment.dropDownHelper.show(cartResponseInfo.preferentialDetail);
        fragment.preferentialArrow.setImageResource(R.drawable.cm);
    }

    /**
     * Inflates layout ar, puts the text into its gm view, and shows it as a short toast, shifted
     * vertically by 49 dp.
     */
    final void showCustomToast(String text) {
        View toastView = ImageUtil.inflate(this.thisActivity.getApplicationContext(), R.layout.ar, null);
        ((TextView) toastView.findViewById(R.id.gm)).setText(text);
        Toast toast = new Toast(this.thisActivity);
        toast.setGravity(55, 0, DPIUtil.dip2px(49.0f));
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(toastView);
        toast.show();
    }

    /**
     * Shows the count dialog only while the fragment is added. Failures are printed only when
     * Log.E is on, and are otherwise silent.
     */
    @Override
    public void showQuantityPicker(int initialNum, int maxNum, int stockNum, int type, boolean addTag, CartCountDialog.CountChangeListener listener) {
        EditProductCountDialog dialog = new EditProductCountDialog(this.thisActivity,
                initialNum, maxNum, stockNum, type, addTag, listener);
        try {
            if (isAdded()) {
                dialog.showDialog();
            }
        } catch (Exception e) {
            if (Log.E) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows a limit message that contains the number. Codes 8, 9 and 10 use the config keys
     * remainSuit, remainNumber and minBuyNum. When the key has text, the first "%@" is replaced by
     * the number; otherwise the string resource is formatted with it. Example: "only %@ left" with
     * 5 becomes "only 5 left". Other codes show nothing.
     */
    @Override
    public void updateCount(int code, int number) {
        switch (code) {
            case 8:
                String configText = CartUtil.getConfigText("remainSuit");
                if (TextUtils.isEmpty(configText)) {
                    showToastMessage(this.thisActivity.getString(R.string.c9, new Object[]{Integer.valueOf(number)}));
                    return;
                }
                // replaceFirst treats "%@" as a regex; it holds no special characters, so it
                // matches literally. Only the first occurrence is replaced.
                showToastMessage(configText.replaceFirst("%@", String.valueOf(number)));
                return;
            case 9:
                String configText2 = CartUtil.getConfigText("remainNumber");
                if (TextUtils.isEmpty(configText2)) {
                    showToastMessage(this.thisActivity.getString(R.string.cg, new Object[]{Integer.valueOf(number)}));
                    return;
                }
                showToastMessage(configText2.replaceFirst("%@", String.valueOf(number)));
                return;
            case 10:
                String configText3 = CartUtil.getConfigText("minBuyNum");
                if (TextUtils.isEmpty(configText3)) {
                    showToastMessage(this.thisActivity.getString(R.string.ci, new Object[]{Integer.valueOf(number)}));
                    return;
                }
                showToastMessage(configText3.replaceFirst("%@", String.valueOf(number)));
                return;
            default:
                return;
        }
    }

    /**
     * All posted UI work goes through the host activity, so thisActivity must be set. Calls made
     * while detached cannot be posted.
     */
    public void post(Runnable runnable) {
        this.thisActivity.post(runnable);
    }

    /**
     * Same as post, but delayed by the given milliseconds through the host activity.
     */
    public void post(Runnable runnable, int millis) {
        this.thisActivity.post(runnable, millis);
    }

    /**
     * A null or empty notice shows nothing. type is passed through to the toast.
     */
    @Override
    public void showNotice(byte type, String notice) {
        if (!TextUtils.isEmpty(notice)) {
            ToastUtils.showToastInCenter(this.thisActivity, type, notice, 0);
        }
    }

    /**
     * onResume uses this to rebind the row at CartState.selectedIndex. It does nothing before the
     * adapter exists.
     */
    public void notifyItemChanged(int position) {
        Log.d("JDShoppingCartFragment", " notifyItemRemoved --->  : ");
        if (this.cartAdapter != null) {
            this.cartAdapter.notifyItemChanged(position);
        }
    }

    /**
     * After a language change, recorded in the languageChangedForCart preference, rootView is
     * cleared before super.onCreate runs, and the flag is reset so that only one create sees it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (CommonUtil.getBooleanFromPreference("languageChangedForCart", Boolean.FALSE)) {
            this.rootView = null;
            CommonUtil.putBooleanToPreference("languageChangedForCart", Boolean.FALSE);
        }
        // Start time for the load timing that renderList logs once rows arrive.
        this.pageStartTime = System.currentTimeMillis();
        Log.d("PageTimeStamp", "cart_start_time: " + this.pageStartTime);
        super.onCreate(savedInstanceState);
        this.themeChangeListener = new ThemeChangeListener(this);
        ThemeTitleHelper.setThemeTitleChangeListener("CART", this.themeChangeListener);
    }

    /**
     * Builds the whole page from layout a2 and wires every listener. The order matters: the views
     * are found before they are used, the recommend manager is created before the adapter that
     * takes it, and updateTitleBarState runs after the tab view exists. Each call inflates a new
     * view tree.
     */
    @Override
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        super.onCreateViews(inflater, savedInstanceState);
        contentView = ImageUtil.inflate(this.thisActivity.getApplicationContext(), R.layout.a2, null);
        setPageId("Shopcart_Main");
        this.mHttpGroupWithNPS = new HttpGroupWithNPS(this.thisActivity, this.thisActivity.getHttpGroupaAsynPool(), ShoppingCartNewActivity.class.getSimpleName(), "", false);
        scrollTitleLayout = contentView.findViewById(R.id.g8);
        themeTitle = new JdThemeTitle(thisActivity);
        themeTitle.setModuleId("CART");
        themeTitle.setCustomOpen(true);
        themeTitle.setStatusBarHint(true);
        scrollTitleLayout.setHeaderView(themeTitle);

        // The status bar height is used both as the title's pinned height and as the back shadow's
        // height, so both line up with the status bar.
        int height = UnStatusBarTintUtil.getStatusBarHeight(thisActivity);
        scrollTitleLayout.setPinnedHeight(height);

        View backShadowView = contentView.findViewById(R.id.gk);
        ViewGroup.LayoutParams layoutParams = backShadowView.getLayoutParams();
        layoutParams.height = height;
        backShadowView.setLayoutParams(layoutParams);

        scrollTitleLayout.setScrollListener(new ScrollTitleLayout.OffsetListener() {
            @Override
            public void onOffsetChanged(int offset) {
                // The shadow shows once the title has scrolled more than 5 dp. Example: at density
                // 3, offsets above 15 px show it.
                backShadowView.setVisibility(offset > DPIUtil.dip2px(5) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        // The centre layout is placed right of the first left icon and left of the right layout,
        // so it stays between them.
        RelativeLayout.LayoutParams centerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        centerLayoutParams.addRule(RelativeLayout.RIGHT_OF, themeTitle.getLeft1ImageView().getId());
        centerLayoutParams.addRule(RelativeLayout.LEFT_OF, themeTitle.getRightLayout().getId());
        themeTitle.getCenterLayout().setLayoutParams(centerLayoutParams);
        // The back arrow is added only inside ShoppingCartNewActivity, which it finishes when
        // tapped.
        if (this.getActivity() instanceof ShoppingCartNewActivity) {
            themeTitle.setLeft1DrawableId("back");
            themeTitle.setLeftIv1ClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getActivity() instanceof ShoppingCartNewActivity) {
                        ((ShoppingCartNewActivity) getActivity()).finish();
                    }
                }
            });
        }
        titleCenterView = ImageUtil.inflate(this.thisActivity.getApplicationContext(), R.layout.ap, null);
        titleTextView = titleCenterView.findViewById(R.id.f7);
        titleTextView.setText(thisActivity.getString(R.string.bf));
        locationLayout = titleCenterView.findViewById(R.id.gd);
        // The location row shows only when the CartLocationDisplay config value is "1". With the
        // default "0" it is INVISIBLE, so it still takes up its space.
        if ("1".equals(JDMobileConfigUtils.getConfig("lastVersion", "CartLocationDisplay", "0"))) {
            this.locationLayout.setVisibility(View.VISIBLE);
        } else {
            this.locationLayout.setVisibility(View.INVISIBLE);
        }

        locationIcon = titleCenterView.findViewById(R.id.gc);
        addressTextView = titleCenterView.findViewById(R.id.ge);
        themeTitle.setCenterView(titleCenterView);
        //title right start
        View rightMsgBtn = ImageUtil.inflate(this.thisActivity.getApplicationContext(), R.layout.aq, null);
        editButton = rightMsgBtn.findViewById(R.id.gb);
        messageDoorView = rightMsgBtn.findViewById(R.id.b9);
        messageDoorView.initChannelAndColor(4, true);
        themeTitle.setRightView(rightMsgBtn);
        // The theme colours are applied once here. Later changes arrive through the listener
        // registered in onCreate.
        applyThemeColor(ThemeTitleHelper.getThemeTitleColorStyle("CART"));
        themeTitle.loadTheme();

        tabContainer = contentView.findViewById(R.id.dd);
        // The tab view wraps the container found just above and draws its tabs into it.
        tabMenuView = new TabMenuView(tabContainer);

        scrollTopButton = contentView.findViewById(R.id.c_);
        popupAnchorLayout = contentView.findViewById(R.id.b6);

        //edit mode
        bottomBar = contentView.findViewById(R.id.en);
        collectButton = contentView.findViewById(R.id.v);
        deleteButton = contentView.findViewById(R.id.w);

        summaryLayout = contentView.findViewById(R.id.fl);
        preferentialLayout = contentView.findViewById(R.id.fk);

        // 显示各种促销活动
        preferentialArrow = contentView.findViewById(R.id.e1);
        promotionTextView = contentView.findViewById(R.id.gt);
        preferentialView = ImageUtil.inflate(thisActivity, R.layout.b, null);
        dropDownHelper = new PreferentialPanel(thisActivity, preferentialView);
        preferentialContainer = contentView.findViewById(R.id.ek);
        preferentialContainer.addView(preferentialView, new ViewGroup.LayoutParams(-1, -1));
        // 显示各种促销活动 end

        totalPriceView = contentView.findViewById(R.id.k);
        FontsUtil.changeTextFont(totalPriceView);
        FontsUtil.changeTextFont((TextView) contentView.findViewById(R.id.l));
        discountPriceView = contentView.findViewById(R.id.j);
        checkoutButton = contentView.findViewById(R.id.ce);
        checkAllButton = contentView.findViewById(R.id.ca);
        editCheckAllBox = contentView.findViewById(R.id.cb);
        checkAllProxyView = bottomBar.findViewById(R.id.cc);
        editProxyView = bottomBar.findViewById(R.id.cd);
        normalBottomLayout = bottomBar.findViewById(R.id.ga);
        editBottomLayout = bottomBar.findViewById(R.id.g_);

        pullRefreshList = contentView.findViewById(R.id.c9);
        cartRecyclerView = pullRefreshList.getRefreshableView();

        pinnedHeader = contentView.findViewById(R.id.a7);

        firstHintView = contentView.findViewById(R.id.h2);
        secondHintView = contentView.findViewById(R.id.h6);
        layoutManager = new LinearLayoutManager(thisActivity);
        cartRecyclerView.setLayoutManager(layoutManager);
        // A pull on the list sends a refresh event and asks the presenter for a full sync.
        this.pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<CartRecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<CartRecyclerView> refreshView) {
                CartUtil.sendCartEvent(thisActivity, "Shopcart_Refresh_Auto", "", JDShoppingCartFragment.this, "");
                getPresenter().syncCartData(15);
            }
        });
        this.pullRefreshList.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<CartRecyclerView>() {
            @Override
            public void onPullEvent(PullToRefreshBase<CartRecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                Log.d("JDShoppingCartFragment", " onPullEvent  ---> state : " + state);
                if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
                    Objects.requireNonNull(cartRecyclerView);
                } else if (state == PullToRefreshBase.State.RESET) {
                    Objects.requireNonNull(getPresenter());
                }
            }
        });
        cartRecyclerView.setPinnedHeaderView(this.pinnedHeader);

        // 推荐操作start
        this.loadMoreHelper = new RecommendFloorsManager(thisActivity, 6, new RecommendFloorsManager.RefreshListener() {
            // A refresh reported by the recommend manager redraws the cart list on the right
            // thread through showCartInfo.
            @Override
            public void onRecommendRefresh(boolean hasExposed) {
                showCartInfo(null, true);
            }
        }, null);
        couponIconLayout = contentView.findViewById(R.id.ae);
        giftIconView = contentView.findViewById(R.id.ac);
        // The country defaults to "TH" when there is no activity or the lookup returns null. "TH"
        // in any case selects cart_gift_icon_th.json; any other country selects
        // cart_gift_icon_en.json.
        String countryFromLanguageCode = "TH";
        if (thisActivity != null) {
            countryFromLanguageCode = LanguageUtil.getCountryFromLanguageCode(LanguageUtil.getAppLanguageCode(thisActivity));
        }
        if (countryFromLanguageCode == null) {
            countryFromLanguageCode = "TH";
        }
        // toUpperCase makes the match case-insensitive, so "th" also selects the th file.
        String animations = TextUtils.equals("TH", countryFromLanguageCode.toUpperCase()) ? "cart_gift_icon_th.json" : "cart_gift_icon_en.json";
        android.util.Log.d("JDShoppingCartFragment", "initCouponIcon: " + animations + " giftIcon:" + giftIconView.hashCode());
        giftIconView.setRepeatCount(ValueAnimator.INFINITE);
        // The animation repeats forever. It is set and started 50 ms later through the view's post
        // queue.
        giftIconView.postDelayed(() -> {
            giftIconView.setAnimation(animations);
            giftIconView.playAnimation();
        }, 50);

        contentView.findViewById(R.id.ad).setOnClickListener(v -> couponIconLayout.setVisibility(View.GONE));

        this.emptyScrollView = contentView.findViewById(R.id.a1);
        emptyInnerScrollView = emptyScrollView.getRefreshableView();

        this.noDataLayout = this.emptyScrollView.findViewById(R.id.z);
        this.errorLayout = this.emptyScrollView.findViewById(R.id.a0);
        this.loginTipContainer = this.emptyScrollView.findViewById(R.id.a5);
        emptyScrollView.setOnRefreshListener(new PullRefreshListener(this));
        // The adapter takes the recommend manager, and its view and presenter fields are assigned
        // directly before AdapterAssignRunnable is posted.
        this.cartAdapter = new CartRecycleAdapter(thisActivity, this.loadMoreHelper);

        cartAdapter.view = this;
        cartAdapter.presenter = getPresenter();
        // Posted, so it runs after this method has returned the content view.
        post(new AdapterAssignRunnable(this));
        this.titleCenterView.setOnClickListener(new AddressChangeClickListener(this));
        this.checkoutButton.setOnClickListener(this.checkoutClickListener);
        this.editButton.setOnClickListener(new EditToggleClickListener(this));
        this.messageDoorView.setMessageClickListener(new MessageDoorClickListener(this));
        this.collectButton.setOnClickListener(new CartModeClickListener(this));
        this.deleteButton.setOnClickListener(new EditDeleteClickListener(this));
        this.checkAllButton.setOnClickListener(new CheckAllClickListener(this));
        this.editCheckAllBox.setOnClickListener(new SelectAllCheckListener(this));
        this.checkAllProxyView.setOnClickListener(new CheckAllProxyClickListener(this));
        this.editProxyView.setOnClickListener(new EditProxyClickListener(this));
        this.scrollTopButton.setOnClickListener(new ScrollUpClickListener(this));
        this.cartRecyclerView.setMotionEventSplittingEnabled(false);
        this.cartRecyclerView.addOnItemTouchListener(new ItemTouchListener(this));
        this.cartRecyclerView.addOnScrollListener(new CartScrollListener(this));
        // Throttled by isClickTooFrequent. It sends a click event when coupon info exists, asks
        // the presenter to receive the coupon entry, and plays animation b, whose listener is
        // AnimationEndHider.
        this.giftIconView.setOnClickListener(view -> {
            if (!isClickTooFrequent()) {
                CouponInfoEntity couponInfo = getPresenter().getCouponInfo();
                if (couponInfo != null) {
                    CartUtil.sendCartEvent(thisActivity, "Shopcart_ShockCps", CartUtil.buildCouponClickJson(couponInfo.batchId, "1", couponInfo.trackId, 1, null), this, "");
                }
                getPresenter().receiveCouponEntry(thisActivity, getPresenter().createCouponEntry(), new CouponCpsCallback(this, couponInfo));
                Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.b);
                loadAnimation.setAnimationListener(new AnimationEndHider(this));
                giftIconView.startAnimation(loadAnimation);
            }
        });
        // Each tab's tag holds its index as an Integer. A click on the current tab, or on a tab
        // with a product count of 0, is ignored.
        this.tabMenuView.setTabClickListener(view -> {
            Integer tag = (Integer) view.getTag();
            // The presenter learns of the switch before refreshCartView scrolls to the top. Only
            // tab 1 sends the price-cut click event.
            if (tag.intValue() != getPresenter().getCurrentTab()
                    && tabMenuView.getProductNum(tag) > 0) {
                tabMenuView.setSelected(tag);
                if (tag.intValue() == 1) {
                    CartUtil.sendCartEvent(thisActivity, "Shopcart_PriceCutClk", "", "Shopcart_Main", "");
                }
                getPresenter().switchTab(tag);
                refreshCartView();
            }
        });
        this.tabMenuView.setListener(new FragmentRefreshCallback(this));
        // Runs on every layout pass, so further recommend pages keep loading while the manager
        // reports a finished page with recommendations visible.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayoutManager manager = (LinearLayoutManager) cartRecyclerView.getLayoutManager();
                if (manager != null && loadMoreHelper.isOnePageFinished() && loadMoreHelper.isRecommendVisible()) {
                    // Example: 40 items with rows 20 to 27 visible gives 40 - 20 = 20 against (27
                    // - 20) * 2 = 14, so nothing loads. With rows 28 to 35 visible, 12 <= 14 and
                    // the next page loads.
                    int firstVisible = manager.findFirstVisibleItemPosition();
                    int lastVisible = manager.findLastVisibleItemPosition();
                    // load the next recommend page when less than two screens are left
                    if (manager.getItemCount() - firstVisible <= (lastVisible - firstVisible) * 2
                            && loadMoreHelper != null) {
                        loadMoreHelper.loadRecommendData();
                    }
                }
            }
        });
        // Runs after the tab view exists. Without products it keeps the title from collapsing.
        updateTitleBarState();
        this.dropDownHelper.setDismissListener(new PreferentialPanel.OnPanelDismissListener() {
            @Override
            public void onDismiss(PreferentialPanel preferentialHelper) {
                JDShoppingCartFragment.this.preferentialArrow.setImageResource(R.drawable.cn);
            }
        });

        // When the OfflineAlertDisplay config is "1", a dialog that cannot be closed by touching
        // outside it is shown each time the views are built.
        String config = JDMobileConfigUtils.getConfig("lastVersion", "OfflineAlertDisplay", "0");
        if (config.equals("1")) {
            final JDDialog offlineDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(getContext(),
                    getString(R.string.a),
                    getString(R.string.au));
            offlineDialog.setCanceledOnTouchOutside(false);
            offlineDialog.setOnLeftButtonClickListener(new DismissDialogClickListener(this, offlineDialog));
            offlineDialog.setMessagePosition(3);
            offlineDialog.show();
        }
        return this.contentView;
    }

    /**
     * Rebinds the row at CartState.selectedIndex, even before the validity check. It then copies
     * locationSkuId and locationSkuPrice from the intent into CartState and blanks locationSkuId
     * in the intent, so a later resume does not locate the row again.
     */
    @Override
    public void onResume() {
        super.onResume();
        int selectedIndex = CartState.selectedIndex;
        // -1 means no row is selected, so nothing is rebound.
        if (selectedIndex != -1) {
            notifyItemChanged(selectedIndex);
        }
        if (isFragmentInvalid()) {
            return;
        }
        Log.d("JDShoppingCartFragment", " onResume---> getDensity() : " + DPIUtil.getDensity());
        // locationSkuPrice is left in the intent; only locationSkuId is blanked.
        if (this.thisActivity.getIntent() != null) {
            CartState.getInstance().source = this.thisActivity.getIntent().getStringExtra("locationSkuId");
            CartState.getInstance().locationSkuPrice = this.thisActivity.getIntent().getStringExtra("locationSkuPrice");
            this.thisActivity.getIntent().putExtra("locationSkuId", "");
        }
        if (this.mHttpGroupWithNPS != null) {
            this.mHttpGroupWithNPS.onResume();
        }
        Log.d("JDShoppingCartFragment", " onResume -->> isEditStatus : " + getPresenter().editMode);
        // Outside edit mode the title and the bottom bar are reset to normal. In edit mode they
        // are left as they are.
        if (!getPresenter().editMode) {
            if (this.editButton != null) {
                ChannelColorHelper.setTextFromConfig(this.thisActivity, R.string.cf, "edit", this.editButton);
            }
            if (this.messageDoorView != null) {
                this.messageDoorView.setVisibility(View.VISIBLE);
            }
            if (this.normalBottomLayout != null) {
                this.normalBottomLayout.setVisibility(View.VISIBLE);
            }
            if (this.editBottomLayout != null) {
                this.editBottomLayout.setVisibility(View.GONE);
            }
        }
        // The sync runs on every valid resume, in edit mode as well.
        getPresenter().syncCartData(10);

        if (this.messageDoorView != null) {
            this.messageDoorView.getMessageDoorRedDot(this.thisActivity.getHttpGroupWithNPSGroup());
        }

        // 位置信息显示
        if (LoginUserBase.hasLogin()) {
            showAddress();
        } else {
            this.addressTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches the presenter on each start, matching the detach in onStop, and resumes the gift
     * animation that onStop paused.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (this.cartPresenter != null) {
            this.cartPresenter.attachUI(this);
        }
        if (this.giftIconView != null) {
            this.giftIconView.playAnimation();
        }
    }

    /**
     * Leaves the text view as it is when no global address exists. onResume hides it only for
     * logged-out users.
     */
    @Override
    public void showAddress() {
        if (AddressManagerProxy.INSTANCE.getGlobalAddress() != null) {
            this.addressTextView.setVisibility(View.VISIBLE);
            this.addressTextView.setText(AddressManagerProxy.INSTANCE.getGlobalAddress().getWhere());
        }
    }

    /**
     * The host type is checked once here. showEmpty relies on the result when choosing how to
     * leave the page.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.notShoppingCartActivity = !(activity instanceof ShoppingCartNewActivity);
        this.needRemoveviewOnStop = false;
    }

    @Override
    public void onEvent(BaseEvent baseEvent) {
        super.onEvent(baseEvent);
    }

    /**
     * Request 6 refreshes the view only with RESULT_OK and the addCart extra set to true.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("JDShoppingCartFragment", " onActivityResult ---> requestCode : " + requestCode);
        if (requestCode == 6 && resultCode == Activity.RESULT_OK && data != null && data.getBooleanExtra("addCart", false)) {
            refreshCartView();
        }
        // Request 1234 posts a CartEvent on the default EventBus whatever the result code or data.
        if (requestCode == 1234) {
            EventBus.getDefault().post(new CartEvent("cartCouponCombineOrderInDialogBack"));
        }
    }

    /**
     * Rebinds every row so they are laid out again for the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (this.cartAdapter != null) {
            this.cartAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scrolls to the top only when the empty view is not visible. It shows the remind toast once
     * when updateItem set remindRefresh, then hides the scroll-to-top button.
     */
    final void refreshCartView() {
        if (this.emptyScrollView.getVisibility() != View.VISIBLE) {
            if (this.layoutManager != null) {
                this.layoutManager.scrollToPositionWithOffset(0, 0);
            }
        }
        if (getPresenter().remindRefresh) {
            getPresenter().remindRefresh = false;
            showCustomToast(CartUtil.getConfigTextOrDefault("remindRefreshCart", thisActivity.getResources().getString(R.string.cv)));
        }
        Objects.requireNonNull(getPresenter());
        scrollTopButton.setVisibility(View.GONE);
    }

    /**
     * Stops the page: any popup is dismissed, the presenter is detached, the spinners end,
     * recommend exposure is sent, the gift animation pauses, the page exposure event is sent, and
     * the countdown timers are stopped.
     */
    @Override
    public void onStop() {
        super.onStop();
        // The popup is dismissed before the validity check, so it is closed even when the rest of
        // the method is skipped.
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
            this.popupWindow = null;
        }
        if (isFragmentInvalid()) {
            return;
        }
        // Matches the attach in onStart.
        if (this.cartPresenter != null) {
            this.cartPresenter.detachUI(this);
        }
        // Sync results are not received while detached, so the next onResume may sync again.
        getPresenter().isLoadingData = false;
        Objects.requireNonNull(getPresenter());
        if (this.pullRefreshList != null) {
            this.pullRefreshList.onRefreshComplete();
        }
        if (this.emptyScrollView != null) {
            this.emptyScrollView.onRefreshComplete();
        }
        if (this.loadMoreHelper != null) {
            this.loadMoreHelper.sendExposure();
        }
        if (this.giftIconView != null) {
            this.giftIconView.pauseAnimation();
        }
        // The event value is the checked total quantity, then the checked line count. Example:
        // quantities 3 and 1 on two lines give "4_2".
        JDMtaUtils.sendCommonData(getContext(), "Shopcart_CartPageExpo", checkedSkuTotal + "_" + checkedSkuCount, "", "", "", "", "", "Shopcart_Main");
        // Timers are cancelled and dropped from the registry map.
        HashMap<String, CountDownTimer> timers = CountdownTimerRegistry.getTimers();
        if (timers != null) {
            // Every entry must hold a non-null timer. After the loop the map is emptied, so a
            // later stop finds nothing to cancel.
            for (Map.Entry<String, CountDownTimer> entry : timers.entrySet()) {
                entry.getValue().cancel();
                Log.d("JDShoppingCartFragment", " onDestroyView ---> cancel : ");
            }
            timers.clear();
        }
    }

    /**
     * Runs the pause steps only when the fragment is valid. Besides clearing edit state, it sends
     * the buffered exposure events and closes the promotion panel.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isFragmentInvalid()) {
            return;
        }
        if (this.mHttpGroupWithNPS != null) {
            this.mHttpGroupWithNPS.onPause();
        }
        // Leaving the page drops edit state: edit data, per-line counts, syncFunction reset to -1, and
        // edit mode off.
        CartState.getInstance().clearEditData();
        CartState instance = CartState.getInstance();
        instance.countMap.clear();
        instance.syncFunction = -1;
        getPresenter().editMode = false;
        Log.d("JDShoppingCartFragment", " onPause ---> isEditStatus : " + getPresenter().editMode);
        // Each exposure bucket is sent as one event only when it is non-empty, then cleared, so
        // the next pause sends only new exposures.
        if (!CartExposureCollector.getInstance().getAddMoreExposures().isEmpty()) {
            //Shopcart_AddMoreExpo(加购推荐区曝光)
            CartUtil.sendCartEvent(getActivity(), "Shopcart_AddMoreExpo", CartExposureCollector.getInstance().getAddMoreParams(), "", "");
            CartExposureCollector.getInstance().getAddMoreExposures().clear();
        }
        if (!CartExposureCollector.getInstance().getSelectExposures().isEmpty()) {
            //Shopcart_SelectExpo(勾选推荐区曝光)
            CartUtil.sendCartEvent(getActivity(), "Shopcart_SelectExpo", CartExposureCollector.getInstance().getSelectParams(), "", "");
            CartExposureCollector.getInstance().getSelectExposures().clear();
        }

        if (!CartExposureCollector.getInstance().getSimilarityExposures().isEmpty()) {
            //Shopcart_ViewSimilarityExpo(为你寻找其他商品入口曝光)
            CartUtil.sendCartEvent(getActivity(), "Shopcart_ViewSimilarityExpo", CartExposureCollector.getInstance().getSimilarityParams(), "Shopcart_Main", "");
            CartExposureCollector.getInstance().getSimilarityExposures().clear();
        }

        // An open promotion panel is hidden and its arrow reset, as in closeDropDown.
        if (this.dropDownHelper != null && this.dropDownHelper.isShowing()) {
            this.dropDownHelper.hide();
            this.preferentialArrow.setImageResource(R.drawable.cn);
        }
    }

    /**
     * True when the fragment has no activity or rootView is null. The lifecycle methods skip their
     * work after this check while either holds.
     */
    private boolean isFragmentInvalid() {
        return getActivity() == null || this.rootView == null;
    }

    /**
     * The back key only clears the presenter's editMode flag and redraws nothing. The method
     * returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d("JDShoppingCartFragment", " fragment onKeyDown -->>  keyCode : " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getPresenter().editMode = false;
        }
        return false;
    }

    /**
     * Removes the listener registered in onCreate, so ThemeTitleHelper no longer holds it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.themeChangeListener != null) {
            ThemeTitleHelper.removeThemeTitleChangeListener(this.themeChangeListener);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isFragmentInvalid()) {
            return;
        }
    }

    /**
     * Rebuilds the login tip from layout y, removing the old views first so tips do not stack up.
     */
    static void addLoginTipView(JDShoppingCartFragment fragment) {
        fragment.loginTipContainer.removeAllViews();
        View tipView = ImageUtil.inflate(fragment.thisActivity.getApplicationContext(), R.layout.y, null);
        TextView loginButton = (TextView) tipView.findViewById(R.id.bk);
        RelativeLayout loginPromptLayout = (RelativeLayout) tipView.findViewById(R.id.bj);
        View loginPromptView = tipView.findViewById(R.id.bl);
        // A logged-in user sees the tip without the login prompt. Others see the prompt, and its
        // button is wired to ActivityActionClickListener.
        if (LoginUserBase.hasLogin()) {
            loginPromptLayout.setVisibility(View.GONE);
            loginPromptView.setVisibility(View.GONE);
        } else {
            loginPromptLayout.setVisibility(View.VISIBLE);
            loginPromptView.setVisibility(View.VISIBLE);
            loginButton.setOnClickListener(new ActivityActionClickListener(fragment));
        }
        fragment.loginTipContainer.addView(tipView, new LinearLayout.LayoutParams(-1, -1));
    }

    /**
     * Accepts a click only when 800 ms or more have passed since the last accepted click, and
     * records that time. A rejected click does not move the window. Example: clicks at 1000, 1500
     * and 1900 ms: the one at 1000 is accepted, 1500 is rejected (500 < 800), and 1900 is accepted
     * (900 after 1000). The retry buttons and the gift icon share this timestamp.
     */
    final boolean isClickTooFrequent() {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - this.lastClickTime < 800) {
            return true;
        }
        this.lastClickTime = currentTimeMillis;
        return false;
    }

    /**
     * Opens the smart coupon dialog only when the presenter has a smart coupon. The dialog is
     * bound to the presenter's coupon info, and its dismiss goes to onCouponDialogDismiss with the
     * coupon captured here.
     */
    static void showSmartCouponDialog(JDShoppingCartFragment fragment) {
        SmartCoupon smartCoupon = fragment.getPresenter().getSmartCoupon();
        if (smartCoupon != null) {
            com.weltetia.global.bundles.cart.main.dialog.CouponDialog couponDialog = new com.weltetia.global.bundles.cart.main.dialog.CouponDialog(fragment.getContext());
            couponDialog.bindCoupon(fragment.getPresenter().getCouponInfo());
            couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    fragment.onCouponDialogDismiss(smartCoupon, dialogInterface);
                }
            });
            couponDialog.show();
        }
    }

    @Override
    public BaseFragment getBaseFragment() {
        return this;
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

}
