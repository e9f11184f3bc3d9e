/*
 * Every overload ends in show, which builds a text toast with the given duration and, for the
 * center variants, CENTER gravity with no offset.
 */
package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.common.BaseApplication;

/**
 * Text toasts; the ones without a context use the application's.
 */
public class ToastUtils {

    /**
     * Toast.makeText needs a thread with a Looper; HttpGroup calls shortToast from a Runnable
     * posted to the main looper.
     */
    private static void show(Context context, CharSequence msg, int duration, boolean center) {
        Toast toast = Toast.makeText(context, msg, duration);
        if (center) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    public static void shortToast(String msg) {
        show(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * The text is looked up in the application's resources.
     */
    public static void shortToast(int resId) {
        Context context = BaseApplication.getInstance();
        show(context, context.getString(resId), Toast.LENGTH_SHORT, false);
    }

    public static void shortToast(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void longToast(String msg) {
        show(BaseApplication.getInstance(), msg, Toast.LENGTH_LONG, false);
    }

    public static void showToastInCenter(String msg) {
        show(BaseApplication.getInstance(), msg, Toast.LENGTH_SHORT, true);
    }

    public static void showToastInCenter(Context context, String msg, int duration) {
        show(context, msg, duration, true);
    }

    // type names the toast's icon (warning, success); a text toast has none.
    public static void showToastInCenter(Context context, int type, String msg, int duration) {
        // type is accepted but ignored, so this shows the same text-only centered toast as the
        // three-argument form.
        show(context, msg, duration, true);
    }

    public static void showToastY(int resId) {
        // Same as shortToast(resId): default position, short duration.
        shortToast(resId);
    }
}
