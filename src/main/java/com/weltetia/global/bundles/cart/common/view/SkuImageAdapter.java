/*
 * Shows a row of SKU images: setSkus copies the given list and refreshes it, and each bound cell
 * loads the SKU's image URL into its SimpleDraweeView through JDImageUtils.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.cart.feature.R;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 购物车SKU图片
 */
public class SkuImageAdapter extends RecyclerView.Adapter<SkuImageAdapter.SkuImageViewHolder> {

    /**
     * The adapter's own copy, so later changes to the caller's list do not reach the adapter until
     * setSkus is called again.
     */
    private List<CartResponseSku> skus = new ArrayList<>();

    /**
     * A null list empties the strip; ShopAdapter calls this on every bind.
     */
    public void setSkus(List<CartResponseSku> skus) {
        this.skus.clear();
        if (skus != null) {
            this.skus.addAll(skus);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return skus.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull SkuImageViewHolder holder, int position) {
        CartResponseSku sku = skus.get(position);
        JDImageUtils.displayImage(sku.getImgUrl(), holder.image);
    }

    @NonNull
    @NotNull
    @Override
    public SkuImageViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View v = ImageUtil.inflate(parent.getContext().getApplicationContext(), R.layout.g, parent, false);
        return new SkuImageViewHolder(v);
    }


    /**
     * Looks up the image view once per holder so that binding only loads a URL.
     */
    static class SkuImageViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView image;

        public SkuImageViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.dy);
        }
    }
}
