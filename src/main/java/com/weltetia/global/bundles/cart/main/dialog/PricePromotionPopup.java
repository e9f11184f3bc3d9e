/*
 * Popup that lists an item's price promotions so one can be chosen. The constructor makes the host
 * activity window translucent, and the dismiss listener restores it. setPromotions rebuilds the
 * rows, and showAt places the popup with an up or down arrow depending on which screen half holds
 * the anchor. Tapping a row reports that promotion to the listener and dismisses the popup.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;

public class PricePromotionPopup extends PopupWindow {
    private PromotionSelectListener listener;
    private View contentView;
    private LinearLayout promotionContainer;
    private ImageView arrowUp;
    private ImageView arrowDown;

    public PricePromotionPopup(BaseActivity activity, PromotionSelectListener listener) {
        super(activity);
        this.listener = listener;

        setBackgroundDrawable(null);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(DPIUtil.dip2px(200));

        contentView = ImageUtil.inflate(activity, R.layout.ai, null, false);
        promotionContainer = contentView.findViewById(R.id.fn);
        arrowUp = contentView.findViewById(R.id.e9);
        arrowDown = contentView.findViewById(R.id.e7);

        setContentView(contentView);
        setOutsideTouchable(true);
        // Outside touches are delivered to the popup, and it takes focus while shown.
        setFocusable(true);

        Window window = activity.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Alpha 0.6 makes the host activity's window partly transparent as soon as the popup is
        // constructed, not when it is shown; the dismiss listener sets it back to 1.
        params.alpha = 0.6f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                Window window = activity.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }

    public void showAt(View anchor) {
        if (anchor == null) {
            return;
        }

        // The popup is shifted left by 92 dp (35 + 38 + 19) from the anchor.
        final int marginStart = DPIUtil.dip2px(35 + 38 + 19);
        final int xOffset = -marginStart;
        int yOffset = 0;

        // 是否显示在底部
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // On a 2000 px tall screen, an anchor at y 1500 is in the lower half, so the popup is
        // moved up by 104 dp (26 + 78) and shows the down arrow. An anchor at y 400 keeps offset 0
        // and shows the up arrow.
        if (location[1] > DPIUtil.getHeight() / 2) {
            yOffset = -DPIUtil.dip2px(26 + 78);

            arrowDown.setVisibility(View.VISIBLE);
            arrowUp.setVisibility(View.GONE);
        } else {
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
        }
        showAsDropDown(anchor, xOffset, yOffset, Gravity.CENTER);
    }

    public void setPromotions(ArrayList<CartPromotion> promotions) {
        // Old rows are cleared first, so repeated calls replace the list rather than add to it;
        // null leaves the list empty.
        promotionContainer.removeAllViews();
        if (promotions != null) {
            for (CartPromotion promotion : promotions) {
                // Each row is created with the popup content's context and no attributes.
                CartSelectPriceItemView item = new CartSelectPriceItemView(getContentView().getContext(), null);
                item.bindPromotion(promotion);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onPromotionSelected(promotion);
                        }
                        // Dismisses even when there is no listener, and dismissing also restores
                        // the activity window's alpha.
                        dismiss();
                    }
                });
                promotionContainer.addView(item);
            }
        }
    }

    /**
     * 活动选择回调
     */
    public interface PromotionSelectListener {
        void onPromotionSelected(final CartPromotion promotion);
    }
}
