package app.cart.core.state.base;

import app.cart.presenter.view.CartListView;

public class CartCheckPresenter<UI extends CartListView> extends CartEventPresenter<UI> {
    /**
     * Edit mode: EditToggleClickListener turns it on and off, the fragment and the presenters read
     * it, and holders read it through isEditMode.
     */
    public boolean editMode = false;
}
