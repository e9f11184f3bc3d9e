/*
 * Shows an optional SKU header row above the recommendation rows, plus a single placeholder row
 * when there are no recommendations and showEmpty is set. Layout resource IDs double as view
 * types: a3 for the header and a4 for the placeholder. Any other type is created and bound by the
 * RecommendFloorsManager, with positions shifted by one when a header exists.
 */
package com.weltetia.global.bundles.cart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.global.bundles.cart.common.view.CartView;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.holder.CartSkuViewHolder;
import com.weltetia.global.bundles.cart.holder.PlaceholderViewHolder;
import com.weltetia.global.bundles.cart.recommend.RecommendFloorsManager;

public class CartSkuAdapter extends RecyclerView.Adapter {


    private Context context;
    private CartResponseSku header;
    private RecommendFloorsManager sectionAdapter;
    private boolean showEmpty;
    public CartView cartView;

    /**
     * A null header means no header row, so recommendation rows start at position 0.
     */
    public CartSkuAdapter(Context context, CartResponseSku header, RecommendFloorsManager sectionAdapter) {
        this.context = context;
        this.header = header;
        this.sectionAdapter = sectionAdapter;
    }

    public void setShowEmpty(boolean showEmpty) {
        this.showEmpty = showEmpty;
    }

    @Override
    public int getItemCount() {
        int rowCount = 0;
        if (sectionAdapter.getItemCount() == 0 && showEmpty) {
            rowCount = 1;
        } else {
            rowCount = sectionAdapter.getItemCount();
        }
        return rowCount + (header == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (header != null && position == 0) {
            return R.layout.a3;
        }
        if (showEmpty && sectionAdapter.getItemCount() == 0) {
            return R.layout.a4;
        }
        return sectionAdapter.getItemViewType(position - (header == null ? 0 : 1));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CartSkuViewHolder) {
            ((CartSkuViewHolder) holder).bind(header);
        } else if (!(holder instanceof PlaceholderViewHolder)) {
            sectionAdapter.bindViewHolder(holder, header != null ? position - 1 : position);
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == R.layout.a3) {
            View view = LayoutInflater.from(context).inflate(viewType, parent, false);
            viewHolder = new CartSkuViewHolder(this, view);
        } else if (viewType == R.layout.a4) {
            View view = LayoutInflater.from(context).inflate(viewType, parent, false);
            viewHolder = new PlaceholderViewHolder(view);
        } else {
            viewHolder = sectionAdapter.createViewHolder(parent, viewType);
        }
        return viewHolder;
    }
}
