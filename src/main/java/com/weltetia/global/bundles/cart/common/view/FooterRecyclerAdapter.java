/*
 * RecyclerView adapter base that adds one optional footer row after the subclass's data rows.
 * Count, view type, holder creation and binding are final here. Subclasses supply data through the
 * abstract hooks and receive positions unchanged. The footer position is routed instead to
 * bindFooter and to a holder that wraps the footer view.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FooterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data view types from subclasses must not be 10001 or 10002, because onCreateViewHolder
     * catches both before createDataViewHolder is called.
     */
    private static final int ITEM_FOOTER = 10002;
    private static final int ITEM_EMPTY = 10001;

    private View footerView;

    public View getFooterView() {
        return footerView;
    }

    /**
     * Setting or clearing the footer changes getItemCount, so the RecyclerView must be notified if
     * this is called while the adapter is attached.
     */
    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    @Override
    public final int getItemCount() {
        int count = getDataCount();
        // Example: 3 data rows with a footer set give 4 items, and 3 without one.
        return count + 0 + (footerView != null ? 1 : 0);
    }

    @Override
    public final int getItemViewType(int position) {
        // The footer is always the last position: with 3 data rows it sits at position 3.
        if (position == getItemCount() - 1 && footerView != null) {
            return ITEM_FOOTER;
        }
        return getDataViewType(position + 0);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        final int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_EMPTY:
                break;
            case ITEM_FOOTER:
                // Footer binding gets no holder, because the footer view was placed directly into
                // its FooterViewHolder.
                bindFooter();
                break;
            default:
                bindDataViewHolder(holder, position + 0);
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case ITEM_EMPTY:
                return new FooterViewHolder(null);
            case ITEM_FOOTER:
                return new FooterViewHolder(footerView);
        }
        return createDataViewHolder(parent, viewType);
    }

    public abstract int getDataCount();

    public abstract int getDataViewType(int position);

    public abstract void bindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract void bindFooter();

    public abstract RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType);

    public class FooterViewHolder extends RecyclerView.ViewHolder {

        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
