/*
 * Loads image URLs into views in two ways. A SimpleDraweeView gets a new Fresco controller whose
 * listener keeps the view's STATUS_TAG in step with the load and forwards each stage to an
 * optional JDImageLoadingListener. A plain ImageView gets the decoded bitmap delivered on the UI
 * thread, with no tag and no listener. The shorter overloads all funnel into the four-argument
 * drawee method.
 */
package com.weltetia.common.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.weltetia.app.util.image.JDDisplayImageOptions;
import com.weltetia.app.util.image.assist.JDFailReason;
import com.weltetia.app.util.image.listener.JDImageLoadingListener;

/**
 * Shows image URLs in views through Fresco.
 */
public class JDImageUtils {

    // Key of the view tag holding the load state: "1" loading, "2" loaded, "3" failed. A view tag
    // key needs an application package byte (0x40, as the feature's ids); type 0xff is unused.
    public static final int STATUS_TAG = 0x40ff0001;

    public static void displayImage(String url, ImageView view) {
        // SimpleDraweeView is itself an ImageView, so it is checked first to take the controller
        // route.
        if (view instanceof SimpleDraweeView) {
            displayImage(url, (SimpleDraweeView) view, null, null);
            return;
        }
        // A plain ImageView gets a copy of the decoded bitmap, which the pipeline closes after
        // the call.
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(url), null);
        // This executor runs the callbacks on the UI thread, where setImageBitmap must be called.
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                }
            }

            // A failed load leaves whatever image the view showed before.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options) {
        displayImage(url, view, options, null);
    }

    // The flag has no counterpart in Fresco's loading and changes nothing.
    public static void displayImage(String url, SimpleDraweeView view, JDDisplayImageOptions options, boolean flag) {
        displayImage(url, view, options, null);
    }

    public static void displayImage(final String url, final SimpleDraweeView view, JDDisplayImageOptions options,
                                    final JDImageLoadingListener listener) {
        // The options change the drawee hierarchy before the new controller is set, so they apply
        // to this load.
        if (options != null) {
            options.applyTo(view.getHierarchy());
        }
        // Marked as loading before the controller starts; onFinalImageSet or onFailure later moves
        // the tag to "2" or "3".
        view.setTag(STATUS_TAG, "1");
        // A null url passes through as a null Uri, because Uri.parse would throw on null. The old
        // controller is handed over so Fresco can reuse it.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(url == null ? null : Uri.parse(url))
                .setOldController(view.getController())
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    // Each call creates its own listener, so this flag belongs to one load and
                    // keeps onRelease from reporting a cancel after success or failure.
                    private boolean finished;

                    @Override
                    public void onSubmit(String id, Object callerContext) {
                        if (listener != null) {
                            listener.onLoadingStarted(url, view);
                        }
                    }

                    @Override
                    public void onFinalImageSet(String id, ImageInfo info, Animatable animatable) {
                        finished = true;
                        view.setTag(STATUS_TAG, "2");
                        if (listener != null) {
                            // Static images arrive as a CloseableBitmap, whose underlying bitmap
                            // is passed as is, not copied; other image kinds give the listener
                            // null.
                            Bitmap bitmap = info instanceof CloseableBitmap ? ((CloseableBitmap) info).getUnderlyingBitmap() : null;
                            listener.onLoadingComplete(url, view, bitmap);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        finished = true;
                        view.setTag(STATUS_TAG, "3");
                        if (listener != null) {
                            listener.onLoadingFailed(url, view, new JDFailReason(throwable));
                        }
                    }

                    // Released before it finished: replaced by another load or detached.
                    @Override
                    public void onRelease(String id) {
                        if (!finished && listener != null) {
                            listener.onLoadingCancelled(url, view);
                        }
                    }
                })
                .build());
    }
}
