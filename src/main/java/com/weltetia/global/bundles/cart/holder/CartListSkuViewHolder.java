/*
 * Binds one cart sku row. bindView runs the base bind, then reads the inherited sku and suit to
 * set the check box, image, prices (through bindPrice), once-only exposure events, property text,
 * quantity picker and click listeners. It takes separate paths for standalone items, suit members
 * and gift rows (suit itemType 3). Long presses on the name, image, property area or whole row all
 * end in bindFollowActions, which opens the action overlay. The static helpers take the holder
 * explicitly so listener objects can call them. State is shared through the CartState singleton
 * (title, selectedIndex, countMap, edit maps, smartCoupon) and through CartExposureCollector.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;
import app.cart.parse.CartLineParser;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.entity.SmartCoupon;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.cart.adapter.CartRecycleAdapter;
import com.weltetia.global.bundles.cart.common.view.ImageCheckBox;
import com.weltetia.global.bundles.cart.common.view.SkuNumPicker;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.main.dialog.PricePromotionPopup;
import com.weltetia.global.bundles.cart.main.entity.PackInfo;
import com.weltetia.global.bundles.cart.minskudetail.SkuDetailDialog;
import com.weltetia.global.bundles.cart.core.CartExposureCollector;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.global.sdk.ui.view.drawable.BoundScaleDrawable;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;

/**
 * 商品布局: 全球
 */
public class CartListSkuViewHolder extends SkuHolder {
    private static final int SKU_TITLE_CHECKBOX_MARGIN = DPIUtil.dip2px(7.5F);

    /**
     * Computed at the start of each bindView from isStockUnavailable. It is then read for the
     * property colour, the picker, the gift tip and the credit badge.
     */
    boolean isUnavailable;

    private ImageCheckBox checkBox;
    TextView nameView;

    private TextView landedPriceView; // 进口成本价
    private TextView pricePrefixView; // 商品价格第一位
    private TextView priceView; // 商品价格-别的区域，以下简称商品价格
    private TextView propertyView;
    private View propertyContainer;
    private TextView stockStateView;
    SimpleDraweeView imageView;
    private ImageView arrowIcon;
    private TextView recommendView;
    private TextView quantityView;
    SkuNumPicker numPicker;
    private ImageView stockFlagView;
    FrameLayout numLayout;
    private View firstPackDivider; // 促销包第一个商品的分割线
    /**
     * Long-press action panel. bindFollowActions makes it visible, every bindView hides it again,
     * and addToWishlist closes it by clicking it.
     */
    LinearLayout actionOverlay;
    private LinearLayout leftActionLayout;
    private LinearLayout rightActionLayout;
    private TextView creditView; // 信用购买
    private TextView tipView;
    private TextView addPriceView; // 加价购
    private TextView promoLimitView; // 活动限购
    private ImageView promoIconView; // 价格图标
    private ImageView promoIconsView; // 促销
    private LinearLayout promoLayout;
    private View couponLayout;
    private SimpleDraweeView couponImageView;
    private TextView couponTextView;
    private TextView newPriceView;
    private ImageView newPriceIcon;
    private LinearLayout newPriceLayout;
    private View globalPurchaseView;// 全球购角标

    CartRecycleAdapter adapter;

    /**
     * Fonts are changed once here, not on every bind.
     */
    public CartListSkuViewHolder(CartRecycleAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Views are looked up once and cached. bindView uses most of them without null checks and
        // guards only actionOverlay, recommendView and firstPackDivider, so the others must exist
        // in every layout passed to this holder.
        checkBox = view.findViewById(R.id.cs);
        nameView = view.findViewById(R.id.d2);
        pricePrefixView = view.findViewById(R.id.d6);
        priceView = view.findViewById(R.id.d5);
        FontsUtil.changeTextFont(pricePrefixView);
        FontsUtil.changeTextFont(priceView);
        landedPriceView = view.findViewById(R.id.d1);
        propertyView = view.findViewById(R.id.ct);
        propertyContainer = view.findViewById(R.id.d7);
        stockStateView = view.findViewById(R.id.d8);
        imageView = view.findViewById(R.id.cy);
        arrowIcon = view.findViewById(R.id.u);
        recommendView = view.findViewById(R.id.gf);
        quantityView = view.findViewById(R.id.cu);
        FontsUtil.changeTextFont(quantityView);
        numPicker = view.findViewById(R.id.d4);
        stockFlagView = view.findViewById(R.id.cq);
        numLayout = view.findViewById(R.id.d_);
        firstPackDivider = view.findViewById(R.id.t);
        actionOverlay = view.findViewById(R.id.d0);

        leftActionLayout = view.findViewById(R.id.fp);
        rightActionLayout = view.findViewById(R.id.fo);

        creditView = view.findViewById(R.id.co);
        tipView = view.findViewById(R.id.i);
        addPriceView = view.findViewById(R.id.cr);
        promoLimitView = view.findViewById(R.id.d9);
        promoIconView = view.findViewById(R.id.ea);
        promoIconsView = view.findViewById(R.id.eb);
        promoLayout = view.findViewById(R.id.fk);
        couponLayout = view.findViewById(R.id.cx);
        couponImageView = view.findViewById(R.id.cw);
        couponTextView = view.findViewById(R.id.cv);
        newPriceView = view.findViewById(R.id.d3);
        FontsUtil.changeTextFont(newPriceView);
        newPriceIcon = view.findViewById(R.id.e_);
        newPriceLayout = view.findViewById(R.id.fj);
        globalPurchaseView = view.findViewById(R.id.cp);
    }

