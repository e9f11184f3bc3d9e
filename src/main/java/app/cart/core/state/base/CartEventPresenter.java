/*
 * Base presenter for cart screens. It adds synchronized access to the attached UI and leaves every
 * lifecycle hook and event handler empty for subclasses to override.
 */
package app.cart.core.state.base;

import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import app.cart.core.params.CartRouteParams;

public class CartEventPresenter<UI extends CartView> extends BasePresenter<UI> {

    /**
     * Synchronized on the presenter instance; it only forwards to the base implementation.
     */
    @Override
    public synchronized UI getUI() {
        return super.getUI();
    }

    /**
     * Delegates to createEmptyUi, which returns null here, so a subclass that wants a placeholder
     * UI overrides createEmptyUi instead.
     */
    protected IBaseUI createNullObject() {
        return createEmptyUi();

    }

    protected UI createEmptyUi() {
        return null;
    }

    @Override
    protected void onAttach(UI baseUI) {

    }

    @Override
    protected void onDetach(UI baseUI) {

    }

    protected void onSuspend() {

    }

    /**
     * Each event type, CartRouteParams and BaseEvent, has its own overload; subclasses override
     * the one they handle.
     */
    public void onEventMainThread(CartRouteParams baseEvent) {

    }

    public void onEventMainThread(BaseEvent baseEvent) {

    }

    public void onEvent(CartRouteParams baseEvent) {

    }

    public void onEvent(BaseEvent baseEvent) {

    }
}
