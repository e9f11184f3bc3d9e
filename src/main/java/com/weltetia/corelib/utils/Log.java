/*
 * Static pass-through to android.util.Log at four levels. No method here reads D or E, which are
 * public, mutable and start true, so any gating happens only where a caller checks them.
 */
package com.weltetia.corelib.utils;

/**
 * The app's log, over android.util.Log. Callers test D/E before building a message.
 */
public class Log {

    public static boolean D = true;
    public static boolean E = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
