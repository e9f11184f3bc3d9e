/*
 * Lists shops in a RecyclerView, one row per shop. Each row shows an icon chosen by vender type,
 * the store or shop name, a horizontal strip of images of the shop's checked SKUs, and an optional
 * below-money notice that also switches the row background. setShops copies the given list and
 * refreshes the rows. onBindViewHolder walks the shop's cart summary to collect checked SKUs,
 * going through suits up to two levels deep, and hands them to the row's own SkuImageAdapter.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {

    /**
     * The adapter's own copy, filled by setShops; later changes to the caller's list are not seen
     * until setShops is called again.
     */
    private List<CartResponseShop> shops = new ArrayList<>();

    /**
     * A null list clears the adapter and shows no rows.
     */
    public void setShops(List<CartResponseShop> shops) {
        this.shops.clear();
        if (shops != null) {
            this.shops.addAll(shops);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull ShopViewHolder holder, int position) {
        CartResponseShop shop = shops.get(position);
        // venderType 1 selects drawable d0; every other value selects d1.
        if (shop.venderType == 1) {
            holder.shopIcon.setImageResource(R.drawable.d0);
        } else {
            holder.shopIcon.setImageResource(R.drawable.d1);
        }
        // O2O stores show storeName; all other shops show shopName.
        if (shop.isO2OStore()) {
            holder.shopName.setText(shop.storeName);
        } else {
            holder.shopName.setText(shop.shopName);
        }
        // SKUs keep summary order. For example, [checked A, suit{unchecked B, suit{checked C}}]
        // yields [A, C].
        ArrayList<CartResponseSku> skus = new ArrayList<>();
        for (Object item : shop.getCartSummary()) {
            if (item == null) {
                continue;
            }
            if (item instanceof CartResponseSku) {
                CartResponseSku sku = (CartResponseSku) item;
                if (sku.isChecked()) {
                    skus.add(sku);
                }
            } else if (item instanceof CartResponseSuit) {
                CartResponseSuit suit = (CartResponseSuit) item;
                // A suit with a null child list contributes nothing, as a nested one does below.
                int childSize = suit.getChildItems() == null ? 0 : suit.getChildItems().size();
                for (int j = 0; j < childSize; j++) {
                    CartSummary child = suit.getChildItems().get(j);
                    // itemType 1 marks a SKU; a child of any other itemType is cast to a suit and
                    // its children are scanned.
                    if (child.itemType == 1) {
                        CartResponseSku suitSku = (CartResponseSku) child;
                        if (suitSku.isChecked()) {
                            skus.add(suitSku);
                        }
                    } else {
                        ArrayList<CartSummary> suitChildren = ((CartResponseSuit) child).getChildItems();
                        if (suitChildren == null) {
                            continue;
                        }
                        int suitChildrenSize = suitChildren.size();
                        // Only SKUs are collected at this second level; suits nested any deeper
                        // are not visited.
                        for (int k = 0; k < suitChildrenSize; k++) {
                            CartSummary nestedChild = suitChildren.get(k);
                            if (nestedChild.itemType == 1) {
                                CartResponseSku nestedSku = (CartResponseSku) nestedChild;
                                if (nestedSku.isChecked()) {
                                    skus.add(nestedSku);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Replacing the inner adapter's list here makes a recycled holder show only the newly
        // bound shop's SKUs.
        holder.bindSkus(skus);
        // A below-money shop shows the belowMoney text and background ah; otherwise the text is
        // hidden and ai is used.
        if (shop.isBelowMoney()) {
            holder.belowMoneyText.setVisibility(View.VISIBLE);
            holder.belowMoneyText.setText(shop.belowMoney);
            holder.container.setBackgroundResource(R.drawable.ah);
        } else {
            holder.belowMoneyText.setVisibility(View.GONE);
            holder.container.setBackgroundResource(R.drawable.ai);
        }
    }

    @NonNull
    @NotNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View v = ImageUtil.inflate(parent.getContext().getApplicationContext(), R.layout.f, parent, false);
        return new ShopViewHolder(v);
    }


    /**
     * Each holder builds its horizontal SKU list and its own SkuImageAdapter once, when it is
     * created; binding only swaps the data.
     */
    static class ShopViewHolder extends RecyclerView.ViewHolder {

        private ConstraintLayout container;
        private ImageView shopIcon;
        private TextView shopName;
        private TextView belowMoneyText;
        private RecyclerView skuList;
        private SkuImageAdapter skuAdapter;

        public ShopViewHolder(@NonNull @NotNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.eh);
            shopIcon = itemView.findViewById(R.id.dz);
            shopName = itemView.findViewById(R.id.go);
            belowMoneyText = itemView.findViewById(R.id.gn);
            skuList = itemView.findViewById(R.id.g7);

            LinearLayoutManager skuListLayoutManager = new LinearLayoutManager(itemView.getContext());
            skuListLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            skuList.setLayoutManager(skuListLayoutManager);
            skuAdapter = new SkuImageAdapter();
            skuList.setAdapter(skuAdapter);
            // Adds an 8dp gap to the right of every image, the last one included.
            skuList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                    outRect.right = DPIUtil.dip2px(8F);
                }
            });
        }

        public void bindSkus(List<CartResponseSku> skus) {
            skuAdapter.setSkus(skus);
        }
    }
}
