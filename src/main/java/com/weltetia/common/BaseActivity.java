/*
 * Provides the app's activity services through IMyActivity. A handler bound to the main looper
 * makes both post forms run on the UI thread whatever thread calls them, and the request group
 * comes from HttpGroupUtils. When statusBarTransparentEnable is set before onCreate, the window
 * draws its own system bar background, clears the status bar colour and lets content lay out under
 * the bar. On destroy, every task still queued on the handler is dropped before the activity goes.
 */
package com.weltetia.common;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;

/**
 * The app's activity: a main-thread handler for posted tasks, the request group, and an optional
 * transparent status bar with the content laid out under it.
 */
public class BaseActivity extends FragmentActivity implements IMyActivity {

    // Set before onCreate by screens that draw under the status bar.
    public boolean statusBarTransparentEnable;
    /**
     * Owned by the activity and emptied in onDestroy, so tasks posted through it end with the
     * screen.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once, after super.onCreate, so it has to be true before then; setting it later has
        // no effect.
        if (statusBarTransparentEnable) {
            Window window = getWindow();
            // setStatusBarColor only takes effect when the window draws the system bar backgrounds
            // itself, which this flag turns on.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            // LAYOUT_FULLSCREEN puts content behind the status bar, and LAYOUT_STABLE keeps the
            // insets fixed as the bars show or hide.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Tasks still queued would reach views that are gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public BaseActivity getThisActivity() {
        return this;
    }

    @Override
    public void post(Runnable task) {
        handler.post(task);
    }

    @Override
    public void post(Runnable task, int delayMillis) {
        // The delay is in milliseconds, counted from this call.
        handler.postDelayed(task, delayMillis);
    }

    // The app's shared group, so that this screen's requests keep their order with the others.
    public HttpGroup getHttpGroupaAsynPool() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }

    public HttpGroup getHttpGroupWithNPSGroup() {
        // Returns the same shared group as getHttpGroupaAsynPool.
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }

    // The result goes to the fragment's onActivityResult.
    public void startActivityForResultForFragment(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent, requestCode);
    }
}
