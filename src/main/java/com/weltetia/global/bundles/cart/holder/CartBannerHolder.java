/*
 * Binds a CartCard to one banner image. Only the first element is used, and only when its elemType
 * is 1 and it has an image URL. The image loads asynchronously and is scaled to the screen width,
 * keeping its aspect ratio. The view's tag records the last URL that loaded, so a rebind with the
 * same URL skips the load. The first banner bind while CartState.syncFunction is 10 and countMap
 * entry 17 is 0 sends an exposure event and sets that entry to 1. The click handler logs an event
 * and opens the element's jumpUrl.
 */
package com.weltetia.global.bundles.cart.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.cart.core.holder.CartPresenterHolder;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.entity.cart.CartCard;
import com.weltetia.common.entity.cart.CartElement;
import com.weltetia.common.utils.JDImageUtils;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.global.bundles.cart.interactor.CartFragmentView;
import com.weltetia.global.bundles.cart.interactor.ShopGlobalCarPresenter;
import com.weltetia.global.bundles.cart.tracking.CartTrackHelper;
import com.weltetia.jdsdk.utils.DPIUtil;

import app.cart.core.CartUtil;
import app.cart.core.state.CartState;

import java.util.List;

public class CartBannerHolder extends CartPresenterHolder<ShopGlobalCarPresenter, CartFragmentView> {

    /**
     * banner
     */
    private SimpleDraweeView bannerView;

    public CartBannerHolder(View itemView) {
        super(itemView);
        bannerView = itemView.findViewById(R.id.x);
    }

    @Override
    public void bind(BaseActivity activity, Object data, int pos) {
        super.bind(activity, data, pos);
        CartCard cartCard = (CartCard) data;
        if (Log.D) {
            Log.d("CartCardBannerHolder", " show ---> cartCard : " + cartCard);
        }

        List<CartElement> elements = cartCard.elements;
        // A null or empty element list leaves the banner as the previous bind left it.
        if (elements == null || elements.isEmpty()) {
            return;
        }
        // Elements after the first are ignored. A first element that is null or not type 1 leaves
        // the view untouched.
        CartElement element = elements.get(0);
        if (element != null && element.elemType == 1) {
            // 设置图片
            if (TextUtils.isEmpty(element.imgUrl)) {
                return;
            }

            // Because the tag is written only on success, a URL whose earlier load failed or is
            // still running is requested again. This early return also keeps the click listener
            // from the earlier bind.
            if (bannerView.getTag() != null && TextUtils.equals((String) bannerView.getTag(), element.imgUrl)) {
                // 避免频繁加载
                return;
            }

            JDImageUtils.displayImage(element.imgUrl, bannerView, null, new JDImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
                }

                @Override
                public void onLoadingComplete(final String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage == null) {
                        return;
                    }
                    // Scale is screen width over bitmap width, applied to both sides. Example:
                    // width 1080 and a 540x300 bitmap give scale 2.0, so the result is 1080x600.
                    int desWidth = DPIUtil.getWidth();
                    float scale = desWidth / (loadedImage.getWidth() * 1.0f);
                    desWidth = (int) (loadedImage.getWidth() * scale);
                    final int desHeight = (int) (loadedImage.getHeight() * scale);

                    if (Log.D) {
                        Log.d("CartCardBannerHolder", " onLoadingComplete ---> desHeight : " + desHeight);
                    }

                    if (bannerView != null) {
                        // The cast requires the banner's parent to be a FrameLayout.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) bannerView.getLayoutParams();
                        layoutParams.height = desHeight;

                        bannerView.setImageBitmap(Bitmap.createScaledBitmap(loadedImage, desWidth, desHeight, true));
                        bannerView.setTag(imageUri);
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });

            // The exposure event fires at most once while countMap entry 17 stays at 1.
            if (CartState.getInstance().syncFunction == 10) {
                Integer exposure = CartState.getInstance().countMap.get(17);
                if (exposure == 0) {
                    CartUtil.sendCartEvent(this.activity, "Shopcart_Empty_BannerExpo", "", getFragment(), "");
                    CartState.getInstance().countMap.put(17, 1);
                }
            }

            // The listener is replaced on each full bind and captures this bind's element, so a
            // click opens the URL of the element bound last.
            bannerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartUtil.sendCartEvent(CartBannerHolder.this.activity, "Shopcart_Empty_Banner", "", getFragment(), "");
                    CartTrackHelper.openMWebUrl(CartBannerHolder.this.activity, element.jumpUrl);
                }
            });
        }
    }
}
