/*
 * Cart view type on top of the framework's base UI, adding no methods.
 */
package app.cart.core.state.base;

import com.weltetia.cleanmvp.presenter.IBaseUI;

public interface CartView extends IBaseUI {

}
