/*
 * Declares a view holder typed to the global cart presenter and fragment view, adding nothing
 * beyond the CartPresenterHolder constructor.
 */
package com.weltetia.global.bundles.cart.scramble;

import android.view.View;

import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;

public class ScrambleBaseHolder
        extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {
    public ScrambleBaseHolder(View itemView) {
        super(itemView);
    }


}
