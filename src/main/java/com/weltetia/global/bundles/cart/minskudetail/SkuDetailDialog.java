/*
 * Shows a bottom sheet where the SKU of a cart pack entry can be changed. The presenter loads ware
 * data into the shared CartStateHolder state and then calls back showWareInfo, showError or the
 * progress methods, which read that state and post their view work to the activity.
 * bindSkuProperties builds one property row per specification group, and refreshSelection turns
 * the picked values into a SKU id, loading it again with the "false" flag. On confirm, an
 * unchanged SKU either closes the sheet or updates the pack's service add-ons, and a changed SKU
 * is added with its pack summaries. Dismissing always clears the shared state.
 */
package com.weltetia.global.bundles.cart.minskudetail;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.view.BottomDialog;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.serviceplus.entity.ServicePlusCategory;
import com.weltetia.common.serviceplus.entity.ServicePlusInfo;
import com.weltetia.common.serviceplus.entity.ServicePlusProduct;
import com.weltetia.common.serviceplus.view.ServicePlusView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.main.entity.CartDisplayInfo;
import com.weltetia.global.bundles.cart.main.entity.CartStateHolder;
import com.weltetia.global.bundles.cart.main.entity.PackInfo;
import com.weltetia.global.bundles.cart.main.entity.PromotionGroup;
import com.weltetia.global.bundles.cart.main.entity.SkuProperty;
import com.weltetia.global.sdk.ui.view.drawable.BoundScaleDrawable;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.sdk.log.Log;

import app.cart.core.CartUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the view for CartInfoPresenter and is its own dismiss and click listener, so onClick
 * tells the buttons apart by view id. The constructor casts the context, so it must be a
 * BaseActivity or construction throws ClassCastException.
 */
