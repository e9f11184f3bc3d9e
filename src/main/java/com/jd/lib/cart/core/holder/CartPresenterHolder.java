package com.jd.lib.cart.core.holder;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.weltetia.cleanmvp.ui.BaseFragment;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.cart.CartBaseTool;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.entity.cart.CartSummary;

import java.util.ArrayList;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;
import app.cart.core.state.base.CartCheckPresenter;
import app.cart.presenter.view.CartListView;

/**
 * Row holder wired to a presenter and a view; either may be null, so every call into them is
 * guarded.
 */
public class CartPresenterHolder<P extends CartCheckPresenter, V extends CartListView> extends CartBaseHolder {

    public P presenter;
    public V view;

    public CartPresenterHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
    }

    public BaseFragment getBaseFragment() {
        BaseFragment baseFragment = null;
        if (view != null) {
            baseFragment = view.getFragment();
        }
        return baseFragment;
    }

    protected Object getItem(int parentPosition) {
        Object visibleBean = null;
        if (view != null) {
            visibleBean = view.getItemAt(parentPosition);
        }
        return visibleBean;
    }

    public Fragment getFragment() {
        return view == null ? null : view.getFragment();
    }

    public boolean isAllChecked() {
        return view != null && view.isAllChecked();
    }

    /**
     * Mirrors presenter.editMode; false when no presenter is set.
     */
    public boolean isEditMode() {
        boolean editMode = false;
        if (presenter != null) {
            editMode = presenter.editMode;
        }
        return editMode;
    }

    /**
     * Adds or removes a sku or suit in the shared selection state, then refreshes the view
     * and the check-all button.
     */
    public void updateSelection(boolean checked, CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit) {
        // Argument shapes: suit null means a standalone sku, which must then be non-null. suit with
        // sku and parentSuit null means the whole suit. suit with sku means one sku inside suit.
        // suit with parentSuit and no sku means suit nested in parentSuit. selectedCount moves by
        // one for each affected sku whose special id carries flag 7.
        if (checked) {
            if (suit == null) {
                CartSkuSummary cartSkuSummary = new CartSkuSummary(sku.getSkuId(), sku.getNum());
                cartSkuSummary.skuUuid = sku.skuUuid;
                cartSkuSummary.storeId = sku.storeId;
                cartSkuSummary.vskuId = sku.vskuId;
                // Replaces any earlier entry for this sku id.
                CartState.getInstance().getSelectedSkuMap().put(sku.getSkuId(), cartSkuSummary);
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                    CartState.getInstance().selectedCount++;
                }
            } else if (sku == null && parentSuit == null) {
                CartPackSummary cartPackSummary = new CartPackSummary(suit.getSuitId(),
                        suit.getNum(), suit.getsType());
                cartPackSummary.skuUuid = suit.skuUuid;
                cartPackSummary.storeId = suit.storeId;
                cartPackSummary.vskuId = suit.vskuId;
                cartPackSummary.itemType = suit.itemType;
                // Only children with itemType 1 are taken as skus; the new entry replaces any
                // partial selection stored for this suit, whose skus are already counted.
                CartPackSummary oldPackSummary = CartState.getInstance()
                        .getSelectedPackMap().get(suit.getSuitId());
                ArrayList<CartSummary> skuSummaries = new ArrayList<CartSummary>();
                ArrayList<CartSummary> children = suit.getChildItems();
                int childCount = children.size();
                for (int i = 0; i < childCount; i++) {
                    if (children.get(i).itemType == 1) {
                        CartResponseSku childSku = (CartResponseSku) children.get(i);
                        CartSkuSummary cartSkuSummary = new CartSkuSummary(childSku.getSkuId(), childSku.getNum());
                        cartSkuSummary.skuUuid = childSku.skuUuid;
                        cartSkuSummary.storeId = childSku.storeId;
                        cartSkuSummary.vskuId = childSku.vskuId;
                        if (CartBaseTool.isSpecial(childSku.getSpecialId(), 7)
                                && (oldPackSummary == null || oldPackSummary.getSku(childSku.getSkuId()) == null)) {
                            CartState.getInstance().selectedCount++;
                        }
                        skuSummaries.add(cartSkuSummary);
                    }
                }
                cartPackSummary.setChildItems(skuSummaries);
                CartState.getInstance().getSelectedPackMap().put(suit.getSuitId(), cartPackSummary);
            } else if (sku != null) {
                // Adds sku to the suit's existing entry, or creates an entry from suit's fields when
                // the suit had none.
                CartPackSummary cartPackSummary = CartState.getInstance()
                        .getSelectedPackMap().get(suit.getSuitId());
                CartSkuSummary cartSkuSummary = new CartSkuSummary(sku.getSkuId(),
                        sku.getNum());
                cartSkuSummary.skuUuid = sku.skuUuid;
                cartSkuSummary.storeId = sku.storeId;
                cartSkuSummary.vskuId = sku.vskuId;
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                    CartState.getInstance().selectedCount++;
                }
                if (cartPackSummary != null) {
                    cartPackSummary.addSku(cartSkuSummary);

                } else {
                    cartPackSummary = new CartPackSummary(suit.getSuitId(), suit.getNum(), suit.getsType());
                    cartPackSummary.skuUuid = suit.skuUuid;
                    cartPackSummary.storeId = suit.storeId;
                    cartPackSummary.vskuId = suit.vskuId;
                    cartPackSummary.itemType = suit.itemType;
                    cartPackSummary.addSku(cartSkuSummary);
                }
                CartState.getInstance().getSelectedPackMap().put(suit.getSuitId(), cartPackSummary);

            } else if (parentSuit != null) {
                // suit is stored as a child of the parent suit's entry under its pack id, and skipped
                // if it is already there.
                CartPackSummary parentPackSummary =
                        CartState.getInstance()
                                .getSelectedPackMap().get(parentSuit.getSuitId());

                if (parentPackSummary != null) {
                    if (parentPackSummary.getSku(suit.getPackId()) == null) {
                        parentPackSummary.addSku(suit);
                    }
                } else {
                    parentPackSummary = new CartPackSummary(parentSuit.getSuitId(),
                            parentSuit.getNum(), parentSuit.getsType());
                    parentPackSummary.skuUuid = parentSuit.skuUuid;
                    parentPackSummary.storeId = parentSuit.storeId;
                    parentPackSummary.vskuId = parentSuit.vskuId;
                    parentPackSummary.itemType = parentSuit.itemType;
                    parentPackSummary.addSku(suit);
                }
                // selectedCount counts the flagged skus inside suit, not suit itself.
                ArrayList<CartSummary> children = suit.getChildItems();
                int childCount = children.size();
                for (int i = 0; i < childCount; i++) {
                    CartSummary child = children.get(i);
                    if (child.itemType == 1
                            && CartBaseTool.isSpecial(((CartResponseSku) child).getSpecialId(), 7)) {
                        CartState.getInstance().selectedCount++;
                    }

                }
                CartState.getInstance().getSelectedPackMap().put(parentSuit.getSuitId(), parentPackSummary);


            }
            if (view != null) {
                view.refresh();
            }

        } else {
            // Unchecking mirrors the branches above and decrements selectedCount for the same
            // skus.
            if (suit == null) {
                CartState.getInstance().getSelectedSkuMap().remove(sku.getSkuId());
                if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                    CartState.getInstance().selectedCount--;
                }
            } else if (sku == null && parentSuit == null) {
                // Removing the whole suit entry also drops any children that were selected one by
                // one; only the children the entry held are uncounted.
                CartPackSummary oldPackSummary = CartState.getInstance()
                        .getSelectedPackMap().remove(suit.getSuitId());
                ArrayList<CartSummary> children = suit.getChildItems();
                int childCount = children.size();
                for (int i = 0; i < childCount; i++) {
                    if (children.get(i).itemType == 1) {
                        CartResponseSku childSku = (CartResponseSku) children.get(i);
                        if (CartBaseTool.isSpecial(childSku.getSpecialId(), 7)
                                && oldPackSummary != null && oldPackSummary.getSku(childSku.getSkuId()) != null) {
                            CartState.getInstance().selectedCount--;
                        }
                    }
                }
            } else {
                CartPackSummary cartPackSummary = null;
                // The entry is looked up under the parent suit when there is one, otherwise under
                // suit.
                if (parentSuit == null) {
                    cartPackSummary = CartState.getInstance()
                            .getSelectedPackMap().get(suit.getSuitId());
                } else {
                    cartPackSummary = CartState.getInstance()
                            .getSelectedPackMap().get(parentSuit.getSuitId());
                }

                if (sku != null) {
                    if (cartPackSummary != null) {
                        cartPackSummary.removeSku(sku.getSkuId());
                        CartState.getInstance().getSelectedPackMap().put(suit.getSuitId(), cartPackSummary);

                    }
                    if (CartBaseTool.isSpecial(sku.getSpecialId(), 7)) {
                        CartState.getInstance().selectedCount--;
                    }
                } else if (parentSuit != null) {
                    if (cartPackSummary != null) {
                        cartPackSummary.removeSku(suit.getPackId());
                        CartState.getInstance().getSelectedPackMap().put(parentSuit.getSuitId(), cartPackSummary);
                    }

                    // As when checking, only flagged skus inside the nested suit change
                    // selectedCount.
                    ArrayList<CartSummary> children = suit.getChildItems();
                    int childCount = children.size();
                    for (int i = 0; i < childCount; i++) {
                        CartSummary child = children.get(i);
                        if (child.itemType == 1
                                && CartBaseTool.isSpecial(((CartResponseSku) child).getSpecialId(), 7)) {
                            CartState.getInstance().selectedCount--;
                        }

                    }
                }

            }
            if (view != null) {
                view.refresh();
            }
        }
        // Passes false only when at least one counted item is selected and selectedCount equals
        // CartUtil.countCartItems(). For example, 3 of 3 passes false, while 2 of 3 or 0 of 0 pass
        // true.
        if (CartState.getInstance().selectedCount != 0
                && CartState.getInstance().selectedCount == CartUtil.countCartItems()) {
            if (view != null) {
                view.setCheckAllEnabled(false);
            }
        } else {
            if (view != null) {
                view.setCheckAllEnabled(true);
            }
        }
    }

    /**
     * Subclasses call this first and then cast data to their own row type.
     */
    public void bind(BaseActivity activity, Object data, int position) {
        this.activity = activity;
        this.position = position;
    }

    // The adapter's entry point: reaches the most derived bind.
    public void bindView(BaseActivity activity, Object data, int position) {
        bind(activity, data, position);
    }

    /**
     * Builds a one-item pack summary list for the given suit or sku with the given quantity
     * and passes it to the view.
     */
    public void showSummaries(CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit, int quantity) {
        ArrayList<CartPackSummary> cartPackSummaryList = new ArrayList<>();
        CartPackSummary cartPackSummary;
        // With no sku, a top-level suit is sent with the new quantity. A suit inside parentSuit
        // goes as a child keyed by its pack id with the new quantity, while the parent keeps its
        // own count. suit must be non-null in every branch.
        if (sku == null) {
            if (parentSuit == null) {
                cartPackSummary = new CartPackSummary(suit.getSuitId(), quantity, suit.getsType());
            } else {
                cartPackSummary = new CartPackSummary(parentSuit.getSuitId(), parentSuit.getNum(), parentSuit.getsType());
                CartSkuSummary cartSkuSummary = new CartSkuSummary(suit.getPackId(), quantity);
                // A nested child's type is "29" under a parent of itemType 12, and "24" otherwise.
                if (parentSuit.itemType == 12) {
                    cartSkuSummary.setsType("29");
                } else {
                    cartSkuSummary.setsType("24");
                }
                cartPackSummary.addSku(cartSkuSummary);
            }
        } else {
            // With a sku, the suit keeps its current count and only the sku carries the new
            // quantity.
            cartPackSummary = new CartPackSummary(suit.getSuitId(), suit.getNum(), suit.getsType());
            CartSkuSummary cartSkuSummary = new CartSkuSummary(sku.getSkuId(), quantity);
            cartPackSummary.addSku(cartSkuSummary);
        }
        cartPackSummaryList.add(cartPackSummary);
        if (view != null) {
            // The list always holds exactly one pack; it is sent silenced, with no sku list and no
            // local sync.
            view.showCartItems(this.activity, null, cartPackSummaryList, true, false, null);
        }
    }

}
