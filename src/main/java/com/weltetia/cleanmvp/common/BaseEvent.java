/*
 * An immutable event value: both fields are final and set only by the constructors, and the
 * one-argument form leaves the bundle null.
 */
package com.weltetia.cleanmvp.common;

import android.os.Bundle;

/**
 * An event posted on the EventBus: a type that subscribers switch on, and an optional bundle.
 */
public class BaseEvent {
    private final String type;
    private final Bundle bundle;

    public BaseEvent(String type) {
        this(type, null);
    }

    public BaseEvent(String type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }

    public String getType() {
        return type;
    }

    /**
     * Null when the one-argument constructor was used, so subscribers need to check for it.
     */
    public Bundle getBundle() {
        return bundle;
    }
}
