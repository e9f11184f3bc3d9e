/*
 * Keeps one presenter and one root view across the times the fragment's view is recreated.
 * onCreate builds the presenter and navigator once, and onCreateView reuses rootView, first taking
 * it out of any old parent so it can be added again. onStop can also take the view off early, and
 * onDestroy detaches the fragment from its presenter. Page views are reported on resume under
 * pageId, but only once one has been set.
 */
package com.weltetia.cleanmvp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroupWithNPS;

/**
 * A fragment with a presenter and a navigator, made in onCreate by the subclass. Its views come
 * from onCreateViews and are kept for the fragment's life: a new view is built only after
 * rootView was dropped.
 */
public abstract class MvpBaseFragment<P extends BasePresenter, N extends BaseNavigator> extends BaseFragment implements IBaseUI {
    protected View rootView;
    // Whether the view is taken off its parent when the fragment stops.
    protected boolean needRemoveviewOnStop;
    // The page's request group, which the subclass makes and pauses with the page.
    protected HttpGroupWithNPS mHttpGroupWithNPS;
    private P presenter;
    private N navigator;
    /**
     * Null or empty means no page view is reported.
     */
    private String pageId;

    protected abstract P createPresenter();

    protected abstract N createNavigator();

    // The host activity hands its key presses on; true when the fragment used the key.
    public abstract boolean onKeyDown(int keyCode, KeyEvent event);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guarded so that a presenter already set is not replaced.
        if (presenter == null) {
            presenter = createPresenter();
            navigator = createNavigator();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused root may still sit in its previous container. It is removed first because a
        // view that has a parent cannot be added to another one.
        if (rootView == null) {
            rootView = onCreateViews(inflater, savedInstanceState);
        } else if (rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    // Builds the fragment's views; subclasses override it.
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        // Returning null leaves the fragment without a view, and rootView stays null, so the next
        // onCreateView calls this method again.
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(pageId)) {
            JDMtaUtils.sendPagePv(getContext(), this, "", pageId, "");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Off by default. When it is on, a later onCreateView finds the root already detached.
        if (needRemoveviewOnStop && rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onDestroy() {
        // As in MvpBaseActivity, this class does no attaching; it only detaches a presenter that
        // exists.
        if (presenter != null) {
            presenter.detachUI(this);
        }
        super.onDestroy();
    }

    public P getPresenter() {
        return presenter;
    }

    // The page the fragment reports its page views under.
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * Empty default; a subclass overrides it to handle the events it is given.
     */
    public void onEvent(BaseEvent event) {
    }
}