    /**
     * The listener is cleared as well, so a recycled row cannot fire a click for its previous
     * item.
     */
    private void hideRecommendButton() {
        recommendView.setVisibility(View.GONE);
        recommendView.setOnClickListener(null);
    }

    /**
     * 删除商品（isClickPack 时删除套装中的该商品或整套），标题title
     */
    protected void deleteItem(final CartResponseSku sku, CartResponseSuit suit, final CartResponseSuit packInfo,
                                   boolean isClickPack) {
        // Collects the ids acted on. Whatever it holds at the end replaces CartState's global
        // title, even when nothing was deleted.
        StringBuilder title = new StringBuilder();
        // suit must be non-null on this path, since its id, count and type are read without a
        // check.
        if (isClickPack) {
            // A copy holding only this sku, so the presenter acts on the single item rather than
            // the whole suit.
            CartResponseSuit tempSuit = new CartResponseSuit(suit.getSuitId(), suit.getNum(), suit.getsType());
            // With a sku, the copy holds that one item and its price. With no sku, the copy holds
            // no skus at all, only the suit id, count and type, while the title lists every
            // CartSkuSummary child of the suit.
            if (sku != null) {
                tempSuit.addSku(sku);
                tempSuit.priceShow = sku.getPriceShow();
                title.append(sku.getSkuId());
            } else {
                ArrayList itemList = suit.getChildItems();
                int len = itemList.size();
                for (int i = 0; i < len; i++) {
                    Object item = itemList.get(i);
                    if (item instanceof CartSkuSummary) {
                        // Children 101 and 102 give "101", separator, "102", separator, before the
                        // trim below.
                        title.append(((CartSkuSummary) item).getSkuId()).append(activity.getString(R.string.a4));
                    }
                }
                if (!TextUtils.isEmpty(title)) {
                    // Removes one trailing character. This trims the separator added after the
                    // last id only when that separator is one character long.
                    title = title.deleteCharAt(title.length() - 1);
                }
            }
            // A null presenter skips both the delete and the tracking, yet the title is still
            // written below.
            if (presenter != null) {
                presenter.deleteOnePack(activity, tempSuit, null);
                ArrayList<CartPackSummary> deleteList = new ArrayList<>();
                deleteList.add(tempSuit);
                // Removal is tracked as a pack list holding the same one-suit copy, with the sku
                // list null.
                CartTrackHelper.trackRemoveFromCart(activity, null, deleteList);
            }
        } else {
            // sku must be non-null here, because its id is read before the presenter check.
            title.append(sku.getSkuId());
            if (presenter != null) {
                presenter.deleteOneProduct(activity, sku, null);
                ArrayList<CartSkuSummary> deleteList = new ArrayList<>();
                deleteList.add(sku);
                CartTrackHelper.trackRemoveFromCart(activity, deleteList, null);
            }
        }
        // The global title keeps the ids touched by the last action. It becomes an empty string
        // when nothing was appended.
        CartState.getInstance().title = title.toString();
    }

    /**
     * 显示商品详情弹窗
     */
    static void showSkuDetailDialog(final CartListSkuViewHolder holder,
                                                          final CartResponseSuit suit, final CartResponseSku sku) {
        // Builds a PackInfo snapshot of the sku, and of its suit when there is one, for
        // SkuDetailDialog. The same object is handed to SkuDetailCallback, so the callback sees
        // exactly what the dialog was opened with.
        final PackInfo detailInfo = new PackInfo();

        detailInfo.stockCode = sku.getStockCode();
        detailInfo.skuId = sku.getSkuId();
        detailInfo.imageUrl = sku.getImgUrl();
        // When the special id matches flag 7, a fixed resource string is shown in place of the
        // price.
        if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
            detailInfo.price = holder.activity.getString(R.string.cr);
        } else {
            detailInfo.price = sku.getPriceShow();
        }
        detailInfo.cid = sku.getCid();

        // suit is null for standalone items, which leaves packId and sType at their defaults.
        if (suit != null) {
            detailInfo.packId = suit.getPackId();
            detailInfo.defaultNum = suit.getNum();
            detailInfo.sType = suit.getsType();
        }
        // This always overwrites the pack count set above, so only packId and sType survive from
        // suit.
        detailInfo.defaultNum = sku.getNum();
        // Parses the text currently shown. Text that is not a plain integer makes Integer.valueOf
        // throw NumberFormatException.
        if (holder.quantityView != null && !TextUtils.isEmpty(holder.quantityView.getText())) {
            // With "3" shown, secondaryNum becomes 3. An empty quantity view leaves secondaryNum
            // at its default.
            detailInfo.secondaryNum = Integer.valueOf(holder.quantityView.getText().toString());
        }

        // An empty first tag moves the second tag into color and leaves size
        // unset. getPropertyTags must not return null.
        if (TextUtils.isEmpty(sku.getPropertyTags().firstTag)) {
            detailInfo.color = sku.getPropertyTags().secondTag;
        } else {
            detailInfo.color = sku.getPropertyTags().firstTag;
            detailInfo.size = sku.getPropertyTags().secondTag;
        }
        detailInfo.skuList = sku.getServicePlus();
        detailInfo.storeId = sku.storeId;
        detailInfo.skuUuid = sku.skuUuid;

