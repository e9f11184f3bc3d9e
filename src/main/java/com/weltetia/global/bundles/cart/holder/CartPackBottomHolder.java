/*
 * Binds the bottom row of a pack in the cart: its price, a quantity control and a re-price label.
 * bindView splits and measures the price into priceWidth, then initPackNumView picks the quantity
 * to show, sets up either the SkuNumPicker or a read-only quantity text, and decides whether the
 * decline label fits in the row. Quantity changes come back through PackNumChangeListener, which
 * calls the static change methods below; these forward to the inherited update methods.
 */
package com.weltetia.global.bundles.cart.holder;

import app.cart.core.CartUtil;
import app.cart.parse.PriceFormatter;
import app.cart.core.state.CartState;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.cart.core.holder.SuitChildHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSummary;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.common.view.SkuNumPicker;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.FontsUtil;

public class CartPackBottomHolder extends SuitChildHolder<ShopGlobalCarPresenter, CartFragmentView> {
    /**
     * Pixel widths measured during binding. numWidth is set in initPackNumView and priceWidth in
     * bindView, and both feed the row-width check for the decline label.
     */
    protected int numWidth = 0;
    protected int priceWidth = 0;
    private TextView declineView;
    private TextView labelView;
    private TextView numView;
    private TextView pricePrefixView;
    private TextView priceView;
    /**
     * Package-visible so PackNumChangeListener can read its bounds, clamp values and write the
     * number back directly.
     */
    SkuNumPicker numPicker;

    public CartPackBottomHolder(View view) {
        super(view);
        numView = view.findViewById(R.id.c2);
        pricePrefixView = view.findViewById(R.id.bt);
        priceView = view.findViewById(R.id.c1);
        FontsUtil.changeTextFont(pricePrefixView);
        FontsUtil.changeTextFont(priceView);
        labelView = view.findViewById(R.id.bs);
        declineView = view.findViewById(R.id.c0);
        numPicker = view.findViewById(R.id.p);
    }

    // Entry points through which the number listener reaches the holder's update methods.
    static void changeEditedNumFromDialog(CartPackBottomHolder holder, CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit, int type, int num) {
        // Edit mode records a quantity through updateEditedProductNum with null in the sku
        // position, so only the suit and parent suit identify the pack.
        holder.updateEditedProductNum(suit, null, parentSuit, type, num);
    }

    static void changeNumFromDialog(CartPackBottomHolder holder, CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit, int num) {
        // Outside edit mode the new quantity goes to showSummaries, again with null for the sku.
        holder.showSummaries(suit, null, parentSuit, num);
    }

    static void changeEditedNum(CartPackBottomHolder holder, CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit, int type, int num) {
        holder.updateEditedProductNum(suit, null, parentSuit, type, num);
    }

    static void changeNum(CartPackBottomHolder holder, CartResponseSuit suit, CartResponseSku sku, CartResponseSuit parentSuit, int num) {
        holder.showSummaries(suit, null, parentSuit, num);
    }

    /**
     * The label is shown only when the suit has a positive re-price and the estimated row width
     * fits within maxWidth. Otherwise it is GONE.
     */
    private void setDeclineText(CartResponseSuit suit, String text, int width, int maxWidth) {
        if (suit.getRePrice() > 0.0d) {
            if (width > maxWidth) {
                this.declineView.setVisibility(View.GONE);
            } else {
                this.declineView.setVisibility(View.VISIBLE);
                this.declineView.setText(text);
            }
        } else {
            this.declineView.setVisibility(View.GONE);
        }
    }

