/*
 * Fragment counterpart of the cart base activity. It returns no presenter or navigator, ignores
 * progress calls and key presses, and in onCreate loads the shared cart config through its host
 * activity when no config is loaded yet.
 */
package com.jd.lib.cart.core.view;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseFragment;
import com.weltetia.common.cart.CartCommonUtil;
import com.weltetia.common.cart.CartConfigState;

/**
 * cart的CartBaseFragment，继承自MvpBaseFragment
 */
public class CartBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseFragment<P, N> {

    /**
     * Nothing in this class changes it, so the config check in onCreate always runs.
     */
    private boolean needLoadConfig=true;

    @Nullable
    @Override
    protected P createPresenter() {
        return null;
    }

    @Override
    protected N createNavigator() {
        return null;
    }

    @Override
    public void showProgress() {//清空方法
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((needLoadConfig) && (CartConfigState.getInstance().getCartConfigInfo() == null)) {
            CartCommonUtil.loadConfig(thisActivity);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false reports the key as not handled.
        return false;
    }
}
