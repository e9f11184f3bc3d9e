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
     * Mirrors presenter.loaded; false when no presenter is set.
     */
    public boolean hasPendingUpdate() {
        boolean loaded = false;
        if (presenter != null) {
            loaded = presenter.loaded;
        }
        return loaded;
    }

    /**
     * Adds or removes a sku or suit in the shared selection state, then refreshes the view
     * and the check-all button.
     */
    public void updateSelection(boolean checked, CartResponseSuit p, CartResponseSku s, CartResponseSuit parentSuit) {
        // Argument shapes: p null means a standalone sku s, which must then be non-null. p with s
        // and parentSuit null means the whole suit. p with s means one sku inside suit p. p with
        // parentSuit and no s means suit p nested in parentSuit. selectedCount moves by one for
        // each affected sku whose special id carries flag 7.
        if (checked) {
            if (p == null) {
                CartSkuSummary cartSkuSummary = new CartSkuSummary(s.getSkuId(), s.getNum());
                cartSkuSummary.skuUuid = s.skuUuid;
                cartSkuSummary.storeId = s.storeId;
                cartSkuSummary.vskuId = s.vskuId;
                // Replaces any earlier entry for this sku id.
                CartState.getInstance().getSelectedSkuMap().put(s.getSkuId(), cartSkuSummary);
                if (CartBaseTool.isSpecial(s.getSpecialId(), 7)) {
                    CartState.getInstance().selectedCount++;
                }
            } else if (s == null && parentSuit == null) {
                CartPackSummary cartPackSummary = new CartPackSummary(p.getSuitId(),
                        p.getNum(), p.getsType());
                cartPackSummary.skuUuid = p.skuUuid;
                cartPackSummary.storeId = p.storeId;
                cartPackSummary.vskuId = p.vskuId;
                cartPackSummary.itemType = p.itemType;
                // Only children with itemType 1 are taken as skus; the new entry replaces any
                // partial selection stored for this suit, whose skus are already counted.
                CartPackSummary oldPackSummary = (CartPackSummary) CartState.getInstance()
                        .getSelectedPackMap().get(p.getSuitId());
                ArrayList<CartSummary> li = new ArrayList<CartSummary>();
                ArrayList<CartSummary> rli = p.getChildItems();
                int rlicount = rli.size();
                for (int i = 0; i < rlicount; i++) {
                    if (rli.get(i).itemType == 1) {
                        CartResponseSku crs = (CartResponseSku) rli.get(i);
                        CartSkuSummary cartSkuSummary = new CartSkuSummary(crs.getSkuId(), crs.getNum());
                        cartSkuSummary.skuUuid = crs.skuUuid;
                        cartSkuSummary.storeId = crs.storeId;
                        cartSkuSummary.vskuId = crs.vskuId;
                        if (CartBaseTool.isSpecial(crs.getSpecialId(), 7)
                                && (oldPackSummary == null || oldPackSummary.getSku(crs.getSkuId()) == null)) {
                            CartState.getInstance().selectedCount++;
                        }
                        li.add(cartSkuSummary);
                    }
                }
                cartPackSummary.setChildItems(li);
                CartState.getInstance().getSelectedPackMap().put(p.getSuitId(), cartPackSummary);
            } else if (s != null) {
                // Adds s to the suit's existing entry, or creates an entry from p's fields when
                // the suit had none.
                CartPackSummary cartPackSummary = (CartPackSummary) CartState.getInstance()
                        .getSelectedPackMap().get(p.getSuitId());
                CartSkuSummary cartSkuSummary = new CartSkuSummary(s.getSkuId(),
                        s.getNum());
                cartSkuSummary.skuUuid = s.skuUuid;
                cartSkuSummary.storeId = s.storeId;
                cartSkuSummary.vskuId = s.vskuId;
                if (CartBaseTool.isSpecial(s.getSpecialId(), 7)) {
                    CartState.getInstance().selectedCount++;
                }
                if (cartPackSummary != null) {
                    cartPackSummary.addSku(cartSkuSummary);

                } else {
                    cartPackSummary = new CartPackSummary(p.getSuitId(), p.getNum(), p.getsType());
                    cartPackSummary.skuUuid = p.skuUuid;
                    cartPackSummary.storeId = p.storeId;
                    cartPackSummary.vskuId = p.vskuId;
                    cartPackSummary.itemType = p.itemType;
                    cartPackSummary.addSku(cartSkuSummary);
                }
                CartState.getInstance().getSelectedPackMap().put(p.getSuitId(), cartPackSummary);

            } else if (parentSuit != null) {
                // p is stored as a child of the parent suit's entry under its pack id, and skipped
                // if it is already there.
                CartPackSummary parentPackSummary =
                        (CartPackSummary) CartState.getInstance()
                                .getSelectedPackMap().get(parentSuit.getSuitId());

                if (parentPackSummary != null) {
                    if (parentPackSummary.getSku(p.getPackId()) == null) {
                        parentPackSummary.addSku(p);
                    }
                } else {
                    parentPackSummary = new CartPackSummary(parentSuit.getSuitId(),
                            parentSuit.getNum(), parentSuit.getsType());
                    parentPackSummary.skuUuid = parentSuit.skuUuid;
                    parentPackSummary.storeId = parentSuit.storeId;
                    parentPackSummary.vskuId = parentSuit.vskuId;
                    parentPackSummary.itemType = parentSuit.itemType;
                    parentPackSummary.addSku(p);
                }
                // selectedCount counts the flagged skus inside p, not p itself.
                ArrayList<CartSummary> listSku = p.getChildItems();
                int lc = listSku.size();
                for (int i = 0; i < lc; i++) {
                    CartSummary tmpSum = listSku.get(i);
                    if (tmpSum.itemType == 1
                            && CartBaseTool.isSpecial(((CartResponseSku) tmpSum).getSpecialId(), 7)) {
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
            if (p == null) {
                CartState.getInstance().getSelectedSkuMap().remove(s.getSkuId());
                if (CartBaseTool.isSpecial(s.getSpecialId(), 7)) {
                    CartState.getInstance().selectedCount--;
                }
            } else if (s == null && parentSuit == null) {
                // Removing the whole suit entry also drops any children that were selected one by
                // one; only the children the entry held are uncounted.
                CartPackSummary oldPackSummary = (CartPackSummary) CartState.getInstance()
                        .getSelectedPackMap().remove(p.getSuitId());
                ArrayList<CartSummary> rli = p.getChildItems();
                int rlicount = rli.size();
                for (int i = 0; i < rlicount; i++) {
                    if (rli.get(i).itemType == 1) {
                        CartResponseSku crs = (CartResponseSku) rli.get(i);
                        if (CartBaseTool.isSpecial(crs.getSpecialId(), 7)
                                && oldPackSummary != null && oldPackSummary.getSku(crs.getSkuId()) != null) {
                            CartState.getInstance().selectedCount--;
                        }
                    }
                }
            } else {
                CartPackSummary cartPackSummary = null;
                // The entry is looked up under the parent suit when there is one, otherwise under
                // p.
                if (parentSuit == null) {
                    cartPackSummary = (CartPackSummary) CartState.getInstance()
                            .getSelectedPackMap().get(p.getSuitId());
                } else {
                    cartPackSummary = (CartPackSummary) CartState.getInstance()
                            .getSelectedPackMap().get(parentSuit.getSuitId());
                }

                if (s != null) {
                    if (cartPackSummary != null) {
                        cartPackSummary.removeSku(s.getSkuId());
                        CartState.getInstance().getSelectedPackMap().put(p.getSuitId(), cartPackSummary);

                    }
                    if (CartBaseTool.isSpecial(s.getSpecialId(), 7)) {
                        CartState.getInstance().selectedCount--;
                    }
                } else if (parentSuit != null) {
                    if (cartPackSummary != null) {
                        cartPackSummary.removeSku(p.getPackId());
                        CartState.getInstance().getSelectedPackMap().put(parentSuit.getSuitId(), cartPackSummary);
                    }

                    // As when checking, only flagged skus inside nested suit p change
                    // selectedCount.
                    ArrayList<CartSummary> listSku = p.getChildItems();
                    int lc = listSku.size();
                    for (int i = 0; i < lc; i++) {
                        CartSummary tmpSum = listSku.get(i);
                        if (tmpSum.itemType == 1
                                && CartBaseTool.isSpecial(((CartResponseSku) tmpSum).getSpecialId(), 7)) {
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
     * Subclasses call this first and then cast o to their own row type.
     */
    public void bind(BaseActivity activity, Object o, int position) {
        this.activity = activity;
        this.position = position;
    }

    // The adapter's entry point: reaches the most derived bind.
    public void bindView(BaseActivity activity, Object o, int position) {
        bind(activity, o, position);
    }

    /**
     * Builds a one-item pack summary list for the given suit or sku with the given quantity
     * and passes it to the view.
     */
    public void showSummaries(CartResponseSuit crs, CartResponseSku csk, CartResponseSuit parentSuit, int quantity) {
        ArrayList<CartPackSummary> cartPackSummaryList = new ArrayList<>();
        CartPackSummary cartPackSummary;
        // With no sku, a top-level suit is sent with the new quantity. A suit inside parentSuit
        // goes as a child keyed by its pack id with the new quantity, while the parent keeps its
        // own count. crs must be non-null in every branch.
        if (csk == null) {
            if (parentSuit == null) {
                cartPackSummary = new CartPackSummary(crs.getSuitId(), quantity, crs.getsType());
            } else {
                cartPackSummary = new CartPackSummary(parentSuit.getSuitId(), parentSuit.getNum(), parentSuit.getsType());
                CartSkuSummary cartSkuSummary = new CartSkuSummary(crs.getPackId(), quantity);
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
            cartPackSummary = new CartPackSummary(crs.getSuitId(), crs.getNum(), crs.getsType());
            CartSkuSummary cartSkuSummary = new CartSkuSummary(csk.getSkuId(), quantity);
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
