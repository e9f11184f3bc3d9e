package app.cart.core;

import com.weltetia.cleanmvp.presenter.BaseNavigator;
import com.weltetia.cleanmvp.presenter.BasePresenter;

import com.jd.lib.cart.core.view.CartBaseFragment;

/**
 * 基础view
 */
public class CartBaseView<P extends BasePresenter, N extends BaseNavigator> extends CartBaseFragment<P, N> {
}
