/*
 * Binds a pack's header row in the cart, which holds two parts in one layout. The check part
 * (checkbox, tag, name) is used when the suit's itemType is 3, and the entry part (label, tip and
 * a tappable container) is used for other items. The constructor hides both parts, and bindView
 * shows one of them. In edit mode the check part reads its state from CartState's selected pack
 * map, otherwise from the suit, and installs a matching listener. The item click sends tracking
 * events and opens a purchase list, a product list or a web page, chosen from the suit's promotion
 * fields.
 */
package com.weltetia.global.bundles.cart.holder;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.lib.cart.core.holder.SuitHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkProductListHelper;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.core.CartExposureCollector;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;

import java.util.ArrayList;
import java.util.Iterator;

public class CartPackViewHolder extends SuitHolder<ShopGlobalCarPresenter, CartFragmentView> {
    private CheckHolder checkHolder;
    private EntryHolder entryHolder;

    /**
     * Check part of the row. As an inner class it reaches the outer holder's edit mode, and
     * packHolder exposes that outer holder to the listeners.
     */
    class CheckHolder extends ViewHolderBase {
        final CartPackViewHolder packHolder = CartPackViewHolder.this;
        private RelativeLayout rowLayout;
        private CheckBox checkBox;
        private TextView tagView;
        private TextView nameView;

        CheckHolder(View view) {
            super(view);
            rowLayout = view.findViewById(R.id.bv);
            checkBox = view.findViewById(R.id.bu);
            tagView = view.findViewById(R.id.br);
            nameView = view.findViewById(R.id.bx);
        }

