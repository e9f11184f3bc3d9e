/*
 * Builds the screen's dependencies before its layout. onCreate runs the base activity setup, then
 * initDependency creates the presenter and navigator, and only then is the layout set, so views
 * inflated from it can already reach getPresenter. On resume it reports a page view under the
 * runtime class's simple name unless this is turned off, and on destroy it detaches itself from
 * the presenter.
 */
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * An activity with a presenter and a navigator, made by the subclass in initDependency, and the
 * layout that createLayout names (0: the subclass sets its own).
 */
public abstract class MvpBaseActivity<P extends BasePresenter, N extends BaseNavigator> extends BaseActivity implements IBaseUI {
    // Whether this base reports the page view on resume; screens that report their own turn it off.
    protected boolean isUseBasePV = true;
    private P presenter;
    private N navigator;

    protected abstract int createLayout();

    protected abstract P createPresenter();

    protected abstract N createNavigator();

    // The cart screens answer false: their presenter is made anew with each activity.
    public abstract boolean isRetain();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter comes first, so code run by setContentView can already call getPresenter.
        initDependency();
        int layout = createLayout();
        if (layout != 0) {
            setContentView(layout);
        }
    }

    /**
     * Overridable; a subclass that overrides it without calling super leaves the presenter and
     * navigator null.
     */
    protected void initDependency() {
        presenter = createPresenter();
        navigator = createNavigator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isUseBasePV) {
            // The page is named by the runtime class's simple name, so each subclass reports under
            // its own name.
            JDMtaUtils.sendPagePv(this, this, "", getClass().getSimpleName(), "");
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onDestroy() {
        // Attaching happens outside this class; detaching is done here for any presenter that was
        // created.
        if (presenter != null) {
            presenter.detachUI(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    public N getNavigator() {
        return navigator;
    }

    public void setUseBasePV(boolean useBasePV) {
        isUseBasePV = useBasePV;
    }
}
