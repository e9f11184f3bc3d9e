/*
 * Handles a click on one promotion radio button in PromotionDialog. When the clicked promotion is
 * not already applied, it sends a Shopcart_ChangeDiscount cart event and records the promotion on
 * the dialog for its confirm button. Otherwise it clears the dialog's promotionChecked flag.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import app.cart.core.CartUtil;

import android.view.View;
import android.widget.RadioButton;

import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.corelib.utils.Log;

class PromotionItemClickListener implements View.OnClickListener {
    final CartPromotion promotion;
    final PromotionDialog dialog ;
    PromotionItemClickListener(PromotionDialog dialog,CartPromotion promotion) {
        this.dialog = dialog;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View v) {
        RadioButton rb = (RadioButton) v;
        if (Log.D) {
            Log.d("TEST", " -->> onCheckedChanged : " + rb.isChecked());
        }
        // RadioButton toggles itself before its click listener runs, so isChecked reflects the
        // state after this click.
        if (rb.isChecked()) {
            if (promotion != null && promotion.checkType != 1) {
                if (Log.D) {
                    Log.d("TEST", " onCheckedChanged-->> getTitle : " + promotion.title);
                    Log.d("TEST", " onCheckedChanged-->> getCheckType : " + promotion.checkType);
                    Log.d("TEST", " onCheckedChanged-->> getId : " + promotion.id);
                }
                // The event label is a flag, then an underscore, then the title. The flag is 1
                // only for id -300 and 0 otherwise; for example id -300 and title X give 1_X.
                String label = promotion.id == -300L ? "1" : "0";
                label += "_";
                label += promotion.title;
                CartUtil.sendCartEvent(dialog.context, "Shopcart_ChangeDiscount", label, dialog.context, "");
                dialog.promotionChecked = true;
                dialog.selectedPromotion = promotion;
            } else {
                // Re-clicking the already applied promotion (checkType 1) stops confirm from
                // sending an earlier pick.
                dialog.promotionChecked = false;
            }
        } else {
            dialog.promotionChecked = false;
        }
    }

}
