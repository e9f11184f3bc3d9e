/*
 * Builds view intents for app screens and launches them from any Context. intent() makes the
 * Intent, and the public start(context, intent, requestCode) decides how to launch it. Every
 * per-screen helper in this package goes through intent() and one of the start overloads, so
 * launch rules change in one place.
 */
package com.weltetia.common.deeplinkhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Opens other screens of the app by deep link: an Intent with the uri "app://<screen>" and the
 * caller's bundle as extras. The screens themselves live in the larger app.
 */
public class DeepLinkCommonHelper {

    public static void startWebActivity(Context context, Bundle bundle, boolean newTask) {
        Intent intent = intent("web", bundle);
        // Only this entry point lets the caller force a new task. A non-activity context gets the
        // flag in start() anyway.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // A request code of -1 means the web screen is never started for a result.
        start(context, intent, -1);
    }

    public static Intent intent(String screen, Bundle extras) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("app://" + screen));
        if (extras != null) {
            intent.putExtras(extras);
        }
        return intent;
    }

    /** A request code of 0 or more starts the screen for a result; this needs an activity. */
    public static void start(Context context, Intent intent, int requestCode) {
        // A Context that is not an Activity has no task to launch into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK. Any request code is ignored on this path.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Package-private shortcut for the per-screen helpers: it builds the intent and uses -1, so it
     * never starts for a result.
     */
    static void start(Context context, String screen, Bundle extras) {
        start(context, intent(screen, extras), -1);
    }
}
