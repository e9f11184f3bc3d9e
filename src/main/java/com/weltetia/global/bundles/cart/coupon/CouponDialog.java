/*
 * Shows a shop's coupons in a bottom dialog, with a vertical list and an empty-result panel, while
 * a CartCouponCombineOrderPresenter created for each dialog holds the data and logic. The
 * constructor loads the presenter with the coupon lists, shop type, vender id and current shop.
 * onCreate then binds the views and asks the presenter to refresh, so the view getters and UI
 * setters return or touch null fields until onCreate has run. The presenter keeps this dialog as
 * its view and can drive it through the list, state and toast methods. On dismiss the presenter is
 * unregistered from the EventBus and reports leaving, and the close callback runs only once the
 * presenter's sync has finished.
 */
package com.weltetia.global.bundles.cart.coupon;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.babel.util.ChannelColorHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.view.BottomDialog;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CouponDialog extends BottomDialog implements CouponListener, DialogInterface.OnDismissListener {

    private BaseActivity activity;

    private View rootView;
    private SimpleDraweeView shopImage;
    private RecyclerView couponList;

    //无领取结果展示
    private LinearLayout container;
    private ImageView icon;
    private TextView messageView;
    private TextView actionView;

    private CartCouponCombineOrderPresenter presenter;

    /**
     * Optional; onDismiss calls it only when presenter.syncFinished is true, so a dismissal before
     * the sync completes does not notify the caller.
     */
    private CloseCallback dismissCallback;

    public void showShortToast(String msg) {
        ToastUtils.shortToast(activity, msg);
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public RecyclerView getRecyclerView() {
        return couponList;
    }

    public View getRootView() {
        return rootView;
    }

    public CartCouponCombineOrderPresenter getPresenter() {
        return presenter;
    }

    public void setDismissCallback(CloseCallback dismissCallback) {
       this.dismissCallback = dismissCallback;
    }

    /**
     * A non-empty shops list replaces defaultShop with the result of looking up venderId in that
     * list; a null or empty list keeps defaultShop as the current shop.
     */
    public CouponDialog(BaseActivity activity, ArrayList<CartCouponEntry> coupons, ArrayList<CartCouponEntry> usableCoupons,
                        CartResponseShop defaultShop, int shopType, int venderId, ArrayList<CartResponseShop> shops) {
        super(activity);
        this.activity = activity;
        this.presenter = new CartCouponCombineOrderPresenter(this);
        // Registers it on the EventBus; onDismiss unregisters it.
        this.presenter.attachUI(this);
        this.presenter.setCoupons(coupons);
        this.presenter.setUsableCoupons(usableCoupons);
        this.presenter.shopType = shopType;
        this.presenter.venderId = venderId;
        this.presenter.currentShop = defaultShop;
        if (shops != null && !shops.isEmpty()) {
            this.presenter.currentShop = presenter.findShopByVenderId(shops, venderId);
        }
    }

    /**
     * Always reports false.
     */
    public boolean isRetain() {
        return false;
    }

    public void setListVisibility(int visibility) {
        couponList.setVisibility(visibility);
    }

    /**
     * The visibility argument applies to the empty-result container only. When coupons are
     * available, the action view is shown and wired to dismiss through the presenter; otherwise it
     * is hidden, its listener is cleared, and the message is set from the couponIsNull config
     * entry with R.string.ae.
     */
    public void showCouponState(int visibility, boolean couponAvailable) {
        container.setVisibility(visibility);
        if (couponAvailable) {
            actionView.setVisibility(View.VISIBLE);
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getPresenter().dismissDialog();
                }
            });
        } else {
            actionView.setVisibility(View.GONE);
            actionView.setOnClickListener(null);
            ChannelColorHelper.setTextFromConfig(activity, R.string.ae, "couponIsNull", messageView);
        }
    }

    @Override
    public void showProgress() {}

    public void showCenterToast(byte type, String msg, int stringId) {
        ToastUtils.showToastInCenter(activity, type, msg, stringId);

    }

    @Override
    public void hideProgress() {

    }

    public void showToast(String text) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.l);
        this.setHeightRatio(0.7F);
        // The content just set, not a second detached copy, is the loading root.
        rootView = ((android.view.ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        shopImage = this.findViewById(R.id.de);
        couponList = this.findViewById(R.id.df);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        couponList.setLayoutManager(layoutManager);

        container = this.findViewById(R.id.fv);
        icon = this.findViewById(R.id.m);
        icon.setImageResource(R.drawable.bo);
        messageView = this.findViewById(R.id.n);
        actionView = this.findViewById(R.id.o);
        // The cast needs the icon's parent to be a LinearLayout; zeroing its margins drops any
        // spacing the layout gave it.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) icon.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        // Tapping the shop image closes the dialog, which triggers onDismiss below.
        shopImage.setOnClickListener(new DismissClickListener(this));
        // Runs after every view is bound, since the presenter may call back into the list and
        // state views.
        presenter.refreshCoupons();
        this.setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (presenter != null) {
            EventBus.getDefault().unregister(presenter);
            presenter.reportLeaveCoupons();
            if (dismissCallback != null && presenter.syncFinished) {
                dismissCallback.onClose();
            }
        }
    }

    /**
     * Dialog关闭时的回调
     */
    public interface CloseCallback {
        void onClose();
    }
}
