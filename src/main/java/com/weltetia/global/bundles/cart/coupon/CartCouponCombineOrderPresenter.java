/*
 * Presenter for the cart's coupon dialog: it reacts to cart and coupon events in
 * onEventMainThread, turns the two coupon lists into a flat row list for CartCouponAdapter, and
 * routes taps to receiving a coupon, opening a shop home page or opening a product list. A typical
 * pass starts with a cart sync event. That event stores the response in CartState, finds the shop
 * by venderId and asks CartCouponController to fetch coupons; a coupon-list event then rebuilds
 * the rows off the main thread and posts them back. The view is cast to CouponDialog throughout,
 * so it must be one. The adapter, lastCouponFlag and the isOverLapOpen value on each
 * CartCouponEntry are shared between the tap handlers and the list rebuilds.
 */
package com.weltetia.global.bundles.cart.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartCouponSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.core.presenter.CartPresenter;
import com.weltetia.global.bundles.cart.coupon2.CouponItemBase;
import com.weltetia.global.bundles.cart.coupon2.CouponGroupItem;
import com.weltetia.global.bundles.cart.coupon2.PlainCouponItem;
import com.weltetia.global.bundles.cart.coupon2.PackCouponItem;
import com.weltetia.global.bundles.cart.tracking.CartBusinessGlobalUtils;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import app.babel.util.ChannelColorHelper;
import app.cart.core.CartUtil;
import app.cart.core.params.CartRouteParams;
import app.cart.core.state.CartState;
import app.cart.core.state.base.CartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import org.json.JSONObject;

public class CartCouponCombineOrderPresenter extends CartPresenter {

    /**
     * Every use casts this to CouponDialog to reach the activity, the RecyclerView and the
     * empty-state views.
     */
    CouponListener view;

    /**
     * Null until showItems first runs; setItems, the list-end event and the tap handlers read rows
     * from it, and handleCouponClick returns early while it is null.
     */
    CartCouponAdapter adapter;

    /**
     * Created in the constructor, so it is set from the start; it runs cart syncs, coupon-list
     * fetches and product selection.
     */
    CartCouponController helper;

    public boolean selectTipPending = true;

    /**
     * Received coupons shown under the rank 0 header; replaced by setCoupons and read by
     * refreshCoupons.
     */
    private ArrayList<CartCouponEntry> coupons = new ArrayList<>();

    /**
     * Usable coupons shown under the rank 1 header; replaced by setUsableCoupons and read by
     * refreshCoupons.
     */
    private ArrayList<CartCouponEntry> usableCoupons = new ArrayList<>();

    /**
     * Shop id used to pick this shop out of a synced cart, and sent to the shop home page when a
     * couponKind 2 coupon is tapped.
     */
    public int venderId;

    public int shopType;

    /**
     * Set true by the sync end and sync error events; cart_conpon_sync_end sets it only when a
     * shop was already found.
     */
    public boolean syncFinished = false;

    /**
     * Flag of the coupon last tapped. After the next list rebuild the list scrolls to that coupon
     * if its row is off-screen, and the flag is cleared only when such a scroll happens.
     */
    private String lastCouponFlag = "";

    /**
     * Keys become the coupon ids in the leave event built by reportLeaveCoupons, which empties the
     * map after each report.
     */
    public HashMap<String, CouponSelection> selectedCoupons = new HashMap<>();

    /**
     * Carries no data; a non-null value only marks its key as selected.
     */
    private static class CouponSelection {
    }

    public CartCouponCombineOrderPresenter(CouponListener view) {
        this.view = view;
        helper = new CartCouponController();
    }


