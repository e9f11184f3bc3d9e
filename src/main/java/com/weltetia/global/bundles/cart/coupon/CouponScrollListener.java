/*
 * Saves a coupon's SKU row position into the adapter's shared scrollStates map each time scrolling
 * comes to rest. The key is holder.couponKey(entry), and the value records the first visible
 * child's adapter position and its left edge.
 */
package com.weltetia.global.bundles.cart.coupon;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.entity.cart.CartCouponEntry;

import java.util.HashMap;

class CouponScrollListener extends RecyclerView.OnScrollListener {
    final CouponViewHolder holder;
    final LinearLayoutManager layoutManager;
    /**
     * This is the same map that CartCouponAdapter passes to coupon rows. Each value is a HashMap
     * of "lastOffset" and "lastPosition".
     */
    final HashMap scrollStates;
    final CartCouponEntry entry;

    CouponScrollListener(CouponViewHolder holder, LinearLayoutManager layoutManager, HashMap scrollStates, CartCouponEntry entry) {
        this.holder = holder;
        this.layoutManager = layoutManager;
        this.scrollStates = scrollStates;
        this.entry = entry;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Saving only on idle stores one final position per fling rather than one per frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        View firstView = null;
        if (layoutManager.getItemCount() > 0) {
            // getChildAt(0) is the first attached child, which is the leftmost one that is at
            // least partly visible.
            firstView = layoutManager.getChildAt(0);
        }
        int offset = 0;
        if (firstView != null) {
            // The offset is negative once the child is scrolled partly out of view. For example,
            // -40 means 40 pixels of it lie past the left edge.
            offset = firstView.getLeft();
            int position = layoutManager.getPosition(firstView);

            HashMap<String, Integer> holderState = new HashMap<>();
            holderState.put("lastOffset", offset);
            holderState.put("lastPosition", position);
            // Replaces any earlier state for the same coupon key, so only the latest resting
            // position is kept.
            scrollStates.put(holder.couponKey(entry), holderState);
        }
    }
}