        // The third argument is true only when the sku's ext flag dist equals "jd", so getExtFlag
        // must not return null. The fourth argument passes the pending-update state.
        SkuDetailDialog dialog = new SkuDetailDialog(holder.activity, detailInfo, TextUtils.equals(sku.getExtFlag().dist, "jd"), holder.isEditMode());
        dialog.setListener(new SkuDetailCallback(holder, detailInfo));

        // The dialog is always built and given its callback, but it is shown only while the
        // activity is alive and isAllChecked holds.
        if (holder.activity != null && !holder.activity.isFinishing() && holder.isAllChecked()) {
            dialog.show();
        }
    }

    /**
     * 展示促销
     */
    static void showPromotionDialog(CartListSkuViewHolder holder, BaseActivity activity, ArrayList<CartPromotion> dataList) {
        // The popup reports a chosen promotion through SkuPromotionSelectListener, built with this
        // holder and activity. It is anchored to promoIconsView, the icon that bindPrice shows
        // whenever priceList is non-empty.
        PricePromotionPopup pop = new PricePromotionPopup(activity, new SkuPromotionSelectListener(holder, activity));
        pop.setPromotions(dataList);
        pop.showAt(holder.promoIconsView);
    }

    /**
     * 长按商品时展示的操作按钮
     */
    static void bindFollowActions(final CartListSkuViewHolder holder, CartResponseSku sku, CartResponseSuit suit,
                                  CartResponseSuit parentSuit) {
        // 如果布局控件为空，则不响应长按事件
        if ((holder.actionOverlay == null || holder.leftActionLayout == null || holder.rightActionLayout == null)) {
            return;
        }
        holder.actionOverlay.setVisibility(View.VISIBLE);
        // A pack header press (a suit without a sku) hides the left action. Otherwise sku must be
        // non-null, because isO2OProduct is called on it.
        if (suit != null && sku == null) {
            holder.leftActionLayout.setVisibility(View.GONE);
        } else if (sku.isO2OProduct()) {
            // 是o2o商品，不支持关注
            holder.leftActionLayout.setVisibility(View.GONE);
        } else {
            holder.leftActionLayout.setVisibility(View.VISIBLE);
        }

        // A static field, so it records the row whose overlay was opened most recently across all
        // holders.
        CartState.selectedIndex = holder.position;
        // All three listeners are rebuilt on every press with the current sku and suit, so the
        // overlay buttons act on the row that was pressed last.
        holder.leftActionLayout.setOnClickListener(new PackLoginClickListener(holder, sku, suit));
        holder.rightActionLayout.setOnClickListener(new PackSelectClickListener(holder, sku, suit));
        holder.actionOverlay.setOnClickListener(new PackCloseClickListener(holder));

        if (sku != null) {
            // For sku 12345 the event value is "12345_B". Pack header presses send no event.
            CartUtil.sendCartEvent(holder.activity, "Shopcart_FollowExpo", sku.getSkuId() + "_B", holder.getFragment(), "");
        }
    }

    /**
     * 加入心愿单
     */
    static void addToWishlist(final CartListSkuViewHolder holder, final CartResponseSku sku, final CartResponseSuit suit) {
        StringBuilder title = new StringBuilder();

        // When presenter or sku is null, nothing is moved or tracked. The title is still reset to
        // an empty string and the overlay is still closed.
        if (holder.presenter != null && sku != null) {
            if (suit != null) {
                // Inside a suit, a one-sku copy of the suit carrying the sku's price is moved, so
                // only this item leaves the suit.
                CartResponseSuit packInfo = new CartResponseSuit(suit.getSuitId(), suit.getNum(), suit.getsType());
                packInfo.addSku(sku);
                packInfo.priceShow = sku.getPriceShow();
                holder.presenter.moveToFavoritesAndRemove(holder.activity, null, packInfo, null);
            } else {
                holder.presenter.moveToFavoritesAndRemove(holder.activity, sku, null, null);
            }
            title.append(sku.getSkuId());

            CartUtil.sendCartEvent(holder.activity, "Shopcart_Addtowishlist", sku.getSkuId(), holder.getFragment(), "");
        }
        CartState.getInstance().title = title.toString();
        // Runs the close listener that bindFollowActions put on actionOverlay. actionOverlay must
        // therefore be non-null here.
        holder.actionOverlay.performClick();
    }

    /**
     * 设置价格
     * @param isUnavailable 商品是否不可购买
     * @param isOOS 是否显示无货文案
     */
    protected void bindPrice(final CartResponseSku sku, final boolean isUnavailable, final boolean isOOS) {
        // Unavailable items are greyed out. Out-of-stock items show a fixed smaller text, and
        // other unavailable items show the price followed by a separator string and the count.
        if (isUnavailable) {
            priceView.setTextColor(Color.parseColor("#AAAAAA"));
            pricePrefixView.setTextColor(Color.parseColor("#AAAAAA"));

            if (isOOS) {
                priceView.setTextSize(14F);
                priceView.setText(activity.getResources().getString(R.string.cc));
            } else {
                priceView.setTextSize(17F);
                // With priceShow "$9.99" and count 2, this is "$9.99", then the separator string,
                // then "2". The split below then moves "$" into the prefix view.
                priceView.setText(sku.getPriceShow() + activity.getString(R.string.ck) + String.valueOf(sku.getNum()));
            }
        } else {
            priceView.setTextSize(17F);
            priceView.setTextColor(Color.parseColor("#fa2c19"));
            pricePrefixView.setTextColor(Color.parseColor("#fa2c19"));

            priceView.setText(sku.getPriceShow());
        }
        // Splits the first character off into pricePrefixView so it can be styled apart. For
        // example, "$9.99" becomes "$" and "9.99". Text of one character stays whole, and
        // pricePrefixView keeps the GONE state that bindView set before calling this.
        if (!isOOS) {
            String priceString = priceView.getText().toString();
            if (priceString.length() > 1) {
                pricePrefixView.setText(priceString.substring(0, 1));
                pricePrefixView.setVisibility(View.VISIBLE);
                priceView.setText(priceString.substring(1));
            }
        }

        // This runs after the colour block, so a landed price turns the price dark even for
        // unavailable items.
        if (TextUtils.isEmpty(sku.landedPrice)) {
            landedPriceView.setVisibility(View.GONE);
        } else {
            landedPriceView.setVisibility(View.VISIBLE);
            landedPriceView.setText(sku.landedPrice);
            priceView.setTextColor(Color.parseColor("#1a1a1a"));
            pricePrefixView.setTextColor(Color.parseColor("#1a1a1a"));
        }
        // Reset first so a recycled row never keeps an old icon. In the loop, a later entry with
        // checkType 1 overrides earlier ones, and one whose bitmap is null hides the icon again.
        promoIconView.setVisibility(View.GONE);

        // A null or empty priceList hides both icons and removes the promo tap, so a recycled row
        // cannot open an old list.
        if (sku.priceList != null && sku.priceList.size() > 0) {
            promoIconsView.setVisibility(View.VISIBLE);
            for (final CartPromotion promo : sku.priceList) {
                if (promo.checkType == 1) {
                    // The icon is looked up in UnIconConfigHelper by priceIcon. dip2px converts
                    // the 13 dp passed to BoundScaleDrawable into pixels for this screen.
                    Bitmap bitmap = UnIconConfigHelper.getBitmap(promo.priceIcon);
                    if (bitmap != null) {
                        promoIconView.setVisibility(View.VISIBLE);
                        Drawable drawable = new BoundScaleDrawable(new BitmapDrawable(activity.getResources(), bitmap),
                                true, DPIUtil.dip2px(13.0F));
                        promoIconView.setImageDrawable(drawable);
                    } else {
                        promoIconView.setVisibility(View.GONE);
                    }
                }
            }

            // The listener captures this sku's priceList at bind time.
            promoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPromotionDialog(CartListSkuViewHolder.this, activity, sku.priceList);
                }
            });
        } else {
            promoIconsView.setVisibility(View.GONE);
            promoIconView.setVisibility(View.GONE);
            promoLayout.setOnClickListener(null);
        }

        // The new price line shows only when its price is non-empty. Its icon is optional and is
        // hidden when no bitmap is found.
        if (sku.newPrice != null && !TextUtils.isEmpty(sku.newPrice.price)) {
            // Copies the colours priceView has just been given, so this must come after every
            // priceView colour change above.
            newPriceView.setTextColor(priceView.getTextColors());
            newPriceView.setText(sku.newPrice.price);
            Bitmap bitmap = UnIconConfigHelper.getBitmap(sku.newPrice.priceIcon);
            if (bitmap != null) {
                newPriceIcon.setVisibility(View.VISIBLE);
                Drawable drawable = new BoundScaleDrawable(new BitmapDrawable(activity.getResources(), bitmap),
                        true, DPIUtil.dip2px(12.0F));
                newPriceIcon.setImageDrawable(drawable);
            } else {
                newPriceIcon.setVisibility(View.GONE);
            }
            newPriceLayout.setVisibility(View.VISIBLE);
        } else {
            newPriceLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindView(BaseActivity activity, Object model, int position){
        // sku is read only after the base bind. When it is null the method returns at once, and
        // the row keeps whatever it showed before.
        super.bindView(activity, model, position);
        if (sku == null) {
            return;
        }

        isUnavailable = isStockUnavailable(sku);

        // The long-press action overlay is closed on every bind, so a recycled row never shows an
        // overlay opened on another item.
        if (actionOverlay != null && actionOverlay.getVisibility() != View.GONE) {
            actionOverlay.setVisibility(View.GONE);
        }
        // The config's recommend switch (showRecommendViewOn) takes priority over the item's own recommend flag.
        if (presenter != null && !ShopGlobalCarPresenter.recommendViewOn) {
            hideRecommendButton();
        } else if (model instanceof CartResponseSku) {
            if (((CartResponseSku) model).isRecommend()) {
                if (recommendView != null) {
                    recommendView.setVisibility(View.VISIBLE);
                    // The id is offered to the exposure collector on every bind, and the collector
                    // keeps it once however often the row rebinds.
                    CartExposureCollector.getInstance().addSimilaritySku(this.sku.getSkuId());
                    recommendView.setOnClickListener(new ViewSimilarClickListener(this, activity, model));
                }
            } else {
                hideRecommendButton();
            }
        } else {
            hideRecommendButton();
        }

        if (this.sku != null && this.suit != null) {
            // Gift rows (itemType 3) skip check box setup here; the suit block further down hides
            // the box for them.
            if (this.suit.itemType != 3) {
                // 选择按钮
                checkBox.setVisibility(View.VISIBLE);
                // While an update is pending, the box mirrors the edit-mode pack selection instead
                // of sku.isChecked, and debounce is off so fast toggles register.
                if (isEditMode()) {
                    checkBox.setDebounceEnabled(false);
                    if (CartLineParser.isExistSelectedPack(suit, sku)) {
                        checkBox.setChecked(true);
                    } else {
                        checkBox.setChecked(false);
                    }
                } else {
                    checkBox.setDebounceEnabled(true);
                    // Outside edit mode, an unavailable suit item gets a disabled box, and its
                    // check state is left as it was.
                    if (isStockUnavailable(sku)) {
                        checkBox.setEnabled(false);
                    } else {
                        checkBox.setEnabled(true);
                        checkBox.setChecked(sku.isChecked());
                    }
                }
                // SkuCheckListener receives both sku and suit, whereas standalone rows below get
                // listeners built from the holder alone.
                checkBox.setOnClickListener(new SkuCheckListener(this, sku, suit));
            }
        } else {
            // 选择按钮
            checkBox.setVisibility(View.VISIBLE);
            if (isEditMode()) {
                checkBox.setEnabled(true);
                checkBox.setDebounceEnabled(false);
                // In pending-update mode the check state comes from the selection kept by sku id,
                // not from the server flag.
                if (CartLineParser.isSkuSelected(this.sku.getSkuId())) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }
                checkBox.setOnClickListener(new EditCheckClickListener(this));
            } else {
                //恢复自动防抖
                checkBox.setDebounceEnabled(true);

                // isSpecialSku is the same test that becomes isOOS before bindPrice. Here it
                // disables the box and leaves the check state untouched.
                if (CartUtil.isSpecialSku(sku)) {
                    checkBox.setEnabled(false);
                } else {
                    checkBox.setEnabled(true);
                    checkBox.setChecked(sku.isChecked());
                }
                // Shop rows are looked up through the sku's parentPosition. For an O2O store this
                // overrides the enabled state set just above, including the one for special skus.
                // The box is usable only when the shop is in coverage and djStatus is 1.
                Object parentItem = getItem(sku.parentPosition);
                if (parentItem instanceof CartResponseShop) {
                    CartResponseShop shop = (CartResponseShop)parentItem;
                    boolean canDelivery = shop.isInCoverage();
                    boolean isO2O = shop.isO2OStore();
                    boolean isO2OMode = shop.djStatus == 1;
                    if (isO2O) {
                        checkBox.setEnabled(canDelivery && isO2OMode);
                        checkBox.setChecked(sku.isChecked());
                    }
                }
                checkBox.setOnClickListener(new CheckProdClickListener(this));
            }
        }

        // The image URL is kept in the view tag so a rebind with the same URL does not reload the
        // image. A null or empty URL leaves the tag empty, so it reloads on every bind.
        String oldUrlTag = (String) imageView.getTag();
        String newImageTag = sku.getImgUrl();
        if (TextUtils.isEmpty(oldUrlTag) || !TextUtils.equals(oldUrlTag, newImageTag)) {
            imageView.setTag(sku.getImgUrl());
            JDImageUtils.displayImage(sku.getImgUrl(), imageView);
        }
        // Runs the base class's shared binding for these views first. The name text set just after
        // and the colours set in bindPrice then override whatever it wrote.
        bindSingleView(sku, nameView, priceView, stockStateView, imageView, stockFlagView);
        // Copied here, and again inside bindPrice when a new price exists, because bindPrice may
        // change priceView's colours.
        newPriceView.setTextColor(priceView.getTextColors());

        nameView.setText(sku.getName());
        // Hidden before bindPrice, which shows it again only when it splits off a first character.
        pricePrefixView.setVisibility(View.GONE);

        // 价格
        boolean skuUnavailable = isStockUnavailable(sku);
        // Passed to bindPrice as isOOS. When true, bindPrice shows the fixed out-of-stock text
        // instead of a price.
        boolean isOOS = CartUtil.isSpecialSku(sku);
        bindPrice(sku, skuUnavailable, isOOS);

        CartState cartState = CartState.getInstance();
        // Each countMap key read below must already be present: get returns an Integer, and a
        // missing key throws on unboxing. Each exposure event is sent at most once per key,
        // because the key is set to 1 right after the first send.
        if (cartState.syncFunction == 10) {
            // 无货
            if (skuUnavailable) {
                if (isOOS) {
                    if (cartState.countMap.get(2) == 0) {
                        CartUtil.sendCartEvent(this.activity, "Shopcart_NotSell_Expo", "", getFragment(), "");
                        cartState.countMap.put(2, 1);
                    }
                } else {
                    if (cartState.countMap.get(1) == 0) {
                        CartUtil.sendCartEvent(this.activity, "Shopcart_OutOfStock_Expo", "", getFragment(), "");
                        cartState.countMap.put(1, 1);
                    }
                }
            }
            // 全球购
            if (cartState.countMap.get(6) == 0) {
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 9)) {
                    cartState.countMap.put(6, 1);
                    CartUtil.sendCartEvent(this.activity, "Shopcart_GlobalFerrying_Expo", "", getFragment(), "");
                }
            }

            if (cartState.countMap.get(7) == 0) {
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 10)) {
                    cartState.countMap.put(7, 1);
                    CartUtil.sendCartEvent(this.activity, "Shopcart_JDSelected_Expo", "", getFragment(), "");
                }
            }
            // 白条
            if (cartState.countMap.get(16) == 0) {
                // This check reads cardSpecialId rather than getSpecialId.
                if (CartBaseTool.isSpecial(sku.cardSpecialId, 2)) {
                    cartState.countMap.put(16, 1);
                    CartUtil.sendCartEvent(this.activity, "Shopcart_BlankNote_Expo", "", getFragment(), "");
                }
            }
        }

        // These strings are concatenated on every bind; nothing here checks a logging switch
        // first.
        Log.d("CartSkuViewHolder", " handlePropertyView ---> getName : " + sku.getName());
        Log.d("CartSkuViewHolder", " handlePropertyView ---> getPropertyDescribe : " + sku.getPropertyDescribe());
        Log.d("CartSkuViewHolder", " handlePropertyView ---> getPropertyTags : " + sku.getPropertyTags());

        // Shown when the description is non-null and either it or the weight has text. For
        // example, description "" with weight "1kg" shows the row, while a null description hides
        // it even with a weight.
        if (sku.getPropertyDescribe() != null && (!TextUtils.isEmpty(sku.getPropertyDescribe()) || !TextUtils
                .isEmpty(sku.getWeight()))) {
            propertyView.setVisibility(View.VISIBLE);
            propertyContainer.setVisibility(View.VISIBLE);

            String info = sku.getPropertyDescribe();
            StringBuilder propertyBuild = null;

            // 附加属性
            if (!isEditMode() && !TextUtils.isEmpty(sku.getWeight())) {
                propertyBuild = new StringBuilder();
                propertyBuild.append(sku.getWeight());
            }
            // With a weight "1.2kg" and info "Red", the text becomes "1.2kg", then the separator
            // string, then "Red". When an update is pending, the weight is left out.
            if (!TextUtils.isEmpty(info)) {
                if (propertyBuild == null) {
                    propertyBuild = new StringBuilder();
                } else {
                    // 附加属性与规格之间的分隔
                    propertyBuild.append(this.activity.getString(R.string.cq));
                }
                propertyBuild.append(info);
            }

            // #AAAAAA when the item is unavailable or belongs to a common suit, #888888 otherwise.
            propertyView.setTextColor(!isUnavailable && !sku.isBelongCommonSuit ?
                Color.parseColor("#888888") : Color.parseColor("#AAAAAA"));
            // propertyBuild can still be null here: when only a weight exists and an update is
            // pending, nothing is appended. A null CharSequence leaves the TextView empty.
            propertyView.setText(propertyBuild);
        } else {
            // INVISIBLE rather than GONE keeps the row height stable.
            propertyView.setVisibility(View.INVISIBLE);
            propertyContainer.setVisibility(View.INVISIBLE);
        }
        // Three cases decide what a property tap does. Common-suit members forward it, except in
        // edit mode. Modifiable skus with a description get the arrow and the edit listener, even
        // in edit mode. All other rows get the proxy listener outside edit mode.
        if (sku.isBelongCommonSuit) {
            arrowIcon.setVisibility(View.GONE);

            if (isEditMode()) {
                propertyContainer.setOnClickListener(null);
            } else {
                propertyContainer.setOnClickListener(new ForwardClickListener(this));
            }
        } else if (sku.isModify()) {
            // A modifiable sku without a description shows no arrow and takes no tap.
            if (sku.getPropertyDescribe() != null && !TextUtils.isEmpty(sku.getPropertyDescribe())) {
                arrowIcon.setVisibility(View.VISIBLE);
                propertyContainer.setBackgroundResource(R.drawable.ac);
                propertyContainer.setOnClickListener(new EditProductClickListener(this));
            } else {
                arrowIcon.setVisibility(View.GONE);
                propertyContainer.setOnClickListener(null);
            }
        } else {
            arrowIcon.setVisibility(View.GONE);
            // Padding is set only on this path; the other two paths leave whatever padding the
            // view already had.
            propertyContainer.setPadding(0, DPIUtil.dip2px(2), 0, DPIUtil.dip2px(2));
            if (isEditMode()) {
                propertyContainer.setOnClickListener(null);
            } else {
                propertyContainer.setOnClickListener(new ProxyClickListener(this));
            }
        }

        //赠品、单个商品
        if (suit != null) {
            if (suit.itemType == 3) {
                numPicker.setVisibility(View.GONE);
                tipView.setVisibility(View.VISIBLE);
            } else {
                tipView.setVisibility(View.GONE);
            }
        } else {
            // Standalone rows: the picker is tagged with the sku id, and on both branches below
            // the click listeners are bound with a null suit.
            numPicker.setSkuId(sku.getSkuId());
            tipView.setVisibility(View.GONE);

            // Unavailable items lose the picker but keep the image, name and long-press listeners.
            if (isUnavailable) {
                numPicker.setVisibility(View.GONE);
                bindClickListeners(null, sku);
            } else {
                numPicker.setVisibility(View.VISIBLE);
                // A count already edited in edit mode wins over the server count.
                CartSkuSummary selectSkuSummary = CartState.getInstance().getEditSkuMap().get(sku.getSkuId());
                int num;
                if (selectSkuSummary == null) {
                    num = sku.getNum();
                } else {
                    num = selectSkuSummary.getNum();
                }
                Log.d("CartSkuViewHolder", " initProductNumView --->getRemainNumInt :  " + sku.getRemainNumInt());

                // 限购
                int maxNum;
                // Worked limit: with remain 3 and maxNum 99 the picker allows 3. When remain is 0
                // or negative, only maxNum applies.
                if (sku.getRemainNumInt() > 0) {
                    maxNum = Math.min(sku.getRemainNumInt(), sku.maxNum);
                } else {
                    maxNum = sku.maxNum;
                }

                // 起购
                int minNum = sku.getLowestBuy() > 0 ? sku.getLowestBuy() : 1;
                // 设置建议购买数量与最大数量
                numPicker.setMaxNum(maxNum);
                numPicker.setMinNum(minNum);
                numPicker.setNum(num);
                // SkuNumChangeListener gets the computed maxNum. Suit members further down use
                // SuitSkuNumChangeListener, which gets sku and suit but not this limit.
                numPicker.setOnNumChangeListener(new SkuNumChangeListener(this, maxNum));
                bindClickListeners(null, sku);
            }
        }

        if (suit != null) {
            final boolean skuOOS = CartUtil.isSpecialSku(sku);
            // Gift rows install their own tap and long-press listeners and never call
            // bindClickListeners.
            if (suit.itemType == 3) {// 赠品
                imageView.setOnClickListener(new SkuImageClickListener(this, sku));
                nameView.setOnClickListener(new DetailLayoutClickListener(this));
                // Only the name's long press carries suit and parentSuit; the image, property area
                // and whole row get listeners built from the holder alone.
                nameView.setOnLongClickListener(new SuitLongClickListener(this, suit, parentSuit));
                imageView.setOnLongClickListener(new CheckboxLongClickListener(this));
                propertyContainer.setOnLongClickListener(new CheckboxLongClickPassListener(this));
                itemView.setOnLongClickListener(new CheckboxLongClickConsumer(this));

                numPicker.setVisibility(View.GONE);
                // Gift rows keep the checkbox's space but hide it, and they have no number picker.
                checkBox.setVisibility(View.INVISIBLE);

                // An edited pack count takes priority over the suit's own count in the tip.
                CartPackSummary info = CartState.getInstance().getEditPackMap().get(suit.getSuitId());
                int currentNum = info != null ? info.getNum() : suit.getNum();
                String unselectedSkuTip;
                if (isUnavailable) {
                    // With sku count 2 and pack count 3, the resource string is formatted with 2
                    // and 3. An unavailable gift places this tip after the price instead of in
                    // tipView.
                    unselectedSkuTip = this.activity.getString(R.string.a2, sku.getNum(), currentNum);
                    tipView.setVisibility(View.GONE);

                    if (skuOOS) {
                        // These texts replace what bindPrice wrote earlier in this bind, because
                        // gift rows do not call bindPrice again.
                        String priceString = this.activity.getResources().getString(R.string.cc);
                        priceView.setText(priceString);
                    } else {
                        String priceString = sku.getPriceShow();
                        // Longer prices lose their first character, matching the split done in
                        // bindPrice; the tip follows the price.
                        priceView.setText((priceString.length() > 1 ? priceString.substring(1) : priceString) + " " + unselectedSkuTip);
                    }
                } else {
                    unselectedSkuTip = this.activity.getString(R.string.a3, sku.getNum(), currentNum);
                    String priceString =  sku.getPriceShow();
                    // Same trim as in bindPrice: "$9.99" shows as "9.99", and "$" is already in
                    // the prefix view from bindPrice.
                    priceView.setText(priceString.length() > 1 ? priceString.substring(1) : priceString);

                    tipView.setVisibility(View.VISIBLE);
                    tipView.setText(unselectedSkuTip);
                }
            } else {
                // 商品监听
                bindClickListeners(suit, sku);

                if (isUnavailable) {
                    numPicker.setVisibility(View.GONE);
                } else {
                    numPicker.setVisibility(View.VISIBLE);

                    // 限购
                    int maxNum = sku.getRemainNumInt() > 0 ? Math.min(sku.getRemainNumInt(), sku.maxNum) : sku.maxNum;
                    // 起购
                    int minNum = sku.getLowestBuy() > 0 ? sku.getLowestBuy() : 1;

                    CartSkuSummary selectSkuSummary = CartState.getInstance().getEditSkuMap().get(sku.getSkuId());
                    int showNum;
                    if (selectSkuSummary == null) {
                        showNum = sku.getNum();
                    } else {
                        showNum = selectSkuSummary.getNum();
                    }

                    Log.d("CartSkuViewHolder", " initProductNumLayout -->> getRemainNumInt() : " + sku.getRemainNumInt());
                    Log.d("CartSkuViewHolder", " initProductNumLayout -->> showNum : " + showNum);
                    // 设置建议购买数量与最大数量
                    numPicker.setMaxNum(maxNum);
                    numPicker.setMinNum(minNum);
                    numPicker.setNum(showNum);
                    numPicker.setOnNumChangeListener(new SuitSkuNumChangeListener(this, sku, suit));
                }

                // Suit items run bindPrice a second time with the same flags after the picker is
                // set up.
                bindPrice(sku, isUnavailable, skuOOS);
            }
        }

        // Hidden when the item is unavailable or has no credit text.
        if (isUnavailable || TextUtils.isEmpty(sku.getCreditState())) {
            creditView.setVisibility(View.GONE);
        } else {
            creditView.setVisibility(View.VISIBLE);
            creditView.setText(sku.getCreditState());
            // creditCode 1 picks the first background and colour; any other value, including 0,
            // picks the second pair.
            int stateCode = sku.getCreditCode();
            // 信用购买可用
            creditView.setBackgroundResource(stateCode == 1 ? R.drawable.ao : R.drawable.a4);
            // 信用购买文字颜色
            creditView.setTextColor(stateCode == 1 ? this.activity.getResources().getColor(R.color.o) :
                    this.activity.getResources().getColor(com.weltetia.common.R.color.c_CCCCCC));
        }
        // Set on every bind, so a recycled row never keeps the tag.
        globalPurchaseView.setVisibility(sku.globalPurchase ? View.VISIBLE : View.GONE);

        if (cartState.syncFunction == 10) {
            // Same once-only pattern as the first exposure block. The three keys share one event
            // name and differ only in the value "1", "2" or "4".
            if (cartState.countMap.get(12) == 0) {
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 13)) {
                    cartState.countMap.put(12, 1);
                    CartUtil.sendCartEvent(this.activity, "Shopcart_isLOC_Expo", "1", getFragment(), "");
                }
            }

            if(cartState.countMap.get(13) == 0) {
                if(CartBaseTool.isSpecial(sku.getSpecialId(), 14)) {
                    cartState.countMap.put(13, 1);
                    CartUtil.sendCartEvent(this.activity, "Shopcart_isLOC_Expo", "2", getFragment(), "");
                }
            }

            if (cartState.countMap.get(14) == 0) {
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 15)) {
                    cartState.countMap.put(14, 1);
                    CartUtil.sendCartEvent(this.activity, "Shopcart_isLOC_Expo", "4", getFragment(), "");
                }
            }
        }

        // 加价购
        if (TextUtils.isEmpty(sku.getAddPriceStr()) || checkBox.isChecked()) {
            addPriceView.setVisibility(View.GONE);
        } else {
            addPriceView.setVisibility(View.VISIBLE);
            addPriceView.setText(sku.getAddPriceStr());

            // The name gets one line only when both the original price and the credit state are
            // present, and two lines otherwise.
            if (TextUtils.isEmpty(sku.getOriginalPrice()) || TextUtils.isEmpty(sku.getCreditState())) {
                nameView.setMaxLines(2);
            } else {
                nameView.setMaxLines(1);
            }

            // One-shot fade, from 0.1 to 1 over 1000 ms and played twice. The flag is cleared so
            // later rebinds do not replay it.
            if (sku.isStartAnimation()) {
                Animation fadeAnimation = new AlphaAnimation(0.1F, 1.0F);
                fadeAnimation.setDuration(1000);
                fadeAnimation.setRepeatCount(1);
                addPriceView.setAnimation(fadeAnimation);
                sku.setStartAnimation(false);
            }
        }

        SmartCoupon smartCoupon = CartState.getInstance().smartCoupon;
        // The coupon shows only on the sku named by locateSku, and only when that sku has a landed
        // price.
        if (smartCoupon != null && sku.getSkuId().equals(smartCoupon.locateSku) && !TextUtils.isEmpty(sku.landedPrice)) {
            couponTextView.setText(smartCoupon.discountInfo);
            JDDisplayImageOptions options = new JDDisplayImageOptions();
            // A failed icon load shows a fixed drawable instead.
            options.showImageOnFail(R.drawable.cc);
            JDImageUtils.displayImage(smartCoupon.icon, couponImageView, options);
            couponLayout.setVisibility(View.VISIBLE);
        } else {
            couponLayout.setVisibility(View.GONE);
        }

        // Set or hidden on every bind, so a recycled row never keeps an old limit message.
        if (!TextUtils.isEmpty(sku.getPromoLimitMsg())) {
            promoLimitView.setVisibility(View.VISIBLE);
            promoLimitView.setText(this.sku.getPromoLimitMsg());
        } else {
            promoLimitView.setVisibility(View.GONE);
        }

        // Skipped entirely when the layout has no divider view.
        if (firstPackDivider != null){
            Log.d("CartSkuViewHolder", "createSingleView ==="+sku.getName()+"---"+sku.isFirstForPromotionPack+"=="+sku.isBelongCommonSuit);
            if (sku.isFirstForPromotionPack) {
                firstPackDivider.setVisibility(View.VISIBLE);
            } else {
                firstPackDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listeners capture the sku and suit passed in, so they act on the item of the bind that
     * set them. Each call replaces all six listeners.
     */
    protected void bindClickListeners(final CartResponseSuit suit, final CartResponseSku sku) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are dropped while a recent click is still within the debounce window or
                // while another update is pending.
                if (isRecentlyClicked()) {
                    return;
                }
                // 当有其他操作未完成时 跳过本次点击事件
                if (isEditMode()) {
                    return;
                }
                Log.d("CartSkuViewHolder", " loadProductImage ---> onClick : " + sku.getName());
                // view here is the holder's own view field, not the clicked v.
                if (view != null) {
                    // The second argument is always true and the last is always 1. The third is
                    // true only when the ext flag dist is "jd".
                    view.updateSku(sku, true, TextUtils.equals(sku.getExtFlag().dist, "jd"), 1);
                }
            }
        });

        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A name tap is treated exactly like an image tap.
                imageView.performClick();
            }
        });

        propertyContainer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses on the property area, the image and the whole row all route to the
                // name's long press, so bindFollowActions has one entry point.
                nameView.performLongClick();
                return true;
            }
        });

        imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                nameView.performLongClick();
                return true;
            }
        });

        nameView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Log.e("CartSkuViewHolder", " onLongClick  ---> curPosition : " + CartState.selectedIndex);
                Log.e("CartSkuViewHolder", " onLongClick  ---> isShowProductSeeSimilar : " + CartState.getInstance().abCardsLoaded);
                // suit is null for standalone items. The left action visibility then depends
                // only on the sku.
                bindFollowActions(CartListSkuViewHolder.this, CartListSkuViewHolder.this.sku, suit, null);
                return true;
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                nameView.performLongClick();
                return true;
            }
        });
    }
}
