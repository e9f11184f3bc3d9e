/*
 * One row of a promotion choice list that shows a check icon chosen by checkType, the promotion
 * title and its price in the changed font. bindPromotion can be called again on the same row to
 * rebind it.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.FontsUtil;

import org.jetbrains.annotations.NotNull;

public class CartSelectPriceItemView extends ConstraintLayout {
    private ImageView checkIcon;
    private TextView titleView;
    private TextView priceView;

    public CartSelectPriceItemView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is inflated into this view itself, so the child lookups below must come after
        // this call.
        ImageUtil.inflate(R.layout.aj, this);
        checkIcon = findViewById(R.id.e8);
        titleView = findViewById(R.id.gy);
        priceView = findViewById(R.id.gx);
        FontsUtil.changeTextFont(priceView);
    }

    public void bindPromotion(final CartPromotion promotion) {
        // A null promotion leaves the row's previous content as it was.
        if (promotion != null) {
            // checkType 1 picks one drawable, and every other value, 0 included, picks the other.
            if (promotion.checkType == 1) {
                checkIcon.setImageResource(R.drawable.cx);
            } else {
                checkIcon.setImageResource(R.drawable.cy);
            }
            titleView.setText(promotion.title);

            String price = promotion.price;
            final String yangjiao = getContext().getString(com.weltetia.common.R.string.yangjiao);
            // Every occurrence of the yangjiao string resource's text is removed from the price
            // before display. Null or empty prices skip this step and are set as they are.
            if (!TextUtils.isEmpty(price) && price.contains(yangjiao)) {
                price = price.replace(yangjiao, "");
            }

            priceView.setText(price);
        }
    }
}
