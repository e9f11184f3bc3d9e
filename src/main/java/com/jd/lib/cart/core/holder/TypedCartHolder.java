/*
 * Row holder that, after the common bind, reads a type code from rows implementing ICartBeanType.
 */
package com.jd.lib.cart.core.holder;

import android.view.View;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.cartinterface.ICartBeanType;
import com.weltetia.sdk.log.Log;

import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

public class TypedCartHolder<P extends CartCheckPresenter, V extends CartListView> extends CartPresenterHolder<P, V>  {

    /**
     * Starts at 0 and keeps the previous row's value when the holder is rebound to data without a
     * type, because bind assigns it only for typed data.
     */
    protected int type = 0;

    public TypedCartHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int position) {
        super.bind(activity, data, position);
        if (data instanceof ICartBeanType) {
            Log.d("CartExtraBaseHolder", " show ---> ICartBeanType : ");
            type = ((ICartBeanType) data).getType();
        }
    }

}
