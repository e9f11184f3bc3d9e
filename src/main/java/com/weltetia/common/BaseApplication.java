/*
 * Records the main thread and the application instance at startup and initializes Fresco, so the
 * static getters and Fresco image views work anywhere after Application.onCreate.
 */
package com.weltetia.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class BaseApplication extends Application {

    private static Thread uiThread;
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs on the main thread, so this captures the UI thread. Both
        // getters return null until it has run.
        uiThread = Thread.currentThread();
        instance = this;
        Fresco.initialize(this);
    }

    public static Thread getUiThread() {
        return uiThread;
    }

    // The application context for the helpers whose callers give none (toasts, preferences).
    public static BaseApplication getInstance() {
        return instance;
    }
}
