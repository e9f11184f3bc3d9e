package com.weltetia.common;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class BaseApplication extends Application {

    private static Thread uiThread;

    @Override
    public void onCreate() {
        super.onCreate();
        uiThread = Thread.currentThread();
        Fresco.initialize(this);
    }

    public static Thread getUiThread() {
        return uiThread;
    }
}
