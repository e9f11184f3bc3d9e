/*
 * Base activity for cart screens that fills the MVP base's hooks with empty defaults: no layout,
 * presenter or navigator, no-op progress calls and no retention. On creation it loads the shared
 * cart config when none is loaded yet, unless a subclass turned that off first.
 */
package com.jd.lib.cart.core.view;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.ui.MvpBaseActivity;
import com.weltetia.common.cart.CartCommonUtil;
import com.weltetia.common.cart.CartConfigState;

/**
 * cart的CartBaseActivity，继承自MvpBaseActivity
 */
public class CartBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends MvpBaseActivity<P, N> {

    /**
     * Read only in onCreate, so setNeedLoadConfig takes effect only when called before
     * super.onCreate.
     */
    private boolean needLoadConfig = true;

    /**
     * 是否需要判断加载配置信息，
     * 全局配置文件如果没有加载，就先把配置文件加载进来,这个接口需要在oncreate( ) 方法之前使用
     */
    protected void setNeedLoadConfig(boolean needLoadConfig) {
        this.needLoadConfig = needLoadConfig;
    }

    @Override
    protected int createLayout() {
        return 0;
    }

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
    public boolean isRetain() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when the shared config state already holds config info, so a screen created
        // after a successful load does not load it again.
        if ((needLoadConfig) && (CartConfigState.getInstance().getCartConfigInfo() == null)) {
            CartCommonUtil.loadConfig(this);
        }
    }
}
