/*
 * Draws one gift row under a parent suit in the cart list and wires its clicks. The parent bind
 * sets gift and suit first; this bind loads the image and then, only when the gift has a parent
 * suit, fills the name, label, price and count. A tap on the name opens the gift through the
 * view's updateSku. A tap on the picture is passed to the name's long click, which is passed to
 * the row's long click. The row's long click builds a confirm dialog whose right button removes
 * the gift from the suit's pack through the presenter.
 */
package com.weltetia.global.bundles.cart.holder;

import app.babel.util.ChannelColorHelper;
import app.cart.core.state.CartState;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartPackSummary;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.utils.DPIUtil;

public class CartGiftViewHolder extends CartGiftGlobalHolder {

    private TextView nameText;
    private TextView typeText;
    private TextView priceText;
    private TextView stockStateText;
    private TextView numText;
    private ImageView stockFlagView;
    private CheckBox checkBox;
    private SimpleDraweeView pictureView;

    /**
     * Corners are rounded with a radius of 3 dp converted to pixels. loadProductImage in bind uses
     * these options.
     */
    protected JDDisplayImageOptions imageOptions = JDDisplayImageOptions.createSimple()
            .displayer(new JDRoundedBitmapDisplayer(DPIUtil.dip2px(3)));

    /**
     * Each view is looked up once here, and every later bind reuses the same references.
     */
    public CartGiftViewHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.ap);
        typeText = itemView.findViewById(R.id.aq);
        priceText = itemView.findViewById(R.id.at);
        stockStateText = itemView.findViewById(R.id.av);
        numText = itemView.findViewById(R.id.as);
        stockFlagView = itemView.findViewById(R.id.ak);
        checkBox = itemView.findViewById(R.id.an);
        pictureView = itemView.findViewById(R.id.ao);
    }

    @Override
    public void bind(BaseActivity activity, Object object, int position) {
        super.bind(activity, object, position);

        // The image is loaded before the suit check, so a gift with no parent suit still shows its
        // picture.
        loadProductImage(gift, pictureView, imageOptions);

        if (Log.D) {
            Log.d("CartGiftViewHolder", ChannelColorHelper.newStringBuilder(" show ---> skuItem : ").append(gift).toString());
            Log.d("CartGiftViewHolder", " show ---> suit : " + suit);
        }

        // With no parent suit the bind stops here, and text, price and listeners keep whatever an
        // earlier binding set.
        if (suit == null) {
            return;
        }

        // The label and the name format are chosen from the suit. A fullRefundType of 24 gives cl
        // with dl. Otherwise an addMoney above 0 gives cm with dk, and anything else keeps cn with
        // dl. For example, fullRefundType 0 with addMoney 5 gives cm and dk.
        int res = R.string.cn;

        if (suit.fullRefundType == 24) {
            res = R.string.cl;
            nameText.setText(this.activity.getString(R.string.dl, gift.getName()));
        } else {
            if (suit.getAddMoney() > 0) {
                res = R.string.cm;
                nameText.setText(this.activity.getString(R.string.dk, gift.getName()));
            } else {
                nameText.setText(this.activity.getString(R.string.dl, gift.getName()));
            }
        }

        typeText.setText(this.activity.getResources().getText(res));

        priceText.setText(gift.getPriceShow());
        numText.setVisibility(View.VISIBLE);
        numText.setText(this.activity.getString(R.string.a5, gift.getNum()));
        priceText.setTextColor(this.activity.getResources().getColor(com.weltetia.common.R.color.c_F23030));
        bindSingleView(gift, nameText, priceText, stockStateText, pictureView, stockFlagView);

        // INVISIBLE rather than GONE keeps the checkbox's space in the layout, so the row stays
        // aligned with rows that show one.
        checkBox.setVisibility(View.INVISIBLE);

        //监听单品视图点击事件
        nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both guards are checked at tap time, so a rapid second tap or a tap during an
                // update does nothing.
                if (isRecentlyClicked()) return;
                // 检查是否在更新中
                if (isEditMode()) return;

                final CartFragmentView view = CartGiftViewHolder.this.view;
                if (view != null) {
                    view.updateSku(gift, false, false, 4);
                }
            }
        });

        // A tap on the picture is passed on as a long click on the name, and from there to the
        // row's long click.
        pictureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameText.performLongClick();
            }
        });
        nameText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                itemView.performLongClick();
                return false;
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // No dialog while an update is pending, nor once a rebinding left no parent suit
                // whose pack it could open. Returning false leaves the long click unconsumed.
                if (isEditMode() || suit == null) {
                    return false;
                }

                final JDDialog dialog = JDDialogFactory.getInstance().createJdDialogWithStyle2(CartGiftViewHolder.this.activity,
                        CartGiftViewHolder.this.activity.getString(R.string.a1),
                        CartGiftViewHolder.this.activity.getString(R.string.y),
                        CartGiftViewHolder.this.activity.getString(R.string.a0));
                // Touching outside closes the dialog. The left button only closes it.
                dialog.setCanceledOnTouchOutside( true );

                dialog.setOnLeftButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.setOnRightButtonClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The gift's SKU id is stored in the shared cart state before the delete,
                        // and this happens even when there is no presenter.
                        CartState.getInstance().title = gift.getSkuId();
                        // This runs only when a presenter exists. The pack reads suit, which was
                        // non-null when the dialog opened.
                        if (presenter != null) {
                            presenter.deleteOneGift(CartGiftViewHolder.this.activity,
                                    gift,
                                    new CartPackSummary(
                                            suit.getSuitId(),
                                            suit.getNum(),
                                            suit.getsType()),
                                    null);
                        }
                        dialog.dismiss();
                    }
                });

                // The dialog opens only when isAllChecked() is true. Otherwise it is built but not
                // shown, and the long click still counts as consumed.
                if (isAllChecked()) {
                    dialog.show();
                }
                return true;
            }
        });
    }
}
