/*
 * Holds one cart row whose item view is a ScrambleSectionView. The constructor has the view build
 * its list and footer once through setTitle. Each bind then passes the holder's presenter and
 * fragment view to the section and hands it the ScrambleInfo to show.
 */
package com.weltetia.global.bundles.cart.scramble;

import android.view.View;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.ScrambleInfo;
import com.weltetia.common.entity.cart.ScrambleSkuInfo;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;

import java.util.ArrayList;

public class ScrambleSectionHolder
        extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {
    private ArrayList<ScrambleSkuInfo> skuList = new ArrayList<>();
    private View rootView;

    public ScrambleSectionHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        // The item view must implement ScrambleTitleBindable, otherwise this cast throws
        // ClassCastException.
        ScrambleTitleBindable<ScrambleInfo> bindable = (ScrambleTitleBindable<ScrambleInfo>) itemView;

        // setTitle builds the section's adapter and footer, which bindScrambleInfo needs, so it
        // has to run before any bind.
        bindable.setTitle("");
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);
        skuList.clear();
        // Data of any other type leaves the view as it was last bound.
        if (data instanceof ScrambleInfo) {
            if (rootView instanceof ScrambleSectionView) {
                ScrambleSectionView sectionView = (ScrambleSectionView) rootView;
                ScrambleInfo info = (ScrambleInfo) data;
                rootView.setBackgroundColor(0xffffffff);
                // Presenter and listener are set before bindScrambleInfo so the update it posts
                // hands the current ones to the adapter.
                sectionView.setPresenter(this.presenter);
                sectionView.setListener(this.view);
                sectionView.bindScrambleInfo(info);
            }
        }
    }
}