    // item types: 2 = header, 1 = no coupon, 0 / 3 = coupon item
    private ArrayList<CouponItemBase> buildItemList(ArrayList<CartCouponEntry> coupons, ArrayList<CartCouponEntry> usableCoupons, HashSet<String> overLapOpenCoupons) {
        // Row order: a rank 0 header followed by each received coupon, or a single no-coupon row
        // when that list is null or empty; then, only if usable coupons exist, a rank 1 header
        // followed by each usable coupon. Null entries are skipped. For example, coupons [A, B]
        // and usable [C] give five rows: header, A, B, header, C; an empty coupon list with usable
        // [C] gives the no-coupon row, a header and C.
        ArrayList<CouponItemBase> list = new ArrayList<>();
        if (coupons != null && !coupons.isEmpty()) {
            PackCouponItem headerItem = new PackCouponItem();
            headerItem.type = 2;
            headerItem.rank = 0;
            list.add(headerItem);
            for (int i = 0; i < coupons.size(); i++) {
                if (coupons.get(i) != null) {
                    CouponGroupItem item = buildCouponItem(coupons.get(i), 0, overLapOpenCoupons);
                    list.add(item);
                }
            }
        } else {
            PlainCouponItem noCouponItem = new PlainCouponItem();
            noCouponItem.type = 1;
            list.add(noCouponItem);
        }
        if (usableCoupons != null && !usableCoupons.isEmpty()) {
            //当前可用优惠券
            PackCouponItem headerItem = new PackCouponItem();
            headerItem.type = 2;
            headerItem.rank = 1;
            list.add(headerItem);
            for (int i = 0; i < usableCoupons.size(); i++) {
                if (usableCoupons.get(i) != null) {
                    CouponGroupItem item = buildCouponItem(usableCoupons.get(i), 1, overLapOpenCoupons);
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * rank records the section: 0 for received coupons and 1 for usable ones; handleCouponClick
     * uses it to choose the action.
     */
    private CouponGroupItem buildCouponItem(CartCouponEntry coupon, int rank, HashSet<String> overLapOpenCoupons) {
        CouponGroupItem item = new CouponGroupItem();
        item.coupon = coupon;
        item.rank = rank;
        item.summaries = new ArrayList<>();
        new ArrayList<>();
        ArrayList<Object> skus = new ArrayList<>();

        if (coupon != null) {
            // Carries the expanded overlap state across rebuilds: a coupon whose flag is in the
            // set gets isOverLapOpen 1, and any other gets 0. The value is written onto the passed
            // CartCouponEntry itself.
            if (overLapOpenCoupons.contains(coupon.getCouponFlag())) {
                item.coupon.isOverLapOpen = 1;
            } else {
                item.coupon.isOverLapOpen = 0;
            }

            if (coupon.skus != null && !coupon.skus.isEmpty()) {
                skus.addAll(coupon.skus);
            }

        }
        // Types 0 and 3 both count as coupon rows in the list-end scan, in
        // findPositionByCouponFlag and in the cast to CouponGroupItem.
        if (item.summaries != null &&
                !item.summaries.isEmpty()) {
            item.type = 0;
        } else {
            item.type = 3;
        }

        return item;
    }

    public void setItems(ArrayList<CouponItemBase> items) {
        if (adapter != null) {
            adapter.updateItems(items);
        } else {
            // The dialog opened without coupons, so refreshCoupons built no adapter yet.
            showItems(items);
        }
    }

    /**
     * When both lists are null or empty, this shows the empty-state view with false as the second
     * argument and builds no rows. Otherwise rows are built with an empty overlap set, so every
     * coupon starts collapsed with isOverLapOpen 0.
     */
    public void refreshCoupons() {
        //data available show coupon list ,otherwise show no coupon layout view
        if ((coupons != null && coupons.size() > 0) || (usableCoupons != null && usableCoupons.size() > 0)) {
            ((CouponDialog) view).setListVisibility(View.VISIBLE);
            ((CouponDialog) view).showCouponState(View.GONE, false);
        } else {
            ((CouponDialog) view).setListVisibility(View.GONE);
            ((CouponDialog) view).showCouponState(View.VISIBLE, false);
            return;
        }

        if (this.view == null || ((CouponDialog) this.view).getActivity() == null) {
            return;
        }
        showItems(buildItemList(coupons, usableCoupons, new HashSet<>()));
    }

    /** Puts a new adapter with items on the dialog's list. */
    private void showItems(ArrayList<CouponItemBase> items) {
        // Each call makes a fresh adapter and sets it on the RecyclerView; taps reach this
        // presenter through CouponItemClickListener and setItemListener.
        adapter = new CartCouponAdapter(view, items);
        adapter.setCouponCallback(new CouponItemClickListener(this));
        adapter.setItemListener(this);
        ((CouponDialog) view).getRecyclerView().setAdapter(adapter);
    }

    public CartResponseShop currentShop;

    /**
     * Returns the first non-null shop whose venderId matches; returns null for a null or empty
     * list or when nothing matches.
     */
    public CartResponseShop findShopByVenderId(ArrayList<CartResponseShop> shops, int venderId) {
        if (shops == null || shops.isEmpty()) {
            return null;
        }
        for (CartResponseShop shop : shops) {
            if (shop != null) {
                if (shop.venderId == venderId) {
                    return shop;
                }
            }
        }
        return null;
    }

    /**
     * Delegates to the controller; unselectProductOrPack below mirrors it.
     */
    public void selectProductOrPack(final IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup container) {
        if (this.helper != null) {
            helper.selectProductOrPack(activity, sku, pack, container);
        }
    }

    public void unselectProductOrPack(final IMyActivity activity, CartSkuSummary sku, CartPackSummary pack, ViewGroup container) {
        if (this.helper != null) {
            helper.unselectProductOrPack(activity, sku, pack, container);
        }
    }

    @Override
    public void onEventMainThread(CartRouteParams params) {
        // Logs the event key only when debug logging is on.
        if (Log.D) {
            Log.d("CartCouponCombineOrderPresenter", ChannelColorHelper.newStringBuilder(" onEvent ---> getType : ").append(params.getKey()).toString());
        }
        switch (params.getKey()) {
            // Coupon sync finished: fetches the coupon list again for the shop chosen by an
            // earlier cart sync. Nothing happens if no shop has been found yet.
            case "cart_conpon_sync_end":
                if (this.currentShop != null) {
                    syncFinished = true;
                    ArrayList<CartCouponSummary> couponSummaryList = CartBusinessGlobalUtils.getCouponSummaryList(this.currentShop);
                    if (this.helper != null && couponSummaryList != null) {
                        this.helper.fetchCouponList(this.currentShop, couponSummaryList, this.shopType);
                    }
                }
                break;
            case "cart_conpon_sync_error":
                CartHelper.showCenterToast(((CouponDialog) this.view).getActivity().getResources().getString(R.string.dq));
                break;
            case "cartCouponCombineOrderInDialogBack":
                // Going back inside the dialog triggers a cart sync through dismissDialog.
                dismissDialog();
                break;
            case "cartSyncEndInDialog":
                // syncFinished is set before the checks, so it is true even when the response is
                // missing or has failed.
                syncFinished = true;
                Bundle syncBundle = params.getExtras();
                if (syncBundle == null) {
                    return;
                }
                CartResponse responseInfo = syncBundle.getParcelable("carResponse");
                if (responseInfo == null) {
                    return;
                }
                // A non-zero result code or missing info shows the empty state with true as the
                // second argument, as the list error case does.
                if (responseInfo.getResultCode() != 0) {
                    ((CouponDialog) this.view).setListVisibility(View.GONE);
                    ((CouponDialog) this.view).showCouponState(View.VISIBLE, true);
                    return;
                }
                if (responseInfo.getInfo() == null) {
                    ((CouponDialog) this.view).setListVisibility(View.GONE);
                    ((CouponDialog) this.view).showCouponState(View.VISIBLE, true);
                    return;
                }
                // Stores the synced cart in the CartState singleton so the rest of the cart sees
                // it; the shop lookup reads it back from there.
                CartState.getInstance().responseInfo = responseInfo.getInfo();
                ArrayList<CartResponseShop> shops = CartState.getInstance().responseInfo.getCartResponseShops();
                this.currentShop = this.findShopByVenderId(shops, this.venderId);
                if (this.currentShop == null) {
                    return;
                }
                // The fetch starts only when the shop yields a summary list.
                ArrayList<CartCouponSummary> couponSummaryList = CartBusinessGlobalUtils.getCouponSummaryList(this.currentShop);
                if (this.helper != null && couponSummaryList != null) {
                    this.helper.fetchCouponList(this.currentShop, couponSummaryList, this.shopType);
                }

                break;
            case "cartSyncErrorInDialog":
                // When the extras bundle is missing, the method returns before the error state is
                // shown.
                syncFinished = true;
                Bundle bundle = params.getExtras();
                if (bundle == null) {
                    return;
                }
                ((CouponDialog) this.view).setListVisibility(View.GONE);
                ((CouponDialog) this.view).showCouponState(View.VISIBLE, true);

                break;
            case "cartCouponListEndInDialog":
                final ArrayList<CartCouponEntry> coupons = params.getExtras().getParcelableArrayList("coupons");
                final ArrayList<CartCouponEntry> usableCoupons = params.getExtras().getParcelableArrayList("usableCoupons");
                String imageDomain = params.getExtras().getString("imageDomain");
                // Same visibility switch as refreshCoupons; with both lists empty no rows are
                // rebuilt, and the current adapter stays on the list.
                if ((coupons != null && coupons.size() > 0) || (usableCoupons != null && usableCoupons.size() > 0)) {
                    ((CouponDialog) this.view).setListVisibility(View.VISIBLE);
                    ((CouponDialog) this.view).showCouponState(View.GONE, false);
                } else {
                    ((CouponDialog) this.view).setListVisibility(View.GONE);
                    ((CouponDialog) this.view).showCouponState(View.VISIBLE, false);
                    return;
                }

                // Collects the flags of coupons that are expanded right now, so the rebuild keeps
                // them open. The flag form follows the rule in handleCouponClick:
                // getCouponFlag(true) for a rank 0 coupon that is not applicable, and
                // getCouponFlag(false) otherwise.
                final ArrayList<CouponItemBase> itemList = adapter != null ? adapter.getItems() : new ArrayList<CouponItemBase>();
                final HashSet<String> flags = new HashSet<>();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i).type == 3 || itemList.get(i).type == 0) {
                        // Rows of type 0 or 3 come from buildCouponItem, so the cast holds for
                        // them.
                        CouponGroupItem item = (CouponGroupItem) itemList.get(i);
                        if (item != null && item.coupon != null && item.coupon.isOverLapOpen == 1) {
                            CartCouponEntry coupon = item.coupon;
                            if (!coupon.applicability && item.rank == 0) {
                                flags.add(coupon.getCouponFlag(true));
                            } else {
                                flags.add(coupon.getCouponFlag(false));
                            }
                        }
                    }
                }
                // Rows are built on a plain background thread and then handed to the main thread
                // through post, because setItems touches the adapter and the RecyclerView.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final ArrayList<CouponItemBase> itemList = buildItemList(coupons, usableCoupons, flags);
                        if (CartCouponCombineOrderPresenter.this.view == null) {
                            return;
                        }
                        ((CouponDialog) CartCouponCombineOrderPresenter.this.view).getActivity().post(new Runnable() {
                            @Override
                            public void run() {
                                // The view is checked again inside the posted run, so a view
                                // cleared in the meantime stops the update.
                                if (CartCouponCombineOrderPresenter.this.view == null) {
                                    return;
                                }
                                setItems(itemList);
                                //更新滑动
                                if (!TextUtils.isEmpty(lastCouponFlag)) {
                                    // Scrolls back to the last tapped coupon only when its row
                                    // lies outside the visible range. For example, with rows 0 to
                                    // 6 visible, position 9 scrolls and clears the flag; position
                                    // 4 does not scroll, and the flag is kept for the next
                                    // rebuild.
                                    int position = findPositionByCouponFlag(itemList, lastCouponFlag);
                                    if (((CouponDialog) view).getRecyclerView() != null) {
                                        // The cast needs the list to use a LinearLayoutManager.
                                        int firstVisiblePos = ((LinearLayoutManager) ((CouponDialog) view).getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                                        int lastVisiblePos = ((LinearLayoutManager) ((CouponDialog) view).getRecyclerView().getLayoutManager()).findLastVisibleItemPosition();
                                        if (position < firstVisiblePos || position > lastVisiblePos) {
                                            ((CouponDialog) view).getRecyclerView().getLayoutManager().scrollToPosition(position);
                                            lastCouponFlag = "";
                                        }
                                    }
                                }
                            }
                        });
                    }
                });
                thread.start();
                break;
            // A failed fetch shows the event title as a toast and then the empty state with true.
            case "cartCouponListErrorInDialog":
                ((CouponDialog) this.view).showShortToast(params.getTitle());
                ((CouponDialog) this.view).setListVisibility(View.GONE);
                ((CouponDialog) this.view).showCouponState(View.VISIBLE, true);
                break;

            case "cartReceiveCouponEndSuccess":
                 {
                    // Success sends tracking with result 1 and shows the message as a center
                    // toast. It then marks the row at the event's position unusable; Bundle.getInt
                    // gives 0 when no position was stored.
                    Bundle extras = params.getExtras();
                    if (extras == null) {
                        return;
                    }
                    CartCouponEntry entry = extras.getParcelable("cartCouponEntry");
                    String msg = extras.getString("msg");
                    reportCouponReceive(1, entry);
                    ((CouponDialog) this.view).showCenterToast((byte) 2, msg, 0);

                    int pos = params.getExtras().getInt("position");
                    if(adapter != null){
                        adapter.markCouponUnusable(pos);
                    }
                    break;
                }

            case "cartReceiveCouponEndFail": {
                Bundle extras = params.getExtras();
                if (extras == null) {
                    return;
                }
                CartCouponEntry entry = extras.getParcelable("cartCouponEntry");
                String msg = extras.getString("msg");
                // Failure sends tracking with result 2 and shows the message as a short toast.
                reportCouponReceive(2, entry);
                ((CouponDialog) this.view).showShortToast(msg);
                break;
            }
            case "cartReceiveCouponNetFail":

                 {
                Bundle extras = params.getExtras();
                if (extras == null) {
                    return;
                }
                CartCouponEntry entry = extras.getParcelable("cartCouponEntry");
                // A network failure only sends tracking with result 2; no message is shown.
                reportCouponReceive(2, entry);
                break;
                    }
        }
    }

    /**
     * Stores the list reference as passed; refreshCoupons reads it.
     */
    public void setCoupons(ArrayList<CartCouponEntry> coupons) {
        this.coupons = coupons;
    }

    public void setUsableCoupons(ArrayList<CartCouponEntry> usableCoupons) {
        this.usableCoupons = usableCoupons;
    }

    /**
     * Only asks the controller to sync the cart, using the dialog's activity and root view.
     */
    public void dismissDialog() {
        if (helper != null && this.view != null) {
            helper.syncCart(((CouponDialog) this.view).getActivity(), (ViewGroup) ((CouponDialog) this.view).getRootView());
        }
    }

    /**
     * Counts only non-null rows, so the result can differ from the list index when the list holds
     * nulls. Returns -1 for null input or when no coupon matches. For example, in rows [header, A,
     * B], B's flag gives 2.
     */
    private int findPositionByCouponFlag(ArrayList<CouponItemBase> items, String couponFlag) {
        if (items == null || couponFlag == null) {
            return -1;
        }
        int validPos = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) != null) {
                if (items.get(i).type == 3 || items.get(i).type == 0) {
                    CartCouponEntry couponEntry = ((CouponGroupItem) items.get(i)).coupon;
                    if (couponEntry != null && couponFlag.equals(couponEntry.getCouponFlag())) {
                        return validPos;
                    }
                }
                validPos++;
            }
        }
        return -1;
    }

    /**
     * A tap is handled by rank and state. An applicable rank 0 coupon starts the login-guarded
     * receive through CouponSelectRunnable. A rank 1 coupon of couponKind 0 only sends tracking
     * and the leave report. Any other coupon sends tracking and then opens the shop home for
     * couponKind 2 or a product list for couponKind 1 or 3; other kinds stop there.
     */
    static void handleCouponClick(CartCouponCombineOrderPresenter presenter, int pos) {
        if (presenter.adapter == null || presenter.adapter.getItem(pos) == null) {
            return;
        }
        CouponItemBase item = presenter.adapter.getItem(pos);
        if (item instanceof CouponGroupItem) {
            CartCouponEntry couponEntry = ((CouponGroupItem) item).coupon;
            int rank = ((CouponGroupItem) item).rank;
            if (-1 == rank) {
                return;
            }
            if (couponEntry == null) {
                return;
            }
            // Remembers the tapped coupon with the same flag rule the list-end scan uses, so the
            // next rebuild can scroll back to it.
            if (!couponEntry.applicability && 0 == rank) {
                presenter.lastCouponFlag = couponEntry.getCouponFlag(true);
            } else {
                presenter.lastCouponFlag = couponEntry.getCouponFlag(false);
            }
            if (0 == rank && couponEntry.applicability) {
                //未领取的优惠券领取操作
                LoginUserHelper.getInstance().executeLoginRunnable(((CouponDialog) presenter.view).getActivity(), new CouponSelectRunnable(presenter, couponEntry, pos));
            } else if (1 == rank && 0 == couponEntry.couponKind) {
                // shopType 1 sends the coupon id with the event; any other shopType sends an empty
                // value.
                if (1 == couponEntry.shopType) {
                    CartUtil.sendCartEvent(((CouponDialog) presenter.view).getActivity(), "Shopcart_ZYCoupon_toUse", "" + couponEntry.couponId, ((CouponDialog) presenter.view).getActivity(), "");
                } else {
                    CartUtil.sendCartEvent(((CouponDialog) presenter.view).getActivity(), "Shopcart_GlobalZYCoupon_toUse", "", ((CouponDialog) presenter.view).getActivity(), "");

                }
                presenter.reportLeaveCoupons();
            } else {
                //跳转店铺首页或商品列表页
                if (1 == couponEntry.shopType) {
                    CartUtil.sendCartEvent(((CouponDialog) presenter.view).getActivity(), "Shopcart_ZYCoupon_toUse", "" + couponEntry.couponId, ((CouponDialog) presenter.view).getActivity(), "");
                } else {
                    CartUtil.sendCartEvent(((CouponDialog) presenter.view).getActivity(), "Shopcart_GlobalZYCoupon_toUse", "", ((CouponDialog) presenter.view).getActivity(), "");
                }
                if (2 == couponEntry.couponKind) {
                    //跳转店铺首页
                    Bundle bundle = new Bundle();
                    // The shop home receives a bundle whose brand.json string holds only the
                    // venderId, e.g. {"venderId":1000}.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("venderId", presenter.venderId);
                        bundle.putString("brand.json", jsonObject.toString());
                        CartTrackHelper.openJShopHome(((CouponDialog) presenter.view).getActivity(), bundle);
                    } catch (Exception e) {
                    }
                } else if (1 == couponEntry.couponKind || 3 == couponEntry.couponKind) {
                    // The product list gets the coupon id as CouponbatchID, needMoney as stillNeed
                    // and inlet 1, with request code 1234. The tip goes on the intent, and
                    // intent.getExtras() then carries the bundle and the tip together.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("CouponbatchID", "" + couponEntry.couponId);
                    bundle.putString("stillNeed", couponEntry.needMoney);
                    // For couponStyle 3 the tip is discountDesc, added only if it is non-empty.
                    // Otherwise the tip is the dn string followed by al filled with the discount
                    // when type is 0, or by ak filled with the quota and the discount for any
                    // other type.
                    if (couponEntry.couponStyle == 3) {
                        if (!TextUtils.isEmpty(couponEntry.discountDesc)) {
                            intent.putExtra("tip", couponEntry.discountDesc);
                        }
                    } else {
                        String tipPrefix = ((CouponDialog) presenter.view).getActivity().getString(R.string.dn);
                        if (couponEntry.type.intValue() == 0) {
                            intent.putExtra("tip", ChannelColorHelper.newStringBuilder(tipPrefix).append(((CouponDialog) presenter.view).getActivity().getString(R.string.al, new Object[]{couponEntry.discount})).toString());
                        } else {
                            intent.putExtra("tip", ChannelColorHelper.newStringBuilder(tipPrefix).append(((CouponDialog) presenter.view).getActivity().getString(R.string.ak, new Object[]{couponEntry.quota, couponEntry.discount})).toString());
                        }

                    }
                    bundle.putInt("inlet", 1);
                    intent.putExtras(bundle);
                    presenter.reportLeaveCoupons();
                    DeepLinkProductListHelper.startProductListConvergeActivityForResult(((CouponDialog) presenter.view).getActivity(), intent.getExtras(), 1234);

                }
            }
        }
    }

    /**
     * result is the receive outcome: 1 means success and 2 means failure. Any other value encodes
     * the batch id first. For example, couponId 12 and batch 34 give "12_1_34" on success and
     * "12_0_34" on failure. The shopType test only passes for shopType 3.
     */
    public void reportCouponReceive(int result, CartCouponEntry couponEntry) {
        if (couponEntry == null) {
            return;
        }
        switch (result) {
            case 1:
                CartUtil.sendCartEvent(((CouponDialog) this.view).getActivity(), "Shopcart_CouponGet", couponEntry.couponId + "_1_" + couponEntry.mBatchId, ((CouponDialog) this.view).getActivity(), "");
                if (1 != couponEntry.shopType && 2 != couponEntry.shopType && 3 == couponEntry.shopType) {
                    CartUtil.sendCartEvent(((CouponDialog) this.view).getActivity(), "Shopcart_GlobalZYCoupon_SuccessAuto", couponEntry.couponId + "_" + couponEntry.mBatchId, ((CouponDialog) this.view).getActivity(), "");
                }
                break;
            case 2:
                CartUtil.sendCartEvent(((CouponDialog) this.view).getActivity(), "Shopcart_CouponGet", couponEntry.couponId + "_0_" + couponEntry.mBatchId, ((CouponDialog) this.view).getActivity(), "");
                if (1 != couponEntry.shopType && 2 != couponEntry.shopType && 3 == couponEntry.shopType) {
                    CartUtil.sendCartEvent(((CouponDialog) this.view).getActivity(), "Shopcart_GlobalZYCoupon_FailAuto", ChannelColorHelper.newStringBuilder("").append(couponEntry.mBatchId).toString(), ((CouponDialog) this.view).getActivity(), "");
                }
                break;
            default:
                CartUtil.sendCartEvent(((CouponDialog) this.view).getActivity(), "Shopcart_CouponGet", couponEntry.mBatchId + "_0_" + couponEntry.couponId, ((CouponDialog) this.view).getActivity(), "");
                if (1 != couponEntry.shopType && 2 != couponEntry.shopType && 3 == couponEntry.shopType) {
                    CartUtil.sendCartEvent(((CouponDialog) this.view).getActivity(), "Shopcart_GlobalZYCoupon_FailAuto", ChannelColorHelper.newStringBuilder("").append(couponEntry.mBatchId).toString(), ((CouponDialog) this.view).getActivity(), "");
                }
                break;
        }
    }

    /**
     * Builds the leave event value from the selected keys: each key becomes "key##", and keys are
     * joined by "_". For example, keys a and b give "a##_b##", in HashMap order. Entries with an
     * empty key or a null value are skipped; if all are skipped, the event is still sent with an
     * empty string. The map is cleared in every case.
     */
    public void reportLeaveCoupons() {
        if (!selectedCoupons.isEmpty()) {
            boolean isFirst = true;
            StringBuilder couponIds = new StringBuilder();
            for (Map.Entry<String, CouponSelection> next : selectedCoupons.entrySet()) {
                String key = next.getKey();
                CouponSelection value = next.getValue();
                if (!TextUtils.isEmpty(key) && value != null) {
                    // A CouponSelection holds no detail yet: its two fields go empty, not "null".
                    if (isFirst) {
                        couponIds.append(key);
                        couponIds.append("#");
                        couponIds.append("");
                        couponIds.append("#");
                        couponIds.append("");
                    } else {
                        couponIds.append("_");
                        couponIds.append(key);
                        couponIds.append("#");
                        couponIds.append("");
                        couponIds.append("#");
                        couponIds.append("");
                    }
                    isFirst = false;
                }
            }
            CartUtil.sendCartEvent(((CouponDialog) this.view).getActivity(), "Shopcart_ZYCoupon_LeaveAuto", couponIds.toString(), ((CouponDialog) this.view).getActivity(), "");
        }
        selectedCoupons.clear();
    }

    @Override
    protected CartView createEmptyUi() {
        // Both factory hooks of CartPresenter return null here.
        return null;
    }

    @Override
    protected IBaseUI createNullObject() {
        return null;
    }

}
