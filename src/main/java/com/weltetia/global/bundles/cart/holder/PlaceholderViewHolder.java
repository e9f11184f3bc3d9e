/*
 * Gives a placeholder list row full width and a fixed height equal to the screen height minus
 * 258dp, computed once at construction.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.jdsdk.utils.DPIUtil;

public class PlaceholderViewHolder extends RecyclerView.ViewHolder {
    public PlaceholderViewHolder(View itemView) {
        super(itemView);

        int height = DPIUtil.getHeight() - DPIUtil.dip2px(258.0F);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }
}
