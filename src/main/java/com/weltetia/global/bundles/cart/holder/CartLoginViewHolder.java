/*
 * Shows or hides the cart's login prompt based on login state. The parent bind sets cartInfo, and
 * when that is null nothing changes. A logged-in user gets the prompt and both dividers hidden. A
 * logged-out user sees the prompt, and the extra divider appears only when cards exist outside
 * edit mode.
 */
package com.weltetia.global.bundles.cart.holder;

import app.babel.util.ChannelColorHelper;
import app.cart.core.CartUtil;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.holder.CartInfoHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;

/**
 * ViewHolder for the cart's login section, shown with a login button
 * to users who have not logged in.
 */
public class CartLoginViewHolder
        extends CartInfoHolder<ShopGlobalCarPresenter, CartFragmentView> {
    private RelativeLayout loginLayout;
    private View loginDividerView;
    private TextView loginButton;
    private TextView logoutText;
    private View dividerView;

    public CartLoginViewHolder(View itemView) {
        super(itemView);
        LinearLayout cartLogout = itemView.findViewById(R.id.az);
        TextView cartLogoutTip = itemView.findViewById(R.id.fy);
        SimpleDraweeView gCartLogin = itemView.findViewById(R.id.g1);
        SimpleDraweeView gCartL = itemView.findViewById(R.id.fz);
        LinearLayout sNoLogin = itemView.findViewById(R.id.fx);
        LinearLayout sLogin = itemView.findViewById(R.id.g0);
        dividerView = itemView.findViewById(R.id.fw);

        loginLayout = itemView.findViewById(R.id.b7);
        loginDividerView = itemView.findViewById(R.id.dc);
        loginButton = itemView.findViewById(R.id.bh);
        logoutText = itemView.findViewById(R.id.bi);

    }

    /**
     * 显示购物车登录信息
     * 
     * @param activity 基础Activity
     * @param object 对象
     * @param position 位置
     */
    @Override
    public void bind(BaseActivity activity, Object object, int position) {
        super.bind(activity, object, position);
        if (cartInfo == null) {
            return;
        }

        // This flag is true only when cards is non-null and non-empty and the cart is not in edit
        // mode. For example, two cards in edit mode give false, so dividerView is hidden.
        boolean showTextView = false;
        if (cartInfo.cards != null && cartInfo.cards.size() != 0) {
            if (!isEditMode()) {
                showTextView = true;
            }
        }

        // The "loginBtn" config text replaces the default string when present. The text is set for
        // both login states.
        loginButton.setText(
                CartUtil.getConfigTextOrDefault(
                    "loginBtn",
                    this.activity.getString(R.string.bq)
                )
        );
        if (LoginUserBase.hasLogin()) {
            loginLayout.setVisibility(View.GONE);
            loginDividerView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            loginLayout.setVisibility(View.VISIBLE);
            loginDividerView.setVisibility(View.VISIBLE);
            if (showTextView) {
                dividerView.setVisibility(View.VISIBLE);
            } else {
                dividerView.setVisibility(View.GONE);
            }

            // The click listener is set only in the logged-out branch. It is replaced on every
            // such bind.
            loginButton.setOnClickListener(new LoginClickListener(this));


            // logoutText is filled through the "logOutText" config key, with R.string.bs passed
            // alongside.
            ChannelColorHelper.setTextFromConfig(this.activity, R.string.bs, "logOutText", logoutText);
        }
    }

}
