/*
 * Carries the throwable behind a failed image load to the listeners.
 */
package com.weltetia.app.util.image.assist;

/**
 * Why an image did not load.
 */
public class JDFailReason {

    public final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }
}
