/*
 * Binds one coupon's SKU list into CouponSkuViewHolder rows, passing the shared
 * CartCouponCombineOrderPresenter and the inverted checkable flag to each bind.
 */
package com.weltetia.global.bundles.cart.coupon;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.entity.cart.CartCouponsSkuInfo;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;

import com.weltetia.global.bundles.cart.coupon2.CouponSkuViewHolder;

import java.util.List;

// Adapter for the SKUs shown under a coupon
class CartCouponSkuAdapter extends RecyclerView.Adapter<CouponSkuViewHolder> {
        private Context context;
        private List<CartCouponsSkuInfo> skuInfos;
        /**
         * Starts false. Each bind passes !checkable to the holder, so the default sends true.
         */
        private boolean checkable;

        private CartCouponCombineOrderPresenter itemListener;

        public CartCouponSkuAdapter(Context context, List<CartCouponsSkuInfo> skuInfos) {
            this.context = context;
            // The list is held by reference, not copied. setSkuInfos only swaps that reference, so
            // the owner must request a redraw afterwards.
            this.skuInfos = skuInfos;
        }

        public void setCheckable(boolean checkable) {
            this.checkable = checkable;
        }

        public void setSkuInfos(List<CartCouponsSkuInfo> skuInfos) {
            this.skuInfos = skuInfos;
        }

        public void setItemListener(CartCouponCombineOrderPresenter itemListener) {
            this.itemListener = itemListener;
        }

        @NonNull
        @Override
        public CouponSkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = ImageUtil.inflate(context.getApplicationContext(), R.layout.o, null);
            return new CouponSkuViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CouponSkuViewHolder holder, int position) {
            CartCouponsSkuInfo sku = skuInfos.get(position);
            // A null entry skips binding and hides the row, so a recycled holder shows none of
            // the product it showed before.
            if (sku != null) {
                // The holder receives the inverse of checkable. For example, setCheckable(true)
                // binds with false.
                holder.bind(context, sku, itemListener, !checkable);
            }
            holder.itemView.setVisibility(sku != null ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows, so the adapter can exist before any SKUs are set.
            return skuInfos == null ? 0 : skuInfos.size();
        }
    }
