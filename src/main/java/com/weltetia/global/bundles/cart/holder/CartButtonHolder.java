/*
 * Binds a CartCard to a title, an image and two buttons. bind walks the card's elements and
 * dispatches on elemType: 0 sets the title, 1 loads the image, and 2 fills the next button through
 * bindButton. Any button left without an element is then bound with null, which gives it default
 * text and a default action. bindButton picks each button's action in order: the element's web
 * jumpUrl, then a coded appUrl mapped to an in-app destination, else a fallback chosen by the
 * button's position.
 */
package com.weltetia.global.bundles.cart.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.deeplinkhelper.DeepLinkCouponCenterHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkFavouritesHelper;
import com.weltetia.common.deeplinkhelper.DeepLinkRankHelper;
import com.weltetia.common.entity.cart.CartCard;
import com.weltetia.common.entity.cart.CartElement;
import com.weltetia.common.jump.JumpUtil;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;

import app.cart.core.CartUtil;

import java.util.List;

public class CartButtonHolder extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {

    /**
     * 图片
     */
    private SimpleDraweeView imageView;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * button1
     */
    private TextView firstButton;

    /**
     * button2
     */
    private TextView secondButton;

    public CartButtonHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.be);
        titleView = itemView.findViewById(R.id.bg);
        firstButton = itemView.findViewById(R.id.a2);
        secondButton = itemView.findViewById(R.id.a3);
    }

    /**
     * type is the button's 1-based position. Type 1 selects the gotoActivity event and the
     * promotion fallback; any other value selects the ConfigIcon event and the favourites
     * fallback. Each call replaces the button's text and click listener.
     */
    private void bindButton(final TextView buttonView, final CartElement element, final int type) {
        // jumpUrl wins when an element has both URLs. An element with text but neither URL, or
        // with empty text, falls to the default branch, as null does.
        if (element != null && !TextUtils.isEmpty(element.text) && !TextUtils.isEmpty(element.jumpUrl)) {
            buttonView.setText(element.text);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        CartUtil.sendCartEvent(activity, "Shopcart_Empty_gotoActivity", "", getFragment(), "");
                    } else {
                        CartUtil.sendCartEvent(activity, "Shopcart_Empty_ConfigIcon", "", getFragment(), "");
                    }
                    CartTrackHelper.openMWebUrl(activity, element.jumpUrl);
                }
            });
        } else if (element != null && !TextUtils.isEmpty(element.text) && !TextUtils.isEmpty(element.appUrl)) {
            buttonView.setText(element.text);
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        CartUtil.sendCartEvent(activity, "Shopcart_Empty_gotoActivity", "", getFragment(), "");
                    } else {
                        CartUtil.sendCartEvent(activity, "Shopcart_Empty_ConfigIcon", "", getFragment(), "");
                    }

                    // Codes outside "1" to "7" still send the event but navigate nowhere.
                    switch (element.appUrl) {
                        case "1":
                            // 省钱清单
                            JumpUtil.execJumpByDes("worthbuy_list", activity, null);
                            break;
                        case "2":
                            // 专辑清单
                            JumpUtil.execJumpByDes("album_list", activity, null);
                            break;
                        case "3":
                            // 促销清单
                            CartTrackHelper.openPromotionPage(activity);
                            break;
                        case "4":
                            // 排行榜
                            DeepLinkRankHelper.startToRankHome(activity, null, "FROM_SHOPPINGCART");
                            break;
                        case "5":
                            // 美居清单
                            JumpUtil.execJumpByDes("inventory", activity, null);
                            break;
                        case "6":
                            // 领券中心
                            DeepLinkCouponCenterHelper.startCouponCenter(activity, "FROM_SHOPPINGCART");
                            break;
                        case "7":
                            // 收藏
                            DeepLinkFavouritesHelper.launchFavouritActivity(activity, activity.getString(R.string.bt), 0);
                            break;
                        default:
                            // 其他情况
                            break;
                    }
                }
            });
        } else {
            // Defaults: position 1 shows promotion text and opens the promotion page after a
            // Seckill event; other positions open favourites without sending an event.
            buttonView.setText(type == 1 ? activity.getString(R.string.bu) : activity.getString(R.string.bt));
            buttonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        CartUtil.sendCartEvent(activity, "Shopcart_Seckill", "", getFragment(), "");
                        CartTrackHelper.openPromotionPage(activity);
                    } else {
                        DeepLinkFavouritesHelper.launchFavouritActivity(activity, activity.getString(R.string.bt), 0);
                    }
                }
            });
        }
    }

    @Override
    public void bind(BaseActivity activity, Object data, int pos) {
        super.bind(activity, data, pos);
        CartCard cartCard = (CartCard) data;
        if (Log.D) {
            Log.d("CartCardBtnHolder", " show --->  cartCard : " + cartCard);
        }

        List<CartElement> elements = cartCard.elements;
        if (elements != null) {
            // With fewer than two elements the method returns before touching any view. The
            // previous bind's title, image, listeners and visibility stay as they were.
            if (elements.size() < 2) {
                return;
            }

            int size = cartCard.elements.size();

            // One more than the number of button elements seen so far. The first button element
            // goes to firstButton; every later one goes to secondButton, and each overwrites the
            // one before.
            int buttonIndex = 1;

            for (int i = 0; i < size; i++) {
                CartElement element = cartCard.elements.get(i);
                if (element == null) {
                    continue;
                }

                int elemType = element.elemType;

                // A title element with null text still overwrites the previous title.
                if (elemType == 0) {
                    // 标题
                    if (titleView != null) {
                        titleView.setText(element.text);
                    }
                } else if (elemType == 1) {
                    // 图片
                    if (imageView != null && !TextUtils.isEmpty(element.imgUrl)) {
                        JDImageUtils.displayImage(element.imgUrl, imageView);
                    }
                } else if (elemType == 2) {
                    // 按钮
                    if (buttonIndex == 1) {
                        bindButton(firstButton, element, buttonIndex);
                    } else {
                        bindButton(secondButton, element, buttonIndex);
                    }

                    buttonIndex++;
                } else {
                    if (Log.D) {
                        Log.d("CartCardBtnHolder", " setEmptyView --->  : ");
                    }
                }
            }


            // After the loop, buttonIndex 2 means one button element was found, so only
            // secondButton needs a default; 1 means none, so both get defaults. Example: elements
            // [title, image, button] leave buttonIndex at 2, so secondButton opens favourites.
            if (buttonIndex == 2) {
                bindButton(secondButton, null, buttonIndex);
            } else if (buttonIndex == 1) {
                bindButton(firstButton, null, buttonIndex);
                bindButton(secondButton, null, buttonIndex + 1);
            }
        }

        // Visibility depends only on whether elements is non-null. A null list hides both buttons
        // and leaves the title and image as they were.
        firstButton.setVisibility(elements != null ? View.VISIBLE : View.GONE);
        secondButton.setVisibility(elements != null ? View.VISIBLE : View.GONE);
    }
}
