/*
 * Turns a corner radius into Fresco RoundingParams. Each call to getRoundingParams builds a new
 * object with the same radius on all four corners.
 */
package com.weltetia.app.util.image.display;

import com.facebook.drawee.generic.RoundingParams;

/**
 * Shows the image with rounded corners of the given radius in px.
 */
public class JDRoundedBitmapDisplayer {

    private final int cornerRadius;

    public JDRoundedBitmapDisplayer(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public RoundingParams getRoundingParams() {
        return RoundingParams.fromCornersRadius(cornerRadius);
    }
}
