/*
 * Renders a separator row whose content depends on the CartIndexBean value passed to bind. Values
 * 2 and 3 add a plain white strip of 10dp and 6dp, 4 inflates a layout with 38dp left and 10dp
 * right padding, and 5 adds a 20dp strip with a drawable background.
 */
package com.weltetia.global.bundles.cart.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.cart.core.bean.CartIndexBean;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.jdsdk.utils.DPIUtil;

/**
 * 间隔视图
 *
 */

public class SpacerViewHolder extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {
    // 容器
    private FrameLayout container;

    public SpacerViewHolder(View itemView) {
        super(itemView);
        
        container = itemView.findViewById(R.id.q);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);

        CartIndexBean info = (CartIndexBean) data;
        // Clearing first matters because holders are recycled, and without it views from earlier
        // rows would pile up; a value outside 2 to 5 leaves the row empty.
        container.removeAllViews();
        switch (info.getValue()) {
            case 2:
                // 10dp

                addSpacer(10);

                break;
            case 3:
                // 6dp
                
                addSpacer(6);
                break;
            case 4:
                // The layout is inflated without attaching it, so its padding can be changed
                // before addView places it in the container.
                View lbl = ImageUtil.inflate(this.activity.getApplicationContext(), R.layout.t, container, false);
                lbl.setPadding(DPIUtil.dip2px(38), lbl.getPaddingTop(), DPIUtil.dip2px(10), lbl.getPaddingBottom());
                container.addView(lbl);

                break;
            case 5:
                View bg = new View(container.getContext());
                FrameLayout.LayoutParams bgLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(20.0F));
                bg.setBackgroundResource(R.drawable.c);
                container.addView(bg, bgLp);

                break;
        }
    }

    private void addSpacer(int dp) {
        View spacerView = new View(container.getContext());
        // The strip spans the full width and its height is converted from dp to pixels, so 10
        // gives 10dp on any screen density.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPIUtil.dip2px(dp));
        spacerView.setBackgroundColor(0xffffffff);
        container.addView(spacerView, lp);
    }
}
