/*
 * Frame layout that inflates its own layout resource and shows a vertical list of cart shops in an
 * inner RecyclerView. The adapter is created once in the constructor and kept for the view's life,
 * so updateShops only hands each new list to it and never swaps the adapter.
 */
package com.weltetia.global.bundles.cart.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.common.entity.cart.CartResponseShop;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;

import java.util.List;

/**
 * カートの店舗一覧を縦に並べて表示するビュー
 */
public class CartBelowMoneyView extends FrameLayout {

    private RecyclerView recyclerView;

    private ShopAdapter adapter;

    public CartBelowMoneyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ImageUtil.inflate(getContext().getApplicationContext(), R.layout.e, this);
        recyclerView = findViewById(R.id.g6);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // Vertical is also LinearLayoutManager's default orientation, so this line only makes it
        // explicit.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ShopAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void updateShops(List<CartResponseShop> shops) {
        adapter.setShops(shops);
    }
}
