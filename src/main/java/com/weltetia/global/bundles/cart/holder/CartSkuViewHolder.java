/*
 * Binds one SKU cell in a list of cart items, showing its image, name, price with a single
 * currency sign, and stock icon. A tap sends the Shopcart_OutofStock event and passes the SKU to
 * the adapter's cartView through updateSku.
 */
package com.weltetia.global.bundles.cart.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.cart.core.CartUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.adapter.CartSkuAdapter;

public class CartSkuViewHolder extends RecyclerView.ViewHolder {

    private SimpleDraweeView skuImage;
    private TextView skuName;
    private TextView skuPrice;
    private ImageView stockIcon;
    private View rootView;
    private CartSkuAdapter adapter;

    public CartSkuViewHolder(CartSkuAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        rootView = view;
        skuImage = itemView.findViewById(R.id.c3);
        skuName = itemView.findViewById(R.id.c4);
        skuPrice = itemView.findViewById(R.id.c5);
        stockIcon = itemView.findViewById(R.id.cq);
    }

    /**
     * The price always shows exactly one leading "฿" because replacePrice strips the existing ones
     * first; an absent price shows nothing. The stock icon shows only for stockCode 1.
     */
    public void bind(final CartResponseSku cartSku) {
        JDImageUtils.displayImage(cartSku.getImgUrl(), skuImage);
        skuName.setText(cartSku.getName());
        String priceStr = cartSku.getPriceShow();

        priceStr = replacePrice(priceStr);

        // Example: "฿12.50" becomes "12.50" and is shown as "฿12.50"; "12.50" passes through
        // unchanged; a null or empty price leaves the label empty.
        skuPrice.setText(TextUtils.isEmpty(priceStr) ? "" : "฿" + priceStr);

        if (cartSku.stockCode == 1) {
            stockIcon.setVisibility(View.VISIBLE);
        } else {
            stockIcon.setVisibility(View.GONE);
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping does nothing unless the adapter and its cartView exist.
                // TextUtils.equals treats a null dist as not "jd".
                if (adapter != null && adapter.cartView != null) {
                    CartUtil.sendCartEvent(rootView.getContext(), "Shopcart_OutofStock", cartSku.getSkuId(), "Shopcart_SimilarityProduct", "");
                    // getExtFlag() is dereferenced without a check, so it must be non-null by the
                    // time the cell is tapped.
                    adapter.cartView.updateSku(cartSku, true, TextUtils.equals(cartSku.getExtFlag().dist, "jd"), 1);
                }
            }
        });
    }

    // 去掉价格中已有的货币符号
    private static String replacePrice(String priceStr) {
        // Only a price that starts with the sign is changed, and then every occurrence of the sign
        // in the string is removed, not just the first.
        return !TextUtils.isEmpty(priceStr) && priceStr.startsWith("฿") ? priceStr.replace("฿", "") : priceStr;
    }
}
