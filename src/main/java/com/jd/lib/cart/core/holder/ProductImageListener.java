/*
 * Image-load callback that records in the view's tag which URL finished loading, so
 * CartBaseHolder.loadProductImage can skip reloading it. The holder argument is not stored.
 */
package com.jd.lib.cart.core.holder;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;
import com.weltetia.common.entity.cart.CartResponseSku;
import com.weltetia.corelib.utils.Log;

class ProductImageListener implements JDImageLoadingListener {
    final CartResponseSku sku;

    ProductImageListener(CartBaseHolder holder, CartResponseSku sku) {

        this.sku = sku;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, JDFailReason failReason) {
        // Clearing the tag on failure or cancellation makes the next bind load the image again.
        view.setTag(null);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        view.setTag(null);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (Log.D) {
            Log.d("CartBaseHolder", " onLoadingComplete ---> s : " + imageUri);
            Log.d("CartBaseHolder", " onLoadingComplete ---> getImgUrl : " + sku.getImgUrl());
        }
        // A completed load whose URI differs from the sku's current URL leaves the tag unchanged,
        // so a late result for an earlier row cannot mark this one as loaded.
        if (TextUtils.equals(imageUri, sku.getImgUrl())) {
            view.setTag(imageUri);
        }
    }
}
