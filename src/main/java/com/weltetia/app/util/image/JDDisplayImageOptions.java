/*
 * Collects image display settings, with a chaining displayer setter, and copies them onto a Fresco
 * hierarchy in applyTo.
 */
package com.weltetia.app.util.image;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.weltetia.app.util.image.display.JDRoundedBitmapDisplayer;

/**
 * How an image is shown: the failure image and the rounding, applied to a drawee's hierarchy.
 */
public class JDDisplayImageOptions {

    /**
     * 0 means no failure image was set, and applyTo then leaves the hierarchy's own failure image
     * in place.
     */
    private int failImageId;
    private JDRoundedBitmapDisplayer displayer;

    public static JDDisplayImageOptions createSimple() {
        return new JDDisplayImageOptions();
    }

    public JDDisplayImageOptions displayer(JDRoundedBitmapDisplayer displayer) {
        this.displayer = displayer;
        return this;
    }

    /**
     * Unlike displayer, this setter returns nothing, so it cannot be chained.
     */
    public void showImageOnFail(int resId) {
        this.failImageId = resId;
    }

    public void applyTo(GenericDraweeHierarchy hierarchy) {
        if (failImageId != 0) {
            hierarchy.setFailureImage(failImageId);
        }
        // Without a displayer, the hierarchy keeps whatever rounding it already had.
        if (displayer != null) {
            hierarchy.setRoundingParams(displayer.getRoundingParams());
        }
    }
}
