/*
 * Feeds the coupon dialog's RecyclerView from a private list of CouponItemBase rows. Each item's
 * type field picks both the holder built in onCreateViewHolder and the branch taken in
 * onBindViewHolder, so the two switches must stay in step or a cast fails. Coupon rows (type 3)
 * get the adapter-wide scrollStates map on every bind, and CouponScrollListener fills it with each
 * coupon's last offset and position. couponCallback reaches a coupon holder only when the holder
 * is created, while itemListener is read on every bind, so the callback must be set before the
 * list first lays out.
 */
package com.weltetia.global.bundles.cart.coupon;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartCouponEntry;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;

import app.babel.util.ChannelColorHelper;

import com.weltetia.global.bundles.cart.coupon2.CouponGroupItem;
import com.weltetia.global.bundles.cart.coupon2.CouponItemBase;
import com.weltetia.global.bundles.cart.coupon2.PackCouponItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Backs the coupon dialog list. View types are 1, 2 and 3; any other type gets the layout-k row.
 * Rows are bound from the item's own type field.
 */
public class CartCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private BaseActivity activity;
    /**
     * One map for the whole adapter, created in the constructor and handed to every coupon row on
     * bind. Its outer key comes from CouponViewHolder.couponKey, and each inner map holds
     * "lastOffset" and "lastPosition".
     */
    private HashMap<String, HashMap<String, Integer>> scrollStates;
    /**
     * The adapter keeps its own list and copies the caller's elements into it. getItems returns
     * this same list, so edits made through it show only after a notify call.
     */
    private ArrayList<CouponItemBase> items = new ArrayList<>();
    private CouponActionListener couponCallback;
    private CartCouponCombineOrderPresenter itemListener;

    public CartCouponAdapter(CouponListener view, ArrayList<CouponItemBase> items) {
        scrollStates = new HashMap<>();
        // The view must be a CouponDialog; any other CouponListener fails here with
        // ClassCastException.
        activity = ((CouponDialog) view).getActivity();
        // addAll throws NullPointerException on a null list, so the constructor, unlike
        // updateItems, needs a non-null argument.
        this.items.clear();
        this.items.addAll(items);
    }

    public CouponItemBase getItem(int index) {
        return items.get(index);
    }

    public ArrayList<CouponItemBase> getItems() {
        return items;
    }

    /**
     * Acts only when the row at position is a CouponGroupItem with a non-null coupon. Other rows
     * are ignored, and an out-of-range position throws. The whole list is redrawn, not just that
     * row.
     */
    public void markCouponUnusable(int position) {
        CouponItemBase itemBase = items.get(position);
        if (itemBase != null && itemBase instanceof CouponGroupItem) {
            CouponGroupItem item = (CouponGroupItem) itemBase;
            CartCouponEntry couponEntry = item.coupon;
            if (couponEntry != null) {
                couponEntry.applicability = false;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null list is ignored and the old rows stay. An empty list clears the dialog.
     */
    public void updateItems(ArrayList<CouponItemBase> unDupItems) {
        if (unDupItems == null) {
            return;
        }
        items.clear();
        items.addAll(unDupItems);
        notifyDataSetChanged();
    }

    public void setCouponCallback(CouponActionListener callback) {
        couponCallback = callback;
    }

    public void setItemListener(CartCouponCombineOrderPresenter listener) {
        itemListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        CouponItemBase item = items.get(position);
        // A null item reports -1, which onCreateViewHolder's default maps to the layout-k row.
        // onBindViewHolder then skips the item, so the row shows the layout as inflated.
        if (item != null) {
            return item.type;
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (null == holder) return;
        CouponItemBase item = items.get(position);
        if (item != null) {
            // This switches on the same type that getItemViewType returned, so each cast below
            // matches the holder created for that type. An item whose type is -1 is left unbound.
            switch (item.type) {
                case -1:
                    break;
                case 3:
                    CouponViewHolder couponViewHolder = (CouponViewHolder) holder;
                    couponViewHolder.bindCoupon((CouponGroupItem) item, itemListener,scrollStates);
                    break;
                // Covers every type other than -1, 1, 2 and 3. Unlike case 1, it leaves the icon
                // as the layout inflated it.
                default:
                    NoCouponViewHolder noCouponViewHolder = (NoCouponViewHolder)holder;
                    noCouponViewHolder.badge.setVisibility(View.GONE);
                    ChannelColorHelper.setTextFromConfig(activity,R.string.ag,"noCoupon",noCouponViewHolder.label);
                    break;
                case 1:
                    NoCouponViewHolder emptyCoupon = (NoCouponViewHolder)holder;
                    emptyCoupon.icon.setImageResource(R.drawable.bp);
                    emptyCoupon.badge.setVisibility(View.GONE);
                    ChannelColorHelper.setTextFromConfig(activity,R.string.ag,"noCoupon",emptyCoupon.label);
                    break;
                case 2:
                    ReceiveCouponViewHolder receiveCouponViewHolder = (ReceiveCouponViewHolder) holder;
                    // A type-2 item must be a PackCouponItem or this cast throws. Rank 0 shows the
                    // receiveCoupon text, and any other rank shows the availableCoupon text.
                    if (((PackCouponItem)item).rank==0){
                        receiveCouponViewHolder.text.setVisibility(View.VISIBLE);
                        ChannelColorHelper.setTextFromConfig(activity,R.string.am,"receiveCoupon",receiveCouponViewHolder.text);
                    } else {
                        receiveCouponViewHolder.text.setVisibility(View.VISIBLE);
                        ChannelColorHelper.setTextFromConfig(activity,1074266274,"availableCoupon",receiveCouponViewHolder.text);
                    }
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 1 and the default inflate the same layout and holder. None of the cases attach to
        // parent, because RecyclerView adds the view itself.
        switch (viewType) {
            case 1:
                View view = ImageUtil.inflate(activity.getApplicationContext(), R.layout.k, parent, false);
                holder = new NoCouponViewHolder(view);
                break;
            case 3:
                View couponView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.m, parent, false);
                // The callback is captured here. Setting a new one later reaches only holders
                // created afterwards.
                holder = new CouponViewHolder(activity, couponView, couponCallback);
                break;
            case 2:
                View headerView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.p, parent, false);
                holder = new ReceiveCouponViewHolder(headerView);
                break;
            default:
                View otherView = ImageUtil.inflate(activity.getApplicationContext(), R.layout.k, parent, false);
                holder = new NoCouponViewHolder(otherView);
                break;
        }
        return holder;
    }

    /**
     * Declares no methods and is only passed through to CouponViewHolder.
     */
    public interface CouponActionListener {
    }

    private class ReceiveCouponViewHolder extends RecyclerView.ViewHolder {
        TextView text;

        ReceiveCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.dg);
        }
    }

    private class NoCouponViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView label;
        TextView badge;

        NoCouponViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.m);
            label = itemView.findViewById(R.id.n);
            badge = itemView.findViewById(R.id.o);
            // The row's root is disabled at creation, and no bind path enables it again.
            itemView.setEnabled(false);
        }
    }
}
