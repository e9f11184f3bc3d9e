/*
 * Maps icon URLs to what views need. A drawee gets the URL itself, while getBitmap answers only
 * from Fresco's memory cache and starts a prefetch on a miss, so a later call can hit.
 */
package com.weltetia.common.unification.uniconfig;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * The server's icons (labels, price tags, shop badges), named by their URLs and loaded through
 * Fresco.
 */
public class UnIconConfigHelper {

    // The icon's path for a drawee: its URL, which Fresco loads and caches.
    public static String getPath4DraweeView(String iconUrl) {
        return iconUrl;
    }

    /**
     * The icon as a bitmap when Fresco holds it decoded in memory. Otherwise null, and the icon is
     * fetched into memory, so a later bind finds it.
     */
    public static Bitmap getBitmap(String iconUrl) {
        if (TextUtils.isEmpty(iconUrl)) {
            return null;
        }
        ImagePipeline pipeline = Fresco.getImagePipeline();
        ImageRequest request = ImageRequest.fromUri(iconUrl);
        // Asks only the decoded-bitmap memory cache, so the result is ready at once and no network
        // or disk work runs here.
        DataSource<CloseableReference<CloseableImage>> source = pipeline.fetchImageFromBitmapCache(request, null);
        try {
            CloseableReference<CloseableImage> ref = source.getResult();
            if (ref != null) {
                try {
                    if (ref.get() instanceof CloseableBitmap) {
                        // A copy: the cached bitmap may be released once the reference closes.
                        Bitmap bitmap = ((CloseableBitmap) ref.get()).getUnderlyingBitmap();
                        return bitmap.copy(Bitmap.Config.ARGB_8888, false);
                    }
                } finally {
                    // The reference and the data source are both closed in finally blocks, so the
                    // cache entry is released even if the copy throws.
                    CloseableReference.closeSafely(ref);
                }
            }
        } finally {
            source.close();
        }
        // Also reached when the cached image is not a static bitmap, for example an animated one.
        pipeline.prefetchToBitmapCache(request, null);
        return null;
    }
}
