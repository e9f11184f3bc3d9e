/*
 * Keeps the recommendation data that RecommendProductManager fills and turns it into RecyclerView
 * rows for a host list: a plain text header, a spacer footer and product rows built in code.
 * Binding a row records its ware id for the exposure report and wires two taps: the row opens the
 * product detail, and the add button adds one unit to the cart. Both taps first notify the
 * optional click callback, passing the row's index as a string. The host decides the row order;
 * this class only supplies counts, view types and holders.
 */
package com.weltetia.common.recommend.forlist;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.deeplinkhelper.DeeplinkProductDetailHelper;
import com.weltetia.common.entity.cart.CartResponse;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.recommend.RecommendClickedCallBack;
import com.weltetia.common.recommend.entity.RecommendProduct;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.jdsdk.utils.DPIUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The rows of the recommendation floor: a title, the buy-a-see products, the recommended
 * products. A tap on a product opens it; its add button puts it in the cart and posts
 * "cartAddResultServer" (resultCode, resultMsg) or "cartAddResultError" as a BaseEvent.
 */
public class RecommendUtil {

    /** View type of a product row, clear of the floor's 21 to 23 and of the cart's own types. */
    private static final int TYPE_PRODUCT = 1001;

    /**
     * Appended page by page by the manager and cleared in place on reset; the list references
     * themselves never change.
     */
    final List<RecommendProduct> products = new ArrayList<>();
    final List<RecommendProduct> buyaSee = new ArrayList<>();
    /** Ware ids of the products shown since the last exposure report. */
    final Set<String> exposed = new LinkedHashSet<>();
    String title;
    /**
     * Starts true, and the manager sets it true again whenever a page with rows arrives.
     */
    boolean visible = true;
    private final RecommendClickedCallBack callBack;

    RecommendUtil(RecommendClickedCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isHasRecommend() {
        // Example: visible true with 0 products and 2 buy-a-see items gives true; visible false
        // always gives false.
        return visible && !(products.isEmpty() && buyaSee.isEmpty());
    }

    public boolean isVisible() {
        return visible;
    }

    public int getRecommendItemCount() {
        return products.size();
    }

    public int getRecommendBuyaSeeCount() {
        return buyaSee.size();
    }

    /**
     * Every recommended row gets the same type whatever the index or screen.
     */
    public int getRecommendItemType(int index, int screen) {
        return TYPE_PRODUCT;
    }

    /**
     * Lets the host tell product rows apart from its own rows; only TYPE_PRODUCT matches.
     */
    public boolean isRecommendItemType(int type, int screen) {
        return type == TYPE_PRODUCT;
    }

    public RecyclerView.ViewHolder onCreateRecommedHeaderViewHolder(ViewGroup parent) {
        TextView header = new TextView(parent.getContext());
        // The title is read once, when the holder is created, so a later title change needs a new
        // holder.
        header.setText(title);
        header.setGravity(Gravity.CENTER);
        header.setPadding(0, DPIUtil.dip2px(12), 0, DPIUtil.dip2px(8));
        return holder(header);
    }

    public RecyclerView.ViewHolder onCreateRecommedFooterViewHolder(ViewGroup parent) {
        View footer = new View(parent.getContext());
        // An empty view 16 dp high that only adds space below the floor.
        footer.setMinimumHeight(DPIUtil.dip2px(16));
        return holder(footer);
    }

    /**
     * Buy-a-see rows and recommended rows share one holder class and look the same.
     */
    public RecyclerView.ViewHolder onCreateRecommedBuyaSeeViewHolder(BaseActivity activity) {
        return new ProductHolder(activity);
    }

    public RecyclerView.ViewHolder onCreateRecommedViewHolder(BaseActivity activity, int type, int screen) {
        return new ProductHolder(activity);
    }

    public void onBindRecommendBuyaSeeViewHolder(RecyclerView.ViewHolder holder, int index, BaseActivity activity) {
        // The cast throws ClassCastException if the holder was not made by this class's create
        // methods, and the index must lie within the list.
        bind((ProductHolder) holder, buyaSee.get(index), index, activity);
    }

    public void onBindRecommendViewHolder(RecyclerView.ViewHolder holder, int index, BaseActivity activity) {
        bind((ProductHolder) holder, products.get(index), index, activity);
    }

    private static RecyclerView.ViewHolder holder(View view) {
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    private void bind(ProductHolder row, RecommendProduct product, int index, BaseActivity activity) {
        JDImageUtils.displayImage(product.imageUrl, row.image);
        row.name.setText(product.name);
        row.price.setText(product.price);
        // Recorded when the row is bound; sendExposureMta later reports the set and empties it.
        exposed.add(product.wareId);
        // The index counts within its own list, so the first buy-a-see item and the first
        // recommended product both report "0".
        String pos = String.valueOf(index);
        // Both listeners are replaced on every bind, so a recycled row never acts for its old
        // product.
        row.itemView.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onProductClick(product, pos);
            }
            // Opens the detail screen with the image, name and price filled in from the row,
            // whether or not a callback exists.
            DeeplinkProductDetailHelper.startProductDetail(activity, DeeplinkProductDetailHelper.BundleBuilder.from(product.wareId)
                    .imageTitlePrice(product.imageUrl, product.name, product.price).build());
        });
        row.add.setOnClickListener(v -> {
            if (callBack != null) {
                callBack.onAddCarClick(product, pos);
            }
            // Adds one unit of the ware id as a new sku summary; the three boolean flags are
            // passed exactly as given.
            ShoppingBaseController.addSingleProductToCart(activity, new CartSkuSummary(product.wareId, 1), true, false, true,
                    new ShoppingBaseController.ShoppingSingleListener() {
                        @Override
                        public void onEnd(CartResponse response) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("resultCode", response.getResultCode());
                            bundle.putString("resultMsg", response.getResultMsg());
                            // The outcome is posted as an event rather than handled by the row, so
                            // subscribers elsewhere react to it; resultCode 0 means the add went
                            // through.
                            EventBus.getDefault().post(new BaseEvent("cartAddResultServer", bundle));
                        }

                        @Override
                        public void onError(String message) {
                            // Posted without a bundle, so the error message is not passed on.
                            EventBus.getDefault().post(new BaseEvent("cartAddResultError"));
                        }
                    });
        });
    }

    /** Image, name and price, and the add button. */
    private static final class ProductHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView image;
        final TextView name;
        final TextView price;
        final ImageView add;

        /**
         * Builds the row in code: an 80 dp image, a text column with a name of up to two lines and
         * the price, and the add icon, with 10 dp of padding all round.
         */
        ProductHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DPIUtil.dip2px(10);
            row.setPadding(padding, padding, padding, padding);
            int size = DPIUtil.dip2px(80);
            image = new SimpleDraweeView(context);
            row.addView(image, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(padding, 0, padding, 0);
            name = new TextView(context);
            name.setMaxLines(2);
            price = new TextView(context);
            texts.addView(name);
            texts.addView(price);
            // A width of 0 with weight 1 lets the texts fill the room left between the image and
            // the button.
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            add = new ImageView(context);
            // Uses the platform's built-in add icon, so no app resource is needed.
            add.setImageResource(android.R.drawable.ic_input_add);
            row.addView(add);
        }
    }
}
