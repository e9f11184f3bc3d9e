/*
 * Binds one product row of a coupon's item list in a RecyclerView: image, price, quantity, a check
 * box and an optional tag. bind builds either a single-product summary or a package summary that
 * wraps that product. A row click passes that summary to the presenter, which selects or unselects
 * it depending on the box's current state. Each click may also show a one-time tip toast, and it
 * always sends a cart event. findFrameLayout walks up the view tree to give the presenter the
 * nearest enclosing FrameLayout.
 */
package com.weltetia.global.bundles.cart.coupon2;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.core.CartUtil;

import com.weltetia.common.entity.cart.CartCouponsSkuInfo;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.cart.CartHelper;
import com.weltetia.global.bundles.cart.common.view.ImageCheckBox;
import com.weltetia.global.bundles.cart.coupon.CartCouponCombineOrderPresenter;
import com.weltetia.global.bundles.cart.feature.R;

import java.util.ArrayList;

public class CouponSkuViewHolder extends RecyclerView.ViewHolder{

    private ImageView image;
    private TextView priceText;
    private TextView quantityText;

    private ImageCheckBox checkBox;
    private TextView tagView;

    /**
     * Looks up the child views once per holder, so each later bind reuses them when the row is
     * recycled.
     */
    public CouponSkuViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.ep);
        priceText = itemView.findViewById(R.id.eq);
        quantityText = itemView.findViewById(R.id.eo);
        checkBox = itemView.findViewById(R.id.ev);
        tagView = itemView.findViewById(R.id.d8);


    }

    /**
     * Call this for every position, because it replaces the click listener and resets the tag's
     * visibility. The uncheckable flag suppresses only the tip toast, not the select or unselect
     * call.
     */
    public void bind(Context context, final CartCouponsSkuInfo info, final CartCouponCombineOrderPresenter presenter, final boolean uncheckable){
        JDImageUtils.displayImage(info.getImgUrl(), image);
        priceText.setText(String.valueOf(info.getPricedesc()));
        quantityText.setText(String.valueOf(info.getNumdesc()));
        final CartSkuSummary sku;
        final CartPackSummary pack;
        // Item type 1 is a lone product. Any other type is sent as a package holding one product
        // with the same id, count and store fields, so exactly one of sku and pack is null.
        if (info.getItemType() == 1){
            sku = new CartSkuSummary(info.getSkuId(), info.getNum());
            sku.vskuId = info.vskuId;
            sku.skuUuid = info.skuUuid;
            sku.storeId = info.storeId;
            pack = null;
        } else {
            CartSkuSummary subsku = new CartSkuSummary(info.getSkuId(), info.getNum());
            subsku.vskuId = info.vskuId;
            subsku.skuUuid = info.skuUuid;
            subsku.storeId = info.storeId;
            ArrayList<CartSkuSummary> skus = new ArrayList<>();
            skus.add(subsku);

            // The package id becomes a string through concatenation, and the item type is passed
            // in its string form, e.g. 3 becomes "3".
            pack = new CartPackSummary(info.getPackageId()+"", info.getNum(), skus, String.valueOf(info.getItemType()));
            pack.vskuId = info.vskuId;
            pack.skuUuid = info.skuUuid;
            pack.storeId = info.storeId;
            sku = null;
        }
        // The box only displays state: touches go to the row's click listener, and it starts
        // checked only when info's check type is 1.
        checkBox.setDebounceEnabled(false);
        checkBox.setTouchable(false);
        checkBox.setChecked(info.getCheckType() == 1);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked rows are unselected and unchecked rows selected; both are skipped unless
                // the context is an IMyActivity.
                if (checkBox.isChecked()){
                    if (presenter != null && context instanceof IMyActivity) {
                        presenter.unselectProductOrPack((IMyActivity) context, sku, pack, findFrameLayout(CouponSkuViewHolder.this));
                    }
                }else {
                    if (presenter != null && context instanceof IMyActivity) {
                        presenter.selectProductOrPack((IMyActivity) context, sku, pack, findFrameLayout(CouponSkuViewHolder.this));
                    }
                }
                // Clearing selectTipPending makes the toast appear at most once per presenter, and
                // never for the rows of an uncheckable coupon.
                if (!uncheckable && presenter != null && presenter.selectTipPending) {
                    presenter.selectTipPending = false;
                    CartHelper.showCenterToast(context.getResources().getString(R.string.av));
                }
                // The last field is read after the presenter call, so it reflects the box as it is
                // at that moment; e.g. sku 123 with count 2 and the box still checked sends
                // 123_2_0.
                CartUtil.sendCartEvent(itemView.getContext(), "Shopcart_CouponSelectSKU", info.getSkuId() + "_" + info.getNum() + "_" + (!checkBox.isChecked() ? 1 : 0), "", "");
            }
        });


        // Only item type 3 shows the tag. Hiding it in every other case clears a tag left over
        // from a recycled row.
        if (info.getItemType() == 3){
            tagView.setText(context.getResources().getString(R.string.dj));
            tagView.setBackgroundResource(R.drawable.ad);
            tagView.setVisibility(View.VISIBLE);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    //查找最近的外层 FrameLayout
    static FrameLayout findFrameLayout(CouponSkuViewHolder viewHolder){
        // Walks up the parents until it finds a FrameLayout or runs out of parents. It returns
        // null when there is none, e.g. for a detached row whose parent is null.
        ViewParent parent = viewHolder.itemView.getParent();
        while (parent !=null && !(parent instanceof FrameLayout)){
            parent = parent.getParent();
        }
        if (parent == null){
            return null;
        }
        return (FrameLayout) parent;
    }
}
