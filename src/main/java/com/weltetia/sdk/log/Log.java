package com.weltetia.sdk.log;

/**
 * The sdk's log, over android.util.Log. Callers test E/I before building a message.
 */
public class Log {

    public static boolean I = true;
    public static boolean E = true;

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
