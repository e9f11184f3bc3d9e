/*
 * Opens the product detail screen from any Context. Its extras are typically assembled with the
 * nested BundleBuilder.
 */
package com.weltetia.common.deeplinkhelper;

import android.content.Context;
import android.os.Bundle;

import com.weltetia.common.entity.SourceEntity;

public class DeeplinkProductDetailHelper {

    public static void startProductDetail(Context context, Bundle bundle) {
        DeepLinkCommonHelper.start(context, "productDetail", bundle);
    }

    /**
     * Start with from(skuId), chain the setters, then call build(). sop() returns void, so it must
     * come last before build() in a separate statement. build() hands out the same Bundle, not a
     * copy.
     */
    public static class BundleBuilder {
        private final Bundle bundle = new Bundle();

        /**
         * The only way to get a builder from outside, so every bundle carries a "skuId" key,
         * possibly null.
         */
        public static BundleBuilder from(String skuId) {
            BundleBuilder builder = new BundleBuilder();
            builder.bundle.putString("skuId", skuId);
            return builder;
        }

        public BundleBuilder imageTitlePrice(String imageUrl, String title, String price) {
            bundle.putString("imageUrl", imageUrl);
            bundle.putString("title", title);
            bundle.putString("price", price);
            return this;
        }

        public BundleBuilder sourceEntity(SourceEntity source) {
            // Stored as Serializable, which SourceEntity implements, so it crosses the Intent
            // intact.
            bundle.putSerializable("source", source);
            return this;
        }

        /**
         * Only ever sets true; leaving the call out leaves the key absent.
         */
        public BundleBuilder personas() {
            bundle.putBoolean("personas", true);
            return this;
        }

        public BundleBuilder o2oStoreID(String storeId) {
            bundle.putString("storeId", storeId);
            return this;
        }

        /**
         * Writes the "fromCart" key, the same key FillOrderParamsBuilder uses.
         */
        public BundleBuilder fromCar(boolean fromCart) {
            bundle.putBoolean("fromCart", fromCart);
            return this;
        }

        public void sop() {
            bundle.putBoolean("sop", true);
        }

        public Bundle build() {
            return bundle;
        }
    }
}