        void bindSuit(final CartResponseSuit suit, final CartResponseSuit parentSuit) {
            // The root click is cleared so that only the checkbox reacts in this part.
            this.root.setOnClickListener(null);
            this.rowLayout.setVisibility(View.VISIBLE);
            // In edit mode the checkbox shows the edit selection, not the suit's own checked flag.
            // A top-level pack counts as selected when its suit id is a key of the selected pack
            // map. A nested pack counts only when its parent's summary holds an entry for its pack
            // id.
            if (CartPackViewHolder.this.isEditMode()) {
                boolean containsKey;
                if (parentSuit == null) {
                    containsKey = CartState.getInstance().getSelectedPackMap().containsKey(suit.getSuitId());
                } else {
                    CartPackSummary summary = CartState.getInstance().getSelectedPackMap().get(parentSuit.getSuitId());
                    if (summary == null || summary.getSku(suit.getPackId()) == null) {
                        containsKey = false;
                    } else {
                        containsKey = true;
                    }
                }
                // Checked state and background drawable are set together, so a rebound view shows
                // both from the same value.
                if (containsKey) {
                    this.checkBox.setChecked(true);
                    this.checkBox.setBackgroundResource(R.drawable.cl);
                } else {
                    this.checkBox.setChecked(false);
                    this.checkBox.setBackgroundResource(R.drawable.ck);
                }
                // Edit mode uses PackCheckListener and normal mode uses SuitCheckListener. Each
                // holds this part plus the current suit and parent suit.
                this.checkBox.setOnClickListener(new PackCheckListener(this, suit, parentSuit));
            } else {
                boolean isChecked = suit.isChecked();
                if (isChecked) {
                    this.checkBox.setBackgroundResource(R.drawable.cl);
                } else {
                    this.checkBox.setBackgroundResource(R.drawable.ck);
                }
                this.checkBox.setChecked(isChecked);
                this.checkBox.setOnClickListener(new SuitCheckListener(this, suit, parentSuit));
            }
            this.nameView.setText(suit.name);
            this.tagView.setText(suit.suitLabel);
            this.tagView.setBackgroundResource(R.drawable.d);
            this.tagView.setPadding(DPIUtil.dip2px(4.0f), DPIUtil.dip2px(1.0f), DPIUtil.dip2px(4.0f), DPIUtil.dip2px(1.0f));
            this.nameView.setTextColor(this.root.getContext().getResources().getColor(R.color.a5));
            this.nameView.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * Entry part of the row. container is the tappable area whose visibility bindView decides.
     */
    static class EntryHolder extends ViewHolderBase {
        View container;
        TextView labelView;
        TextView tipView;

        EntryHolder(View view) {
            super(view);
            container = view.findViewById(R.id.bo);
            labelView = view.findViewById(R.id.bp);
            tipView = view.findViewById(R.id.bq);
        }

        /**
         * The hidden state uses INVISIBLE, not GONE, so the container keeps its space in the
         * row.
         */
        void setContainerVisible(boolean visible) {
            if (visible) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Common base for both parts, holding the root view that each part shows or hides.
     */
    static class ViewHolderBase {
        View root;

        ViewHolderBase(View view) {
            this.root = view;
        }

        /**
         * GONE: the part takes no layout space.
         */
        void hide() {
            this.root.setVisibility(View.GONE);
        }
    }

    public CartPackViewHolder(View view) {
        super(view);
        // Both parts start hidden. bindView makes one visible and hides the other.
        checkHolder = new CheckHolder(view.findViewById(R.id.bw));
        entryHolder = new EntryHolder(view.findViewById(R.id.bn));
        checkHolder.hide();
        entryHolder.hide();
    }

    // Entry point through which the check listeners reach the holder's check update.
    static void updateSuitCheckState(CartPackViewHolder holder, boolean checked, CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit) {
        holder.updateSelection(checked, suit, null, parentSuit);
    }

    /**
     * Installed on the whole item view. Clicks are ignored in edit mode and when isRecentlyClicked
     * reports a recent click.
     */
    private void bindSuitClick(final CartResponseSuit suit) {
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRecentlyClicked() || isEditMode()) {
                    return;
                }
                // types[0] is a category and types[1] a state, and both are only used in tracking
                // labels. sType "11" gives category 0. sType "16" gives 2 when fullRefundType is
                // 24, 3 when the add-money amount is positive, and 1 otherwise. Any other sType
                // leaves both values at 0.
                int[] types = new int[2];
                if ("11".equals(suit.getsType())) {
                    types[0] = 0;
                    // True only when the suit is checked and has also reached its condition.
                    if (suit.isChecked() && (!suit.isChecked() || suit.isReachCondition)) {
                        types[1] = 1;
                    } else {
                        types[1] = 0;
                    }
                } else if ("16".equals(suit.getsType())) {
                    if (suit.fullRefundType == 24) {
                        types[0] = 2;
                        // Example: sType "16", fullRefundType 24, condition reached and a
                        // non-empty gift list give types {2, 5}, so the label event below carries
                        // promotionId + "_2_5".
                        if (suit.isReachCondition) {
                            if (hasGifts(CartPackViewHolder.this, suit)) {
                                types[1] = 5;
                            } else {
                                types[1] = 3;
                            }
                        } else {
                            types[1] = 0;
                        }
                    } else if (suit.getAddMoney() > 0.0d) {
                        types[0] = 3;
                        if (suit.isChecked() && (!suit.isChecked() || suit.isReachCondition)) {
                            if (hasGifts(CartPackViewHolder.this, suit)) {
                                types[1] = 5;
                            } else {
                                types[1] = 3;
                            }
                        } else {
                            types[1] = 0;
                        }
                    } else {
                        types[0] = 1;
                        if (suit.isChecked() && (!suit.isChecked() || suit.isReachCondition)) {
                            if (hasGifts(CartPackViewHolder.this, suit)) {
                                types[1] = 4;
                            } else {
                                types[1] = 2;
                            }
                        } else {
                            types[1] = 0;
                        }
                    }
                }
                // A state of 0, which includes every sType other than "11" and "16", also sends
                // the buy-more event before the navigation below.
                if (types[1] == 0) {
                    CartUtil.sendCartEvent(activity, "Shopcart_BuyMore", suit.promotionId, getFragment(), "");
                }
                CartResponseSku sku = null;
                String skuId = "";
                String tip = "";
                // Three paths follow. fullRefundType 24 with a promotion id opens the purchase
                // list with the first product's image, title and price. Any other suit with a
                // promotion id opens the product list with the suit's price text. A suit with no
                // promotion id opens linkUrl as a web page. With fullRefundType 24 and no
                // promotion id, nothing further happens.
                if (suit.fullRefundType == 24) {
                    if (!TextUtils.isEmpty(suit.promotionId)) {
                        CartUtil.sendCartEvent(activity, "Shopcart_Label", suit.promotionId + "_" + types[0] + "_" + types[1], getFragment(), "");
                        // The product is the first child when its itemType is 1; otherwise it is
                        // the first child of that first child, cast as a suit. Without children,
                        // sku stays null and empty strings are sent.
                        if (suit.getChildItems() != null && suit.getChildItems().size() > 0) {
                            CartSummary firstItem = suit.getChildItems().get(0);
                            if (firstItem.itemType == 1) {
                                sku = (CartResponseSku) firstItem;
                            } else {
                                ArrayList<CartSummary> childItems = ((CartResponseSuit) firstItem).getChildItems();
                                if (childItems != null && childItems.size() > 0) {
                                    sku = (CartResponseSku) childItems.get(0);
                                }
                            }
                        }
                        String imgUrl;
                        String name;
                        String priceShow;
                        if (sku != null) {
                            skuId = sku.getSkuId();
                            imgUrl = sku.getImgUrl();
                            name = sku.getName();
                            priceShow = sku.getPriceShow();
                            // The tip is the title of the first selectable promotion whose
                            // checkType is 1. It stays empty if none matches.
                            ArrayList<CartPromotion> canSelectPromotions = sku.getCanSelectPromotions();
                            if (canSelectPromotions != null) {
                                Iterator<CartPromotion> iterator = canSelectPromotions.iterator();
                                while (iterator.hasNext()) {
                                    CartPromotion promotion = iterator.next();
                                    if (promotion.checkType == 1) {
                                        tip = promotion.title;
                                        break;
                                    }
                                }
                            }
                        } else {
                            imgUrl = "";
                            name = "";
                            priceShow = "";
                        }
                        // Exceptions while building the bundle or starting the activity are logged
                        // and not rethrown, so they do not leave the click handler.
                        try {
                            Bundle bundle = new Bundle();
                            bundle.putString("skuId", skuId);
                            bundle.putString("activityId", suit.promotionId);
                            bundle.putString("tip", tip);
                            bundle.putInt("inlet", 1);
                            bundle.putString("productImage", imgUrl);
                            bundle.putString("productTitle", name);
                            bundle.putString("productPrice", priceShow);
                            DeepLinkProductListHelper.startPurchaseListActivity(activity, bundle);
                        } catch (Exception e) {
                            if (Log.E) {
                                Log.e("CartPackViewHolder", " -->> " + e.getMessage());
                            }
                        }
                    }
                } else if (!TextUtils.isEmpty(suit.promotionId)) {
                    CartUtil.sendCartEvent(activity, "Shopcart_Label", suit.promotionId + "_" + types[0] + "_" + types[1], getFragment(), "");
                    if (suit.getChildItems() != null && suit.getChildItems().size() > 0) {
                        CartSummary firstItem = suit.getChildItems().get(0);
                        if (firstItem.itemType == 1) {
                            sku = (CartResponseSku) firstItem;
                        } else {
                            ArrayList<CartSummary> childItems = ((CartResponseSuit) firstItem).getChildItems();
                            if (childItems != null && childItems.size() > 0) {
                                sku = (CartResponseSku) childItems.get(0);
                            }
                        }
                    }
                    if (sku != null) {
                        skuId = sku.getSkuId();
                        ArrayList<CartPromotion> canSelectPromotions = sku.getCanSelectPromotions();
                        if (canSelectPromotions != null) {
                            Iterator<CartPromotion> iterator = canSelectPromotions.iterator();
                            while (iterator.hasNext()) {
                                CartPromotion promotion = iterator.next();
                                if (promotion.checkType == 1) {
                                    tip = promotion.title;
                                    break;
                                }
                            }
                        }
                    }
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("skuId", skuId);
                        bundle.putString("activityId", suit.promotionId);
                        bundle.putString("tip", tip);
                        bundle.putInt("inlet", 1);
                        // This path sends the suit's own price text and description instead of the
                        // product's image, title and price.
                        bundle.putString("priceShow", suit.priceShow);
                        bundle.putString("priceDesc", suit.priceDesc);
                        // Only this path checks the activity for null before starting the screen.
                        BaseActivity baseActivity = activity;
                        if (baseActivity != null) {
                            DeepLinkProductListHelper.startProductListActivity(baseActivity, bundle);
                        }
                    } catch (Exception e) {
                        if (Log.E) {
                            Log.e("CartPackViewHolder", " -->> " + e.getMessage());
                        }
                    }
                } else {
                    CartUtil.sendCartEvent(activity, "Shopcart_Label", suit.linkUrl + "_" + types[0] + "_" + types[1], getFragment(), "");
                    CartTrackHelper.openMWebUrl(activity, suit.linkUrl);
                }
            }
        });
    }

    /**
     * True when the suit has a non-null, non-empty gift list.
     */
    static boolean hasGifts(CartPackViewHolder holder, CartResponseSuit suit) {
        return suit.getGifts() != null && suit.getGifts().size() > 0;
    }

    @Override
    public void bindView(BaseActivity baseActivity, Object data, int position) {
        super.bindView(baseActivity, data, position);
        // itemType 3 selects the check part; every other itemType uses the entry part.
        if (this.suit.itemType == 3) {
            this.checkHolder.root.setVisibility(View.VISIBLE);
            this.entryHolder.hide();
            // The parent is looked up by the suit's parentPosition. Anything there that is not a
            // CartResponseSuit is treated as no parent.
            Object item = getItem(this.suit.parentPosition);
            CartResponseSuit parentSuit = item instanceof CartResponseSuit ? (CartResponseSuit) item : null;
            this.checkHolder.bindSuit(this.suit, parentSuit);
        } else {
            this.entryHolder.root.setVisibility(View.VISIBLE);
            this.checkHolder.hide();
            EntryHolder entry = this.entryHolder;
            CartResponseSuit suit = this.suit;
            // Empty label and tip are set to an empty string explicitly, so text from an earlier
            // bind is cleared.
            if (TextUtils.isEmpty(suit.entryLabel)) {
                entry.labelView.setText("");
            } else {
                entry.labelView.setText(suit.entryLabel);
            }
            if (TextUtils.isEmpty(suit.getSuitTip())) {
                entry.tipView.setText("");
            } else {
                entry.tipView.setText(suit.getSuitTip());
            }
            // The container shows only when the suit has something to open (a link, a promotion id
            // or fullRefundType 24), the cart is not in edit mode, and the entry label is
            // non-empty; otherwise it is INVISIBLE. Example: promotion id set, not editing and a
            // non-empty label give a visible container.
            if (TextUtils.isEmpty(this.suit.linkUrl) && TextUtils.isEmpty(this.suit.promotionId)
                    && this.suit.fullRefundType != 24) {
                this.entryHolder.setContainerVisible(false);
            } else if (isEditMode()) {
                this.entryHolder.setContainerVisible(false);
            } else if (!TextUtils.isEmpty(this.suit.entryLabel)) {
                this.entryHolder.setContainerVisible(true);
            } else {
                this.entryHolder.setContainerVisible(false);
            }
            // The click listener is installed even when the container is hidden, because
            // bindSuitClick itself ignores clicks in edit mode.
            bindSuitClick(this.suit);
            // Items of type 6 report their pack id to the exposure collector on each bind.
            if (this.suit.itemType == 6) {
                CartExposureCollector.getInstance().addPack(this.suit.getPackId());
            }
        }
    }
}