public class SkuDetailDialog extends BottomDialog implements CartMiniInfoView, DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * The SKU the sheet stands for right now. It starts as the request's SKU, then follows
     * refreshSelection and becomes null when the picks resolve to nothing. Confirm and
     * reportSelectedSku read it.
     */
    String currentSkuId;

    private TextView errorText;
    /**
     * 主图
     */
    private SimpleDraweeView wareImage;
    /**
     * 主图下面sku属性列表标题
     */
    TextView summaryView;
    private TextView priceView;
    /**
     * 商品价格下文字标题
     */
    private TextView priceLabel;
    /**
     * 市场价、原价
     */
    private TextView linePriceView;
    /**
     * 优惠
     */
    private TextView discountView;
    /**
     * 促销
     */
    private TextView promotionText;
    private ImageView promotionIcon;
    private Button changeButton;
    private Button detailButton;
    private Button addButton;
    private SimpleDraweeView closeView;
    private SkuSelectionListener listener;

    private BaseActivity activity;
    /**
     * 用于显示加载Loading
     */
    private LinearLayout progressView;
    /**
     * 错误页面
     */
    private LinearLayout errorView;
    private Button retryButton;
    /**
     * Last SKU resolved from the picks, or null before any resolution or when the picks share no
     * SKU. The detail button falls back to defaultSkuId while it is null.
     */
    String selectedSkuId;
    CartInfoPresenter presenter;
    /**
     * Created lazily in refreshSelection, with one empty slot per child of skuContainer. It holds
     * the picked value names that summaryView shows.
     */
    SkuSummary summary;
    private ServicePlusView servicePlusView;
    /**
     * One timestamp shared by every button through isClickTooFast, so a click on one button also
     * throttles the others for the same window.
     */
    protected long lastClickTime = 0;
    private ScrollView contentView;

    /**
     * 当前显示信息的京东商品id（控件sku）
     */
    private final String defaultSkuId;
    /**
     * The pack entry that opened the sheet. It supplies the original SKU, fallback price and
     * image, the quantities, and the service SKUs that bindServicePlus pre-selects.
     */
    PackInfo requestInfo;
    /**
     * 入口来源
     */
    private int sourceType;
    /**
     * Passed to every load, and it marks an added SKU with the dist flag on the add path of
     * onClick.
     */
    boolean isDistribution = false;

    /**
     * 是否显示二级数量
     */
    private boolean useSecondaryNum;

    /**
     * Copied from the request and sent with every loadWareInfo call.
     */
    String storeId;

    /**
     * When the SKU is unchanged on confirm, true sends a pack update and false just closes the
     * sheet.
     */
    boolean needsRefresh = false;
    private LinearLayout skuContainer;
    private LinearLayout bottomLayout;

    /**
     * Only stores values here, because views are looked up in onCreate, so anything that touches a
     * view has to run after the dialog is created. info must be non-null, since its fields are
     * read at once.
     */
    public SkuDetailDialog(Context context, PackInfo info, boolean isDistribution, boolean useSecondaryNum) {
        super(context);
        this.activity = (BaseActivity) context;
        this.presenter = new CartInfoPresenter(this, activity);

        this.requestInfo = info;
        this.isDistribution = isDistribution;
        this.useSecondaryNum = useSecondaryNum;
        this.defaultSkuId = info.skuId;
        this.currentSkuId = this.defaultSkuId;

        this.sourceType = info.sourceType;
        this.storeId = info.storeId;
    }

    /**
     * 某个属性选中后，用它可选的sku过滤其他属性
     */
    static void onPropertySelected(SkuDetailDialog dialog, SkuPropertyLayout layout, SkuPropertyItem item) {
        // The row that fired is left alone. Every other row gets its own copy of the picked
        // value's SKU id list through filterByValues. Nothing happens when the item maps to no
        // property.
        SkuProperty selected = layout.getProperty(item);
        if (selected != null) {
            List<String> values = selected.values;
            int count = dialog.skuContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = dialog.skuContainer.getChildAt(i);
                // skuContainer may hold other views, so only property rows are filtered.
                if (SkuPropertyLayout.class.isInstance(child)) {
                    SkuPropertyLayout other = (SkuPropertyLayout) child;
                    if (other != layout) {
                        ArrayList<String> available = new ArrayList<>();
                        available.clear();
                        available.addAll(values);
                        other.filterByValues(available);
                    }
                }
            }
        }
    }

    /**
     * 根据各属性的选中值更新当前sku
     */
    final void refreshSelection() {
        // Resolves the SKU from the current picks by intersecting each row's SKU id list. For
        // example, Red maps to [A, B] and M maps to [B, C], giving [B], so B becomes the SKU. If
        // any row has no pick, the list is cleared and the loop stops, leaving selectedSkuId null
        // and loading nothing. Only the first id of a larger intersection is used.
        int size = this.skuContainer.getChildCount();
        // Holds the running intersection of SKU ids. If it ends up empty, there is no SKU to load.
        final ArrayList<String> lastValues = new ArrayList<>();
        if (summary == null) {
            summary = new SkuSummary(size);
        }

        View view;
        for (int i = 0; i < size; i++) {
            view = this.skuContainer.getChildAt(i);
            if (SkuPropertyLayout.class.isInstance(view)) {
                final SkuPropertyLayout layout = (SkuPropertyLayout) view;
                final SkuProperty selected = layout.getSelectedProperty();
                if (selected == null) {
                    lastValues.clear();
                    break;
                }
                // Child 0 seeds the list and later rows narrow it with retainAll. If child 0 were
                // not a row, the list would stay empty and nothing would ever resolve.
                if (i == 0) {
                    lastValues.clear();
                    lastValues.addAll(selected.values);
                } else {
                    lastValues.retainAll(selected.values);
                }
                // Slot i takes the picked name. If the loop stops early at a row with no pick,
                // later slots keep whatever text they had before.
                summary.setValue(i, selected.name);
            }
        }

        if (lastValues.size() > 0) {
            selectedSkuId = lastValues.get(0);
            // The "false" flag matches the check in showWareInfo. On that path only price, image
            // and service options are rebound, so the user's current picks stay in place.
            presenter.loadWareInfo(selectedSkuId, "false", isDistribution, storeId);
        } else {
            selectedSkuId = null;
        }

        // currentSkuId is set even when it is null, so a failed resolution makes confirm return
        // early until a full set of picks exists.
        currentSkuId = selectedSkuId;
        // The change button is restored here only when a SKU resolved. Nothing in this method dims
        // it.
        if (changeButton != null && currentSkuId != null) {
            changeButton.setAlpha(1.0f);
            changeButton.setActivated(false);
        }
    }

    @Override
    public void reportSelectedSku() {
        if (listener != null) {
            listener.onSkuSelected(currentSkuId);
        }
    }

    /**
     * 规格
     */
    public void bindSkuProperties(List<PromotionGroup> skuProperties) {
        // A null list leaves the existing rows and summary as they are.
        if (skuProperties == null) {
            return;
        }

        int size = skuProperties.size();
        LinearLayout.LayoutParams params;
        PromotionGroup group;
        // Old rows are removed first, so a repeated bind does not stack a second set under the
        // first.
        if (this.skuContainer.getChildCount() != 0) {
            this.skuContainer.removeAllViews();
        }

        for (int i = 0; i < size; i++) {
            group = skuProperties.get(i);
            // A null group adds no row, so the following groups move up one row position.
            if (group == null) {
                continue;
            }

            final List<SkuProperty> properties = group.items;
            final SkuPropertyLayout layout = new SkuPropertyLayout(activity, null);
            layout.populate(properties);
            layout.setTitle(group.title);
            // The hint is string resource x formatted with the group title.
            layout.setHint(String.format(activity.getResources().getString(R.string.x), group.title));
            // Each row reports picks through a SkuPropertyListener tied to this dialog.
            layout.setListener(new SkuPropertyListener(this));
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = DPIUtil.dip2px(5);
            this.skuContainer.addView(layout, params);
        }

        // Resolves the SKU from whatever the new rows already have picked. This also creates
        // summary, which is why summary is non-null on the next line.
        this.refreshSelection();
        this.summaryView.setText(summary.toString());
        this.summaryView.setVisibility(View.VISIBLE);
    }

    /**
     * 关闭弹窗
     */
    @Override
    public void postDismiss() {
        Log.d("CartChangeInfoDialog", " dismissDialog --->  : ");
        // Dismiss runs later through activity.post instead of inline, so the presenter can call
        // this from its own callback path.
        activity.post(new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    public void showToast(String text) {
    }

    @Override
    public void showWareInfo(final String needAttr) {
        Log.d("CartChangeInfoDialog", new StringBuilder(" showUI ---> getWareInfo() : ").append(CartStateHolder.getInstance().getState()).toString());
        // The presenter fills this shared state before calling back. This method only reads and
        // patches it.
        final CartDisplayInfo wareInfo = CartStateHolder.getInstance().getState();
        Log.d("CartChangeInfoDialog", new StringBuilder(" onEnd ---> wareInfo  : ").append(wareInfo.getGroups()).toString());
        if (wareInfo.getGroups() == null || wareInfo.getGroups().size() == 0) {
            // 没有规格数据时，用入参里的颜色、尺寸拼出规格
            final PackInfo info = requestInfo;
            Log.d("CartCIPresenter", " showUI ---> no data color : " + info.color + " , size : " + info.size);
            // With neither color nor size in the request, the state is left untouched, and the
            // selection below uses whatever groups it already has.
            if (!TextUtils.isEmpty(info.color) || !TextUtils.isEmpty(info.size)) {
                CartDisplayInfo newWareInfo = CartStateHolder.getInstance().getState();
                // The request's SKU id, price and image URL replace the loaded ones. They
                // are the same fields bindWareInfo reads for the price and the image.
                newWareInfo.wareId = info.skuId;
                newWareInfo.price = info.price;
                newWareInfo.imageUrl = info.imageUrl;
                ArrayList<PromotionGroup> groups = new ArrayList<>(1);
                if (!TextUtils.isEmpty(info.color)) {
                    // Splits a "title:value" string. For example, "Color:Red" gives a group titled
                    // "Color" with value "Red", and a string with no colon adds no group. Only
                    // parts[1] is kept, so "a:b:c" yields "b".
                    String[] parts = info.color.split(":");
                    if (parts.length > 1) {
                        PromotionGroup group = new PromotionGroup();
                        group.title = parts[0];
                        ArrayList<SkuProperty> items = new ArrayList<>(1);
                        SkuProperty property = new SkuProperty();
                        property.name = parts[1].trim();
                        // The value's only SKU id is the request's own, so picking it resolves
                        // back to that same SKU in refreshSelection.
                        property.values.add(info.skuId);
                        items.add(property);
                        group.items = items;
                        groups.add(group);
                    }
                }
                if (!TextUtils.isEmpty(info.size)) {
                    String[] parts = info.size.split(":");
                    if (parts.length > 1) {
                        PromotionGroup group = new PromotionGroup();
                        group.title = parts[0];
                        ArrayList<SkuProperty> items = new ArrayList<>(1);
                        SkuProperty property = new SkuProperty();
                        property.name = parts[1].trim();
                        property.values.add(info.skuId);
                        items.add(property);
                        group.items = items;
                        groups.add(group);
                    }
                }
                // The synthetic groups hold at most two entries, color before size.
                newWareInfo.setGroups(groups);
                Log.d("CartCIPresenter", " showUI ---> newWareInfo : " + newWareInfo);
                Log.d("CartCIPresenter", " run ---> isCartFlag : " + newWareInfo.cartFlag);
                Log.d("CartCIPresenter", " run ---> getPrice : " + newWareInfo.price);
                Log.d("CartCIPresenter", " run ---> getWareId : " + newWareInfo.wareId);
            }
            Log.d("CartChangeInfoDialog", " showUI ---> empty : ");
            // The state is read again so the selection sees the groups patched in above.
            final CartDisplayInfo currentInfo = CartStateHolder.getInstance().getState();
            if (currentInfo != null) {
                presenter.initSelection(currentSkuId, currentInfo.getGroups());
                activity.post(new ShowDataRunnable(this, currentInfo));
            }
        } else {
            // Only the first load ("true") sets up the selection and the full display. Later loads
            // ("false") leave the rows alone and rebind price, image and services.
            if ("true".equals(needAttr)) {
                presenter.initSelection(currentSkuId, wareInfo.getGroups());
                activity.post(new ShowDataRunnable(this, wareInfo));
            } else {
                activity.post(new Runnable() {
                    @Override
                    public void run() {
                        bindWareInfo(SkuDetailDialog.this, wareInfo);
                        bindServicePlus(SkuDetailDialog.this, wareInfo.serviceCategories);
                    }
                });
            }
        }
    }

    /**
     * The cartFlag chooses between the add button and the bottom row; exactly one of them is
     * shown.
     */
    static void bindWareInfo(SkuDetailDialog dialog, final CartDisplayInfo wareInfo) {

        // A successful bind hides the error view and brings the content back, undoing showError.
        JDImageUtils.displayImage(wareInfo.imageUrl, dialog.wareImage, null, true);
        dialog.errorView.setVisibility(View.GONE);
        dialog.contentView.setVisibility(View.VISIBLE);
        boolean isCartFlag = wareInfo.cartFlag;
        dialog.addButton.setVisibility(!isCartFlag ? View.VISIBLE : View.GONE);
        dialog.bottomLayout.setVisibility(isCartFlag ? View.VISIBLE : View.GONE);
        Log.d("CartChangeInfoDialog", " run ---> isCartFlag : " + isCartFlag);
        Log.d("CartChangeInfoDialog", " run ---> getPrice : " + wareInfo.price);
        Log.d("CartChangeInfoDialog", " run ---> getWareId : " + wareInfo.wareId);
        Log.d("CartChangeInfoDialog", " run ---> linePrice : " + wareInfo.linePrice);
        Log.d("CartChangeInfoDialog", " run ---> discount : " + wareInfo.discount);

        // The struck-through line price and the discount show only when there is a line price and
        // no new-user price. So the line price and the promotion text are never shown together.
        if (!TextUtils.isEmpty(wareInfo.linePrice) && (wareInfo.newUserPrice == null || TextUtils.isEmpty(wareInfo.newUserPrice.price))) {
            //促销为空，市场价和优惠文案显示
            //显示原价和优惠
            dialog.linePriceView.setVisibility(View.VISIBLE);
            dialog.discountView.setVisibility(View.VISIBLE);
            // Draws the line price struck through by setting the paint's flags to the
            // strike-through flag.
            dialog.linePriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The line price and the promotion price both carry priceLabel as a prefix.
            dialog.linePriceView.setText(wareInfo.priceLabel + wareInfo.linePrice);
            dialog.discountView.setText(wareInfo.discount);
            // crossMark chooses color resource s for the discount text, and otherwise a5.
            if (wareInfo.crossMark) {
                dialog.discountView.setTextColor(ContextCompat.getColor(dialog.activity, R.color.s));
            } else {
                dialog.discountView.setTextColor(ContextCompat.getColor(dialog.activity, R.color.a5));
            }

        } else {
            dialog.linePriceView.setVisibility(View.GONE);
            dialog.discountView.setVisibility(View.GONE);
        }
        // The a6 string is cut off when the price starts with it. For example, a price of a6
        // followed by "12.00" shows as "12.00", while any other price shows unchanged.
        if (!TextUtils.isEmpty(wareInfo.price) && wareInfo.price.startsWith(dialog.activity.getString(R.string.a6))) {
            //￥12.00
            dialog.priceView.setText(wareInfo.price.replace(dialog.activity.getString(R.string.a6), ""));
        } else {
            dialog.priceView.setText(wareInfo.price);
        }
        dialog.priceLabel.setVisibility(View.VISIBLE);
        // The promotion row appears only with a non-empty new-user price, the same case that hid
        // the line price above.
        if (wareInfo.newUserPrice != null && !TextUtils.isEmpty(wareInfo.newUserPrice.price)) {
            dialog.promotionText.setVisibility(View.VISIBLE);
            dialog.promotionText.setText(wareInfo.priceLabel + wareInfo.newUserPrice.price);
            Bitmap icon = UnIconConfigHelper.getBitmap(wareInfo.newUserPrice.priceIcon);
            // A null bitmap leaves the icon view's visibility and image as they were.
            if (icon != null) {
                // The icon is wrapped in a BoundScaleDrawable with a 12 dp bound.
                dialog.promotionIcon.setImageDrawable(new BoundScaleDrawable(new BitmapDrawable(dialog.activity.getResources(), icon), true, DPIUtil.dip2px(12)));
                dialog.promotionIcon.setVisibility(View.VISIBLE);
            }

        } else {
            dialog.promotionText.setVisibility(View.GONE);
            dialog.promotionIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Marks each service product whose bindSkuId matches a SKU already in the request's skuList as
     * selected, then hands all categories to the view in mode 2. Nothing happens when
     * servicePlusView is absent.
     */
    static void bindServicePlus(SkuDetailDialog dialog, List<ServicePlusCategory> categories) {
        //套装信息
        if (dialog.servicePlusView != null) {

            if (categories != null && categories.size() > 0) {

                for (ServicePlusCategory data : categories) {
                    // Matching is skipped for a category without bound SKU info, or when the
                    // request carries no SKU list.
                    if (data.fuWuItem != null && data.fuWuItem.bindSkuInfoList != null && data.fuWuItem.bindSkuInfoList.size() > 0 && dialog.requestInfo != null && dialog.requestInfo.skuList != null && dialog.requestInfo.skuList.size() > 0) {
                        for (ServicePlusInfo info : data.fuWuItem.bindSkuInfoList) {
                            for (ServicePlusProduct itemInfo : info.serviceSkuDetailList) {
                                for (CartResponseSku sku : dialog.requestInfo.skuList) {
                                    // Ids are compared as strings, so the numeric bindSkuId is
                                    // turned into text with "" + first.
                                    if (sku.getSkuId().equals("" + itemInfo.bindSkuId)) {
                                        itemInfo.isSelected = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The update runs even for null or empty categories, so the service view is rebound on
            // every call.
            dialog.servicePlusView.update(categories, 2);
            // Selection changes from the service view go to a ServicePlusSelectListener tied to
            // this dialog.
            dialog.servicePlusView.setListener(new ServicePlusSelectListener(dialog));
        }
    }

    @Override
    public void showProgress() {
        // Like the other presenter callbacks, the visibility change is posted to the activity
        // rather than run inline.
        activity.post(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hideProgress() {
        activity.post(new Runnable() {
            @Override
            public void run() {
                progressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Always false.
     */
    public boolean isRetain() {
        return false;
    }

    /**
     * If nothing has loaded (no wareId in state), the error view falls back to the request's price
     * and image. It shows nothing at all when there is no current SKU. Otherwise only the error
     * view is shown.
     */
    @Override
    public void showError() {

        CartDisplayInfo displayInfo = CartStateHolder.getInstance().getState();

        Log.d("CartChangeInfoDialog", " showError ---> wareInfo : " + displayInfo);
        Log.d("CartChangeInfoDialog", " showError ---> wareInfo : " + (displayInfo == null ? "-1111" : displayInfo.wareId));
        // Fallback case: nothing has loaded for any SKU.
        if (displayInfo == null || TextUtils.isEmpty(displayInfo.wareId)) {

            Log.d("CartChangeInfoDialog", new StringBuilder(" showError ---> skuId : ").append(currentSkuId).toString());
            // With no SKU to show, no error view is posted at all.
            if (TextUtils.isEmpty(currentSkuId)) {
                return;
            }

            activity.post(new Runnable() {
                @Override
                public void run() {

                    contentView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                    // INVISIBLE keeps the bottom row's space in the layout, unlike GONE.
                    bottomLayout.setVisibility(View.INVISIBLE);
                    addButton.setVisibility(View.GONE);

                    // Same a6 prefix handling as bindWareInfo, applied to the request's own price.
                    if (!TextUtils.isEmpty(requestInfo.price) && requestInfo.price.startsWith(activity.getString(R.string.a6))) {
                        priceView.setText(requestInfo.price.replace(activity.getString(R.string.a6), ""));
                    } else {
                        priceView.setText(requestInfo.price);
                    }

                    JDImageUtils.displayImage(requestInfo.imageUrl, wareImage, null, true);
                    //恢复图片不透明
                    if (wareImage.getDrawable() != null) {
                        // 255 makes the ware image fully opaque again.
                        wareImage.getDrawable().setAlpha(255);
                    }

                }
            });
            return;
        }


        activity.post(new Runnable() {
            @Override
            public void run() {

                contentView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.GONE);

                //恢复图片不透明
                if (wareImage.getDrawable() != null) {
                    wareImage.getDrawable().setAlpha(255);
                }
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (presenter != null) {
            Log.d("CartChangeInfoDialog", " onDismiss --->  : ");
            presenter.detachUI(this);
        }
    }

    @Override
    public void dismiss() {
        // Runs after the platform dismiss. Every close path goes through here, including
        // postDismiss, the close button and confirm, so the shared state is cleared with 0 each
        // time.
        super.dismiss();
        CartStateHolder.getInstance().clearState(0);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.dx) {
            //关闭
            if (isClickTooFast(500)) {
                return;
            }
            CartUtil.sendCartEvent(activity, "Shopcart_EditProduct_Close", sourceType + "", activity, "");
            dismiss();
        } else if (v.getId() == R.id.g6 || v.getId() == R.id.dp) {
            //加入购物车
            if (isClickTooFast(500)) {
                return;
            }

            //添加属性检测
            List<SkuProperty> selectedProps = presenter.getSelectedProperties();
            CartDisplayInfo wareInfo = CartStateHolder.getInstance().getState();
            if (wareInfo == null || selectedProps == null) {
                return;
            }
            ArrayList<PromotionGroup> groups = wareInfo.getGroups();
            if (groups != null) {

                String noticeText = null;
                SkuProperty property;
                PromotionGroup group;
                // Scans only up to the shorter of the two lists. A null property or one with sort
                // 0 counts as not picked. For example, groups [Color, Size] with props [sort 1,
                // sort 0] show a toast of string w followed by "Size" and stop.
                for (int index = 0, size = Math.min(groups.size(), selectedProps.size()); index < size; index++) {

                    property = selectedProps.get(index);
                    if (property != null && property.sort != 0) {
                        continue;
                    }

                    group = groups.get(index);
                    if (group != null) {
                        noticeText = new StringBuilder(activity.getString(R.string.w)).append(group.title).toString();
                        break;
                    }
                }
                if (noticeText != null) {
                    CartHelper.showToast(activity, noticeText);
                    return;
                }
            }

            final String skuId = currentSkuId;
            final PackInfo packageInfo = requestInfo;
            Log.d("CartChangeInfoDialog", " handleChangeInfo --->  : ");
            // An unresolved SKU or a missing request ends the confirm with no message.
            if (TextUtils.isEmpty(skuId) || packageInfo == null) {
                return;
            }

            final HashMap<String, String> map = new HashMap<String, String>();
            //UI埋点记录选择套装的情况
            final StringBuilder serviceSku = new StringBuilder();
            List<ServicePlusCategory> data = CartStateHolder.getInstance().getState().serviceCategories;
            if (data != null && data.size() > 0) {
                for (ServicePlusCategory category : data) {
                    if (category.fuWuItem != null && category.fuWuItem.bindSkuInfoList != null && category.fuWuItem.bindSkuInfoList.size() > 0) {
                        for (ServicePlusInfo info : category.fuWuItem.bindSkuInfoList) {
                            for (ServicePlusProduct itemInfo : info.serviceSkuDetailList) {
                                serviceSku.append(",").append(itemInfo.bindSkuId).append("_").append(itemInfo.isSelected ? "1" : "0");
                            }
                        }
                    }
                }
            }
            String serviceIds = serviceSku.toString();
            if (!TextUtils.isEmpty(serviceIds) && serviceIds.contains(",")) {
                serviceIds = serviceIds.replaceFirst(",", "");
            }
            map.put("serviceskus", serviceIds);
            // Same SKU as the request: the event label is "0_" plus packId. A changed SKU gets
            // "1_" instead.
            if (TextUtils.equals(packageInfo.skuId, skuId)) {
                CartUtil.sendCartEventWithMap(activity, "Shopcart_EditProduct_Sure", new StringBuilder("0_").append(packageInfo.packId).toString(), activity, skuId, map);
                if (needsRefresh) {
                    // The quantity comes from the request, either the secondary number or the
                    // default number, as chosen by useSecondaryNum.
                    int num = useSecondaryNum ? this.requestInfo.secondaryNum : this.requestInfo.defaultNum;
                    ArrayList<CartSkuSummary> skuSummaries = new ArrayList<>();
                    ArrayList<CartPackSummary> packageSummaries = buildPackSummaries(num, skuSummaries);
                    // When the state has no service categories, buildPackSummaries returns null,
                    // so no update is sent and the sheet stays open.
                    if (packageSummaries != null) {
                        // Sends "2" when no service SKU ended up selected and "1" otherwise, with
                        // mode 3.
                        presenter.updatePack(activity, null, packageSummaries, skuSummaries.size() == 0 ? "2" : "1", requestInfo, 3);
                    }
                } else {
                    dismiss();
                }

            } else {
                CartUtil.sendCartEventWithMap(activity, "Shopcart_EditProduct_Sure", new StringBuilder("1_").append(packageInfo.packId).toString(), activity, skuId, map);
                Log.d("CartChangeInfoDialog", " handleChangeInfo ---> add : ");
                final ArrayList<CartSkuSummary> skuSummaries = new ArrayList<CartSkuSummary>();
                final int num = useSecondaryNum ? packageInfo.secondaryNum : packageInfo.defaultNum;
                CartSkuSummary sku = new CartSkuSummary(skuId, num);
                sku.storeId = packageInfo.storeId;
                // A distribution SKU carries "jd" in its dist ext flag.
                if (isDistribution) {
                    //分销商品
                    sku.getExtFlag().dist = "jd";
                }
                skuSummaries.add(sku);
                // A fresh list is passed here, so the selected service SKUs go only into the pack
                // summary and not into the SKUs being added.
                ArrayList<CartPackSummary> packageSummaries = buildPackSummaries(num, new ArrayList<CartSkuSummary>());
                // Adds the new SKU together with its pack summaries, with mode 1.
                presenter.addToCart(activity, skuSummaries, packageSummaries, requestInfo, 1);
            }
        } else if (v.getId() == R.id.dq) {
            //商品详情
            if (isClickTooFast(500)) {
                return;
            }

            // The sheet is dismissed before the listener is told. The detail event is sent even
            // when no listener is set.
            if (listener != null) {
                dismiss();
                listener.onDetailRequested(selectedSkuId == null ? defaultSkuId : selectedSkuId);
            }

            CartUtil.sendCartEvent(activity, "Shopcart_EditProduct_Detail", "", activity, "");
        }
    }

    /**
     * A click counts as too fast when it falls within clickSpace ms of the last accepted click.
     * For example, with lastClickTime 1000 and a window of 500, a click at 1300 is rejected and
     * leaves the time at 1000, and a click at 1600 is accepted and stores 1600. Rejected clicks do
     * not extend the window.
     */
    protected boolean isClickTooFast(int clickSpace) {
        boolean isTooFast = false;
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < clickSpace) {
            isTooFast = true;
        } else {
            lastClickTime = currentClickTime;
        }

        return isTooFast;
    }

    /**
     * Returns null when the state has no service categories, or a list when it has some. The list
     * holds at most one pack, keyed by the mainSkuId of the first bound info found, with quantity
     * packNum and flag "1". Every selected service product is appended to the caller's list with
     * the same quantity and service flag "1", which the caller then counts.
     */
    private ArrayList<CartPackSummary> buildPackSummaries(int packNum, @NotNull ArrayList<CartSkuSummary> servicePlusSkuList) {
        ArrayList<CartPackSummary> packList = null;
        final List<ServicePlusCategory> categories = CartStateHolder.getInstance().getState().serviceCategories;
        CartPackSummary packSummary = null;
        if (categories != null && categories.size() > 0) {
            packList = new ArrayList<>();
            for (ServicePlusCategory category : categories) {
                if (category.fuWuItem != null && category.fuWuItem.bindSkuInfoList != null && category.fuWuItem.bindSkuInfoList.size() > 0) {
                    for (ServicePlusInfo bindSkuInfo : category.fuWuItem.bindSkuInfoList) {
                        if (packSummary == null) {
                            packSummary = new CartPackSummary("" + bindSkuInfo.mainSkuId, packNum, "1");
                        }
                        for (ServicePlusProduct serviceProduct : bindSkuInfo.serviceSkuDetailList) {
                            if (serviceProduct.isSelected) {
                                CartSkuSummary skuSummary = new CartSkuSummary();
                                skuSummary.setSkuId("" + serviceProduct.bindSkuId);
                                skuSummary.setNum(packNum);
                                skuSummary.getExtFlag().service = "1";
                                servicePlusSkuList.add(skuSummary);
                            }
                        }
                    }
                }
            }
            if (packSummary != null) {
                packSummary.setServicePlus(servicePlusSkuList);
                packList.add(packSummary);
            }
        }
        return packList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses layout j, with the sheet height set to 0.7 on the next line.
        this.setContentView(R.layout.j);

        this.setHeightRatio(0.7f);
        this.closeView = this.findViewById(R.id.dx);
        this.wareImage = this.findViewById(R.id.dt);
        this.priceView = this.findViewById(R.id.h5);
        this.errorText = this.findViewById(R.id.b3);
        this.changeButton = this.findViewById(R.id.g6);
        this.progressView = this.findViewById(R.id.b4);

        this.errorView = this.findViewById(R.id.b2);
        this.contentView = this.findViewById(R.id.b5);
        this.retryButton = this.findViewById(R.id.b1);
        this.skuContainer = this.findViewById(R.id.dr);
        this.servicePlusView = this.findViewById(R.id.hd);
        final LinearLayout buttons = this.findViewById(R.id.db);
        final TextView separator = this.findViewById(R.id.da);
        bottomLayout = this.findViewById(R.id.e);
        this.detailButton = this.findViewById(R.id.dq);
        this.addButton = this.findViewById(R.id.dp);
        this.priceLabel = this.findViewById(R.id.hb);
        this.linePriceView = this.findViewById(R.id.du);
        this.discountView = this.findViewById(R.id.ds);
        this.summaryView = this.findViewById(R.id.dw);
        this.promotionText = this.findViewById(R.id.h4);
        this.promotionIcon = this.findViewById(R.id.ed);

        // Without a SKU the method returns before loading and before any listener is attached, so
        // none of the buttons respond.
        if (TextUtils.isEmpty(currentSkuId)) {
            return;
        }

        // The "true" flag marks the first load; showWareInfo uses it to initialise the property
        // selection.
        presenter.loadWareInfo(currentSkuId, "true", isDistribution, storeId);
        this.setOnDismissListener(this);
        this.closeView.setOnClickListener(this);
        this.changeButton.setOnClickListener(this);
        // The add button, shown instead of the bottom row (bindWareInfo), confirms like g6.
        this.addButton.setOnClickListener(this);
        this.detailButton.setOnClickListener(this);
        // The retry button is handled by its own SkuConfirmClickListener rather than onClick.
        this.retryButton.setOnClickListener(new SkuConfirmClickListener(this));
        // The error text comes from the "refresh" config entry, with string resource bi as the
        // default.
        this.errorText.setText(CartUtil.getConfigTextOrDefault("refresh", this.activity.getString(R.string.bi)));
    }


    public void setListener(SkuSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The host is told of the resolved SKU through reportSelectedSku, and of a detail request with
     * the selected or default SKU.
     */
    public interface SkuSelectionListener {

        void onSkuSelected(String id);

        void onDetailRequested(String id);
    }

    /**
     * A fixed number of text slots, set by index, joined with "; ". For example, ["Red", "M"]
     * becomes "Red; M", and an unset slot adds empty text, as in "Red; ".
     */
    class SkuSummary {

        private ArrayList<String> values = new ArrayList<String>();

        public SkuSummary(int size) {
            for (int i = 0; i < size; i++) {
                this.values.add("");
            }
        }

        public void setValue(int index, String value) {
            int size = this.values.size();
            // The slot count is fixed at construction, so an index past it throws instead of
            // growing the list.
            if (index < 0 || index >= size) {
                throw new IndexOutOfBoundsException(String.format("index out of the size,index=%s,size=%s", index, size));
            }
            this.values.set(index, value);
        }

        @Override
        public String toString() {
            final StringBuilder builder = new StringBuilder();
            boolean firstFlag = true;
            for (String value : this.values) {
                if (firstFlag) {
                    firstFlag = false;
                } else {
                    builder.append("; ");
                }
                builder.append(value);
            }
            return builder.toString();
        }
    }

}