    private void initPackNumView(CartResponseSuit suit, CartResponseSuit parentSuit) {
        int showNum;
        int maxNum;
        if (parentSuit == null) {
            maxNum = suit.maxNum;
        } else {
            maxNum = suit.maxNum;
        }
        // The shown quantity prefers a pending edit in CartState's edit pack map over the suit's
        // own count. A top-level pack is looked up by its suit id. A nested pack is looked up
        // under its parent's suit id, then by pack id, and that entry counts only if it is itself
        // a CartPackSummary. Example: the parent summary holds the pack with num 4 while
        // suit.getNum() is 2, so 4 is shown.
        if (parentSuit == null) {
            CartPackSummary packSummary = CartState.getInstance().getEditPackMap().get(suit.getSuitId());
            if (packSummary != null) {
                showNum = packSummary.getNum();
            } else {
                showNum = suit.getNum();
            }
        } else {
            CartPackSummary parentPackSummary = CartState.getInstance().getEditPackMap().get(parentSuit.getSuitId());
            if (parentPackSummary == null) {
                showNum = suit.getNum();
            } else {
                CartSummary packEntry = parentPackSummary.getSku(suit.getPackId());
                if (packEntry instanceof CartPackSummary) {
                    showNum = packEntry.getNum();
                } else {
                    showNum = suit.getNum();
                }
            }
        }
        // numWidth adds 8 dip of padding to the measured text and is only used by the isNStock
        // width check below.
        String numText = this.activity.getString(R.string.cj) + String.valueOf(showNum);
        if (Log.D) {
            Log.d("CartPackBottomHolder", " initCommonPackNumView -->> showNum : " + showNum);
        }
        this.numView.setText(numText);
        this.numWidth = (int) (this.numView.getPaint().measureText(numText) + DPIUtil.dip2px(8.0f));
        // The picker is bounded to 1..maxNum before its value is set. The listener is replaced on
        // every bind so it holds this row's suit and parent suit.
        this.numPicker.setMaxNum(maxNum);
        this.numPicker.setMinNum(1);
        this.numPicker.setNum(showNum);
        this.numPicker.setOnNumChangeListener(new PackNumChangeListener(this, suit, parentSuit));
        // A configured "decline" text takes priority, and its first "%@" is replaced by the
        // formatted re-price. For example, "Save %@" with a re-price of 5 becomes "Save " plus
        // PriceFormatter.format(5). If no config text exists, the string resource is formatted
        // with the price instead.
        String declineText = CartUtil.getConfigText("decline");
        if (TextUtils.isEmpty(declineText)) {
            declineText = this.activity.getString(R.string.cw, new Object[]{PriceFormatter.format(Double.valueOf(suit.getRePrice()))});
        } else {
            declineText = declineText.replaceFirst("%@", PriceFormatter.format(suit.getRePrice()));
        }
        int pickerWidth = this.activity.getResources().getDimensionPixelSize(R.dimen.v);
        int labelWidth = (int) this.labelView.getPaint().measureText(this.activity.getString(R.string.ca));
        // The decline width adds two 2-dip paddings and 8 dip of margin to the measured text, so
        // the label appears only when it fits beside the other parts.
        int declineWidth = (int) (this.declineView.getPaint().measureText(declineText) + (DPIUtil.dip2px(2.0f) * 2) + DPIUtil.dip2px(8.0f));
        // With isNStock the read-only quantity text replaces the picker, so the check uses
        // numWidth instead of the picker dimension. Example: label 60 + price 80 + decline 100 +
        // num 50 = 290 px, compared against getWidth() minus dip2px(53). The label shows if 290 is
        // not greater.
        if (suit.isNStock) {
            this.numPicker.setVisibility(View.GONE);
            this.numView.setVisibility(View.VISIBLE);
            setDeclineText(suit, declineText, labelWidth + this.priceWidth + declineWidth + this.numWidth, DPIUtil.getWidth() - DPIUtil.dip2px(53.0f));
            return;
        }
        this.numPicker.setVisibility(View.VISIBLE);
        this.numView.setVisibility(View.GONE);
        setDeclineText(suit, declineText, labelWidth + this.priceWidth + declineWidth + pickerWidth, DPIUtil.getWidth() - DPIUtil.dip2px(53.0f));
    }

    @Override
    public void bindView(BaseActivity baseActivity, Object data, int position) {
        super.bindView(baseActivity, data, position);
        CartResponseSuit suit = this.suit;
        if (Log.D) {
            Log.d("CartPackBottomHolder", " createSuitView -->>\u666e\u901a\u5957\u88c5 ");
        }
        // priceWidth must be set before initPackNumView runs, because the decline fit check reads
        // it. An empty price only reserves 8 dip.
        if (TextUtils.isEmpty(suit.getPriceShow())) {
            this.priceView.setText("");
            this.pricePrefixView.setVisibility(View.GONE);
            this.priceWidth = DPIUtil.dip2px(8.0f);
        } else {
            this.pricePrefixView.setVisibility(View.VISIBLE);
            String priceShow = suit.getPriceShow();
            // The first character goes to the prefix view and the rest to the price view, while
            // the width is measured over the whole string. Example: "$12.50" shows "$" and
            // "12.50".
            if (priceShow != null && priceShow.length() > 1) {
                this.pricePrefixView.setText(priceShow.substring(0, 1));
                this.priceView.setText(priceShow.substring(1));
            }
            this.priceWidth = (int) (this.priceView.getPaint().measureText(suit.getPriceShow()) + DPIUtil.dip2px(8.0f));
        }
        // A pack inside a parent suit gets its quantity part bound only when that parent is known.
        if (this.isParentSuit) {
            CartResponseSuit parentSuit = this.parentSuit;
            if (parentSuit != null) {
                initPackNumView(this.suit, parentSuit);
            }
        } else {
            initPackNumView(this.suit, null);
        }
    }
}
