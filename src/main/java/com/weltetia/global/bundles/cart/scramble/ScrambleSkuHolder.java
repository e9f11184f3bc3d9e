/*
 * Shows one scramble SKU card: image, price, discount, struck-through original price, and either
 * an add-to-cart button or a sold-out mark. bind stores the SKU id, name, price and ext info in
 * fields that the click listeners read at click time, so a recycled holder always acts on its
 * latest item. A tap on the card opens a dialog through the fragment view. The button adds one
 * unit to the cart, with SkuAddListener handling the reply. Both taps send click tracking.
 */
package com.weltetia.global.bundles.cart.scramble;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.ScrambleExtInfo;
import com.weltetia.common.entity.cart.ScrambleSkuInfo;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.common.utils.TrackUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.core.MtaAction;

public class ScrambleSkuHolder
        extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {
    public BaseActivity hostActivity;
    public SimpleDraweeView image;
    public TextView priceView;
    public TextView discountView;
    public TextView originalPriceView;
    public ImageView addToCartButton;
    ImageView soldOutView;
    /**
     * Set by bind and read later by the click listeners; null until the first bind.
     */
    private String skuId;
    private ScrambleExtInfo extInfo;
    private String skuName;
    private String price;

    public ScrambleSkuHolder(BaseActivity activity, View itemView) {
        super(itemView);
        this.hostActivity = activity;
        image = itemView.findViewById(R.id.g9);
        priceView = itemView.findViewById(R.id.gv);
        discountView = itemView.findViewById(R.id.gw);
        originalPriceView = itemView.findViewById(R.id.gu);
        addToCartButton = itemView.findViewById(R.id.b);
        soldOutView = itemView.findViewById(R.id.ee);
        // Registered once here; it acts on whatever item was bound last, through the fields.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog needs a non-empty id and the inherited fragment view, which the
                // adapter sets before bind. The tracking below is sent even when the dialog is
                // skipped.
                if (!TextUtils.isEmpty(skuId)
                        && null != view) {
                    view.showDialog(skuId,"");
                }
                MtaAction.Builder builder = new MtaAction.Builder(v.getContext());
                builder.setEventId("Shopcart_SeckillProdDetail");
                builder.setPageId("Shopcart_Main");
                builder.setPage(getFragment());
                builder.addClickParams(skuId);
                builder.build().sendClick();
                // The same ad exposure URL that bind tracks is tracked again on each tap.
                if (extInfo != null) {
                    TrackUtil.urlTrack(extInfo.adSkuExpoVal);
                }
            }
        });
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);
        // Kept current because the add-to-cart call and SkuAddListener's toast both use this
        // activity.
        this.hostActivity = activity;
        if (data instanceof ScrambleSkuInfo) {
            ScrambleSkuInfo info = (ScrambleSkuInfo) data;
            this.skuId = info.skuId;
            this.skuName = info.name;
            this.price = info.pPrice;
            this.extInfo = info.extInfo;
            JDImageUtils.displayImage(info.pictureUrl, image);
            String price = "";
            // Strips the resource prefix only when pPrice starts with it, though String.replace
            // removes every occurrence and not just the leading one. A null or empty pPrice shows
            // an empty price.
            if (!TextUtils.isEmpty(info.pPrice)) {
                price = info.pPrice.startsWith(activity.getString(R.string.a6)) ? info.pPrice.replace(activity.getString(R.string.a6), "") : info.pPrice;
            }
            priceView.setText(price);

            String originalPrice = "";
            if (!TextUtils.isEmpty(info.pcpPrice)) {
                // Formatted through a resource format string. An empty pcpPrice sets empty text,
                // so a recycled holder shows no stale value.
                originalPrice = activity.getString(R.string.bo, info.pcpPrice);
            }
            originalPriceView.setText(originalPrice);
            // setFlags replaces the paint's whole flag set with strike-through alone instead of
            // adding to it.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            String discount = "";
            if (!TextUtils.isEmpty(info.discount)) {
                discount = info.discount;
            }
            discountView.setText(discount);
            //已售完情况
            String canSell = info.canSell;
            // Only exactly "Y" counts as sellable; null, empty or any other value shows the
            // sold-out mark. Both views are set every time because holders are recycled.
            if (!TextUtils.isEmpty(canSell) && TextUtils.equals(canSell, "Y")) {
                addToCartButton.setVisibility(View.VISIBLE);
                soldOutView.setVisibility(View.GONE);
            } else {
                addToCartButton.setVisibility(View.GONE);
                soldOutView.setVisibility(View.VISIBLE);
            }
            // A new listener on each bind. It reads skuId, skuName and price when tapped and
            // always adds a quantity of 1.
            addToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartSkuSummary cartSkuSummary = new CartSkuSummary(skuId, 1);
                    cartSkuSummary.setShowName(skuName);
                    cartSkuSummary.setShowPrice(ScrambleSkuHolder.this.price);
                    MtaAction.Builder builder = new MtaAction.Builder(v.getContext());
                    builder.setEventId("Shopcart_SeckillProdCart");
                    builder.setPageId("Shopcart_Main");
                    builder.setPage(getFragment());
                    builder.addClickParams(cartSkuSummary.getSkuId());
                    builder.addExposeParams("");
                    builder.build().sendClick();
                    // SkuAddListener gets the holder so it can reach its presenter and activity
                    // when the cart call ends.
                    ShoppingBaseController.addSingleProductToCart(hostActivity, cartSkuSummary, true, false, true, new SkuAddListener(ScrambleSkuHolder.this));
                }
            });
            // Exposure is tracked on every bind, so a card that scrolls back into view is tracked
            // again.
            if (extInfo != null) {
                TrackUtil.urlTrack(extInfo.adSkuExpoVal);
            }
        }
    }
}
