/*
 * Binds one secondary row of the shopping cart list into a shared layout of title, name, price,
 * action text and divider. Row kinds include gifts, promotions, service-plus items, location or
 * bean-score lines and coupon lines. bind calls super.bind, switches on the inherited row type,
 * and follows parentPosition links through getItem to find the owning sku, its suit and any outer
 * suit. Each branch that draws a row calls resetViews before setting its own texts, visibility and
 * listeners, because the row view is reused. Types 5 to 7 send a one-time exposure event through
 * counters in the shared CartState, and the two dialog methods turn a confirmation into a
 * presenter request built from the same parent chain.
 */
package com.weltetia.global.bundles.cart.holder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.babel.util.ChannelColorHelper;
import app.cart.core.CartUtil;
import app.cart.core.state.CartState;
import com.jd.lib.cart.core.holder.TypedCartHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartExtrasLocOrBeanScore;
import com.weltetia.common.entity.cart.CartPackGiftSummary;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.entity.cart.CartPromotion;
import com.weltetia.common.entity.cart.CartResonseYBSelected;
import com.weltetia.common.entity.cart.CartResponseGift;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.common.entity.cart.CartResponseSuit;
import com.weltetia.common.entity.cart.CartSkuGiftSummary;
import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.global.bundles.cart.core.CartExposureCollector;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.utils.FontsUtil;
import com.weltetia.sdk.log.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartExtraViewHolder extends TypedCartHolder<ShopGlobalCarPresenter, CartFragmentView> {

    /**
     * Views shared by every row kind. Each binding shows only a subset of them, and resetViews
     * hides the price, action and divider so a reused row does not keep pieces of an earlier kind.
     */
    private TextView titleView;
    private TextView nameView;
    private TextView priceView;
    private TextView actionView;
    private View dividerView;

    public CartExtraViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.ax);
        nameView = itemView.findViewById(R.id.bc);
        priceView = itemView.findViewById(R.id.bd);
        actionView = itemView.findViewById(R.id.ba);
        // FontsUtil style 4099 is applied to the action text only once, here. resetViews never
        // changes the action typeface, so the style holds for every later binding.
        FontsUtil.changeTextFont(actionView, 4099);
        dividerView = itemView.findViewById(R.id.bb);
        ImageView giftImage = itemView.findViewById(R.id.b_);
    }

    /**
     * Fills a gift row under a sku. Both callers in bind pass false for isManGiftAvailable, so the
     * annex/gift branch below always runs. The views are reset first because recycled rows keep
     * the state of their last binding.
     */
    private void bindGiftToSku(final CartResponseSuit parentSuit, final CartResponseSku skuItem, final CartResponseSuit grandParentSuit,
                           final CartResponseGift giftItem, boolean isManGiftAvailable) {
        resetViews();
        Log.d("CartExtraViewHolder", " createGift4Sku ---> skuItem : " + skuItem);
        Log.d("CartExtraViewHolder", " createGift4Sku ---> getName : " + giftItem.getName());
        Log.d("CartExtraViewHolder", " createGift4Sku ---> parentPosition : " + giftItem.parentPosition);

        // Only a gift with giftNo 0 shows the title. The others use INVISIBLE rather than GONE,
        // which keeps the title's space in the layout.
        if (giftItem.giftNo == 0) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.INVISIBLE);
        }
        nameView.setText(giftItem.getName());
        // FreeGiftClickListener is attached only outside edit mode. In edit mode, any row listener
        // left from an earlier binding is cleared.
        if (!isEditMode()) {
            itemView.setOnClickListener(new FreeGiftClickListener(this, skuItem, giftItem));
        } else {
            itemView.setOnClickListener(null);
        }

        isStockUnavailable(skuItem);
        // Only the gift's stock result is used to choose the layout below.
        boolean isGiftUnavailable = isStockUnavailable(giftItem);
        if (!isManGiftAvailable) {
            // awardType 1 takes the "annex" title, with R.string.c0 as its default. The action
            // text is R.string.cj followed directly by the gift count, so a count of 2 puts "2"
            // right after that text.
            if (giftItem.getAwardType() == 1) {
                ChannelColorHelper.setTextFromConfig(activity, R.string.c0, "annex", titleView);
                actionView.setText(activity.getString(R.string.cj) + giftItem.getNum());
                actionView.setVisibility(View.VISIBLE);
                actionView.setOnClickListener(new HolderClickDelegate(this));
            } else {
                ChannelColorHelper.setTextFromConfig(activity, R.string.c1, "gift", titleView);

                //判断是否缺货
                if (isGiftUnavailable) {
                    // The out-of-stock layout shows the action, the divider and the price view.
                    // The price view carries the "noStock" config text instead of a price, and the
                    // name is drawn in #aaaaaa.
                    actionView.setText(activity.getString(R.string.ba));
                    actionView.setVisibility(View.VISIBLE);
                    dividerView.setVisibility(View.VISIBLE);
                    ChannelColorHelper.setTextFromConfig(activity, R.string.b9, "noStock", priceView);
                    priceView.setVisibility(View.VISIBLE);
                    // SuitGiftClickListener receives the whole parent chain: suit, sku, outer suit
                    // and gift. These are the same inputs that showAddGiftDialog takes.
                    actionView.setOnClickListener(new SuitGiftClickListener(this, parentSuit, skuItem, grandParentSuit, giftItem));
                    nameView.setTextColor(Color.parseColor("#aaaaaa"));
                } else {
                    // R.string.a5 is filled with the gift count, the same pattern that types 9 and
                    // 10 use for their counts.
                    actionView.setText(activity.getString(R.string.a5, giftItem.getNum()));
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setOnClickListener(new HolderClickDelegateAlt(this));
                    // The name color must be set here because resetViews never touches nameView.
                    // Without this, a recycled row grayed by the out-of-stock branch would stay
                    // gray.
                    nameView.setTextColor(Color.parseColor("#1A1A1A"));
                }
            }
        }
    }

    /**
     * Builds a confirmation dialog whose right button sends presenter.deleteMustGift a request
     * shaped by the parent chain. Nothing happens when skuItem or giftItem is null.
     */
    final void showAddGiftDialog(final CartResponseSuit parentSuit, final CartResponseSku skuItem,
                                 final CartResponseSuit grandParentSuit, final CartResponseGift giftItem) {
        if (skuItem != null && giftItem != null) {
            final JDDialog dialog = JDDialogFactory
                    .getInstance()
                    .createJdDialogWithStyle2(activity, CartUtil.getConfigTextOrDefault("noGift", activity.getResources().getString(R.string.as)), activity.getString(R.string.dm), activity.getString(R.string.ar));
            dialog.setCanceledOnTouchOutside(true);
            // The left button only dismisses; no request is sent.
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // A null parentSuit means a standalone sku. One CartSkuGiftSummary (sku id, gift sku
            // id, sku count) goes in the first list argument, and the other two arguments are
            // null.
            if (parentSuit == null) {
                dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartSkuGiftSummary skuGiftSummary;
                        ArrayList<CartSkuGiftSummary> okList = new ArrayList<>();
                        skuGiftSummary = new CartSkuGiftSummary(skuItem.getSkuId(), giftItem.getSkuId(), Integer.valueOf(skuItem.getNum()));
                        okList.add(skuGiftSummary);
                        // When presenter is null, the dialog still dismisses, and the tap sends
                        // nothing.
                        if (presenter != null) {
                            presenter.deleteMustGift(activity, okList, null, null);
                        }
                        dialog.dismiss();
                    }
                });
            } else {
                dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CartSkuGiftSummary skuGiftSummary;
                        CartPackGiftSummary packGiftSummary;
                        ArrayList<CartSkuGiftSummary> skuOkList = new ArrayList<>();
                        ArrayList<CartPackGiftSummary> packOkList = new ArrayList<>();
                        // Inside a suit, the gift summary is wrapped in a CartPackGiftSummary and
                        // passed as the second argument. For a plain suit, it is keyed by the sku
                        // id and packed under parentSuit's id, count and sType.
                        if (grandParentSuit == null) {
                            skuGiftSummary = new CartSkuGiftSummary(skuItem.getSkuId(), giftItem.getSkuId(), Integer.valueOf(skuItem.getNum()));
                            skuOkList.add(skuGiftSummary);
                            packGiftSummary = new CartPackGiftSummary(parentSuit.getSuitId(), Integer.valueOf(parentSuit.getNum()), skuOkList, parentSuit.getsType());
                            packOkList.add(packGiftSummary);
                        } else {
                            // For a nested suit, the summary is keyed by parentSuit's pack id and
                            // takes the outer suit's sType. It is packed under grandParentSuit's
                            // id, count and sType.
                            skuGiftSummary = new CartSkuGiftSummary(parentSuit.getPackId(), giftItem.getSkuId(), Integer.valueOf(skuItem.getNum()));
                            skuGiftSummary.setsType(grandParentSuit.getsType());
                            skuOkList.add(skuGiftSummary);
                            packGiftSummary = new CartPackGiftSummary(grandParentSuit.getSuitId(), Integer.valueOf(grandParentSuit.getNum()), skuOkList, grandParentSuit.getsType());
                            packOkList.add(packGiftSummary);
                        }
                        if (presenter != null) {
                            presenter.deleteMustGift(activity, null, packOkList, null);
                        }
                        dialog.dismiss();
                    }
                });
            }
            // The listeners are attached first either way. The dialog is only shown when
            // isAllChecked allows it.
            if(isAllChecked()) {
                dialog.show();
            }
        }
    }

    /**
     * Confirms removal of a service sku attached to a parent sku, then sends the change through
     * presenter.switchCart. Work happens only when the row at skuItem.parentPosition is a
     * CartSkuSummary. Any other parent ends the method with no event and no dialog.
     */
    final void showServiceDeleteDialog(final CartResponseSku skuItem) {
        if (skuItem == null) {
            return;
        }
        // The list is built before the dialog opens and is captured by the right-button listener.
        // The request therefore carries the values read at that moment.
        final ArrayList<CartPackSummary> list = new ArrayList<>();
        Object parentItem = getItem(skuItem.parentPosition);
        if (parentItem instanceof CartSkuSummary) {
            CartSkuSummary parentSku = (CartSkuSummary) parentItem;
            String packId = parentSku.getSkuId();
            // The pack uses the parent sku id and count, with "1" as its third argument. It holds
            // one service child whose extFlag.service is "1". Example: parent "100" with count 2
            // and service "200" gives one pack "100"x2 containing service "200".
            CartPackSummary packSummary = new CartPackSummary(packId, parentSku.getNum(), "1");
            CartSkuSummary serviceSku = new CartSkuSummary();
            serviceSku.setSkuId(skuItem.getSkuId());
            serviceSku.setNum(skuItem.getNum());
            serviceSku.getExtFlag().service = "1";
            packSummary.addServicePlus(serviceSku);
            list.add(packSummary);

            HashMap<String, String> pvMap = new HashMap<>();
            pvMap.put("skuid", packId);
            pvMap.put("ServiceSku", skuItem.getSkuId());
            // The Shopcart_ServiceDelete event is sent while the dialog is prepared. It fires
            // whatever the user later chooses and whether or not isAllChecked lets the dialog
            // show.
            JDMtaUtils.sendCommonDataWithExt(activity, "Shopcart_ServiceDelete", "", "onClick", "", "", "", "", "", pvMap);

            final JDDialog dialog = JDDialogFactory
                    .getInstance()
                    .createJdDialogWithStyle2(activity, CartUtil.getConfigTextOrDefault("noGift", activity.getResources().getString(R.string.as)), activity.getString(R.string.dm), activity.getString(R.string.ar));
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnLeftButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setOnRightButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (presenter != null) {
                        // switchCart receives null for its second argument and the pack list as
                        // its third.
                        presenter.switchCart(activity, null, list);
                    }
                    dialog.dismiss();
                }
            });
            if(isAllChecked()) {
                dialog.show();
            }
        }
    }

    /**
     * Fills a location or bean-score line from the sku at data.parentPosition. The branch is
     * chosen by data.cartBeanType, not by the holder type that bind switched on. For cartBeanType
     * 15 and 16, parentSku is read without a null check, so the parent row is expected to be a
     * CartResponseSku.
     */
    private void bindLocOrBeanScore(CartExtrasLocOrBeanScore data) {
        if (data == null) {
            return;
        }

        Object parentItem = getItem(data.parentPosition);
        CartResponseSku parentSku = null;
        if (parentItem instanceof CartResponseSku) {
            parentSku = (CartResponseSku) parentItem;
            Object grandParentItem = getItem(parentSku.parentPosition);
            if (grandParentItem instanceof CartResponseSuit) {
                CartResponseSuit parentSuit = (CartResponseSuit) grandParentItem;
                grandParentItem = getItem(parentSuit.parentPosition);
                if (grandParentItem instanceof CartResponseSuit) {//嵌套搭配套装
                } else {
                    int itemType = parentSuit.itemType;
                }
            }
        }

        resetViews();
        titleView.setVisibility(View.VISIBLE);
        // 15 takes the "store" title (default R.string.bp) and the sku's location name. 16 takes
        // "giveJBean" (default R.string.m) and the bean score. Any other value blanks the title
        // and leaves the name text as it was.
        if (data.cartBeanType == 15) {//定位
            ChannelColorHelper.setTextFromConfig(activity, R.string.bp, "store", titleView);
            nameView.setText(parentSku.getLocName());
        } else if (data.cartBeanType == 16) {
            ChannelColorHelper.setTextFromConfig(activity, R.string.m, "giveJBean", titleView);
            nameView.setText(parentSku.getBeanScore());
        } else {
            titleView.setText("");
        }
    }

    /**
     * Sets the base look: price, action and divider hidden, default price typeface, no title
     * background (resource 0), and #1A1A1A text on the title and action. It leaves title
     * visibility, name color, all texts and all listeners alone, so each branch must set the ones
     * it relies on.
     */
    @SuppressLint("ResourceAsColor")
    private void resetViews() {
        priceView.setVisibility(View.GONE);
        // This undoes the 4099 font that types 9 and 10 apply to the price.
        priceView.setTypeface(Typeface.DEFAULT);
        actionView.setVisibility(View.GONE);
        actionView.setTextColor(Color.parseColor("#1A1A1A"));
        dividerView.setVisibility(View.GONE);
        titleView.setBackgroundResource(0);
        titleView.setTextColor(Color.parseColor("#1A1A1A"));
    }

    @Override
    public void bind(BaseActivity baseActivity, Object data, int groupPos) {
        super.bind(baseActivity, data, groupPos);
        Log.d("CartExtraViewHolder", " show ---> cartBeanType : " + type);
        CartResponseSku skuItem = null;
        CartResponseSuit parentSuit = null;
        CartPromotion promotionItem;
        CartResponseGift giftItem;
        CartResponseSuit grandParentSuit = null;

        switch (type) {
            case 5:
                giftItem = (CartResponseGift) data;
                if (giftItem == null) {
                    return;
                }
                // Each level of the chain is assigned only when its instanceof test matches. For
                // example, a gift under a standalone sku leaves parentSuit and grandParentSuit
                // null.
                Object parentItem = getItem(giftItem.parentPosition);
                if (parentItem instanceof CartResponseSku) {//L-S-S:单套+单品+赠品
                    skuItem = (CartResponseSku) parentItem;
                    Object grandParentItem = getItem(skuItem.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        parentSuit = (CartResponseSuit) grandParentItem;
                        grandParentItem = getItem(parentSuit.parentPosition);
                        if (grandParentItem instanceof CartResponseSuit) {//嵌套套装
                            grandParentSuit = (CartResponseSuit) grandParentItem;
                        }
                    }
                }
                // the exposure event is sent only while its counter is still 0
                if (CartState.getInstance().syncFunction == 10) {
                    // Type 5 uses counter key 10 with label "1". Types 6 and 7 use keys 15 and 11
                    // with labels "3" and "2", so each row kind reports once, independently of the
                    // others.
                    int num = CartState.getInstance().countMap.get(10);
                    if (num == 0) {
                        CartState.getInstance().countMap.put(10, ++num);
                        CartUtil.sendCartEvent(activity, "Shopcart_TiedSKU_Expo", "1", getFragment(), "");
                    }
                }
                // The row is drawn only when the parent is a sku. Otherwise the view keeps
                // whatever an earlier binding set.
                if (skuItem != null) {
                    Log.d("CartExtraViewHolder", " handleMustGiftItemView ---> skuItem : " + skuItem);
                    Log.d("CartExtraViewHolder", " handleMustGiftItemView ---> getName : " + giftItem.getName());
                    Log.d("CartExtraViewHolder", " handleMustGiftItemView ---> parentPosition : " + giftItem.parentPosition);
                    List<?> mustGiftList = skuItem.getGiftPools();
                    // -1 marks a null gift pool list, keeping it distinct from an empty list,
                    // which logs 0.
                    Log.d("CartExtraViewHolder", " addMustGiftToSku ---> size : " + (mustGiftList == null ? -1 : mustGiftList.size()));
                    bindGiftToSku(parentSuit, skuItem, grandParentSuit, giftItem, false);
                }
                break;
            case 6:
                giftItem = (CartResponseGift) data;
                if (giftItem == null) {
                    return;
                }
                parentItem = getItem(giftItem.parentPosition);
                if (parentItem instanceof CartResponseSku) {//L-S-S:单套+单品+赠品
                    skuItem = (CartResponseSku) parentItem;
                    Object grandParentItem = getItem(skuItem.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        parentSuit = (CartResponseSuit) grandParentItem;
                        grandParentItem = getItem(parentSuit.parentPosition);
                        if (grandParentItem instanceof CartResponseSuit) {//嵌套套装
                            grandParentSuit = (CartResponseSuit) grandParentItem;
                        }
                    }
                }

                if (CartState.getInstance().syncFunction == 10) {
                    int num = CartState.getInstance().countMap.get(15);
                    if (num == 0) {
                        CartState.getInstance().countMap.put(15, ++num);
                        CartUtil.sendCartEvent(activity, "Shopcart_TiedSKU_Expo", "3", getFragment(), "");
                    }
                }
                // Unlike type 5, type 6 calls bindGiftToSku even when the parent is not a sku, in
                // which case skuItem is null.
                bindGiftToSku(parentSuit, skuItem, grandParentSuit, giftItem, false);
                break;
            case 7:
                promotionItem = (CartPromotion) data;
                if (promotionItem == null) {
                    return;
                }
                // skuId stays "" unless the parent is a sku, and an empty value skips addSelectSku
                // below.
                String skuId = "";
                parentItem = getItem(promotionItem.parentPosition);
                if (parentItem instanceof CartResponseSku) {//L-S-P:单套+单品+单品级促销
                    skuItem = (CartResponseSku) parentItem;
                    skuId = skuItem.getSkuId();
                    Object grandParentItem = getItem(skuItem.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        parentSuit = (CartResponseSuit) grandParentItem;
                    }
                } else {
                    // Any parent that is not a CartResponseSku is cast as a suit, and a null
                    // parent ends the binding. grandParentSuit is found only on this path, so a
                    // sku-level promotion always gets the "promotion" title.
                    parentSuit = (CartResponseSuit) parentItem;
                    if (parentSuit == null) {
                        return;
                    }
                    Object grandParentItem = getItem(parentSuit.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        grandParentSuit = (CartResponseSuit) grandParentItem;
                    }
                }
                if (CartState.getInstance().syncFunction == 10) {
                    int num = CartState.getInstance().countMap.get(11);
                    if (num == 0) {
                        CartState.getInstance().countMap.put(11, ++num);
                        CartUtil.sendCartEvent(activity, "Shopcart_TiedSKU_Expo", "2", getFragment(), "");
                    }
                }
                if (!TextUtils.isEmpty(skuId)) {
                    CartExposureCollector.getInstance().addSelectSku(skuId);
                }
                String text;
                resetViews();
                Log.d("CartExtraViewHolder", " handleModifyPrivilegeItemView --->  : ");
                titleView.setVisibility(View.VISIBLE);
                titleView.setEllipsize(TextUtils.TruncateAt.END);
                // Example: a promotion under a suit that itself sits in an outer suit gets
                // grandParentSuit set, so it uses the "suitPromotion" text (default R.string.q).
                if (grandParentSuit == null) {
                    text = CartUtil.getConfigTextOrDefault("promotion", activity.getString(R.string.t));
                } else {
                    text = CartUtil.getConfigTextOrDefault("suitPromotion", activity.getString(R.string.q));
                }
                titleView.setText(text);
                nameView.setText(promotionItem.title);
                actionView.setText(activity.getString(R.string.bc));
                actionView.setTextColor(Color.parseColor("#1A1A1A"));
                actionView.setVisibility(View.VISIBLE);
                // On the sku path grandParentSuit is null. On the suit path skuItem is null.
                actionView.setOnClickListener(new DiscountClickListener(this, parentSuit, skuItem, grandParentSuit));
                break;

            case 8:
                promotionItem = (CartPromotion) data;
                if (promotionItem == null) {
                    return;
                }
                parentItem = getItem(promotionItem.parentPosition);
                if (parentItem instanceof CartResponseSku) {//L-S-P:单套+单品+单品级促销
                    skuItem = (CartResponseSku) parentItem;
                    Object grandParentItem = getItem(skuItem.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        parentSuit = (CartResponseSuit) grandParentItem;
                    }
                }
                resetViews();
                titleView.setVisibility(View.VISIBLE);
                ChannelColorHelper.setTextFromConfig(activity, R.string.bm, "jBeanOffer2Buy", titleView);
                nameView.setText(promotionItem.title);
                actionView.setVisibility(View.VISIBLE);
                // checkType 1 selects R.string.bl and BeanSaleCancelListener (sku and suit only).
                // Any other value selects R.string.bk and PromotionClickListener, which also
                // receives the promotion.
                if (promotionItem.checkType == 1) {
                    actionView.setText(activity.getString(R.string.bl));
                    actionView.setOnClickListener(new BeanSaleCancelListener(this, skuItem, parentSuit));
                } else {
                    actionView.setText(activity.getString(R.string.bk));
                    actionView.setOnClickListener(new PromotionClickListener(this, parentSuit, skuItem, promotionItem));
                }
                break;
            case 9://延保增值服务
                CartResonseYBSelected ybSelected = (CartResonseYBSelected) data;
                if (ybSelected == null) {
                    return;
                }
                parentItem = getItem(ybSelected.parentPosition);
                if (parentItem instanceof CartResponseSku) {
                    skuItem = (CartResponseSku) parentItem;
                    Object grandParentItem = getItem(skuItem.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        parentSuit = (CartResponseSuit) grandParentItem;
                        grandParentItem = getItem(parentSuit.parentPosition);
                        if (grandParentItem instanceof CartResponseSuit) {
                        }
                    }
                }
                resetViews();
                // A null ybSku stops here, after resetViews, so the row keeps the base look with
                // whatever texts it had before.
                CartResponseSku ybSku = ybSelected.getYbSku();
                if ( ybSku == null) {
                    return;
                }
                // This follows the same giftNo rule as gift rows: only 0 shows the title.
                if (ybSelected.giftNo == 0) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }
                titleView.setText(activity.getString(R.string.dp));
                nameView.setText(ybSku.getName());
                priceView.setText(ybSku.getPriceShow());
                FontsUtil.changeTextFont(priceView, 4099);
                priceView.setVisibility(View.VISIBLE);
                actionView.setText(activity.getString(R.string.a5, ybSku.getNum()));
                actionView.setVisibility(View.VISIBLE);
                // A row click passes the selected ybSku, not the parent sku, to
                // SkuActionClickListener.
                itemView.setOnClickListener(new SkuActionClickListener(this, ybSku));
                break;


            case 10:
                // For type 10, the data is itself a sku whose parent row is another sku. If the
                // parent row is not a sku, binding stops after the reset.
                skuItem = (CartResponseSku) data;
                if (skuItem == null) {
                    return;
                }
                resetViews();
                parentItem = getItem(skuItem.parentPosition);
                CartResponseSku parentSKU = null;
                if (parentItem instanceof CartResponseSku) {
                    parentSKU = (CartResponseSku) parentItem;
                    Object grandParentItem = getItem(parentSKU.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        grandParentSuit = (CartResponseSuit) grandParentItem;
                        grandParentItem = getItem(grandParentSuit.parentPosition);
                        if (grandParentItem instanceof CartResponseSuit) {//嵌套套装
                        }
                    }
                }
                if (parentSKU == null) {
                    return;
                }

                List<?> ybSkus = parentSKU.getYbSkus();
                // A parent with any ybSkus hides the title whatever giftNo is. Example: ybSkus
                // size 1 and giftNo 0 gives INVISIBLE, while a null ybSkus list with giftNo 0
                // gives VISIBLE.
                boolean hasYbSku = ybSkus != null && ybSkus.size() > 0;
                if (hasYbSku) {
                    titleView.setVisibility(View.INVISIBLE);
                } else if (skuItem.giftNo == 0) {
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }
                titleView.setText(activity.getString(R.string.dp));
                nameView.setText(skuItem.getName());
                priceView.setText(skuItem.getPriceShow());
                FontsUtil.changeTextFont(priceView, 4099);
                actionView.setText(activity.getString(R.string.a5, skuItem.getNum()));
                actionView.setVisibility(View.VISIBLE);
                priceView.setVisibility(View.VISIBLE);
                // This row kind has no row click, so any listener left from an earlier binding is
                // cleared.
                itemView.setOnClickListener(null);
                break;

            case 15:
                // Types 15 and 16 share bindLocOrBeanScore, which picks its text from
                // cartBeanType.
                bindLocOrBeanScore((CartExtrasLocOrBeanScore) data);
                break;
            case 16:
                bindLocOrBeanScore((CartExtrasLocOrBeanScore) data);
                break;

            case 17:
                CartExtrasLocOrBeanScore couponData = (CartExtrasLocOrBeanScore) data;
                if (couponData == null) {
                    return;
                }
                parentItem = getItem(couponData.parentPosition);
                if (parentItem instanceof CartResponseSku) {
                    skuItem = (CartResponseSku) parentItem;
                    Object grandParentItem = getItem(skuItem.parentPosition);
                    if (grandParentItem instanceof CartResponseSuit) {
                        parentSuit = (CartResponseSuit) grandParentItem;
                        grandParentItem = getItem(parentSuit.parentPosition);
                        if (grandParentItem instanceof CartResponseSuit) {
                        }
                    }
                }
                // break has the same effect as return here, because nothing follows the switch.
                if (skuItem == null) {
                    break;
                }
                resetViews();
                ChannelColorHelper.setTextFromConfig(activity, R.string.bn, "giveJCoupon", titleView);
                // lineNo both decides the title and indexes getJdCoupons. lineNo 0 shows the title
                // with the first coupon, while lineNo 2 hides it and shows the third, so lineNo
                // must be below the list size.
                if (couponData.lineNo == 0) {//展示标题
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }
                if (skuItem.getJdCoupons() != null) {
                    nameView.setText(skuItem.getJdCoupons().get(couponData.lineNo));
                }
                break;
            case 19:
                skuItem = (CartResponseSku) data;
                if (skuItem == null) {
                    return;
                }
                resetViews();
                titleView.setText(activity.getString(com.weltetia.common.R.string.lib_service_plus_title));
                if (skuItem.giftNo == 0) {//展示标题
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.INVISIBLE);
                }
                // The row click works only outside edit mode. In edit mode, a listener from an
                // earlier binding is cleared.
                if (!isEditMode()) {
                    itemView.setOnClickListener(new StoreSkuClickListener(this, skuItem));
                } else {
                    itemView.setOnClickListener(null);
                }
                nameView.setText(skuItem.getName());
                priceView.setVisibility(View.GONE);
                actionView.setVisibility(View.VISIBLE);
                // isInvalid 1 shows R.string.ba, the same text the out-of-stock gift uses, with
                // SkuClickListener on the action.
                if (skuItem.isInvalid == 1) {//暂无货
                    actionView.setText(activity.getString(R.string.ba));
                    actionView.setOnClickListener(new SkuClickListener(this, skuItem));
                } else {
                    // For example, a price text of "12.00" with num 2 shows "12.00 x2". The action
                    // has no listener in this branch: one from an earlier binding is cleared, and
                    // taps on it go to the row as on a new view.
                    actionView.setText(skuItem.getPriceShow() + " x" + skuItem.getNum());
                    actionView.setOnClickListener(null);
                    actionView.setClickable(false);
                }
                // This repeats the hidden state resetViews already set.
                dividerView.setVisibility(View.GONE);
                break;
        }
    }


}
