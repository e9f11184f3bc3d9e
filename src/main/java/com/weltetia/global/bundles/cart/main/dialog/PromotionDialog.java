/*
 * Shows a bottom dialog for one cart SKU, with its image and prices above a radio list of its
 * promotions, and reports the promotion the user picked when they press confirm. The constructor
 * only stores its arguments. onCreate inflates the layout, builds one RadioButton per non-null
 * promotion and pre-checks the one whose checkType is 1. Each button's PromotionItemClickListener
 * writes promotionChecked and selectedPromotion on this dialog, and the confirm handler reads
 * them. Those two package-private fields are the state shared between the two classes.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import app.cart.core.CartUtil;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.view.BottomDialog;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;

import java.util.ArrayList;

public class PromotionDialog extends BottomDialog implements DialogInterface.OnDismissListener {
    private TextView titleView;
    private RadioGroup radioGroup;
    private SimpleDraweeView closeButton;
    private SimpleDraweeView skuImage;
    private TextView priceLabel;
    private TextView priceView;
    private TextView originalPriceView;
    private TextView rebateView;
    private TextView promotionHintView;
    private Button confirmButton;
    private OnPromotionSelectListener listener;
    private ArrayList<CartPromotion> promotions;
    /**
     * Set by PromotionItemClickListener. It is true only after the user clicks a promotion that
     * was not already applied (checkType other than 1), and it gates the confirm callback.
     */
    boolean promotionChecked ;
    /**
     * Holds the last clicked promotion whose checkType is not 1. It is not cleared afterwards, so
     * promotionChecked decides whether it is sent.
     */
    CartPromotion selectedPromotion ;
    /**
     * Kept package-private so PromotionItemClickListener can pass it to CartUtil.sendCartEvent.
     */
    Context context ;

    private CartResponseSku sku;

    public PromotionDialog(Context context,CartResponseSku sku, ArrayList<CartPromotion> promotions, OnPromotionSelectListener listener) {
        super(context);
        this.context = context;
        this.promotions = promotions;
        this.listener = listener;
        this.sku = sku;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.am);

        setHeightRatio(0.7f);

        titleView = findViewById(R.id.gj);
        radioGroup = findViewById(R.id.gi);

        closeButton = findViewById(R.id.gg);
        skuImage = findViewById(R.id.dt);
        priceLabel = findViewById(R.id.hb);
        priceView = findViewById(R.id.h5);
        originalPriceView = findViewById(R.id.du);
        rebateView = findViewById(R.id.ds);
        promotionHintView = findViewById(R.id.dw);
        // The hint line stays hidden whatever the promotions are.
        promotionHintView.setVisibility(View.GONE);
        confirmButton = findViewById(R.id.gh);

        // Tapping outside dismisses the dialog without calling the listener, the same as the close
        // button.
        setCanceledOnTouchOutside(true);


        // With a null list no buttons are added, nothing is checked and the title keeps its layout
        // text.
        if (promotions != null) {
            int count = promotions.size();
            int checked = -1;
            for (int i=0; i < count; ++i) {
                CartPromotion promotion = promotions.get(i);
                if(promotion != null){
                    // The SKU header is filled only inside this loop, so it stays at its layout
                    // defaults when the list is empty or holds only null entries.
                    if(sku != null) {
                        JDImageUtils.displayImage(sku.getImgUrl(), skuImage, null,true);

                        priceLabel.setVisibility(View.VISIBLE);
                        // Only a price starting with the ฿ sign is shown, with the sign removed.
                        // Any other price leaves priceView untouched.
                        if(!TextUtils.isEmpty(sku.getPriceShow()) && sku.getPriceShow().startsWith("฿")){
                            priceView.setText(sku.getPriceShow().replace("฿",""));
                        }

                        // An empty original price hides both the struck-through price and the
                        // rebate; otherwise both are shown together.
                        if(TextUtils.isEmpty(sku.getOriginalPrice())){
                            originalPriceView.setVisibility(View.GONE);
                            rebateView.setVisibility(View.GONE);
                        } else {
                            originalPriceView.setVisibility(View.VISIBLE);
                            rebateView.setVisibility(View.VISIBLE);
                            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            originalPriceView.setText(sku.getOriginalPrice());
                            rebateView.setText(sku.getRebate());
                        }
                    }

                    RadioButton button = (RadioButton) ImageUtil.inflate(R.layout.ak, null);
                    button.setText(promotion.title);
                    if (Log.D) {
                        Log.d("TEST", " -->> getTitle : " + promotion.title);
                        Log.d("TEST", " -->> getCheckType : " + promotion.checkType);
                    }
                    // Button ids are list indices, so radioGroup.check can select the preselected
                    // entry by its index. Skipped null entries leave gaps in the ids.
                    button.setId(i);
                    Log.i("IDtest","当前id是："+i);
                    // If several promotions have checkType 1, the last one wins. checked stays -1
                    // when none does.
                    if (promotion.checkType == 1) {
                        checked = i;
                    }
                    button.setOnClickListener(new PromotionItemClickListener(this, promotion));
                    radioGroup.addView(button);
                }
           }

            // check(-1) clears the selection, so with no preselected promotion no button starts
            // checked.
            radioGroup.check(checked);
            // The title is CartUtil's config text for editPromotion, falling back to the string
            // resource.
            String editPromotion = CartUtil.getConfigTextOrDefault("editPromotion",context.getString(R.string.s)) ;
            titleView.setText(editPromotion);
        }

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener fires only after a click on a promotion that was not already
                // applied. Confirm always dismisses, with or without a selection.
                if (promotionChecked && selectedPromotion != null && listener != null)
                    listener.onPromotionSelected(selectedPromotion);
                dismiss();
            }
        });
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    /**
     * Receives the chosen promotion once, from the confirm button.
     */
    public interface OnPromotionSelectListener {
        void onPromotionSelected(CartPromotion promotion);
    }
}
