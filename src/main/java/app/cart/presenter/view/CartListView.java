/*
 * Contract that the cart list screen fulfils for presenters and row holders. It covers rendering
 * sku and pack lists, showing the quantity picker, refreshing, reporting the check-all state, and
 * exposing adapter items and the host fragment.
 */
package app.cart.presenter.view;

import android.view.ViewGroup;

import app.cart.core.adapter.CartBaseAdapter;
import app.cart.core.dialog.CartCountDialog;
import app.cart.core.state.base.CartView;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseInfo;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.frame.IMyActivity;

import java.util.ArrayList;

public interface CartListView extends CartView {

    /**
     * Row holders call this with a null sku list, a one-pack list, isSilenced true, syncLocalCart
     * false and a null anchor.
     */
    void showCartItems(IMyActivity activity,
                       ArrayList<CartSkuSummary> skuList,
                       ArrayList<CartPackSummary> packList,
                       boolean isSilenced,
                       boolean syncLocalCart,
                       ViewGroup anchorView
                      );

    /**
     * Holders pass false when the selected count equals the cart's item count and is not zero, and
     * true otherwise.
     */
    void setCheckAllEnabled(boolean status);

    BaseFragment getFragment();

    void showQuantityPicker(
            int initialNum,
            int minNum,
            int maxNum,
            int type,
            boolean editable,
            CartCountDialog.CountChangeListener countChangeListener
                           );

    void showCartInfo(CartResponseInfo info, boolean isSave);

    void refresh();

    void updateCount(int messageType, int count);

    boolean isAllChecked();

    void setCheckAllState(boolean checked);

    /**
     * Holders use this to find a row's parent by position; the result may be a suit, a shop or
     * another row object.
     */
    Object getItemAt(int index);

    CartBaseAdapter getCartAdapter();
}
